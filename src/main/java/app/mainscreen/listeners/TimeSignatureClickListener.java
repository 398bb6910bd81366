package app.mainscreen.listeners;

import android.view.View;

import androidx.navigation.NavController;

import com.example.metronome.mainscreen.MainFragment;
import com.metroapps.modernmetronome.R;

import databinding.MainFragmentBinding;

/**
 * Opens the time-signature dialog with the current top and bottom numbers passed through saved
 * state.
 */
public final class TimeSignatureClickListener implements View.OnClickListener {

    public final MainFragment fragment;

    public final NavController navController;

    public TimeSignatureClickListener(MainFragment fragment, NavController navController) {
        this.fragment = fragment;
        this.navController = navController;
    }

    @Override
    public void onClick(View view) {
        MainFragment fragment = this.fragment;
        NavController navController = this.navController;
        int zeroValue = MainFragment.ZERO_VALUE;
        MainFragmentBinding mainFragmentBinding = fragment.binding;
        // Ignored while the subdivision button is held, mirroring the subdivisions listener.
        if (mainFragmentBinding.subdivisionButton.isPressed()) {
            return;
        }
        navController.d(R.id.mainFragment).e().d(fragment.s(R.string.time_signature_top_number_key), Integer.valueOf(fragment.getViewModel().metronome.getTimeSignatureTopNumber()));
        navController.d(R.id.mainFragment).e().d(fragment.s(R.string.time_signature_bottom_number_key), Integer.valueOf(fragment.getViewModel().metronome.getTimeSignatureBottomNumber()));
        androidx.navigation.h_2 currentEntry = navController.e();
        androidx.navigation.n_2 currentDestination = currentEntry == null ? null : currentEntry.i;
        androidx.navigation.o_2 graph = navController.h();
        androidx.navigation.n_2 mainDestination = graph.s(R.id.mainFragment);
        if (mainDestination == null) {
            throw new IllegalArgumentException("No destination for 2131296591 was found in " + graph);
        }
        // This guard stops a double tap from firing the action off the main destination, which
        // would throw.
        if (j6.i_2.a(currentDestination, mainDestination)) {
            navController.i(R.id.action_mainFragment_to_timeSignatureDialog, null);
        }
    }
}
