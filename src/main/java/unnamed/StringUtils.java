package unnamed;

import android.util.Patterns;

/**
 * Text checks of the ads SDK.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty() || text.equalsIgnoreCase("null");
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** Holds some text other than blanks. */
    public static boolean isValid(String text) {
        return !isNullOrEmpty(text);
    }

    public static boolean isHttpUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /** A link of the form scheme://..., other than http and https. */
    public static boolean isDeepLink(String text) {
        return text != null && !isHttpUrl(text) && text.matches("[A-Za-z][A-Za-z0-9+.-]*://.*");
    }

    /** An Android package name such as com.example.app. */
    public static boolean isPackageName(String text) {
        return text != null && text.matches("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+");
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && Patterns.PHONE.matcher(text).matches();
    }

    /** The text trimmed, "" for null. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
