/*
 * Binder proxy that wraps an IBinder under the settings-manager-creator interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class MobileAdsSettingManagerProxy extends RemoteBinderProxy {
    MobileAdsSettingManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
    }
}
