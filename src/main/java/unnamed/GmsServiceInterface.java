/*
 * Binder interface with one remote call that takes a callbacks object and a GetServiceRequest and
 * may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;

public interface GmsServiceInterface extends IInterface {
   void initService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException;
}
