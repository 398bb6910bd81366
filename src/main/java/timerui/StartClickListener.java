/*
 * Click listener that starts the timer. It commits any pending edit, sets sound and vibration from
 * the chip and stores a snapshot of the model's time and options in the shared holder. A countdown
 * task is then launched in the repository's coroutine scope, unless the holder is already running.
 */
package timerui;

import android.view.View;

import com.example.metronome.timer.TimerFragment;
import com.example.metronome.timer.TimerViewModelData;
import com.google.android.material.chip.Chip;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StartClickListener implements View.OnClickListener {
    public final TimerFragment fragment;
    public final Chip chip;

    public StartClickListener(TimerFragment fragment, Chip chip) {
        this.fragment = fragment;
        this.chip = chip;
    }

    @Override
    public final void onClick(View view) {
        // Committing first makes the snapshot below include the value still being edited.
        fragment.applyEditedValue();
        // Both settings take the inverse of the chip's checked state.
        fragment.getTimerViewModel().setSoundEnabled(!chip.isChecked());
        fragment.getTimerViewModel().setVibrationEnabled(!chip.isChecked());
        TimerStateHolder holder = fragment.getOptionsViewModel().timer;
        TimerViewModelData data = fragment.getTimerViewModel().getTimerData();
        // The snapshot is stored even when a countdown is already running.
        holder.timerData = data;
        TimerStateHolder currentHolder = fragment.getOptionsViewModel().timer;
        // Start the countdown only once while it is running.
        if (!currentHolder.running) {
            // running is set before launching, so a repeated click cannot start a second task.
            currentHolder.running = true;
            // viewModelScope ties the task to that ViewModel, so it is cancelled when the
            // ViewModel is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(currentHolder.repository), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimerCountdownTask(currentHolder));
        }
    }
}
