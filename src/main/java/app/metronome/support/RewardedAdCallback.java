/*
 * Pauses the metronome while a full screen rewarded ad is on screen and restores it afterwards.
 * The fragment's wasPlaying field links the two: onAdShowedFullScreenContent writes it and
 * onAdDismissedFullScreenContent reads it.
 */
package app.metronome.support;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.metronome.RemoveAdsFragment;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.button.MaterialButton;
import com.metroapps.modernmetronome.R;

import databinding.RemoveAdsBinding;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdCallback extends FullScreenContentCallback {
    public final RemoveAdsFragment fragment;

    public RewardedAdCallback(final RemoveAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        final RemoveAdsFragment fragment = this.fragment;
        // The shown ad reference is dropped at once; a new ad is requested after dismissal below.
        fragment.rewardedAd = null;
        fragment.wasPlaying = fragment.getViewModel().metronome.isStarted();
        final RemoveAdsFragment fragment2 = this.fragment;
        if (fragment2.wasPlaying) {
            fragment2.getViewModel().metronome.stop();
            final BpmHolder holder = BpmHolder.INSTANCE;
            // playbackActive goes false together with the stop, so its observers see playback
            // stopped.
            BpmHolder.playbackActive.setValue(Boolean.FALSE);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        final RemoveAdsBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        ((MaterialButton) binding.playVideoButton).setVisibility(8);
        final RemoveAdsBinding messageBinding = this.fragment.binding;
        Intrinsics.checkNotNull(messageBinding);
        ((TextView) messageBinding.messageTextView).setText(this.fragment.getString(R.string.on_rewarded_ad_failed_to_show_text));
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        final RemoveAdsFragment fragment = this.fragment;
        if (fragment.wasPlaying) {
            fragment.getViewModel().metronome.start();
            final BpmHolder holder = BpmHolder.INSTANCE;
            BpmHolder.playbackActive.setValue(Boolean.TRUE);
        }
        // When the view model's isStarted is false, the progress bar is shown and the button is
        // disabled with loading text and no icon. A new rewarded ad is then requested.
        if (!this.fragment.getViewModel().isStarted()) {
            final RemoveAdsBinding binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);
            ((ProgressBar) binding.progressBar).setVisibility(0);
            final RemoveAdsBinding buttonBinding = this.fragment.binding;
            Intrinsics.checkNotNull(buttonBinding);
            final MaterialButton e = (MaterialButton) buttonBinding.playVideoButton;
            e.setEnabled(false);
            e.setText(e.getContext().getString(R.string.loading_video_message));
            e.setIcon(null);
            RemoveAdsFragment.loadRewardedAd(this.fragment);
        }
    }
}
