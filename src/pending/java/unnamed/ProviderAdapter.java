/*
 * Source whose get and provideValue both return the module's client; get returns it typed as
 * Object.
 */
package unnamed;

public final class ProviderAdapter implements TypedSource {
    private final ClientModule module;

    @Override
    public final Object get() {
        return module.getClient();
    }

    public ProviderAdapter(ClientModule module) {
        super();
        this.module = module;
    }

    public final ClientHolder provideValue(){
        return module.getClient();
    }
}
