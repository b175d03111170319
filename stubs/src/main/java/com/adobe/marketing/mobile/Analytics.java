/* STAND-IN: Adobe Mobile Analytics extension (see MobileCore); d() = registerExtension. */
package com.adobe.marketing.mobile;

public final class Analytics {
    private static boolean registered;

    private Analytics() {}

    public static void d() {
        registered = true;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
