/*
 * Immutable key and value strings written as one header-framed object, key as field 1 and value as
 * field 2. StringPairCreator parses that layout.
 */
package model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class StringPairParcelable extends ParcelableBase {
    public final String key;
    public final String value;

    public StringPairParcelable(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static final Parcelable.Creator<StringPairParcelable> CREATOR = new StringPairCreator();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Both string fields must be written after beginHeader and before finishHeader.
        int headerStart = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeString(dest, 1, this.key, false);
        ParcelWriter.writeString(dest, 2, this.value, false);
        ParcelWriter.finishHeader(dest, headerStart);
    }
}
