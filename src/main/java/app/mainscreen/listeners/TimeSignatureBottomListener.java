/*
 * Picker listener for the time-signature bottom number. It turns the picker's position into a note
 * value and writes it to the saved-state handle of the main fragment's back-stack entry, under the
 * time_signature_bottom_number_key string. Each change overwrites the previous value.
 */
package app.mainscreen.listeners;

import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.example.metronome.mainscreen.TimeSignatureDialog;
import com.metroapps.modernmetronome.R;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSignatureBottomListener implements NumberPicker.OnValueChangeListener {
    public final NavController navController;
    public final TimeSignatureDialog dialog;

    public TimeSignatureBottomListener(NavController navController, TimeSignatureDialog timeSignatureDialog) {
        this.navController = navController;
        this.dialog = timeSignatureDialog;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        NavController navController = this.navController;
        // Held as a Fragment, which is enough for the getString lookup of the key.
        Fragment timeSignatureDialog = this.dialog;
        int defaultValue = TimeSignatureDialog.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(navController, "$navController");
        Intrinsics.checkNotNullParameter(timeSignatureDialog, "this$0");
        // Picker positions 1, 2, 3 map to note values 1, 2, 4; anything else to 8.
        int noteValue = 2;
        if (newValue != 1) {
            if (newValue != 2) {
                // For example, position 3 gives 4, while 0 or 5 fall through to 8.
                noteValue = newValue != 3 ? 8 : 4;
            }
        } else {
            noteValue = 1;
        }
        navController.getBackStackEntry(R.id.mainFragment).getSavedStateHandle().set(timeSignatureDialog.getString(R.string.time_signature_bottom_number_key), noteValue);
    }
}
