/*
 * Reports a navigation URL either to a TimeoutPolicy listener or, with no listener, by pinging
 * beacon URLs built from the config's templates. isAllowed stays false while reporting is enabled
 * until markConsumed is called.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzcax;

import java.util.Collections;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdNavigationHandler {
    private final Context context;
    private final TimeoutPolicy listener;
    private final zzcax zzcaxConfig;
    private boolean consumed;

    public AdNavigationHandler(Context context, TimeoutPolicy listener, zzcax config) {
        this.context = context;
        this.listener = listener;
        // A disabled, empty config is kept when none is passed
        this.zzcaxConfig = config == null ? new zzcax(false, Collections.emptyList()) : config;
    }

    /**
     * A null URL is reported as an empty string; a listener takes precedence and receives the URL
     * with code 3, and then no beacons are pinged.
     */
    public final void notifyNavigation(String url) {
        if (!isEnabled()) {
            return;
        }
        if (url == null) {
            url = "";
        }

        if (listener != null) {
            listener.report(url, null, 3);
            return;
        }
        zzcax config = this.zzcaxConfig;
        if (!config.t || config.u == null) {
            return;
        }

        for (String template : config.u) {
            if (TextUtils.isEmpty(template)) {
                continue;
            }
            // For example, a template ending in u={NAVIGATION_URL} with URL "a b" becomes u=a%20b.
            String beacon = template.replace("{NAVIGATION_URL}", Uri.encode(url));
            AppContext.shared();
            SdkInitializer.pingUrl(this.context, "", beacon);
        }
    }

    private final boolean isEnabled() {
        TimeoutPolicy listener = this.listener;
        return (listener != null && listener.getConfig().enabled) || this.zzcaxConfig.t;
    }

    public final void markConsumed() {
        this.consumed = true;
    }

    /**
     * True when reporting is disabled, or once markConsumed has been called.
     */
    public final boolean isAllowed() {
        return !isEnabled() || this.consumed;
    }
}
