/*
 * Declares one check reporting whether an implementation has a given int flag.
 */
package unnamed;

public interface FlagChecker {
    boolean hasFlag(int flag);
}
