/*
 * Extends Lazy with no added members; a Provider3 serves anywhere a Lazy does.
 */
package unnamed;

public interface Provider3<T> extends Lazy<T> {
}
