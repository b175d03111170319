/*
 * Turns incoming binder transactions for an ad request service into calls on the abstract service
 * methods. Each handled code reads a parcelable request or a string id, resolves the caller's
 * listener binder into a local object or a proxy, calls the matching method and writes a
 * no-exception reply. Codes 1 to 7 are handled except 3, and any other code returns false.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzcav;
import com.google.android.gms.internal.ads.zzcbj;

public abstract class AdRequestServiceStub extends BinderStubBase implements AdRequestService {
    public AdRequestServiceStub() {
        // The service descriptor goes to the base class. The listener descriptors used below are
        // separate, and each must match the descriptor the listener binder was registered with for
        // queryLocalInterface to find a local object.
        super("com.google.android.gms.ads.internal.request.IAdRequestService");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Shared by cases 4 to 7. It stays null when the caller sends a null binder, and the
        // service method then receives null.
        NonagonStreamingResponseListener listener = null;
        switch (code) {
            case 1:
                // Case 1 reads the request and replies with a null parcelable after the
                // no-exception marker.
                ParcelHelper.readParcelable(data, zzcav.CREATOR);
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, null);
                return true;
            case 2: {
                ParcelHelper.readParcelable(data, zzcav.CREATOR);
                IBinder strongBinder = data.readStrongBinder();
                if (strongBinder != null) {
                    IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdResponseListener");
                    if (queryLocalInterface instanceof AdResponseListener) {
                        AdResponseListener adResponseListener = (AdResponseListener) queryLocalInterface;
                    } else {
                        new AdResponseListenerProxy(strongBinder);
                    }
                }
                reply.writeNoException();
                return true;
            }
            // Codes 4, 5 and 6 share one wire layout, a request parcelable followed by a listener
            // binder. They differ only in the method they call: requestAdStreamed, requestAd or
            // requestNonagonAd.
            case 4: {
                zzcbj request = ParcelHelper.readParcelable(data, zzcbj.CREATOR);
                IBinder strongBinder = data.readStrongBinder();
                if (strongBinder != null) {
                    IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
                    // A binder from the same process yields its local object directly, and any
                    // other binder is wrapped in a NonagonStreamingResponseListenerProxy.
                    if (queryLocalInterface instanceof NonagonStreamingResponseListener) {
                        listener = (NonagonStreamingResponseListener) queryLocalInterface;
                    } else {
                        listener = new NonagonStreamingResponseListenerProxy(strongBinder);
                    }
                }
                // The service method runs before the reply is written, so an exception it throws
                // skips writeNoException.
                requestAdStreamed(request, listener);
                reply.writeNoException();
                return true;
            }
            case 5: {
                zzcbj request = ParcelHelper.readParcelable(data, zzcbj.CREATOR);
                IBinder strongBinder = data.readStrongBinder();
                if (strongBinder != null) {
                    IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
                    if (queryLocalInterface instanceof NonagonStreamingResponseListener) {
                        listener = (NonagonStreamingResponseListener) queryLocalInterface;
                    } else {
                        listener = new NonagonStreamingResponseListenerProxy(strongBinder);
                    }
                }
                requestAd(request, listener);
                reply.writeNoException();
                return true;
            }
            case 6: {
                zzcbj request = ParcelHelper.readParcelable(data, zzcbj.CREATOR);
                IBinder strongBinder = data.readStrongBinder();
                if (strongBinder != null) {
                    IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
                    if (queryLocalInterface instanceof NonagonStreamingResponseListener) {
                        listener = (NonagonStreamingResponseListener) queryLocalInterface;
                    } else {
                        listener = new NonagonStreamingResponseListenerProxy(strongBinder);
                    }
                }
                requestNonagonAd(request, listener);
                reply.writeNoException();
                return true;
            }
            case 7: {
                // Code 7 carries a request id string instead of a parcelable, followed by the same
                // listener binder.
                String requestId = data.readString();
                IBinder strongBinder = data.readStrongBinder();
                if (strongBinder != null) {
                    IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
                    if (queryLocalInterface instanceof NonagonStreamingResponseListener) {
                        listener = (NonagonStreamingResponseListener) queryLocalInterface;
                    } else {
                        listener = new NonagonStreamingResponseListenerProxy(strongBinder);
                    }
                }
                fetchStreamingResponse(requestId, listener);
                reply.writeNoException();
                return true;
            }
            // Unhandled codes, including 3, return false without reading the parcel.
            default:
                return false;
        }
    }
}
