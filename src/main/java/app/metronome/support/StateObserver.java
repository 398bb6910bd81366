/*
 * A single Observer type serves four different owners: each constructor stores its target and sets
 * a kind tag, and onChanged uses that tag to pick a static handler. Every handler treats the
 * incoming value as a Boolean. The four handlers do different things: stop the foreground service,
 * show the ad removal success screen, keep the audio latency toggle and BpmHolder in step, or
 * enable and disable the timer input views.
 */
package app.metronome.support;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.example.metronome.MetronomeService;
import com.example.metronome.RemoveAdsFragment;

import databinding.AudioLatencyBinding;
import databinding.FragmentTimerBinding;

public final class StateObserver implements Observer {

    /**
     * Set by the constructor to 0 to 3. onChanged sends 0, 1 and 2 to their own handlers and any
     * other value to the timer handler.
     */
    public final int kind;
    /**
     * Kept as Object and cast back in onChanged. The constructors only ever pair each kind with
     * its matching type, so the cast there always fits.
     */
    @NonNull
    public final Object target;

    public StateObserver(@NonNull MetronomeService target) {
        this.kind = 0;
        this.target = target;
    }

    public StateObserver(@NonNull RemoveAdsFragment target) {
        this.kind = 1;
        this.target = target;
    }

    public StateObserver(@NonNull AudioLatencyBinding target) {
        this.kind = 2;
        this.target = target;
    }

    public StateObserver(@NonNull FragmentTimerBinding target) {
        this.kind = 3;
        this.target = target;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0:
                metronomeServiceThisWhenHasChanged((MetronomeService) target,
                        (Boolean) o);
                break;
            case 1:
                removeAdsFragmentThisWhenHasChanged((RemoveAdsFragment) target,
                        (Boolean) o);
                break;
            case 2:
                audioLatencyFragmentBindingWhenHasChanged((AudioLatencyBinding) target,
                        (Boolean) o);
                break;
            // Reached for kind 3, which only the FragmentTimerBinding constructor sets.
            default:
                timerFragmentWhenHasChanged((FragmentTimerBinding) target,
                        (Boolean) o);
                break;
        }
    }

    private static void metronomeServiceThisWhenHasChanged(@NonNull final MetronomeService _this,
                                                           @Nullable Boolean isStarted) {
        // Only a false value acts; true leaves the service running. stopForeground(true) also
        // removes the notification before stopSelf ends the service.
        if (!isStarted) {
            _this.stopForeground(true);
            _this.stopSelf();
        }
    }

    private static void removeAdsFragmentThisWhenHasChanged(@NonNull final RemoveAdsFragment _this,
                                                            @Nullable Boolean adsRemoved) {
        // Once the ads are removed the screen shows the success message instead of the video.
        if (adsRemoved) {
            _this.showRemoveAdsSuccess();
        }
    }

    private static void audioLatencyFragmentBindingWhenHasChanged(@NonNull AudioLatencyBinding binding,
                                                                  @Nullable Boolean newState) {
        // The toggle and the shared BpmHolder get the same value, so the button and the holder
        // stay in step. invalidate asks for a redraw of the button.
        binding.buttonAudioLatencyStart.setChecked(newState);
        binding.buttonAudioLatencyStart.invalidate();
        BpmHolder.updateStarted(newState);
    }

    private static void timerFragmentWhenHasChanged(@NonNull final FragmentTimerBinding binding,
                                                    @Nullable Boolean isInputEnabled) {
        // All eight timer input views follow the one flag, so the timer fields can only be edited
        // while input is enabled.
        binding.timerHoursET.setEnabled(isInputEnabled);
        binding.timerMinutesET.setEnabled(isInputEnabled);
        binding.textViewTimerInputLabel.setEnabled(isInputEnabled);
        binding.timerNumbersGroupedLayout.setEnabled(isInputEnabled);
        binding.timerSecondsET.setEnabled(isInputEnabled);
        binding.timerHoursLabelTV.setEnabled(isInputEnabled);
        binding.timerMinutesLabelTV.setEnabled(isInputEnabled);
        binding.timerSecondsLabelTV.setEnabled(isInputEnabled);
    }
}
