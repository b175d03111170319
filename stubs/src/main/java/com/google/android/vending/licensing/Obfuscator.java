package com.google.android.vending.licensing;

/** STAND-IN for the Play licensing library's Obfuscator: turns stored values into text and back. */
public interface Obfuscator {
    String obfuscate(String original, String key);

    String unobfuscate(String obfuscated, String key) throws ValidationException;
}
