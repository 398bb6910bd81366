package app.mainscreen.listeners;

import androidx.navigation.NavController;

import com.example.metronome.mainscreen.MainFragment;
import com.metroapps.modernmetronome.R;

/**
 * Listens for the review-info request; on success it stores the info and opens the review dialog.
 */
public final class ReviewRequestListener implements w5.a_2 {

    public final j6.u_2 reviewInfo;

    public final NavController navController;

    public final MainFragment fragment;

    public ReviewRequestListener(j6.u_2 reviewInfo, NavController navController, MainFragment fragment) {
        this.reviewInfo = reviewInfo;
        this.navController = navController;
        this.fragment = fragment;
    }

    @Override
    public final void a(w5.k_2 requestTask) {
        j6.u_2 reviewInfo = this.reviewInfo;
        NavController navController = this.navController;
        MainFragment fragment = this.fragment;
        int zeroValue = MainFragment.ZERO_VALUE;
        if (requestTask.d()) {
            // Storing the result into h is what lets the answer observer launch the review flow
            // later.
            reviewInfo.h = requestTask.c();
            androidx.navigation.h_2 currentEntry = navController.e();
            androidx.navigation.n_2 currentDestination = currentEntry == null ? null : currentEntry.i;
            androidx.navigation.o_2 graph = navController.h();
            androidx.navigation.n_2 mainDestination = graph.s(R.id.mainFragment);
            if (mainDestination == null) {
                throw new IllegalArgumentException("No destination for 2131296591 was found in " + graph);
            }
            // Navigation runs only from the main destination, so a repeat or late callback cannot
            // push the dialog from another screen.
            if (j6.i_2.a(currentDestination, mainDestination)) {
                navController.i(R.id.action_mainFragment_to_reviewAlertDialogFragment, null);
                fragment.getViewModel().practiceStarted = true;
            }
        }
    }
}
