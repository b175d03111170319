package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GetServiceRequest;

public interface GmsServiceInterface extends IInterface {
   /**
    * Binder call, which throws RemoteException when the remote process fails.
    */
   void initService(ServiceCallbacks callbacks, GetServiceRequest request) throws RemoteException;
}
