/*
 * Opens the subdivisions dialog from the main screen. Before navigating, it writes the current
 * subdivision index and the time signature's bottom number into the main back-stack entry's saved
 * state, under keys from string resources. It navigates only when the main fragment is the current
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
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        // If the time signature button is held at the same moment, the click is dropped so that
        // both dialogs cannot start together.
        if (mainFragmentBinding.timeSignatureCustomButton.isPressed()) {
            return;
        }
        // The values go into the main entry's SavedStateHandle before navigation, so they are
        // present when the dialog opens.
        navController.getBackStackEntry(R.id.mainFragment).getSavedStateHandle().set(fragment.getString(R.string.subdivision_index_key), Integer.valueOf(fragment.getViewModel().getSubdivisionIndex()));
        navController.getBackStackEntry(R.id.mainFragment).getSavedStateHandle().set(fragment.getString(R.string.note_value_number_key), Integer.valueOf(fragment.getViewModel().metronome.getTimeSignatureBottomNumber()));
        NavBackStackEntry currentEntry = navController.getCurrentBackStackEntry();
        NavDestination currentDestination = currentEntry == null ? null : currentEntry.getDestination();
        NavGraph graph = navController.getGraph();
        // findNode returns null when the graph lacks the main destination, and that case throws.
        NavDestination mainDestination = graph.findNode(R.id.mainFragment);
        if (mainDestination == null) {
            throw new IllegalArgumentException("No destination for 2131296591 was found in " + graph);
        }
        // Navigation runs only from the main destination, so a repeated tap while the dialog is
        // already showing does nothing.
        if (Intrinsics.areEqual(currentDestination, mainDestination)) {
            navController.navigate(R.id.action_mainFragment_to_subdivisionsDialog, null);
        }
    }
}
