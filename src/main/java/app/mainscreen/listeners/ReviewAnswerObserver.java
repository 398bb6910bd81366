package app.mainscreen.listeners;

import android.app.Activity;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.example.metronome.mainscreen.MainFragment;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.metroapps.modernmetronome.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Runs when the review dialog answers; a positive answer with review info available starts the
 * in-app review flow, and any other answer goes straight on to ads.
 */
public final class ReviewAnswerObserver implements Observer<Object> {

    public final MainFragment fragment;

    public final Ref.ObjectRef reviewInfo;

    public final ReviewManager reviewManager;

    public final NavController navController;

    public ReviewAnswerObserver(Ref.ObjectRef reviewInfo, MainFragment fragment, NavController navController, ReviewManager reviewManager) {
        this.fragment = fragment;
        this.reviewInfo = reviewInfo;
        this.reviewManager = reviewManager;
        this.navController = navController;
    }

    @Override
    public final void onChanged(Object value) {
        Ref.ObjectRef reviewInfo = this.reviewInfo;
        MainFragment fragment = this.fragment;
        NavController navController = this.navController;
        ReviewManager reviewManager = this.reviewManager;
        String answer = (String) value;
        int zeroValue = MainFragment.ZERO_VALUE;
        // Both checks are needed: element stays null until the review request succeeds, and only the
        // positive answer string starts the flow.
        if (reviewInfo.element != null && Intrinsics.areEqual(answer, fragment.getString(R.string.alert_dialog_review_positive_answer))) {
            // The answer key is cleared on the main entry's saved state so the same answer is not
            // handled again.
            navController.getBackStackEntry(R.id.mainFragment).getSavedStateHandle().set(fragment.getString(R.string.review_alert_dialog_answer_key), null);
            Task<Void> task = null;
            Activity activity = fragment.getActivity();
            if (activity != null && reviewManager != null) {
                Object info = reviewInfo.element;
                ReviewInfo review = (ReviewInfo) info;
                // Launches the review flow; the result receiver completes the task
                // when the flow ends, or at once for review info with nothing to show, so the ads
                // step still runs without launching any UI.
                task = reviewManager.launchReviewFlow(activity, review);
            }
            // The task stays null when the fragment is detached or there is no review manager, and
            // then ads are not loaded from this path.
            if (task != null) {
                task.addOnCompleteListener(new MainFragmentObserver(fragment, 6));
                return;
            }
            return;
        }
        // Non-positive answers, or a missing review, mark practice as started and load ads right
        // away.
        fragment.getViewModel().practiceStarted = true;
        fragment.loadAds();
    }
}
