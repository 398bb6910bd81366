/*
 * Completion listener for the in-app review request. On success it stores the ReviewInfo in the
 * shared holder. If the main fragment is the current destination, it then opens the review
 * question dialog and marks practice as started. ReviewAnswerObserver reads the same holder and
 * needs it filled before an answer arrives.
 */
package app.mainscreen.listeners;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import com.example.metronome.mainscreen.MainFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.metroapps.modernmetronome.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {

    public final Ref.ObjectRef reviewInfo;

    public final NavController navController;

    public final MainFragment fragment;

    public ReviewRequestListener(Ref.ObjectRef reviewInfo, NavController navController, MainFragment fragment) {
        this.reviewInfo = reviewInfo;
        this.navController = navController;
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> requestTask) {
        Ref.ObjectRef reviewInfo = this.reviewInfo;
        NavController navController = this.navController;
        MainFragment fragment = this.fragment;
        int zeroValue = MainFragment.ZERO_VALUE;
        // A failed request leaves the holder null and opens nothing, so ReviewAnswerObserver later
        // takes its ads path.
        if (requestTask.isSuccessful()) {
            // Storing the result into element is what lets the answer observer launch the review flow
            // later.
            reviewInfo.element = requestTask.getResult();
            NavBackStackEntry currentEntry = navController.getCurrentBackStackEntry();
            // An empty back stack gives a null destination, which never equals the main
            // destination.
            NavDestination currentDestination = currentEntry == null ? null : currentEntry.getDestination();
            NavGraph graph = navController.getGraph();
            NavDestination mainDestination = graph.findNode(R.id.mainFragment);
            // A graph without the main fragment node throws here instead of being skipped.
            if (mainDestination == null) {
                throw new IllegalArgumentException("No destination for 2131296591 was found in " + graph);
            }
            // The action starts from the main fragment, so it is taken only while that screen is
            // on top. If another dialog is showing, the review dialog is not opened.
            if (Intrinsics.areEqual(currentDestination, mainDestination)) {
                navController.navigate(R.id.action_mainFragment_to_reviewAlertDialogFragment, null);
                // practiceStarted is set only when the dialog actually opens.
                fragment.getViewModel().practiceStarted = true;
            }
        }
    }
}
