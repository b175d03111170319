/*
 * Base Binder that serves as its own IInterface. The constructor attaches the descriptor, so a
 * same-process queryLocalInterface returns this object. onTransact checks or routes each call
 * before passing it to onCustomTransact, which subclasses override.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub
        extends Binder
        implements IInterface {

    protected BinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above 0xFFFFFF lie outside the user call range and are offered to Binder's own
        // handling first; they reach onCustomTransact only if that declines.
        if (code > 0xFFFFFF) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws if the caller's interface token does not match this
            // descriptor.
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return this.onCustomTransact(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Returning false reports the code as not handled.
     */
    protected boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return false;
    }
}
