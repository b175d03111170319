/*
 * Binder stub for the ad-load callback interface that turns incoming transactions into calls on
 * the abstract listener methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbcz;

public abstract class AdLoadCallbackStub extends BinderStubBase implements AdRemoteListener {
    public AdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    /**
     * Code 1 calls onAdEvent, and code 2 reads a parcelable argument from data and passes it to
     * onAdData. Any other code returns false as unhandled; handled calls write an empty
     * no-exception reply.
     */
    @Override // unnamed.BinderStubBase
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            onAdEvent();
        } else {
            if (code != 2) {
                return false;
            }
            onAdData(ParcelHelper.readParcelable(data, zzbcz.CREATOR));
        }
        reply.writeNoException();
        return true;
    }
}
