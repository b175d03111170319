/*
 * Property-delegate getters that check the receiver and property for null, ignore thisRef, and
 * call invoke on every read with no caching of the value.
 */
package unnamed;

public final class PropertyDelegatesKt {
    public static final <T> T getValue(ValueFunction<? extends T> function, Object thisRef, PropertyAccessor<?> property) {
        Intrinsics.checkNotNullParameter(function, "<this>");
        Intrinsics.checkNotNullParameter(property, "p");
        return function.invoke();
    }

    public static final <T> T getValue(ValueProvider<? extends T> provider, Object thisRef, PropertyAccessor<?> property) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        Intrinsics.checkNotNullParameter(property, "p");
        return provider.invoke();
    }
}
