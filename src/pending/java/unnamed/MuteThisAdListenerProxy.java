/*
 * Client-side binder proxy whose one remote call sends transaction code 1, with the parcel from
 * obtainParcel, to the binder given at construction; the descriptor string names the remote
 * interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class MuteThisAdListenerProxy extends RemoteBinderProxy implements RemoteCallback {

    MuteThisAdListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
    }

    @Override
    public final void invokeRemote() throws RemoteException {
        transact(1, obtainParcel());
    }
}
