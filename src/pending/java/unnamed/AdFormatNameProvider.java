/*
 * Names an ad format from the lazily obtained load state: format 3 gives "rewarded_interstitial"
 * and any other value gives "rewarded".
 */
package unnamed;

public final class AdFormatNameProvider implements InstanceSource {
    private final Lazy<AdLoadState> lazy;

    public AdFormatNameProvider(Lazy<AdLoadState> lazy) {
        this.lazy = lazy;
    }

    @Override
    public final Object get() {
        return ((LazyInstance) this.lazy).get().adConfig.format == 3 ? "rewarded_interstitial" : "rewarded";
    }
}
