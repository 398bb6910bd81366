/*
 * Rebuilds a NameCountParcelable from the layout its writeToParcel produces. The header gives the
 * position where the object's data ends, and tagged fields are read until then: field 1 becomes
 * the name and field 2 the count.
 */
package model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class NameCountCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);

        // A field missing from the parcel keeps its default here, so the result has a null name or
        // a zero count.
        String name = null;
        int count = 0;
        while(parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();

            // The low 16 bits of the field header hold the field id
            switch(fieldHeader & 65535) {
                case 1:
                    name = ParcelReader.readString(parcel, fieldHeader);
                    break;

                case 2:
                    count = ParcelReader.readInt(parcel, fieldHeader);
                    break;

                default:
                    // Any other field id goes to skipField, so the loop moves past that field's
                    // data and does not read it as a header.
                    ParcelReader.skipField(parcel, fieldHeader);
            }
        }

        // Runs after the loop, with the end position taken from the header.
        ParcelReader.ensureEnd(parcel, end);
        return new NameCountParcelable(name, count);
    }

    @Override
    public final Object[] newArray(int length) {
        return new NameCountParcelable[length];
    }
}
