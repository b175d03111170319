/*
 * Holds the ad configuration, application context and weak context reference taken from an
 * AdLoaderBuilder. Each createRequester call wraps the context and configuration in a new
 * RequestDelegate inside a new AdSessionProvider.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgz;

import java.lang.ref.WeakReference;

public final class AdRequestParams {

    private final zzcgz adConfig;
    private final Context context;
    private final WeakReference<Context> contextRef;

    final Context getContext() {
        return context;
    }

    final WeakReference<Context> getContextRef() {
        return contextRef;
    }

    AdRequestParams(AdLoaderBuilder builder, BuildMarker marker) {
        this.adConfig = builder.adRequest;
        this.context = builder.appContext;
        this.contextRef = builder.contextRef;
    }

    final zzcgz getAdConfig() {
        return adConfig;
    }

    final String getDisplayName() {
        return AppContext.shared().buildDisplayName(context, adConfig.t);
    }

    public final AdSessionProvider createRequester() {
        RequestDelegate delegate = new RequestDelegate(context, adConfig);
        return new AdSessionProvider(delegate);
    }
}
