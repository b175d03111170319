/*
 * Contract for loaders that report readiness and start a load, delivering a result of type AdT to
 * a callback that accepts AdT or a supertype.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbdg;

public interface RewardedAdLoader<AdT> {
    boolean isReady();

    boolean load(zzbdg adRequest, String adUnitId, AdLoadConfig config, AdLoadCallback<? super AdT> callback) throws RemoteException;
}
