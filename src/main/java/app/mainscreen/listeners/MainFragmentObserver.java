/*
 * Observers for the main screen's beat indicators, info text views and interstitial ad loading,
 * chosen by kind, plus a completion listener for the in-app review flow. onChanged casts each
 * value to the type its kind expects and passes it to a static handler that works on the
 * fragment's binding or view model. onComplete ignores kind and loads ads whatever the task
 * result.
 */
package app.mainscreen.listeners;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.example.metronome.beatsindicator.BeatsIndicators;
import com.example.metronome.mainscreen.MainFragment;

import app.metronome.support.MetronomeViewModel;
import databinding.MainFragmentBinding;

public final class MainFragmentObserver implements Observer<Object>, OnCompleteListener<Void> {

    // Selects which observer body runs
    public final int kind;

    public final MainFragment fragment;

    @Override
    public void onChanged(Object obj) {
        // Kinds 0 to 4 have their own handler. 5 or any other value is treated as the ad-load
        // signal, and that value must be a Boolean.
        switch (this.kind) {
            case 0:
                MainFragmentObserver.onBeatsNumberChanged(this.fragment, (Integer) obj);
                return;
            case 1:
                MainFragmentObserver.onBeatNumberChanged(this.fragment, (Integer) obj);
                return;
            case 2:
                MainFragmentObserver.onBpmChanged(this.fragment, (SpannableStringBuilder) obj);
                return;
            case 3:
                MainFragmentObserver.onBpmButtonChanged(this.fragment, (SpannableStringBuilder) obj);
                return;
            case 4:
                MainFragmentObserver.onMeasureNumberChanged(this.fragment, (SpannableStringBuilder) obj);
                return;
            default:
                MainFragmentObserver.onAdsLoadSignal(this.fragment, (Boolean) obj);
                return;
        }
    }

    public MainFragmentObserver(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private static void onBeatsNumberChanged(MainFragment fragment, Integer newValue) {
        int zeroValue = MainFragment.ZERO_VALUE;
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        BeatsIndicators beatsIndicators = mainFragmentBinding.beatsIndicators;
        // The indicator count follows the delivered beats value directly.
        beatsIndicators.setNumberOfIndicators(newValue.intValue());
    }

    private static void onBeatNumberChanged(MainFragment fragment, Integer newBeatValue) {
        int zeroValue = MainFragment.ZERO_VALUE;
        MetronomeViewModel viewModel = fragment.getViewModel();
        int beatValue = newBeatValue.intValue();
        // While the view model reports loaded, the active beat is forced to 0 instead of the
        // delivered beat, e.g. 3 is shown as 0.
        if (viewModel.getLoaded()) {
            beatValue = 0;
        }
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        mainFragmentBinding.beatsIndicators.setActiveBeatValue(beatValue);
    }

    private static void onBpmChanged(MainFragment fragment, SpannableStringBuilder spannableStringBuilder) {
        int zeroValue = MainFragment.ZERO_VALUE;
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        TextView textView = mainFragmentBinding.practiceOnlyInfoTV;
        // Skipped when the layout lacks this view and the binding field is null.
        if (textView != null) {
            textView.setText(spannableStringBuilder);
        }
    }

    private static void onBpmButtonChanged(MainFragment fragment, SpannableStringBuilder spannableStringBuilder) {
        int zeroValue = MainFragment.ZERO_VALUE;
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        TextView textView = mainFragmentBinding.smallTimerBesideSelectionWheelTV;
        if (textView != null) {
            textView.setText(spannableStringBuilder);
        }
    }

    private static void onMeasureNumberChanged(MainFragment fragment, SpannableStringBuilder spannableStringBuilder) {
        int zeroValue = MainFragment.ZERO_VALUE;
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        TextView textView = mainFragmentBinding.smallTimerBetweenPlayTapButtonsTV;
        if (textView != null) {
            textView.setText(spannableStringBuilder);
        }
    }

    private static void onAdsLoadSignal(MainFragment fragment, Boolean loadSignal) {
        int zeroValue = MainFragment.ZERO_VALUE;
        // Only true starts a load. The request is cleared before the interstitial request is sent.
        if (loadSignal.booleanValue()) {
            fragment.getViewModel().loadInterstitial.setValue(Boolean.FALSE);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            // InterstitialAd.load is asynchronous; its result arrives in this callback, which is
            // given the fragment.
            InterstitialLoadCallback interstitialLoadCallback = new InterstitialLoadCallback(fragment);
            // requireContext throws IllegalStateException if the fragment is not attached when the
            // signal arrives.
            InterstitialAd.load(fragment.requireContext(), "YOUR_AD_UNIT_ID", adRequest, interstitialLoadCallback);
        }
    }

    private static void onReviewFlowComplete(MainFragment fragment, Task<Void> task) {
        int zeroValue = MainFragment.ZERO_VALUE;
        // The task is not inspected, so both success and failure of the review flow lead to
        // loading ads.
        fragment.loadAds();
    }

    @Override
    public void onComplete(Task<Void> task) {
        MainFragmentObserver.onReviewFlowComplete(this.fragment, task);
    }
}
