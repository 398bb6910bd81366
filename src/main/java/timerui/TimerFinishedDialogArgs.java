/*
 * Navigation arguments for the timer-finished dialog, carrying one elapsed-time string. It is read
 * from a Bundle, and equality, hash and string form all follow that single value.
 */
package timerui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Objects;

public final class TimerFinishedDialogArgs implements NavArgs {
    public final String elapsedTime;

    public TimerFinishedDialogArgs(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimerFinishedDialogArgs)) {
            return false;
        }
        TimerFinishedDialogArgs timerFinishedDialogArgs = (TimerFinishedDialogArgs) other;
        // Two instances are equal exactly when their elapsedTime strings are equal.
        if (!Objects.equals(this.elapsedTime, timerFinishedDialogArgs.elapsedTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // elapsedTime must be non-null here; fromBundle never builds an instance with null.
        return this.elapsedTime.hashCode();
    }

    @Override
    public String toString() {
        return "TimerFinishedDialogArgs(elapsedTime=" + this.elapsedTime + ')';
    }

    public static final TimerFinishedDialogArgs fromBundle(Bundle bundle) {
        // The class loader is set on the Bundle before any value is read from it.
        bundle.setClassLoader(TimerFinishedDialogArgs.class.getClassLoader());
        // A missing key and a key holding null throw separate IllegalArgumentExceptions, so the
        // message tells which case happened.
        if (bundle.containsKey("elapsedTime")) {
            String string = bundle.getString("elapsedTime");
            if (string != null) {
                return new TimerFinishedDialogArgs(string);
            }
            throw new IllegalArgumentException("Argument \"elapsedTime\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"elapsedTime\" is missing and does not have an android:defaultValue");
    }
}
