/*
 * A multi-purpose Observer, like StateObserver, but each constructor stores two objects and a kind
 * tag, and onChanged casts the value to a different type per kind. Kind 0 takes a Boolean: it
 * swaps the play and pause buttons in a notification layout and posts the notification again. Kind
 * 1 takes a TimerState and updates the main screen, navigating to the timer finished dialog when
 * the timer ends. Kind 2 takes an Integer and copies it into an EditText. Kind 3 takes the answer
 * String from a dialog and, on the positive answer, resets the app to factory values, saves them
 * to preferences and recreates the activity.
 */
package app.metronome.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavController;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.metronome.BeatAccent;
import com.example.metronome.UtilsKt;
import com.example.metronome.MetronomeService;
import com.example.metronome.mainscreen.MainFragment;
import com.example.metronome.practice.PracticeMode;
import com.example.metronome.practice.PracticeState;
import com.example.metronome.settings.SettingsFragment;
import com.example.metronome.timer.TimerState;
import com.metroapps.modernmetronome.R;

import databinding.MainFragmentBinding;
import practice.looper.PracticeSettingsViewModel;

public final class ViewStateObserver implements Observer {

    /**
     * Set only to 0 to 3 by the constructors; it selects the casts and the handler in onChanged.
     */
    public final int kind;
    @NonNull
    public final Object first;
    @NonNull
    public final Object second;

