/* STAND-IN: Adobe Mobile Signal extension (see MobileCore); b() = registerExtension. */
package com.adobe.marketing.mobile;

public final class Signal {
    private static boolean registered;

    private Signal() {}

    public static void b() {
        registered = true;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
