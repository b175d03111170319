/*
 * Relays ad lifecycle callbacks to an AdEventListener that may be null. Each callback checks for
 * null first, so a delegate built without a listener silently ignores every event.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbcz;

public final class AdListenerDelegate extends AdListenerStub {
    private final AdEventListener listener;

    public AdListenerDelegate(final AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdEvent(final zzbcz zzbcz) {
        final AdEventListener listener = this.listener;
        if (listener != null) {
            // The listener receives the result of the event object's I() call, not the event
            // object itself.
            listener.onAdEvent(zzbcz.I());
        }
    }

    @Override
    public final void onAdLoaded() {
        final AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public final void onAdOpened() {
        final AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public final void onAdClicked() {
        final AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        final AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
