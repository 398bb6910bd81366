/*
 * Rebuilds a StringPairParcelable from the layout its writeToParcel produces. The header gives the
 * position where the object's data ends, and tagged fields are read until then: field 1 becomes
 * the key and field 2 the value.
 */
package model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class StringPairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Either string stays null if its field is not in the parcel.
        String key = null;
        String value = null;

        while(parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();

            // The low 16 bits of the field header hold the field id
            switch (65535 & fieldHeader) {
                case 1:
                    key = ParcelReader.readString(parcel, fieldHeader);
                    break;

                case 2:
                    value = ParcelReader.readString(parcel, fieldHeader);
                    break;

                default:
                    // Any other field id goes to skipField, so the loop moves past that data and
                    // does not read it as a header.
                    ParcelReader.skipField(parcel, fieldHeader);
            }
        }

        ParcelReader.ensureEnd(parcel, end);
        return new StringPairParcelable(key, value);
    }

    @Override
    public final Object[] newArray(int length) {
        return new StringPairParcelable[length];
    }
}
