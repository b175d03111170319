/*
 * Shows an ad through a mediation adapter, calling the adapter's showV2 or show according to the
 * useV2 flag given at construction, with the context wrapped for the adapter. Any throwable from
 * the adapter, or a false result, becomes an AdShowException. On success the listener, if set,
 * receives onShown only when the skipShownCallback flag reads false and the config's showType
 * equals 2.
 */
package unnamed;

import android.content.Context;

final class AdShower implements AdPresenter {
    private final MediationAdapter adapter;
    private final AppConfig config;
    private final boolean useV2;

    private ShowListener listener = null;

    @Override
    public final void show(boolean enabled, Context context, ShowCallback callback) throws AdShowException {
        boolean shown;
        try {
            if (useV2) {
                shown = adapter.showV2(BinderWrapper.wrap(context));
            } else {
                shown = adapter.show(BinderWrapper.wrap(context));
            }
        } catch (Throwable e) {
            // The adapter's throwable is kept as the cause.
            throw new AdShowException(e);
        }

        if (!shown) {
            throw new AdShowException("Adapter failed to show.");
        } else {
            if (listener != null) {
                ConfigFlag<Boolean> flag = ConfigFlags.skipShownCallback;
                boolean skip = FlagReader.getInstance().read(flag).booleanValue();
                if (!skip) {
                    int showType = config.showType;
                    if (showType == 2) {
                        listener.onShown();
                    }
                }
            }
        }
    }

    AdShower(AppConfig config, MediationAdapter adapter, boolean useV2) {
        this.config = config;
        this.adapter = adapter;
        this.useV2 = useV2;
    }

    public final void setListener(ShowListener listener) {
        this.listener = listener;
    }
}
