/* STAND-IN: Adobe Mobile UserProfile extension (see MobileCore); b() = registerExtension. */
package com.adobe.marketing.mobile;

public final class UserProfile {
    private static boolean registered;

    private UserProfile() {}

    public static void b() {
        registered = true;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
