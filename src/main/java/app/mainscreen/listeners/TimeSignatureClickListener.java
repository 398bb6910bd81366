/*
 * Opens the time signature dialog from the main screen. Before navigating, it writes the
 * metronome's top and bottom time-signature numbers into the main back-stack entry's saved state,
 * under keys from string resources. It navigates only when the main fragment is the current
 * destination.
 */
package app.mainscreen.listeners;

import android.view.View;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import com.example.metronome.mainscreen.MainFragment;
import com.metroapps.modernmetronome.R;

import databinding.MainFragmentBinding;
import kotlin.jvm.internal.Intrinsics;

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
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        // If the subdivisions button is held at the same moment, the click is dropped so that both
        // dialogs cannot start together.
        if (mainFragmentBinding.subdivisionsCustomButton.isPressed()) {
            return;
        }
        // Both numbers are stored before navigation, so the dialog opens with the current time
        // signature already in the main entry's SavedStateHandle.
        navController.getBackStackEntry(R.id.mainFragment).getSavedStateHandle().set(fragment.getString(R.string.time_signature_top_number_key), Integer.valueOf(fragment.getViewModel().metronome.getTimeSignatureTopNumber()));
        navController.getBackStackEntry(R.id.mainFragment).getSavedStateHandle().set(fragment.getString(R.string.time_signature_bottom_number_key), Integer.valueOf(fragment.getViewModel().metronome.getTimeSignatureBottomNumber()));
        NavBackStackEntry currentEntry = navController.getCurrentBackStackEntry();
        NavDestination currentDestination = currentEntry == null ? null : currentEntry.getDestination();
        NavGraph graph = navController.getGraph();
        NavDestination mainDestination = graph.findNode(R.id.mainFragment);
        // A graph without the main destination throws here instead of silently skipping
        // navigation.
        if (mainDestination == null) {
            throw new IllegalArgumentException("No destination for 2131296591 was found in " + graph);
        }
        // Navigation runs only from the main destination, so a second tap while the dialog is
        // showing does nothing.
        if (Intrinsics.areEqual(currentDestination, mainDestination)) {
            navController.navigate(R.id.action_mainFragment_to_timeSignatureDialog, null);
        }
    }
}
