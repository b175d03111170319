/*
 * Declares an empty package-private final class with no members or behavior.
 */
package unnamed;

final class EmptyHolder2 {
}
