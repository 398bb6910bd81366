/*
 * Observer and failure callbacks for the main metronome screen, dispatched by kind to one static
 * handler each. Handlers read the fragment's view model and binding. Beat and pitch values are
 * pushed into the Metronome, and text, checked state and drawable levels go to binding views. Kind
 * must match the LiveData an instance observes, since onChanged casts the value without checking.
 * onFailure ignores kind, marks practice as started and loads ads.
 */
package app.mainscreen.listeners;

import android.text.SpannableStringBuilder;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;

import com.example.metronome.Metronome;
import com.example.metronome.beatsindicator.BeatsIndicators;
import com.example.metronome.custombutton.CustomButton;
import com.example.metronome.mainscreen.MainFragment;

import app.metronome.support.MetronomeViewModel;
import com.example.metronome.practice.PracticeState;
import databinding.MainFragmentBinding;
import practice.looper.DialogResultViewModel;
import practice.looper.PracticeController;
import kotlin.jvm.internal.Intrinsics;

public final class MainFragmentCallbacks implements Observer<Object>, OnFailureListener {

    // Selects which observer body runs
    public final int kind;

    /**
     * The screen whose view model and binding every handler works on.
     */
    public final MainFragment fragment;

    @Override
    public void onChanged(Object obj) {
        // Kinds 0 to 7 have their own handler; 8 or any other value goes to onPitchChanged. A
        // value of the wrong type for the kind fails its cast with ClassCastException.
        switch (this.kind) {
            case 0:
                MainFragmentCallbacks.onBeatsListChanged(this.fragment, (Integer) obj);
                return;
            case 1:
                MainFragmentCallbacks.onBeatsTypesChanged(this.fragment, (Integer) obj);
                return;
            case 2:
                MainFragmentCallbacks.onFlashingChanged(this.fragment, (Boolean) obj);
                return;
            case 3:
                MainFragmentCallbacks.onMeasureCountChanged(this.fragment, (SpannableStringBuilder) obj);
                return;
            case 4:
                MainFragmentCallbacks.onNextBeatNumberChanged(this.fragment, (SpannableStringBuilder) obj);
                return;
            case 5:
                MainFragmentCallbacks.onNoteValueNumberChanged(this.fragment, (Integer) obj);
                return;
            case 6:
                MainFragmentCallbacks.onNavDialogResult(this.fragment, (String) obj);
                return;
            case 7:
                MainFragmentCallbacks.onDialogClosed(this.fragment, (Boolean) obj);
                return;
            default:
                MainFragmentCallbacks.onPitchChanged(this.fragment, (Integer) obj);
                return;
        }
    }

    /**
     * The caller chooses kind, and nothing here checks it against the observed data type.
     */
    public MainFragmentCallbacks(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private static void onBeatsListChanged(MainFragment fragment, Integer newValue) {
        int zeroValue = MainFragment.ZERO_VALUE;
        // The value is a 1-based beat number, while the metronome array is 0-based. Example: 3
        // writes array index 2 from indicator 3's state.
        int beatIndex = newValue.intValue() - 1;
        Metronome metronome = fragment.getViewModel().metronome;
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        BeatsIndicators beatsIndicators = mainFragmentBinding.beatsIndicators;
        int beatNumber = newValue.intValue();
        metronome.setBeatInBeatsArray(beatIndex, beatsIndicators.getBeatState(beatNumber));
    }

    private static void onBeatsTypesChanged(MainFragment fragment, Integer newValue) {
        int zeroValue = MainFragment.ZERO_VALUE;
        int subdivisionIndex = fragment.getViewModel().getSubdivisionIndex();
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        CustomButton customButton = mainFragmentBinding.subdivisionsCustomButton;
        // The level packs two numbers: the value times 100 plus the current subdivision index,
        // e.g. 4 with index 2 gives 402. onNoteValueNumberChanged builds the level the same way
        // from the other side.
        customButton.setForegroundDrawableLevel((newValue.intValue() * 100) + subdivisionIndex);
    }

    private static void onNavDialogResult(MainFragment fragment, String answer) {
        int zeroValue = MainFragment.ZERO_VALUE;
        // Only the exact string "Positive" acts; any other answer, including empty or null, is
        // ignored.
        if (Intrinsics.areEqual(answer, "Positive")) {
            PracticeController practice = fragment.getViewModel().practice;
            practice.setActive(false);
            PracticeState state = PracticeState.INACTIVE;
            // The state is written only when it differs, which skips a redundant update.
            if (state != practice.getState()) {
                practice.setState(state);
            }
            DialogResultViewModel dialogViewModel = fragment.getNavViewModel();
            // The result is cleared to an empty string. A redelivery of the stored value, such as
            // on re-subscription, then no longer matches, and practice is not stopped twice.
            dialogViewModel.result.setValue("");
        }
    }

    private static void onDialogClosed(MainFragment fragment, Boolean isDialogClosed) {
        int zeroValue = MainFragment.ZERO_VALUE;
        // Only true acts; false leaves the ad and the metronome alone.
        if (isDialogClosed.booleanValue()) {
            // The flag is reset first so that one request is handled once.
            fragment.getViewModel().showInterstitial.setValue(Boolean.FALSE);
            // stateHolder holds the loaded interstitial; with none loaded, nothing is stopped or
            // shown.
            if (fragment.stateHolder != null) {
                // The metronome stops before the full-screen ad appears.
                fragment.getViewModel().metronome.stop();
                InterstitialAd interstitialAd = fragment.stateHolder;
                if (interstitialAd != null) {
                    // The content callback is attached before show() so that it receives the ad's
                    // full-screen events.
                    interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(fragment));
                }
                InterstitialAd interstitialAd2 = fragment.stateHolder;
                if (interstitialAd2 != null) {
                    interstitialAd2.show(fragment.requireActivity());
                }
            }
        }
    }

