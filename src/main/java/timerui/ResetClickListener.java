/*
 * Click listener that resets the timer: it copies the chip's state into sound and vibration,
 * clears the running flag and moves the shared timer state to INACTIVE.
 */
package timerui;

import android.view.View;

import com.example.metronome.timer.TimerFragment;
import com.example.metronome.timer.TimerState;
import com.google.android.material.chip.Chip;

public final class ResetClickListener implements View.OnClickListener {
    public final TimerFragment fragment;
    public final Chip chip;

    public ResetClickListener(TimerFragment fragment, Chip chip) {
        this.fragment = fragment;
        this.chip = chip;
    }

    @Override
    public final void onClick(View view) {
        // Both settings take the chip's checked state directly.
        fragment.getTimerViewModel().setSoundEnabled(chip.isChecked());
        fragment.getTimerViewModel().setVibrationEnabled(chip.isChecked());
        TimerStateHolder holder = fragment.getOptionsViewModel().timer;
        // Clearing running lets the next Start click launch a new countdown.
        holder.running = false;
        TimerState inactive = TimerState.INACTIVE;
        // State is only written when it differs, so observers are not told of a no-op change.
        if (inactive != holder.getTimerState()) {
            holder.timerState.setValue(inactive);
        }
    }
}
