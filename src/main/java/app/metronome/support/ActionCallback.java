/*
 * Routes LiveData updates and one preference change to six different screen actions, chosen by the
 * kind each constructor sets and carried out through the two objects it keeps. Kind 0 rewrites the
 * BPM line of the service notification, and kind 1 restyles the main screen for each practice
 * state. Kinds 2 and 3 copy a number into an EditText, and kind 4 validates a practice
 * configuration, starts it when valid and always publishes a validation message. Kind 5 switches
 * audio latency compensation on or off. onChanged serves kinds 0 to 4; onPreferenceChange serves
 * kind 5 and does not look at kind, always casting as kind 5 lays out.
 */
package app.metronome.support;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.preference.Preference;

import com.example.metronome.MetronomeService;
import com.example.metronome.UtilsKt;
import com.example.metronome.custombutton.CustomButton;
import com.example.metronome.mainscreen.MainFragment;
import com.example.metronome.practice.PracticeData;
import com.example.metronome.practice.PracticeState;
import com.example.metronome.practice.PracticeValidationError;
import com.example.metronome.settings.SettingsFragment;
import com.example.metronome.timer.TimerViewModelData;
import com.google.android.material.color.MaterialColors;
import com.metroapps.modernmetronome.R;

import java.util.Objects;

import databinding.MainFragmentBinding;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import practice.looper.PracticeController;
import practice.looper.PracticeLooper;
import practice.looper.PracticeLooperKt;
import practice.looper.PracticeModeFragment;
import practice.looper.PracticeSessionViewModel;
import practice.looper.PracticeSettingsViewModel;

/**
 * One observer or preference listener class serves six unrelated screens; the constructor used
 * fixes kind, and kind fixes how target and argument are cast, so a new constructor needs a
 * matching case in onChanged.
 */
public final class ActionCallback implements androidx.lifecycle.Observer<Object>, Preference.OnPreferenceChangeListener {
    // Selects which of the callbacks below this instance performs.
    public final int kind;
    /**
     * The object acted on: a MetronomeService, MainFragment, EditText, PracticeSettingsViewModel,
     * PracticeModeFragment or Preference for kinds 0 to 5, in that order.
     */
    public final Object target;
    /**
     * The second object the callback needs, cast in the same branch as target: the notification
     * RemoteViews, a NavController, a MainFragment, an EditText, a PracticeSettingsViewModel or a
     * SettingsFragment for kinds 0 to 5.
     */
    public final Object argument;

    /**
     * Kind 0 observes the BPM as an Integer and writes it into notificationLayout.
     */
    public ActionCallback(final MetronomeService service, final RemoteViews notificationLayout) {
        this.kind = 0;
        this.target = service;
        this.argument = notificationLayout;
    }

    /**
     * Kind 1 observes PracticeState; the NavController is used to leave for the practice finished
     * dialog.
     */
    public ActionCallback(final MainFragment mainFragment, final NavController navController) {
        this.kind = 1;
        this.target = mainFragment;
        this.argument = navController;
    }

    /**
     * Kind 2 observes a BPM and shows it in editText.
     */
    public ActionCallback(final EditText editText, final MainFragment mainFragment) {
        this.kind = 2;
        this.target = editText;
        this.argument = mainFragment;
    }

    /**
     * Kind 3 observes an Integer that reaches editText only while vmP has the bars interval
     * selected.
     */
    public ActionCallback(final PracticeSettingsViewModel vmP, final EditText editText) {
        this.kind = 3;
        this.target = vmP;
        this.argument = editText;
    }

    /**
     * Kind 4 observes the Boolean load request that triggers validation and start.
     */
    public ActionCallback(final PracticeModeFragment practiceModeFragment, final PracticeSettingsViewModel vmP) {
        this.kind = 4;
        this.target = practiceModeFragment;
        this.argument = vmP;
    }

    /**
     * Kind 5 is used as a preference listener; preference is the one enabled or disabled along
     * with the changed value.
     */
    public ActionCallback(final Preference preference, final SettingsFragment settingsFragment) {
        this.kind = 5;
        this.target = preference;
        this.argument = settingsFragment;
    }

