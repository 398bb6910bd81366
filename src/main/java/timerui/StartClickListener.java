package timerui;

import android.view.View;

import com.example.metronome.timer.TimerFragment;
import com.example.metronome.timer.TimerViewModelData;
import com.google.android.material.chip.Chip;

import coroutine.Launcher;
import coroutine.Scopes;

public final class StartClickListener implements View.OnClickListener {
    public final TimerFragment fragment;
    public final Chip chip;

    public StartClickListener(TimerFragment fragment, Chip chip) {
        this.fragment = fragment;
        this.chip = chip;
    }

    @Override
    public final void onClick(View view) {
        fragment.onUserInteraction();
        // Both flags take the inverse of the chip, the opposite of what reset sets.
        fragment.getViewModel().setSoundEnabled(!chip.isChecked());
        fragment.getViewModel().setVibrationEnabled(!chip.isChecked());
        TimerStateHolder holder = fragment.getSharedViewModel().timerStateHolder;
        TimerViewModelData data = fragment.getViewModel().getTimerData();
        // The current settings are stored before the launch so the countdown task reads them.
        holder.timerData = data;
        TimerStateHolder currentHolder = fragment.getSharedViewModel().timerStateHolder;
        // Start the countdown only once while it is running.
        if (!currentHolder.running) {
            currentHolder.running = true;
            // The task is launched in the repository's scope.
            Launcher.launch(Scopes.scopeOf(currentHolder.repository), null, null, new TimerCountdownTask(currentHolder, null), 3, null);
        }
    }
}