    private static void onFlashingChanged(MainFragment fragment, Boolean newState) {
        int zeroValue = MainFragment.ZERO_VALUE;
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        CompoundButton compoundButton = mainFragmentBinding.playPauseCustomButton;
        // The checked state mirrors the flashing value, and invalidate forces a redraw so the
        // custom button shows it at once.
        compoundButton.setChecked(newState.booleanValue());
        MainFragmentBinding mainFragmentBinding2 = fragment.getBinding();
        mainFragmentBinding2.playPauseCustomButton.invalidate();
    }

    private static void onMeasureCountChanged(MainFragment fragment, SpannableStringBuilder spannableStringBuilder) {
        int zeroValue = MainFragment.ZERO_VALUE;
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        TextView textView = mainFragmentBinding.practiceAndTimerInfoTV;
        // The binding field can be null when the layout in use has no such view; in that case the
        // text is dropped.
        if (textView != null) {
            textView.setText(spannableStringBuilder);
        }
    }

    private static void onNextBeatNumberChanged(MainFragment fragment, SpannableStringBuilder spannableStringBuilder) {
        int zeroValue = MainFragment.ZERO_VALUE;
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        TextView textView = mainFragmentBinding.timerOnlyInfoTV;
        if (textView != null) {
            // Same null guard as above, for layouts without this view.
            textView.setText(spannableStringBuilder);
        }
    }

    private static void onNoteValueNumberChanged(MainFragment fragment, Integer newIndex) {
        int zeroValue = MainFragment.ZERO_VALUE;
        MetronomeViewModel viewModel = fragment.getViewModel();
        // The new index is saved in the view model before the level is built, so later
        // onBeatsTypesChanged calls use it.
        viewModel.setSubdivisionIndex(newIndex.intValue());
        MainFragmentBinding mainFragmentBinding = fragment.getBinding();
        CustomButton customButton = mainFragmentBinding.subdivisionsCustomButton;
        int index = newIndex.intValue();
        // The level is the bottom number times 100 plus the index, e.g. 8 with index 1 gives 801.
        customButton.setForegroundDrawableLevel((fragment.getViewModel().metronome.getTimeSignatureBottomNumber() * 100) + index);
    }

    private static void onPitchChanged(MainFragment fragment, Integer newValue) {
        int zeroValue = MainFragment.ZERO_VALUE;
        Metronome metronome = fragment.getViewModel().metronome;
        // The value goes straight to adjustBpm, with no range check here.
        metronome.adjustBpm(newValue.intValue());
    }

    private static void onReviewFlowFailure(MainFragment fragment, Exception exception) {
        int zeroValue = MainFragment.ZERO_VALUE;
        // A failed review flow still sets practiceStarted and loads ads, so the screen continues
        // as if the flow had run.
        fragment.getViewModel().practiceStarted = true;
        fragment.loadAds();
    }

    @Override
    public void onFailure(Exception exc) {
        MainFragmentCallbacks.onReviewFlowFailure(this.fragment, exc);
    }
}
