package app.metronome.support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.metronome.RemoveAdsFragment;
import com.example.metronome.SendFeedbackFragment;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.metroapps.modernmetronome.R;

/**
 * One click listener for two screens; the constructor overload fixes kind: 0 plays the rewarded
 * ad of the remove-ads screen, 1 opens a mail app from the send-feedback screen.
 */
public final class FragmentClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public FragmentClickListener(RemoveAdsFragment target) {
        this.kind = 0;
        this.target = target;
    }

    public FragmentClickListener(SendFeedbackFragment target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 takes the feedback path; each cast matches the constructor that
        // set kind.
        if (kind == 0) {
            showRewardedAd((RemoveAdsFragment) target);
        } else {
            sendFeedback((SendFeedbackFragment) target);
        }
    }

    // The reward turns the ads off for this run of the app and shows the success message.
    private static void showRewardedAd(final RemoveAdsFragment fragment) {
        final RewardedAd rewardedAd = fragment.rewardedAd;
        // Without a loaded ad the click does nothing.
        if (rewardedAd != null) {
            // The callback is set before show, so it covers this showing.
            rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(fragment));
            // This callback runs only when the user earns the reward, not when the ad is merely
            // shown or closed.
            rewardedAd.show(fragment.requireActivity(), rewardItem -> {
                fragment.getViewModel().setStarted(true);
                fragment.showRemoveAdsSuccess();
            });
        }
    }

    private static void sendFeedback(final SendFeedbackFragment fragment) {
        // ACTION_SENDTO with a mailto: URI limits the handlers to mail apps.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name));
        fragment.startActivity(intent);
    }
}
