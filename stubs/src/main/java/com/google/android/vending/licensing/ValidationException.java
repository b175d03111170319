package com.google.android.vending.licensing;

/** STAND-IN for the Play licensing library's ValidationException: a stored value that does not decode. */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
