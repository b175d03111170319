/*
 * Receives IAppOpenAd calls over Binder. handleTransaction handles codes 2 to 7 and returns false
 * for any other code. Each case reads its arguments in order and, for callback binders, uses a
 * local implementation when queryLocalInterface finds one, otherwise wrapping the binder in a
 * proxy. It then calls the abstract method and writes the no-exception header and any result.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AppOpenAdStub extends BinderStubBase implements AppOpenAd {
    public AppOpenAdStub() {
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
    }

    @Override
    protected final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Starts as null so that code 4 passes null when no callback binder was sent.
        FullScreenContentCallback fullScreenContentCallback = null;
        PresentationCallback presentationCallback;
        boolean readBoolean;
        AdMetadata adInfo;
        ObjectWrapper objectWrapper;
        IBinder readStrongBinder;
        IInterface queryLocalInterface;
        switch (i) {
            case 2:
                AdData ad = getAd();
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, ad);
                return true;
            case 3:
                readStrongBinder = parcel.readStrongBinder();
                // A null binder passes a null callback on to setPresentationCallback.
                if (readStrongBinder == null) {
                    presentationCallback = null;
                } else {
                    queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdPresentationCallback");
                    // A same-process caller's object is used directly; a remote one is wrapped in
                    // a PresentationCallback built on the binder.
                    if (queryLocalInterface instanceof PresentationCallback) {
                        presentationCallback = (PresentationCallback) queryLocalInterface;
                    } else {
                        presentationCallback = new PresentationCallback(readStrongBinder);
                    }
                }
                setPresentationCallback(presentationCallback);
                parcel2.writeNoException();
                return true;
            case 4:
                // The wrapped object is read first and the callback binder second, matching the
                // caller's write order.
                objectWrapper = ObjectWrapper.Stub.fromBinder(parcel.readStrongBinder());
                readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");
                    // As in code 3, a local implementation is used directly and a remote binder
                    // gets a FullScreenContentCallbackProxy.
                    if (queryLocalInterface instanceof FullScreenContentCallback) {
                        fullScreenContentCallback = (FullScreenContentCallback) queryLocalInterface;
                    } else {
                        fullScreenContentCallback = new FullScreenContentCallbackProxy(readStrongBinder);
                    }
                }
                show(objectWrapper, fullScreenContentCallback);
                parcel2.writeNoException();
                return true;
            case 5:
                adInfo = getAdInfo();
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, adInfo);
                return true;
            case 6:
                // The boolean is read through ParcelUtils before the setter is called.
                readBoolean = ParcelUtils.readBoolean(parcel);
                setImmersiveMode(readBoolean);
                parcel2.writeNoException();
                return true;
            case 7:
                // The listener binder is converted by ListenerStub.fromBinder.
                setAdListener(ListenerStub.fromBinder(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            // Code 1 is not handled here, so it also returns false.
            default:
                return false;
        }
    }
}
