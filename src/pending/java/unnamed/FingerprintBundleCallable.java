/*
 * Builds the fingerprint extras Bundle and wraps it in a FingerprintResult. It initializes
 * AppContext, refreshes the provider's fingerprint when the provider reports it needs it, and
 * prefers fresh fingerprint data. Fresh values are written back to the provider source; without
 * fresh data, earlier stored values are used. The two opt-out flags decide which keys are added,
 * and an empty Bundle is returned as null.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.Callable;

final class FingerprintBundleCallable implements Callable {

    private final ProviderSource provider;

    @Override
    public final Object call()
    {
        AppContext.initialize();
        FingerprintProvider fingerprintProvider = AppContext.getServices().getProviderSource().getFingerprintProvider();
        Bundle bundle = null;
        // Skipped entirely when both the fingerprint and the vertical hash are opted out
        if (fingerprintProvider != null && (!AppContext.getServices().getProviderSource().isFingerprintOptedOut()
                        || !AppContext.getServices().getProviderSource().isVerticalOptedOut()))
        {
            if (fingerprintProvider.needsRefresh())
                fingerprintProvider.refresh();
            FingerprintData fingerprintdata = fingerprintProvider.getFingerprintData();
            String fingerprint;
            String verticalFingerprint;
            String verticalHash;
            // Fresh non-null values are saved so a later call with no data can reuse them; without
            // fresh data there is no vertical fingerprint at all.
            if (fingerprintdata != null)
            {
                fingerprint = fingerprintdata.getFingerprint();
                verticalFingerprint = fingerprintdata.getVerticalFingerprint();
                verticalHash = fingerprintdata.getVerticalHash();
                if (fingerprint != null)
                    AppContext.getServices().getProviderSource().setFingerprint(fingerprint);
                if (verticalHash != null)
                    AppContext.getServices().getProviderSource().setVerticalHash(verticalHash);
            } else
            {
                fingerprint = AppContext.getServices().getProviderSource().getFingerprint();
                verticalHash = AppContext.getServices().getProviderSource().getVerticalHash();
                verticalFingerprint = null;
            }
            Bundle extras = new Bundle(1);
            if (!AppContext.getServices().getProviderSource().isVerticalOptedOut())
            {
                // A null or empty hash is sent as "no_hash" rather than dropped, provided the
                // vertical opt-out is off.
                if (verticalHash != null && !TextUtils.isEmpty(verticalHash))
                    extras.putString("v_fp_vertical", verticalHash);
                else
                    extras.putString("v_fp_vertical", "no_hash");
            }
            if (fingerprint != null && !AppContext.getServices().getProviderSource().isFingerprintOptedOut())
            {
                extras.putString("fingerprint", fingerprint);
                // v_fp is added only when it differs from the fingerprint, which includes the
                // fallback case where verticalFingerprint is null.
                if (!fingerprint.equals(verticalFingerprint))
                    extras.putString("v_fp", verticalFingerprint);
            }
            // If neither opt-out let a key through, null reaches FingerprintResult instead of an
            // empty Bundle.
            if (!extras.isEmpty())
                bundle = extras;
        }
        return new FingerprintResult(bundle);
    }

    FingerprintBundleCallable(ProviderSource providersource)
    {
        provider = providersource;
    }
}
