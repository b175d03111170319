/*
 * Provider whose get builds a new AdapterContextFactory from a context and a signals object on
 * every call.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgz;

public final class ContextFactoryProvider implements Provider3 {
    private final Lazy<Context> contextProvider;
    private final Lazy<zzcgz> signalsProvider;

    public ContextFactoryProvider(Lazy<Context> contextProvider, Lazy<zzcgz> signalsProvider) {
        this.contextProvider = contextProvider;
        this.signalsProvider = signalsProvider;
    }

    /**
     * The constructor arguments must really be a ContextProvider2 and a SignalsProvider, or these
     * casts throw ClassCastException.
     */
    @Override // unnamed.Provider3
    public final Object get() {
        return new AdapterContextFactory(((ContextProvider2) this.contextProvider).getContext(), ((SignalsProvider) this.signalsProvider).getSignals());
    }
}
