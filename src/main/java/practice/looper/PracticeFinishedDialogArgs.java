/*
 * Navigation arguments for the practice-finished dialog, carrying one required elapsedTime string.
 * fromBundle rebuilds them from a Bundle and throws IllegalArgumentException for a missing key or
 * a null value. equals, hashCode and toString all depend only on that one string.
 */
package practice.looper;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class PracticeFinishedDialogArgs implements NavArgs {

    public final String elapsedTime;

    public PracticeFinishedDialogArgs(String str) {
        this.elapsedTime = str;
    }

    public static final PracticeFinishedDialogArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any value is read, so the bundle unparcels its contents
        // with this app's classes.
        bundle.setClassLoader(PracticeFinishedDialogArgs.class.getClassLoader());
        // The key is checked separately from the null check below, so "absent" and "present but
        // null" fail with different messages.
        if (!bundle.containsKey("elapsedTime")) {
            throw new IllegalArgumentException("Required argument \"elapsedTime\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("elapsedTime");
        if (string != null) {
            return new PracticeFinishedDialogArgs(string);
        }
        throw new IllegalArgumentException("Argument \"elapsedTime\" is marked as non-null but was passed a null value.");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PracticeFinishedDialogArgs)) {
            return false;
        }
        PracticeFinishedDialogArgs practiceFinishedDialogArgs = (PracticeFinishedDialogArgs) obj;
        // Two instances are equal exactly when their elapsedTime strings are equal, so instances
        // rebuilt from the same bundle compare equal.
        if (!Intrinsics.areEqual(this.elapsedTime, practiceFinishedDialogArgs.elapsedTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.elapsedTime.hashCode();
    }

    @Override
    public String toString() {
        // For an elapsedTime of "05:30", this produces
        // PracticeFinishedDialogArgs(elapsedTime=05:30).
        StringBuilder builder = new StringBuilder("PracticeFinishedDialogArgs(elapsedTime=");
        builder.append(this.elapsedTime);
        builder.append(')');
        return builder.toString();
    }
}
