/*
 * Single-method contract that reports whether some feature is switched on.
 */
package unnamed;

public interface FlagProvider {
    boolean isEnabled();
}
