/*
 * Returns 0 when the flags match, 1 when only actual is true, and -1 when only expected is true.
 */
package unnamed;

public final class BooleanUtil {
    public static int compareBooleans(boolean actual, boolean expected) {
        if (actual == expected) {
            return 0;
        } else if (actual) {
            return 1;
        }
        return -1;
    }
}
