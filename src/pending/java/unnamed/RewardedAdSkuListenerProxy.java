/*
 * Client proxy for a remote listener. sendSkuReward writes a callback interface and two strings
 * into the parcel from obtainData, then passes it to transact with code 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RewardedAdSkuListenerProxy extends RemoteBinderProxy {
   RewardedAdSkuListenerProxy(IBinder wrapped) {
      super(wrapped, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener");
   }

   public final void sendSkuReward(SkuRewardCallback reward, String skuName, String metadata) throws RemoteException {
      Parcel parcel = obtainData();
      // The write order must match the order in which the remote side reads the parcel.
      ParcelCodec.writeInterface(parcel, reward);
      parcel.writeString(skuName);
      parcel.writeString(metadata);
      transact(2, parcel);
   }
}
