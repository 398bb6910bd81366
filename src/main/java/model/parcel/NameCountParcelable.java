/*
 * Immutable pair of a name and a count that writes itself as a header-framed object with a string
 * in field 1 and an int in field 2. NameCountCreator reads the same layout back.
 */
package model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class NameCountParcelable extends ParcelableBase {
    public final String name;
    public final int count;

    public NameCountParcelable(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public static final Parcelable.Creator<NameCountParcelable> CREATOR = new NameCountCreator();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position must reach finishHeader, and every field write has to fall
        // between these two calls.
        int headerStart = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeString(dest, 1, this.name, false);

        int count = this.count;
        // Field header: 4 bytes of data (high 16 bits) for field id 2 (low 16 bits)
        dest.writeInt(262146);
        // The value follows its header directly, so it must be exactly the 4 bytes the header
        // declares.
        dest.writeInt(count);
        ParcelWriter.finishHeader(dest, headerStart);
    }
}
