/*
 * Self-typed builder contract: withListener registers a listener for a class and returns the
 * concrete type, so calls can be chained.
 */
package unnamed;

public interface Configurable<T extends Configurable<T>> {
    <U> T withListener(Class<U> clazz, TypedListener<? super U> value);
}