    public ViewStateObserver(@NonNull RemoteViews first, @NonNull MetronomeService second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public ViewStateObserver(@NonNull MainFragment first, @NonNull NavController second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    public ViewStateObserver(@NonNull PracticeSettingsViewModel first, @NonNull EditText second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    public ViewStateObserver(@NonNull SettingsFragment first, @NonNull NavController second) {
        this.kind = 3;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChanged(Object o) {
        // There is no default branch, so a kind outside 0 to 3 would do nothing. The constructors
        // only set 0 to 3.
        switch (kind) {
            case 0:
                foregroundServiceNotificationFirstWhenHasChanged((RemoteViews) first,
                        (MetronomeService) second, (Boolean) o);
                break;
            case 1:
                mainFragmentFirstWhenHasChanged((MainFragment) first,
                        (NavController) second, (TimerState) o);
                break;
            case 2:
                practiceSettingsSecondWhenHasChanged((PracticeSettingsViewModel) first,
                        (EditText) second, (Integer) o);
                break;
            case 3:
                settingsFragmentSecondWhenHasChanged((SettingsFragment) first,
                        (NavController) second, (String) o);
                break;
        }
    }

    private static void foregroundServiceNotificationFirstWhenHasChanged(@NonNull RemoteViews notificationLayout,
                                                                         @NonNull MetronomeService foregroundServiceClass,
                                                                         @Nullable Boolean isStarted) {
        // Exactly one of the two buttons is visible: while playing the pause button shows, while
        // stopped the play button shows. The notification is then rebuilt through the service's
        // getNotificationBuilder and posted with id 1, which replaces an earlier notification with
        // that id.
        if (isStarted) {
            notificationLayout.setViewVisibility(R.id.play_notification_button, View.INVISIBLE);
            notificationLayout.setViewVisibility(R.id.pause_notification_button, View.VISIBLE);
        } else {
            notificationLayout.setViewVisibility(R.id.play_notification_button, View.VISIBLE);
            notificationLayout.setViewVisibility(R.id.pause_notification_button, View.INVISIBLE);
        }
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(foregroundServiceClass);
        notificationManager.notify(1, foregroundServiceClass.getNotificationBuilder().build());
    }

    private static void mainFragmentFirstWhenHasChanged(@NonNull final MainFragment _this,
                                                        @NonNull final NavController nc,
                                                        @Nullable TimerState isPlaying) {
        // A null state is ignored.
        if (isPlaying == null) return;
        MainFragmentBinding binding = _this.getBinding();
        // Stays empty when timerData is null, so the dialog then gets an empty elapsed time
        // string.
        String elapsedTime = "";
        switch (isPlaying) {
            // On start, the practice and timer text group is shown only when practice isn't
            // active. The settings and tuner icons are hidden.
            case STARTED:       _this.updateTimerVisibility();
                                if(!_this.getViewModel().practice.isActive()) {
                                    binding.practiceAndTimerTextsGroup.setVisibility(View.VISIBLE);
                                }
                                _this.updateSelectionWheelVisibility(binding.timerOnlyInfoTV);
                                // these views exist only in some layouts
                                if (binding.imageViewSettings != null) {
                                    binding.imageViewSettings.setVisibility(View.GONE);
                                }
                                if (binding.imageViewTuner != null) {
                                    binding.imageViewTuner.setVisibility(View.GONE);
                                }
                                break;
            // These three states only refresh the timer's visibility.
            case INACTIVE:
            case LOADED:
            case PAUSED:        _this.updateTimerVisibility();
                                break;
            case FINISHED:      // elapsed time shown by the dialog
                                // formatTime gets the hours, minutes and seconds from timerData.
                                // The result is what the bundle below carries under the key
                                // elapsedTime.
                                if (_this.getViewModel().timer.timerData != null) {
                                    elapsedTime = UtilsKt.formatTime(_this.getViewModel().timer.timerData.getHours(),
                                                    _this.getViewModel().timer.timerData.getMinutes(),
                                                    _this.getViewModel().timer.timerData.getSeconds());
                                }
                                // Brings the main fragment back before the navigate call, which
                                // uses the action from mainFragment to the timer finished dialog.
                                _this.returnToMainFragment(nc);
                                // pass arguments to the dialog
                                Bundle args = new Bundle();
                                args.putString("elapsedTime", elapsedTime);
                                nc.navigate(R.id.action_mainFragment_to_timerFinishedDialog, args, null);
                                // The state goes back to INACTIVE after the dialog is shown.
                                // Setting it notifies this observer again with INACTIVE, which
                                // only refreshes timer visibility. The check skips the set when
                                // the state is already INACTIVE.
                                if (TimerState.INACTIVE != _this.getViewModel().timer.getTimerState()) {
                                    _this.getViewModel().timer.timerState.setValue(TimerState.INACTIVE);
                                }
                                break;

        }
    }

    private static void practiceSettingsSecondWhenHasChanged(@NonNull PracticeSettingsViewModel vmP,
                                                             @NonNull EditText editText,
                                                             @Nullable Integer value) {
        // The field is overwritten only while the bars interval isn't selected. Otherwise the text
        // already in the field is left as it is.
        if (!vmP.isBarsIntervalSelected()) editText.setText(String.valueOf(value));
    }

    private static void settingsFragmentSecondWhenHasChanged(@NonNull SettingsFragment _this,
                                                             @NonNull NavController nc,
                                                             @Nullable String answer) {
        // A null answer is ignored, which includes the null this method stores below once it has
        // handled an answer.
        if (answer == null) return;
        // Only the positive reset answer triggers the reset. Any other answer does nothing.
        if (answer.equals(_this.getString(R.string.alert_dialog_reset_to_factory_settings_positive_answer))) {
            // clear the answer so that it is only handled once
            SavedStateHandle savedStateHandle =
                    nc.getBackStackEntry(R.id.settingsFragment).getSavedStateHandle();
            // Storing null makes the observer run again with null, and the null check at the start
            // of the method then returns.
            savedStateHandle.set(_this.getString(R.string.reset_to_factory_settings_answer_key), null);
            final MetronomeViewModel vmM = _this.getViewModel();
            // Playback is stopped first. Then the defaults are applied: 120 bpm, 4/4 time,
            // subdivision 0, the default beat pattern, no latency, no accent on the first beat,
            // beat sound 1, no flash, and volumes of 80, 90 and 100 for normal, accent and accent2
            // beats.
            vmM.metronome.stop();
            vmM.metronome.setBpm(120);
            vmM.metronome.setTimeSignatureTopNumber(4);
            vmM.metronome.setTimeSignatureBottomNumber(4);
            vmM.setSubdivisionIndex(0);
            vmM.metronome.setBeatsFromString("[3,1,2,1,1,1,1,1,1,1,1,1,1,1,1,1]");
            vmM.metronome.setAudioLatency(0);
            vmM.metronome.setAccentOnFirstBeat(false);
            vmM.metronome.setBeatSounds(1);
            vmM.setScreenFlash2(false);
            vmM.ready = true;
            vmM.metronome.setBeatVolume(BeatAccent.NORMAL, 80);
            vmM.metronome.setBeatVolume(BeatAccent.ACCENT, 90);
            vmM.metronome.setBeatVolume(BeatAccent.ACCENT2, 100);
            // timer data
            vmM.timer.running = false;
            if (TimerState.INACTIVE != vmM.timer.getTimerState()) {
                vmM.timer.timerState.setValue(TimerState.INACTIVE);
            }
            vmM.timer.timerData = null;
            vmM.timer.setTimerTime("");
            // practice mode data
            vmM.practice.setActive(false);
            // Practice state is set only when it differs from INACTIVE, as with the timer state
            // above.
            if (PracticeState.INACTIVE != vmM.practice.getState()) {
                vmM.practice.setState(PracticeState.INACTIVE);
            }
            vmM.practice.practiceData = null;
            vmM.practice.setFlashOn(false);
            vmM.practice.timeText = "";
            vmM.practice.beatText = "";
            vmM.practice.pendingStart = true;
            vmM.practiceMode = PracticeMode.INCREASE_TEMPO;
            // store the reset values in SharedPreferences
            UtilsKt
                    .putPrefs(_this.getActivity(), R.string.saved_bpm_key, _this.getViewModel().metronome.getBpm());
            UtilsKt
                    .putPrefs(_this.getActivity(), R.string.saved_time_signature_top_number_key, _this.getViewModel().metronome.getTimeSignatureTopNumber());
            UtilsKt
                    .putPrefs(_this.getActivity(), R.string.saved_time_signature_bottom_number_key, _this.getViewModel().metronome.getTimeSignatureBottomNumber());
            UtilsKt
                    .putPrefs(_this.getActivity(), R.string.saved_index_subdivision_image_selected_key, _this.getViewModel().getSubdivisionIndex());
            // beats states string
            UtilsKt
                    .putPrefs(_this.getActivity(), R.string.saved_beats_states_string_key, _this.getViewModel().metronome.getBeatsAsString());
            UtilsKt
                    .putPrefs(_this.getActivity(), R.string.saved_value_audio_latency_key, _this.getViewModel().metronome.getActiveBeatValueDelay());
            // sound beat normal and accent state volume
            UtilsKt
                    .putPrefs(_this.getActivity(), R.string.saved_value_beat_normal_state_volume_key, _this.getViewModel().metronome.volumeOf(BeatAccent.NORMAL));
            UtilsKt
                    .putPrefs(_this.getActivity(), R.string.saved_value_beat_accent_state_volume_key, _this.getViewModel().metronome.volumeOf(BeatAccent.ACCENT));
            UtilsKt
                    .putPrefs(_this.getActivity(), R.string.saved_value_beat_accent2_state_volume_key, _this.getViewModel().metronome.volumeOf(BeatAccent.ACCENT2));
            // timer data
            UtilsKt.putPrefs(_this.getActivity(), R.string.saved_timer_data_key, "");
            // practice mode data
            UtilsKt.putPrefs(_this.getActivity(), R.string.saved_increase_tempo_practice_configuration_key, "");
            UtilsKt.putPrefs(_this.getActivity(), R.string.saved_decrease_tempo_practice_configuration_key, "");
            UtilsKt.putPrefs(_this.getActivity(), R.string.saved_increase_and_decrease_tempo_practice_configuration_key, "");
            // drop the values passed to MainFragment
            savedStateHandle = nc.getBackStackEntry(R.id.mainFragment).getSavedStateHandle();
            savedStateHandle.remove(_this.getString(R.string.time_signature_top_number_key));
            savedStateHandle.remove(_this.getString(R.string.time_signature_bottom_number_key));
            // subdivision key and value
            final Integer indexSubdivision = (Integer) savedStateHandle.remove(_this.getString(R.string.subdivision_index_key));

            // restore the settings screen to the default values
            // accent on first beat
            final SwitchPreferenceCompat spAccentBeat = _this.findPreference(_this.getString(R.string.accent_on_first_beat_settings_key));
            if (spAccentBeat != null)
                spAccentBeat.setChecked(false);
            // beat sound selection
            final ListPreference lpBeatSound = _this.findPreference(_this.getString(R.string.beat_sound_selection_settings_key));
            if (lpBeatSound != null)
                lpBeatSound.setValue("1");
            // screen flash
            final SwitchPreferenceCompat spScreenFlash = _this.findPreference(_this.getString(R.string.screen_flash_settings_key));
            if (spScreenFlash != null)
                spScreenFlash.setChecked(false);
            // keep screen on
            final SwitchPreferenceCompat spKeepScreenOn = _this.findPreference(_this.getString(R.string.keep_screen_on_settings_key));
            if (spKeepScreenOn != null)
                spKeepScreenOn.setChecked(true);
            // theme selection
            final ListPreference lpTheme = _this.findPreference(_this.getString(R.string.theme_selection_settings_key));
            if (lpTheme != null)
                lpTheme.setValue("2");
            // enable audio latency compensation
            final SwitchPreferenceCompat spAudioLatencyCompensation = _this.findPreference(_this.getString(R.string.enable_audio_latency_compensation_settings_key));
            if (spAudioLatencyCompensation != null)
                spAudioLatencyCompensation.setChecked(false);

            // recreate the activity and show a toast as confirmation
            Activity activityContext = _this.getActivity();
            if (activityContext != null) {
                activityContext.recreate();
            }
            Toast.makeText(_this.requireContext(), _this.getString(R.string.app_reset_toast_message), Toast.LENGTH_LONG).show();
        }
    }
}
