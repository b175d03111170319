/*
 * Server side of the IAdLoader binder interface, whose descriptor goes to the base class.
 * dispatchTransaction maps each transaction code to one of the abstract AdLoader methods, reads
 * the arguments from data and writes any result into reply.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbdg;

public abstract class AdLoaderStub extends BinderStubBase implements AdLoader {
    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String result;
        boolean loading;
        // Codes 1 to 5 are handled here and any other code returns false. Each handled case writes
        // the no-exception header before any result, so the caller reads the status first.
        switch (code) {
            case 1:
                loadAd(ParcelHelper.createTypedObject(data, zzbdg.CREATOR));
                reply.writeNoException();
                return true;
            case 2:
                result = getStatusText();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            case 3:
                loading = isLoading();
                reply.writeNoException();
                ParcelHelper.writeBoolean(reply, loading);
                return true;
            case 4:
                result = getDetailText();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            case 5:
                // The request object is read before the int, so the caller must write them in that
                // order.
                loadAds(ParcelHelper.createTypedObject(data, zzbdg.CREATOR), data.readInt());
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
