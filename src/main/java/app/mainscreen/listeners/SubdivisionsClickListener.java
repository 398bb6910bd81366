package app.mainscreen.listeners;

import android.view.View;

import androidx.navigation.NavController;

import com.example.metronome.mainscreen.MainFragment;
import com.metroapps.modernmetronome.R;

import databinding.MainFragmentBinding;

/**
 * Opens the subdivisions dialog with the current index and bottom number passed through the main
 * entry's saved state.
 */
public final class SubdivisionsClickListener implements View.OnClickListener {

    public final MainFragment fragment;

    public final NavController navController;

    public SubdivisionsClickListener(MainFragment fragment, NavController navController) {
        this.fragment = fragment;
        this.navController = navController;
    }

    @Override
    public void onClick(View view) {
        MainFragment fragment = this.fragment;
        NavController navController = this.navController;
        int zeroValue = MainFragment.ZERO_VALUE;
        MainFragmentBinding mainFragmentBinding = fragment.binding;
        // Ignored while the time-signature button is held, so the two dialogs cannot open
        // together.
        if (mainFragmentBinding.timeSignatureButton.isPressed()) {
            return;
        }
        // Arguments are written before navigating so the dialog can read them on start.
        navController.d(R.id.mainFragment).e().d(fragment.s(R.string.subdivision_index_key), Integer.valueOf(fragment.getViewModel().getSubdivisionIndex()));
        navController.d(R.id.mainFragment).e().d(fragment.s(R.string.note_value_number_key), Integer.valueOf(fragment.getViewModel().metronome.getTimeSignatureBottomNumber()));
        androidx.navigation.h_2 currentEntry = navController.e();
        androidx.navigation.n_2 currentDestination = currentEntry == null ? null : currentEntry.i;
        androidx.navigation.o_2 graph = navController.h();
        androidx.navigation.n_2 mainDestination = graph.s(R.id.mainFragment);
        if (mainDestination == null) {
            throw new IllegalArgumentException("No destination for 2131296591 was found in " + graph);
        }
        // Navigates only when main is the current destination; a quick second tap after leaving
        // does nothing.
        if (j6.i_2.a(currentDestination, mainDestination)) {
            navController.i(R.id.action_mainFragment_to_subdivisionsDialog, null);
        }
    }
}
