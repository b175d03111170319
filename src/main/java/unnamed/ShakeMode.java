/*
 * Lists three shake modes; fromName resolves an exact, case-sensitive constant name and throws on
 * unknown names.
 */
package unnamed;

/**
 * enum representing shake modes
 */
public enum ShakeMode {
    NONE,
    SHAKE,
    FLICK;

    public static ShakeMode fromName(String shakeModeName) {
        return ShakeMode.valueOf(ShakeMode.class, shakeModeName);
    }
}
