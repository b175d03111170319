/*
 * Supplies the ad-event listener set, both through the static provideSet and through get on an
 * instance.
 */
package unnamed;

import java.util.Set;

public final class SetProviderFactory implements TypedSource {
    public SetProviderFactory(ListenerModule p) {
        this.provider = p;
    }

    public static Set<ListenerEntry<AdEventListener>> provideSet(ListenerModule p) {
        return p.getListeners();
    }

    private final ListenerModule provider;

    @Override
    public final Object get() {
        // Each call asks the module again rather than caching, so the result is whatever
        // getListeners returns at that moment.
        return this.provider.getListeners();
    }
}
