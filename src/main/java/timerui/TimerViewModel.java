/*
 * View model for the timer setup screen: hours, minutes, seconds, sound and vibration as LiveData,
 * plus two plain option flags. Setters check ranges before storing, getters read non-null values,
 * and getTimerData combines them into one snapshot used when a timer is started.
 */
package timerui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.metronome.timer.TimerViewModelData;

import java.util.Objects;

import kotlin.ranges.IntRange;

public final class TimerViewModel extends ViewModel {
    /**
     * Defaults are 0 hours, 15 minutes and 0 seconds.
     */
    public final MutableLiveData<Integer> hoursData;
    public final MutableLiveData<Integer> minutesData;
    public final MutableLiveData<Integer> secondsData;
    public final MutableLiveData<Boolean> soundEnabledData;
    /**
     * Written by SoundCheckedListener.
     */
    public boolean showSmallTimer;
    /**
     * Written by VibrationCheckedListener.
     */
    public boolean elapsedTimeMode;
    public final MutableLiveData<Boolean> vibrationEnabledData = new MutableLiveData<>(true);

    public TimerViewModel() {
        this.soundEnabledData = new MutableLiveData<>(true);
        this.hoursData = new MutableLiveData<>(0);
        this.minutesData = new MutableLiveData<>(15);
        this.secondsData = new MutableLiveData<>(0);
    }

    public final void setVibrationEnabled(boolean value) {
        this.vibrationEnabledData.setValue(Boolean.valueOf(value));
    }

    public final void setSoundEnabled(boolean value) {
        this.soundEnabledData.setValue(Boolean.valueOf(value));
    }

    // Out-of-range input keeps the current value; null resets it to 0.
    public final void setHours(Integer value) {
        boolean inRange = false;
        if (value != null) {
            // IntRange is inclusive, so 0 and 99 are accepted and 100 is not.
            IntRange range = new IntRange(0, 99);
            int intValue = value.intValue();
            if (range.contains(intValue)) {
                inRange = true;
            }
        }
        if (inRange) {
            this.hoursData.setValue(value);
        } else if (value == null) {
            this.hoursData.setValue(0);
        } else {
            MutableLiveData<Integer> liveData = this.hoursData;
            // Setting the same value again still notifies observers, so a bound view refreshes to
            // the kept value.
            liveData.setValue(liveData.getValue());
        }
    }

    /**
     * Same rules as setHours with range 0..59: 45 is stored, 60 keeps the previous minutes and
     * null stores 0.
     */
    public final void setMinutes(Integer value) {
        boolean inRange = false;
        if (value != null) {
            IntRange range = new IntRange(0, 59);
            int intValue = value.intValue();
            if (range.contains(intValue)) {
                inRange = true;
            }
        }
        if (inRange) {
            this.minutesData.setValue(value);
        } else if (value == null) {
            this.minutesData.setValue(0);
        } else {
            MutableLiveData<Integer> liveData = this.minutesData;
            liveData.setValue(liveData.getValue());
        }
    }

    /**
     * Same rules with range 0..59: 30 is stored, 75 keeps the previous seconds and null stores 0.
     */
    public final void setSeconds(Integer value) {
        boolean inRange = false;
        if (value != null) {
            IntRange range = new IntRange(0, 59);
            int intValue = value.intValue();
            if (range.contains(intValue)) {
                inRange = true;
            }
        }
        if (inRange) {
            this.secondsData.setValue(value);
        } else if (value == null) {
            this.secondsData.setValue(0);
        } else {
            MutableLiveData<Integer> liveData = this.secondsData;
            liveData.setValue(liveData.getValue());
        }
    }

    /**
     * The setters here never store null, so this check only fails if a field is set to null from
     * outside.
     */
    public final Integer getHours() {
        Integer value = this.hoursData.getValue();
        Objects.requireNonNull(value, "_hoursLD.value is null, and it shouldn't.");
        return value;
    }

    public final Integer getMinutes() {
        Integer value = this.minutesData.getValue();
        Objects.requireNonNull(value, "_minutesLD.value is null, and it shouldn't.");
        return value;
    }

    public final Integer getSeconds() {
        Integer value = this.secondsData.getValue();
        Objects.requireNonNull(value, "_secondsLD.value is null, and it shouldn't.");
        return value;
    }

    /**
     * Reads the current values; the default state gives 0 h, 15 min, 0 s with both flags false.
     */
    public final TimerViewModelData getTimerData() {
        return new TimerViewModelData(getHours(), getMinutes(), getSeconds(), this.showSmallTimer, this.elapsedTimeMode);
    }
}
