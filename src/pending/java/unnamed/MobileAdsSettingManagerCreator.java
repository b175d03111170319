/*
 * Remote object creator that passes an implementation class name to RemoteObjectCreator and turns
 * the IBinder it receives into a settings-manager proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class MobileAdsSettingManagerCreator extends RemoteObjectCreator {

    public MobileAdsSettingManagerCreator() {
        super("com.google.android.gms.ads.MobileAdsSettingManagerCreatorImpl");
    }

    /**
     * A null binder gives null. queryLocalInterface returns a local object only when the binder
     * lives in this process under that descriptor, and that object is used directly if it is a
     * proxy. Otherwise the binder is wrapped in a new proxy.
     */
    @Override
    protected final Object fromBinder(IBinder iBinder) {

        MobileAdsSettingManagerProxy adsSettingManager = null;
        if (iBinder != null) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
            if (queryLocalInterface instanceof MobileAdsSettingManagerProxy) {
                adsSettingManager = (MobileAdsSettingManagerProxy) queryLocalInterface;
            } else {
                adsSettingManager = new MobileAdsSettingManagerProxy(iBinder);
            }
        }
        return adsSettingManager;
    }
}
