/*
 * Adapts a ValueSource to Provider3. getValue and getTypedValue both return the source's
 * getAdWebView result, untyped and typed.
 */
package unnamed;

public final class TypedValueProvider implements Provider3 {
    private final ValueSource provider;

    public TypedValueProvider(ValueSource typedValueSource) {
        provider = typedValueSource;
    }

    @Override
    public final Object getValue() {
        return provider.getAdWebView();
    }

    public final AdWebView getTypedValue() {
        return provider.getAdWebView();
    }
}
