/* STAND-IN: Adobe Mobile Identity extension (see MobileCore); b() = registerExtension. */
package com.adobe.marketing.mobile;

public final class Identity {
    private static boolean registered;

    private Identity() {}

    public static void b() {
        registered = true;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
