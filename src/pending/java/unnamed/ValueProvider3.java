/*
 * Stateless singleton Provider2; each provide call returns the ValueFactory holder built from the
 * default key.
 */
package unnamed;

final class ValueProvider3 implements Provider2 {
    static final Provider2 INSTANCE = new ValueProvider3();
    
    private ValueProvider3() {}

    @Override
    public final ValueHolder provide() {
        return ValueFactory.create(DefaultKeys.DEFAULT_KEY);
    }
}
