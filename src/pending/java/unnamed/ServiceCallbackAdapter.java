/*
 * Listener action that forwards the delegate given at construction to each listener passed to
 * accept.
 */
package unnamed;

final class ServiceCallbackAdapter implements ListenerAction {
    private final com.google.android.gms.internal.ads.h2 delegate;

    @Override
    public final void accept(Object obj) {
        // The argument must be a ServiceListener, or the cast throws ClassCastException.
        com.google.android.gms.internal.ads.h2 delegate = this.delegate;
        ((ServiceListener) obj).onServiceEvent(delegate);
    }

    ServiceCallbackAdapter(com.google.android.gms.internal.ads.h2 delegate) {
        this.delegate = delegate;
    }
}
