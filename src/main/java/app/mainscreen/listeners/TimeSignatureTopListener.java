/*
 * Picker listener for the time-signature top number. Each change writes the picker's new value,
 * unmapped, into the saved-state handle of the main fragment's back-stack entry under the
 * time_signature_top_number_key string.
 */
package app.mainscreen.listeners;

import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.example.metronome.mainscreen.TimeSignatureDialog;
import com.metroapps.modernmetronome.R;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSignatureTopListener implements NumberPicker.OnValueChangeListener {
    public final NavController navController;
    public final TimeSignatureDialog dialog;

    public TimeSignatureTopListener(NavController navController, TimeSignatureDialog timeSignatureDialog) {
        this.navController = navController;
        this.dialog = timeSignatureDialog;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        NavController navController = this.navController;
        Fragment timeSignatureDialog = this.dialog;
        int defaultValue = TimeSignatureDialog.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(navController, "$navController");
        Intrinsics.checkNotNullParameter(timeSignatureDialog, "this$0");
        // getBackStackEntry throws IllegalArgumentException if the main fragment is not on the
        // back stack; otherwise picking 7, for example, stores 7.
        navController.getBackStackEntry(R.id.mainFragment).getSavedStateHandle().set(timeSignatureDialog.getString(R.string.time_signature_top_number_key), newValue);
    }
}
