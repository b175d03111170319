/*
 * Single shared built-ins instance, created eagerly at class load with a storage named
 * FallbackBuiltIns. The constructor calls initialize(true). The declaration filter accepts
 * everything, and the Companion accessor returns the same instance as getInstance.
 */
package unnamed;

final class FallbackBuiltIns extends BuiltInsBase {

    public static final Companion Companion = new Companion(null);

    private static final BuiltInsBase INSTANCE = new FallbackBuiltIns();

    private FallbackBuiltIns() {
        super(new DebugNamedStorage("FallbackBuiltIns"));
        initialize(true);
    }

    public static final BuiltInsBase getInstance() {
        return INSTANCE;
    }

    @Override
    protected DescriptorFilter.AcceptAll getDeclarationFilter() {
        return DescriptorFilter.AcceptAll.INSTANCE;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BuiltInsBase getFallbackBuiltIns() {
            return FallbackBuiltIns.getInstance();
        }
    }
}
