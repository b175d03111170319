/*
 * Binder interface delivering text messages and a disconnect notice; both methods may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallback extends IInterface {
   void onMessage(String message) throws RemoteException;

   void onDisconnect() throws RemoteException;
}
