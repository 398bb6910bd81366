/*
 * Shared timer state owned by an options view model. It keeps a running flag, the snapshot of the
 * started timer's settings, the repository whose scope runs the countdown, and LiveData for the
 * timer state and the displayed time. Start sets running and timerData, Reset clears running and
 * sets INACTIVE.
 */
package timerui;

import androidx.lifecycle.MutableLiveData;

import com.example.metronome.timer.TimerState;
import com.example.metronome.timer.TimerViewModelData;

import app.metronome.support.MetronomeViewModel;

import java.util.Objects;

public final class TimerStateHolder {
    /**
     * Guards against a second countdown launch; Start sets it and Reset clears it.
     */
    public boolean running = false;
    public final MetronomeViewModel repository;
    public final MutableLiveData<TimerState> timerState = new MutableLiveData<>(TimerState.INACTIVE);
    /**
     * Stays null until Start stores a snapshot.
     */
    public TimerViewModelData timerData = null;
    public final MutableLiveData<String> timerTime;

    public TimerStateHolder(MetronomeViewModel repository) {
        this.repository = repository;
        // Starting at an empty string keeps getTimerTime from throwing before the first update.
        this.timerTime = new MutableLiveData<>("");
    }

    public final String getTimerTime() {
        String value = this.timerTime.getValue();
        Objects.requireNonNull(value, "_timerTimeLD.value is null, and it shouldn't.");
        return value;
    }

    public final void setTimerTime(String value) {
        // Equal values are skipped, so observers get no redundant update.
        if (!Objects.equals(value, getTimerTime())) {
            this.timerTime.setValue(value);
        }
    }

    public final TimerState getTimerState() {
        TimerState value = this.timerState.getValue();
        // Throws if the LiveData holds null; it starts at INACTIVE.
        Objects.requireNonNull(value, "_timerStateLD.value is null, and it shouldn't.");
        return value;
    }
}
