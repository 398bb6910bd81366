package app.mainscreen.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.example.metronome.mainscreen.MainFragment;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.metroapps.modernmetronome.R;

/**
 * Runs when the review dialog answers; a positive answer with review info available starts the
 * in-app review flow, and any other answer goes straight on to ads.
 */
public final class ReviewAnswerObserver implements Observer<Object> {

    public final MainFragment fragment;

    public final j6.u_2 reviewInfo;

    public final t5.d_2 reviewManager;

    public final NavController navController;

    public ReviewAnswerObserver(j6.u_2 reviewInfo, MainFragment fragment, NavController navController, t5.d_2 reviewManager) {
        this.fragment = fragment;
        this.reviewInfo = reviewInfo;
        this.reviewManager = reviewManager;
        this.navController = navController;
    }

    @Override
    public final void onChanged(Object value) {
        j6.u_2 reviewInfo = this.reviewInfo;
        MainFragment fragment = this.fragment;
        NavController navController = this.navController;
        t5.d_2 reviewManager = this.reviewManager;
        String answer = (String) value;
        int zeroValue = MainFragment.ZERO_VALUE;
        // Both checks are needed: h stays null until the review request succeeds, and only the
        // positive answer string starts the flow.
        if (reviewInfo.h != null && j6.i_2.a(answer, fragment.s(R.string.alert_dialog_review_positive_answer))) {
            // The answer key is cleared on the main entry's saved state so the same answer is not
            // handled again.
            navController.d(R.id.mainFragment).e().d(fragment.s(R.string.review_alert_dialog_answer_key), null);
            w5.k_2 task = null;
            Activity activity = fragment.g();
            if (activity != null && reviewManager != null) {
                Object info = reviewInfo.h;
                ReviewInfo review = (ReviewInfo) info;
                // Review info that reports b() true gets an already-completed task, so the ads
                // step still runs without launching any UI.
                if (review.b()) {
                    task = new w5.k_2<>();
                    task.f(null);
                } else {
                    // Launches the review flow; the result receiver completes the task
                    Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                    intent.putExtra("confirmation_intent", review.a());
                    intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                    w5.h_2 completionSource = new w5.h_2<>();
                    // The receiver completes completionSource when the review activity finishes,
                    // which in turn completes the task listened on below.
                    t5.c_2 resultReceiver = new t5.c_2(reviewManager.b, completionSource);
                    intent.putExtra("result_receiver", resultReceiver);
                    activity.startActivity(intent);
                    task = completionSource.a;
                }
            }
            // The task stays null when the fragment is detached or there is no review manager, and
            // then ads are not loaded from this path.
            if (task != null) {
                task.a(new MainFragmentObserver(fragment, 6));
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
