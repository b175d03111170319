/*
 * Receives Binder calls for a callback interface and hands each valid one to dispatchTransaction,
 * which subclasses override because the base version throws. The constructor attaches the object
 * under a fixed descriptor string, which onTransact then enforces.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InAppReviewCallbackStub extends Binder implements IInterface {
    protected InAppReviewCallbackStub(String interfaceDescriptor) {
        this.attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected boolean dispatchTransaction(int code, Parcel inputParcel1,
                                          Parcel outputParcel, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel inputParcel1,
                                    Parcel outputParcel, int flags) throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION, so codes above it are system transactions
        // that Binder handles itself, and only unhandled ones fall through. Lower codes must carry
        // this interface's token, and enforceInterface throws SecurityException otherwise.
        if (code > 16777215) {
            boolean handled = super.onTransact(code, inputParcel1, outputParcel,
                    flags);
            if (handled) {
                return true;
            }
        } else {
            inputParcel1.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.dispatchTransaction(code, inputParcel1, outputParcel,
                flags);
    }
}