    @Override
    public void onChanged(final Object value) {
        // Kinds 0 to 3 have their own cases; kind 4 is handled by default.
        switch (this.kind) {
            case 0: {
                final MetronomeService metronomeService = (MetronomeService) this.target;
                final RemoteViews remoteViews = (RemoteViews) this.argument;
                final Integer bpm = (Integer) value;
                final int ignoredState = MetronomeService.defaultFlags;
                // Kotlin null checks: a null target or argument throws here, before anything is
                // changed.
                Intrinsics.checkNotNullParameter(metronomeService, "this$0");
                Intrinsics.checkNotNullParameter(remoteViews, "$notificationLayout");
                // The notification is rebuilt only once isNotificationSet is true, that is once the
                // service has posted it.
                if (metronomeService.isNotificationSet()) {
                    // Intrinsics.stringPlus appends the value as text, so 120 gives "BPM: 120" and
                    // a null value gives "BPM: null".
                    remoteViews.setTextViewText(R.id.bpm_notification_textview, Intrinsics.stringPlus("BPM: ", bpm));
                    // Builds from the service's notification builder; if that builder was never
                    // set, a Kotlin UninitializedPropertyAccessException is thrown instead of
                    // posting.
                    final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(metronomeService);
                    final NotificationCompat.Builder builder = metronomeService.getNotificationBuilder();
                    if (builder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationBuilder");
                        throw null;
                    }
                    // Posting under id 1 again replaces the notification already shown with that
                    // id rather than adding a second one.
                    notificationManager.notify(1, builder.build());
                }
                return;
            }
            case 1: {
                final MainFragment mainFragment = (MainFragment) this.target;
                final NavController navController = (NavController) this.argument;
                // The value is expected as a PracticeState; null is allowed and changes nothing
                // below.
                final PracticeState state = (PracticeState) value;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                Intrinsics.checkNotNullParameter(navController, "$navController");
                final MainFragmentBinding binding = mainFragment.getBinding();
                // The view binding must exist, so this works only while the fragment's view is
                // alive; a null binding throws.
                Intrinsics.checkNotNull(binding);
                int mapped;
                if (state == null) {
                    mapped = -1;
                } else {
                    // Turns the state into its ordinal plus one. The first declared PracticeState
                    // maps to 1 and resets the screen. The second to fourth map to 2 to 4 and show
                    // the close icon. The fifth maps to 5 and ends the session. Null gives -1 and
                    // later ordinals give no match; both leave the screen unchanged.
                    mapped = state.ordinal() + 1;
                }
                if (mapped != 1) {
                    if (mapped != 2 && mapped != 3 && mapped != 4) {
                        if (mapped == 5) {
                            // The elapsed time is read before returnToMainFragment and navigate
                            // run, then handed to the dialog under the key elapsedTime.
                            final String timeText = mainFragment.getViewModel().practice.timeText;
                            Intrinsics.checkNotNullParameter(timeText, "elapsedTime");
                            mainFragment.returnToMainFragment(navController);
                            final Bundle bundle = new Bundle();
                            bundle.putString("elapsedTime", timeText);
                            navController.navigate(R.id.action_mainFragment_to_practiceFinishedDialog, bundle, null);
                            final PracticeController practice = mainFragment.getViewModel().practice;
                            final PracticeState practiceState = PracticeState.INACTIVE;
                            // setState is called only when the state differs, so INACTIVE is not
                            // set again when it is already current.
                            if (practiceState != practice.getState()) {
                                practice.setState(practiceState);
                            }
                        }
                    } else {
                        mainFragment.updateTimerVisibility();
                        final MainFragmentBinding mainFragmentBinding = mainFragment.getBinding();
                        Intrinsics.checkNotNull(mainFragmentBinding);
                        final CustomButton tapButton = mainFragmentBinding.tapCustomButton;
                        final MainFragmentBinding colorBinding = mainFragment.getBinding();
                        Intrinsics.checkNotNull(colorBinding);
                        // colorOnPrimary is resolved from the root view's theme, so the close icon
                        // follows the current theme colors.
                        final int color = MaterialColors.getColor(colorBinding.getRoot(), R.attr.colorOnPrimary);
                        final Context context = tapButton.getContext();
                        tapButton.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_close_black_24dp));
                        // iconScale is a plain field write, and invalidate asks the button to
                        // redraw with the new icon, scale and color.
                        tapButton.iconScale = 0.55F;
                        tapButton.setIconColor(color);
                        tapButton.invalidate();
                        final MainFragmentBinding textBinding = mainFragment.getBinding();
                        Intrinsics.checkNotNull(textBinding);
                        // While the close icon shows, the tap text is emptied; the mapped 1 branch
                        // clears the icon and restores the text.
                        textBinding.tapCustomButton.setButtonText("");
                        // Of the three states mapped 2 to 4, only STARTED and PAUSED lock the time
                        // signature and subdivisions buttons. The remaining one changes the tap
                        // button alone, and the mapped 1 branch enables both buttons again.
                        if (state == PracticeState.STARTED || state == PracticeState.PAUSED) {
                            binding.timeSignatureCustomButton.setEnabled(false);
                            binding.subdivisionsCustomButton.setEnabled(false);
                        }
                    }
                } else {
                    mainFragment.updateTimerVisibility();
                    final MainFragmentBinding mainFragmentBinding = mainFragment.getBinding();
                    Intrinsics.checkNotNull(mainFragmentBinding);
                    mainFragmentBinding.tapCustomButton.setIcon(null);
                    final MainFragmentBinding textBinding = mainFragment.getBinding();
                    Intrinsics.checkNotNull(textBinding);
                    final CustomButton tapButton = textBinding.tapCustomButton;
                    final String s = mainFragment.getString(R.string.tap_button_text);
                    Intrinsics.checkNotNullExpressionValue(s, "getString(R.string.tap_button_text)");
                    tapButton.setButtonText(s);
                    binding.timeSignatureCustomButton.setEnabled(true);
                    binding.subdivisionsCustomButton.setEnabled(true);
                    // Visibility 0 is VISIBLE. The wheel is shown when no timer runs, or when a
                    // timer runs with the small timer on. A running timer without the small timer
                    // leaves the wheel's visibility as it was.
                    if (mainFragment.getViewModel().timer.running) {
                        final TimerViewModelData timerData = mainFragment.getViewModel().timer.timerData;
                        if ((timerData == null || !timerData.getShowSmallTimer() ? 0 : 1) != 0) {
                            binding.selectionWheel.setVisibility(0);
                        }
                    } else {
                        binding.selectionWheel.setVisibility(0);
                    }
                    // With a running timer, the small timer on and the wheel visible, the small
                    // timer moves beside the wheel. That label becomes visible, and the one
                    // between the play and tap buttons goes to 8, GONE.
                    if (mainFragment.getViewModel().timer.running) {
                        final TimerViewModelData timerData = mainFragment.getViewModel().timer.timerData;
                        if ((timerData == null || !timerData.getShowSmallTimer() ? 0 : 1) != 0) {
                            final View selectionWheel = binding.selectionWheel;
                            Intrinsics.checkNotNullExpressionValue(selectionWheel, "selectionWheel");
                            if ((selectionWheel.getVisibility() != 0 ? 0 : 1) != 0) {
                                final TextView smallTimerText = binding.smallTimerBesideSelectionWheelTV;
                                // Both labels are null checked, so a binding without them skips
                                // this step.
                                if (smallTimerText != null) {
                                    smallTimerText.setVisibility(0);
                                }
                                final TextView wheelLabel = binding.smallTimerBetweenPlayTapButtonsTV;
                                if (wheelLabel != null) {
                                    wheelLabel.setVisibility(8);
                                }
                            }
                        }
                    }
                    // Runs after the wheel and the small timer labels have been set, with the
                    // practice only info view as argument.
                    mainFragment.updateSelectionWheelVisibility(binding.practiceOnlyInfoTV);
                }
                return;
            }
            case 2: {
                final EditText editText = (EditText) this.target;
                final MainFragment mainFragment = (MainFragment) this.argument;
                // The value is expected as an Integer; String.valueOf writes "null" into the field
                // for a null value.
                final Integer bpm = (Integer) value;
                Intrinsics.checkNotNullParameter(editText, "$this_with");
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                editText.setText(String.valueOf(bpm));
                // Only sets stopRequested on the shared view model while the metronome is started;
                // nothing is stopped here directly.
                if (mainFragment.getViewModel().metronome.isStarted()) {
                    mainFragment.getViewModel().stopRequested = true;
                }
                return;
            }
            case 3: {
                final PracticeSettingsViewModel vmP = (PracticeSettingsViewModel) this.target;
                final EditText editText = (EditText) this.argument;
                final Integer number = (Integer) value;
                Intrinsics.checkNotNullParameter(vmP, "$vmP");
                Intrinsics.checkNotNullParameter(editText, "$this_with");
                // While the bars interval is not selected, the update is dropped and the field
                // keeps its text.
                if (vmP.isBarsIntervalSelected()) {
                    editText.setText(String.valueOf(number));
                }
                return;
            }
            default: {
                final PracticeModeFragment practiceModeFragment = (PracticeModeFragment) this.target;
                final PracticeSettingsViewModel vmP = (PracticeSettingsViewModel) this.argument;
                final Boolean loadRequested = (Boolean) value;
                Intrinsics.checkNotNullParameter(practiceModeFragment, "this$0");
                Intrinsics.checkNotNullParameter(vmP, "$vmP");
                // A null load request throws here, since the Boolean is unboxed in the next check.
                Intrinsics.checkNotNullExpressionValue(loadRequested, "isPracticeLoadRequested");
                // Acts only on a true request, and only in the fragment whose practice mode
                // matches the shared view model's; fragments for other modes leave it alone.
                if (loadRequested && practiceModeFragment.getSharedViewModel().practiceMode == practiceModeFragment.getPracticeMode()) {
                    // The field still being typed in counts, as if Done had been pressed.
                    practiceModeFragment.commitFocusedEdit();
                    // Playback is marked stopped before validation, whether or not the
                    // configuration then passes.
                    practiceModeFragment.getSharedViewModel().getPlaying().setValue(Boolean.FALSE);
                    final PracticeSessionViewModel practiceViewModel = practiceModeFragment.getPracticeViewModel();
                    final PracticeValidationError noErrors = PracticeValidationError.NO_ERRORS;
                    final int start = practiceViewModel.viewModel.getStartAtLD();
                    final int end = practiceViewModel.viewModel.getEndAtLD();
                    final int step = practiceViewModel.viewModel.getStepOfLD();
                    final int modeOrdinal = practiceViewModel.practiceMode.ordinal();
                    PracticeValidationError error;
                    // 1 when the step fits into the distance between the limits
                    int stepFits;
                    // Ordinal 0 needs start below end, and ordinal 1 needs start above end.
                    // Ordinal 2 needs start below end but reports its own error. Any other ordinal
                    // passes the limits but leaves stepFits at 0. In the first three cases the
                    // step fits when the absolute gap is at least step: start 60, end 120 and step
                    // 10 give a gap of 60, which fits, while step 70 does not. A step of 0 always
                    // fits.
                    if (modeOrdinal != 0) {
                        if (modeOrdinal != 1) {
                            if (modeOrdinal != 2) {
                                error = noErrors;
                                stepFits = 0;
                            } else {
                                if (start >= end) {
                                    error = PracticeValidationError.INCORRECT_START_END_LIMIT_IS_BIGGER_THAN_MAX_LIMIT;
                                } else {
                                    error = noErrors;
                                }
                                if (Math.abs(end - start) < step) {
                                    stepFits = 0;
                                } else {
                                    stepFits = 1;
                                }
                            }
                        } else {
                            if (start <= end) {
                                error = PracticeValidationError.INCORRECT_START_LIMIT_IS_SMALLER_THAN_END_LIMIT;
                            } else {
                                error = noErrors;
                            }
                            if (Math.abs(start - end) < step) {
                                stepFits = 0;
                            } else {
                                stepFits = 1;
                            }
                        }
                    } else {
                        if (start >= end) {
                            error = PracticeValidationError.INCORRECT_START_LIMIT_IS_BIGGER_THAN_END_LIMIT;
                        } else {
                            error = noErrors;
                        }
                        if (Math.abs(end - start) < step) {
                            stepFits = 0;
                        } else {
                            stepFits = 1;
                        }
                    }
                    // The step error is reported only when the limits are valid, so a limit error
                    // always wins. Ordinals 0 and 1 get the start end error and ordinal 2 the
                    // start max error. Any other ordinal reaches here with stepFits 0 and throws
                    // NoWhenBranchMatchedException.
                    if (error == noErrors && stepFits == 0) {
                        final int stepModeOrdinal = practiceViewModel.practiceMode.ordinal();
                        if (stepModeOrdinal != 0 && stepModeOrdinal != 1) {
                            if (stepModeOrdinal != 2) {
                                throw new NoWhenBranchMatchedException();
                            }
                            error = PracticeValidationError.STEP_OF_VALUE_BIGGER_THAN_START_MAX_LIMITS_DIFFERENCE;
                        } else {
                            error = PracticeValidationError.STEP_OF_VALUE_BIGGER_THAN_START_END_LIMITS_DIFFERENCE;
                        }
                    }
                    // Only a configuration without errors is loaded and started; the message below
                    // is published in both cases.
                    if (error == noErrors) {
                        final PracticeController practice = practiceModeFragment.getSharedViewModel().practice;
                        final PracticeData practiceData = vmP.getPracticeData();
                        Objects.requireNonNull(practice);
                        // The settings view model's practice data is copied into the shared
                        // controller before the controller reads it back below.
                        practice.practiceData = practiceData;
                        final PracticeController controller = practiceModeFragment.getSharedViewModel().practice;
                        Objects.requireNonNull(controller);
                        // Fresh holders are made for each start, so counters and flags from an
                        // earlier run are not reused. All begin as false or 0 except firstFlag and
                        // fourthFlag, which begin true. These mutable cells are handed to the
                        // looper, which takes them in a different order from the one declared
                        // here, so match them by name when changing either list.
                        final Ref.BooleanRef firstFlag = new Ref.BooleanRef();
                        firstFlag.element = true;
                        final Ref.IntRef firstCounter = new Ref.IntRef();
                        final Ref.IntRef secondCounter = new Ref.IntRef();
                        final Ref.IntRef thirdCounter = new Ref.IntRef();
                        final Ref.IntRef fourthCounter = new Ref.IntRef();
                        final Ref.IntRef fifthCounter = new Ref.IntRef();
                        final Ref.BooleanRef secondFlag = new Ref.BooleanRef();
                        final Ref.LongRef firstHolder = new Ref.LongRef();
                        final Ref.LongRef secondHolder = new Ref.LongRef();
                        final Ref.LongRef thirdHolder = new Ref.LongRef();
                        final Ref.BooleanRef thirdFlag = new Ref.BooleanRef();
                        final Ref.BooleanRef fourthFlag = new Ref.BooleanRef();
                        fourthFlag.element = true;
                        final Ref.BooleanRef fifthFlag = new Ref.BooleanRef();
                        final Ref.BooleanRef sixthFlag = new Ref.BooleanRef();
                        final Ref.BooleanRef seventhFlag = new Ref.BooleanRef();
                        final Ref.BooleanRef eighthFlag = new Ref.BooleanRef();
                        final Ref.BooleanRef ninthFlag = new Ref.BooleanRef();
                        final Ref.BooleanRef tenthFlag = new Ref.BooleanRef();
                        final Ref.IntRef sixthCounter = new Ref.IntRef();
                        final Ref.IntRef seventhCounter = new Ref.IntRef();
                        final Ref.BooleanRef eleventhFlag = new Ref.BooleanRef();
                        // Before the looper runs, the controller is marked active with a pending
                        // start. Its time text is reset to zero elapsed time, and its state
                        // becomes LOADED if it is not already.
                        controller.setActive(true);
                        controller.pendingStart = true;
                        controller.timeText = UtilsKt.formatElapsedTime(0L, false);
                        final PracticeState loaded = PracticeState.LOADED;
                        if (loaded != controller.getState()) {
                            controller.setState(loaded);
                        }
                        // Reads back the data set above; it is null only when vmP.getPracticeData
                        // returned null, and then this throws.
                        final PracticeData startData = controller.practiceData;
                        if (startData == null) {
                            throw new NullPointerException("practiceData is null and it shouldn't.");
                        }
                        // The metronome is set to the configured start BPM before the looper is
                        // launched.
                        controller.getService().metronome.setBpm(startData.getStartAt());
                        // The looper runs in the viewModelScope of the controller's service
                        // object, so it is cancelled when that view model is cleared.
                        PracticeLooperKt.launchLooper(ViewModelKt.getViewModelScope(controller.getService()),
                                new PracticeLooper(controller, sixthFlag, secondFlag, thirdFlag, thirdHolder, secondHolder,
                                firstHolder, fourthCounter, firstCounter, fifthCounter, secondCounter, firstFlag, eighthFlag,
                                ninthFlag, tenthFlag, startData, fourthFlag, seventhFlag, fifthFlag, thirdCounter,
                                seventhCounter, eleventhFlag, sixthCounter, 4L));
                    }
                    final MetronomeViewModel sharedViewModel = practiceModeFragment.getSharedViewModel();
                    Objects.requireNonNull(sharedViewModel);
                    // Error ordinal 0 picks the no errors text, and ordinals 1 to 5 pick the error
                    // text with the same number. A missing string becomes the literal "null", and
                    // a larger ordinal throws NoWhenBranchMatchedException.
                    final int errorOrdinal = error.ordinal();
                    String message;
                    if (errorOrdinal != 0) {
                        if (errorOrdinal != 1) {
                            if (errorOrdinal != 2) {
                                if (errorOrdinal != 3) {
                                    if (errorOrdinal != 4) {
                                        if (errorOrdinal != 5) {
                                            throw new NoWhenBranchMatchedException();
                                        }
                                        message = sharedViewModel.stringResources.get(R.string.practice_configuration__error_5_validation_message);
                                        if (message == null) {
                                            message = "null";
                                        }
                                    } else {
                                        message = sharedViewModel.stringResources.get(R.string.practice_configuration__error_4_validation_message);
                                        if (message == null) {
                                            message = "null";
                                        }
                                    }
                                } else {
                                    message = sharedViewModel.stringResources.get(R.string.practice_configuration__error_3_validation_message);
                                    if (message == null) {
                                        message = "null";
                                    }
                                }
                            } else {
                                message = sharedViewModel.stringResources.get(R.string.practice_configuration__error_2_validation_message);
                                if (message == null) {
                                    message = "null";
                                }
                            }
                        } else {
                            message = sharedViewModel.stringResources.get(R.string.practice_configuration__error_1_validation_message);
                            if (message == null) {
                                message = "null";
                            }
                        }
                    } else {
                        message = sharedViewModel.stringResources.get(R.string.practice_configuration__no_errors_validation_message);
                        if (message == null) {
                            message = "null";
                        }
                    }
                    // The message is stored before the flag turns true, so whatever reacts to the
                    // flag finds the new text in place.
                    sharedViewModel.validationMessage = message;
                    sharedViewModel.getShowValidationMessage().setValue(Boolean.TRUE);
                }
                return;
            }
        }
    }

    /**
     * Ignores kind and the passed preference; it always acts on the preference kept as target and
     * the SettingsFragment kept as argument.
     */
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        final Preference latencyPreference = (Preference) this.target;
        final SettingsFragment settingsFragment = (SettingsFragment) this.argument;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        // Only a Boolean TRUE counts as on; false, null or a non-Boolean value all switch
        // compensation off.
        if (Intrinsics.areEqual(o instanceof Boolean ? (Boolean) o : null, Boolean.TRUE)) {
            if (latencyPreference != null) {
                latencyPreference.setEnabled(true);
            }
            // Turning it on enables the latency preference and applies the value read by
            // UtilsKt.getPrefs under the saved latency key, with 0 passed as the last argument.
            settingsFragment.getViewModel().metronome.setAudioLatency(
                    UtilsKt.getPrefs(settingsFragment.getActivity(), R.string.saved_value_audio_latency_key, 0));
        } else {
            if (latencyPreference != null) {
                latencyPreference.setEnabled(false);
            }
            // Turning it off disables the latency preference and sets the latency to 0.
            settingsFragment.getViewModel().metronome.setAudioLatency(0);
        }
        // Returning true lets the preference keep the new value.
        return true;
    }
}
