/*
 * Receives IAppMeasurementProxy calls over Binder. handleTransaction matches codes 1 to 19, reads
 * each code's arguments from the data parcel in a fixed order and calls the matching abstract
 * method. It then writes the no-exception header followed by any result to the reply parcel. Any
 * other code returns false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public abstract class AppMeasurementProxyStub extends BinderStubBase implements TokenReader {
    public AppMeasurementProxyStub() {
        super("com.google.android.gms.ads.measurement.IAppMeasurementProxy");
    }

    @Override
    protected final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        Bundle bundle;
        List list;
        String h;
        // Parcel reads are sequential, so each case must read its arguments in exactly the order
        // the caller wrote them.
        switch (i) {
            case 1:
                initialize(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                // The no-exception header goes before any result because the caller reads that
                // header first.
                parcel2.writeNoException();
                return true;
            case 2:
                // Bundle in, Bundle out; the result is written only after the header.
                bundle = getSessionBundle(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                ParcelUtils.writeBundle(parcel2, bundle);
                return true;
            case 3:
                logEvent(parcel.readString(), parcel.readString(), ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                return true;
            case 4:
                // The third argument arrives as a strong binder and is wrapped as an
                // ObjectWrapper.
                setEventListener(parcel.readString(), parcel.readString(), ObjectWrapper.Stub.fromBinder(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 5:
                // The third argument is a boolean, read after the two strings; the result is
                // written as a Map.
                Map userProperties = getUserProperties(parcel.readString(), parcel.readString(), ParcelUtils.readBoolean(parcel));
                parcel2.writeNoException();
                parcel2.writeMap(userProperties);
                return true;
            case 6:
                // The single string argument yields an int, written straight after the header.
                int maxUserProperties = getMaxUserProperties(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(maxUserProperties);
                return true;
            case 7:
                setConditionalUserProperty(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                return true;
            case 8:
                clearConditionalUserProperty(parcel.readString(), parcel.readString(), ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                return true;
            case 9:
                // The list of conditional properties is written with writeList.
                list = getConditionalUserProperties(parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                parcel2.writeList(list);
                return true;
            case 10:
                // h is shared by every code that returns a single string: 10, 11, 16, 17 and 18.
                h = getAppInstanceId();
                parcel2.writeNoException();
                parcel2.writeString(h);
                return true;
            case 11:
                h = getCurrentScreenName();
                parcel2.writeNoException();
                parcel2.writeString(h);
                return true;
            case 12:
                // The timestamp is written as a long.
                long timestamp = getTimestamp();
                parcel2.writeNoException();
                parcel2.writeLong(timestamp);
                return true;
            case 13:
                setUserId(parcel.readString());
                parcel2.writeNoException();
                return true;
            case 14:
                beginSession(parcel.readString());
                parcel2.writeNoException();
                return true;
            case 15:
                // Here the wrapped binder comes first, then two strings.
                setCurrentScreen(ObjectWrapper.Stub.fromBinder(parcel.readStrongBinder()), parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                return true;
            case 16:
                h = getGmpAppId();
                parcel2.writeNoException();
                parcel2.writeString(h);
                return true;
            case 17:
                h = getCurrentScreenClass();
                parcel2.writeNoException();
                parcel2.writeString(h);
                return true;
            case 18:
                h = getAppId();
                parcel2.writeNoException();
                parcel2.writeString(h);
                return true;
            case 19:
                setConsent(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                return true;
            // false marks the code as not handled by this stub.
            default:
                return false;
        }
    }
}
