/*
 * Tap-tempo button handler. While a practice session is active, a tap opens the practice exit
 * confirmation dialog instead of being counted. Otherwise the tap goes to TapTempoHelper with the
 * view model. An ArithmeticException from that step is shown in an ErrorDialogFragment along with
 * its stack trace.
 */
package app.mainscreen.listeners;

import android.view.View;

import androidx.navigation.NavController;

import com.example.metronome.mainscreen.MainFragment;
import com.metroapps.modernmetronome.R;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.metronome.support.ErrorDialogFragment;

public final class TapTempoClickListener implements View.OnClickListener {

    public final MainFragment fragment;

    public final NavController navController;

    public final TapTempoHelper tap;

    public TapTempoClickListener(MainFragment fragment, NavController navController, TapTempoHelper tap) {
        this.fragment = fragment;
        this.navController = navController;
        this.tap = tap;
    }

    @Override
    public void onClick(View view) {
        MainFragment fragment = this.fragment;
        NavController navController = this.navController;
        TapTempoHelper tap = this.tap;
        int zeroValue = MainFragment.ZERO_VALUE;
        // This check runs before registerTap, so taps during practice never reach the tempo
        // calculation.
        if (fragment.getViewModel().practice.isActive()) {
            navController.navigate(R.id.practiceExitConfirmationDialog, null);
            return;
        }
        try {
            tap.registerTap(fragment.getViewModel());
        } catch (ArithmeticException exception) {
            String calcErrorMsg = fragment.getString(R.string.error_message_when_calculating_tap_bpm_value);
            // The stack trace is printed into a StringWriter so it can reach the dialog as text,
            // and flush ensures the writer holds all of it.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            exception.printStackTrace(printWriter);
            printWriter.flush();
            String stackTrace = stringWriter.toString();
            new ErrorDialogFragment(null, calcErrorMsg, stackTrace).show(fragment.getParentFragmentManager(), null);
        }
    }
}
