/*
 * Rebuilds a zzc object from a Parcel that holds a header followed by tagged fields: field 1 is a
 * string id, field 2 is an int scope, and fields with other ids are skipped. The loop reads fields
 * until the data position reaches n, the value returned by the header read, and then passes n to
 * checkEnd.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zzc;

public final class AppSetIdCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = ParcelFieldReader.readObjectHeader(parcel);
        String id = null;
        // If a field is absent, id stays null and scope stays 0.
        int scope = 0;
        while(parcel.dataPosition() < n){
            int m = ParcelFieldReader.readFieldHeader(parcel);
            switch (ParcelFieldReader.getFieldId(m)){
                case 1:
                    id = ParcelFieldReader.readString(parcel, m);
                    break;
                case 2:
                    scope = ParcelFieldReader.readInt(parcel, m);
                    break;
                default:
                    ParcelFieldReader.skipField(parcel, m);
                    break;
            }
        }
        ParcelFieldReader.checkEnd(parcel, n);
        return new zzc(id, scope);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzc[i];
    }
}
