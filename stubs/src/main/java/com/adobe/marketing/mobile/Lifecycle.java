/* STAND-IN: Adobe Mobile Lifecycle extension (see MobileCore); b() = registerExtension. */
package com.adobe.marketing.mobile;

public final class Lifecycle {
    private static boolean registered;

    private Lifecycle() {}

    public static void b() {
        registered = true;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
