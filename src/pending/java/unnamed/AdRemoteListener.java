/*
 * Declares the binder interface for remote ad callbacks: a bare event signal and a data delivery,
 * both able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbcz;

public interface AdRemoteListener extends IInterface {
  void onAdEvent() throws RemoteException;

  void onAdData(zzbcz data) throws RemoteException;
}
