/*
 * Rebuilds a zzbcx from a parcel written as a field-tagged object. The header read first gives the
 * object's end position, and each field header before that position carries an id that decides how
 * the field is read. Fields 1 and 2 are strings, passed to the constructor in that order. Unknown
 * ids are skipped, and a field that never appears leaves its string null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzbcx;

public final class StringPairCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            int n = ParcelReader.readObjectHeader(parcel);
            String string2 = null;
            String string3 = null;
            while (parcel.dataPosition() < n) {
                int m = ParcelReader.readHeader(parcel);
                switch (ParcelReader.getFieldId(m)) {
                    case 1: {
                        string2 = ParcelReader.readString(parcel, m);
                        break;
                    }
                    case 2: {
                        string3 = ParcelReader.readString(parcel, m);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, m);
                        break;
                    }
                }
            }
            ParcelReader.ensureAtEnd(parcel, n);
            return new zzbcx(string2, string3);
        }

        @Override
        public final Object[] newArray(int n) {
            return new zzbcx[n];
        }
    }
