package app.mainscreen.listeners;

import android.widget.NumberPicker;

import androidx.navigation.NavController;

import com.example.metronome.mainscreen.TimeSignatureDialog;
import com.metroapps.modernmetronome.R;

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
        androidx.fragment.app.o_2 timeSignatureDialog = this.dialog;
        int defaultValue = TimeSignatureDialog.DEFAULT_VALUE;
        j6.i_2.e(navController, "$navController");
        j6.i_2.e(timeSignatureDialog, "this$0");
        // The picker value is sent as the top number unchanged, unlike the bottom picker, which
        // maps positions to note values. It goes to the mainFragment destination under
        // time_signature_top_number_key.
        navController.d(R.id.mainFragment).e().d(timeSignatureDialog.s(R.string.time_signature_top_number_key), newValue);
    }
}
