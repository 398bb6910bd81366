/*
 * Editable practice settings, each held in MutableLiveData so the UI can observe it. The
 * constructor seeds defaults, and the start and end BPM depend on the mode's ordinal. Each setter
 * takes a possibly null Integer and stores it only if it is in range; otherwise it stores the
 * current value again. The getters unwrap values and throw on null. getPracticeData reads them all
 * into one PracticeData snapshot.
 */
package practice.looper;

import androidx.lifecycle.MutableLiveData;

import com.example.metronome.practice.PracticeData;
import com.example.metronome.practice.PracticeMode;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.IntRange;

public final class PracticeSettingsViewModel {
    public final PracticeMode practiceMode;
    /**
     * True means the step and stop-after intervals are counted in bars, and false means minutes
     * plus seconds. It starts as true.
     */
    public final MutableLiveData<Boolean> barsIntervalSelectedLD;
    public final MutableLiveData<Integer> countInLD;
    public final MutableLiveData<Integer> endAtLD;
    public final MutableLiveData<Integer> startAtLD;
    public final MutableLiveData<Integer> stepIntervalInBarsLD;
    public final MutableLiveData<Integer> stepIntervalInTimeMinutesLD;
    public final MutableLiveData<Integer> stepIntervalInTimeSecondsLD;
    public final MutableLiveData<Integer> stepOfLD;
    public final MutableLiveData<Integer> stopAfterIntervalInBarsLD;
    public final MutableLiveData<Integer> stopAfterIntervalInTimeMinutesLD;
    public final MutableLiveData<Integer> stopAfterIntervalInTimeSecondsLD;
    /**
     * A plain field rather than LiveData. ToggleCheckedListener writes it, and only
     * getPracticeData reads it here.
     */
    public boolean toggleChecked;

    public PracticeSettingsViewModel(PracticeMode practiceMode) {
        this.practiceMode = practiceMode;
        this.barsIntervalSelectedLD = new MutableLiveData<>(Boolean.TRUE);
        this.countInLD = new MutableLiveData<>(0);
        // Ordinals 0 and 2 start at 90 BPM, and ordinal 1 starts at 120.
        int ordinal = this.practiceMode.ordinal();
        int startAt = 90;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    startAt = 90;
                } else {
                    // An ordinal above 2 throws NoWhenBranchMatchedException. A new mode needs a
                    // branch here and in the end-at selection below.
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                startAt = 120;
            }
        }
        this.startAtLD = new MutableLiveData<>(startAt);
        int ordinal2 = this.practiceMode.ordinal();
        // Ordinals 0 and 2 end at 120 BPM, and ordinal 1 keeps 90, so that mode runs from 120 down
        // to 90.
        int endAt = 90;
        if (ordinal2 != 0) {
            if (ordinal2 != 1) {
                if (ordinal2 == 2) {
                    endAt = 120;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }
        } else {
            endAt = 120;
        }
        this.endAtLD = new MutableLiveData<>(endAt);
        // Defaults are a step of 5, a step interval of 1 min 30 s or 10 bars, and a stop-after
        // interval of 1 min 30 s or 10 bars.
        this.stepOfLD = new MutableLiveData<>(5);
        this.stepIntervalInTimeMinutesLD = new MutableLiveData<>(1);
        this.stepIntervalInTimeSecondsLD = new MutableLiveData<>(30);
        this.stepIntervalInBarsLD = new MutableLiveData<>(10);
        this.stopAfterIntervalInTimeMinutesLD = new MutableLiveData<>(1);
        this.stopAfterIntervalInTimeSecondsLD = new MutableLiveData<>(30);
        this.stopAfterIntervalInBarsLD = new MutableLiveData<>(10);
    }

    /**
     * Returns the value only if it lies in 20 to 400 inclusive; otherwise it returns the fallback.
     * For example, 19 or null gives the fallback, and 400 gives 400.
     */
    public final int bpmOrDefault(Integer integer, int fallback) {
        boolean z;
        int value;
        if (!(integer == null || 20 > (value = integer.intValue()) || value > 400)) {
            z = true;
        } else {
            z = false;
        }
        return z ? integer.intValue() : fallback;
    }

    public final int secondsOrDefault(Integer num, int fallback) {
        // Accepts 0 to 59 inclusive, so 59 is kept, and 60, -1 or null give the fallback.
        return (num == null || !new IntRange(0, 59).contains(num.intValue())) ? fallback : num.intValue();
    }

    /**
     * The setters here never store null, because a rejected input falls back to the current
     * unwrapped value. A null can only come from outside, through the public LiveData fields.
     */
    public final int getCountInLD() {
        Integer value = this.countInLD.getValue();
        if (value != null) {
            return value.intValue();
        }
        throw new NullPointerException("countInLD.value is null and it shouldn't.");
    }

    public final int getEndAtLD() {
        Integer value = this.endAtLD.getValue();
        if (value != null) {
            return value.intValue();
        }
        throw new NullPointerException("endAtLD.value is null and it shouldn't.");
    }

    /**
     * Both the bar and the time intervals are copied whatever the selected unit. Any getter that
     * finds null throws here, so no partial snapshot is returned.
     */
    public final PracticeData getPracticeData() {
        return new PracticeData(this.practiceMode, isBarsIntervalSelected(), getCountInLD(), getStartAtLD(), getEndAtLD(), getStepOfLD(), getStepIntervalInTimeMinutesLD(), getStepIntervalInTimeSecondsLD(), getStepIntervalInBarsLD(), getStopAfterIntervalInTimeMinutesLD(), getStopAfterIntervalInTimeSecondsLD(), getStopAfterIntervalInBarsLD(), this.toggleChecked);
    }

    public final int getStartAtLD() {
        Integer value = this.startAtLD.getValue();
        if (value != null) {
            return value.intValue();
        }
        throw new NullPointerException("startAtLD.value is null and it shouldn't.");
    }

    public final int getStepIntervalInBarsLD() {
        Integer value = this.stepIntervalInBarsLD.getValue();
        if (value != null) {
            return value.intValue();
        }
        throw new NullPointerException("stepIntervalInBarsLD.value is null and it shouldn't.");
    }

    public final int getStepIntervalInTimeMinutesLD() {
        Integer value = this.stepIntervalInTimeMinutesLD.getValue();
        if (value != null) {
            return value.intValue();
        }
        throw new NullPointerException("stepIntervalInTimeMinutesLD.value is null and it shouldn't.");
    }

    public final int getStepIntervalInTimeSecondsLD() {
        Integer value = this.stepIntervalInTimeSecondsLD.getValue();
        if (value != null) {
            return value.intValue();
        }
        throw new NullPointerException("stepIntervalInTimeSecondsLD.value is null and it shouldn't.");
    }

    public final int getStepOfLD() {
        Integer value = this.stepOfLD.getValue();
        if (value != null) {
            return value.intValue();
        }
        throw new NullPointerException("stepOfLD.value is null and it shouldn't.");
    }

    public final int getStopAfterIntervalInBarsLD() {
        Integer value = this.stopAfterIntervalInBarsLD.getValue();
        if (value != null) {
            return value.intValue();
        }
        throw new NullPointerException("stopAfterIntervalInBarsLD.value is null and it shouldn't.");
    }

    public final int getStopAfterIntervalInTimeMinutesLD() {
        Integer value = this.stopAfterIntervalInTimeMinutesLD.getValue();
        if (value != null) {
            return value.intValue();
        }
        throw new NullPointerException("stopAfterIntervalInTimeMinutesLD.value is null and it shouldn't.");
    }

    public final int getStopAfterIntervalInTimeSecondsLD() {
        Integer value = this.stopAfterIntervalInTimeSecondsLD.getValue();
        if (value != null) {
            return value.intValue();
        }
        throw new NullPointerException("stopAfterIntervalInTimeSecondsLD.value is null and it shouldn't.");
    }

    public final boolean isBarsIntervalSelected() {
        Boolean value = this.barsIntervalSelectedLD.getValue();
        if (value != null) {
            return value.booleanValue();
        }
        throw new NullPointerException("isBarsIntervalSelected is null and it shouldn't.");
    }

    /**
     * The current value is read before validation and becomes the fallback, so this throws if
     * countInLD already holds null.
     */
    public final void setCountInLD(Integer num) {
        MutableLiveData<Integer> liveData = this.countInLD;
        int countInLD2 = getCountInLD();
        boolean z = false;
        if (num != null && num.intValue() >= 0) {
            z = true;
        }
        // setValue runs even when the input is rejected, so observers receive the kept value
        // again. That rewrites a field showing rejected text.
        liveData.setValue(z ? num : Integer.valueOf(countInLD2));
    }

    public final void setEndAtLD(Integer num) {
        // bpmOrDefault keeps the current end-at when the input is null or outside 20 to 400.
        // MutableLiveData.setValue must be called on the main thread.
        this.endAtLD.setValue(bpmOrDefault(num, getEndAtLD()));
    }

    public final void setStartAtLD(Integer num) {
        this.startAtLD.setValue(bpmOrDefault(num, getStartAtLD()));
    }

    /**
     * A step interval in bars must be at least 1: 0 or null keeps the current value.
     */
    public final void setStepIntervalInBarsLD(Integer num) {
        MutableLiveData<Integer> liveData = this.stepIntervalInBarsLD;
        int stepIntervalInBarsLD2 = getStepIntervalInBarsLD();
        boolean z = false;
        if (num != null && num.intValue() >= 1) {
            z = true;
        }
        liveData.setValue(z ? num : Integer.valueOf(stepIntervalInBarsLD2));
    }

    /**
     * Minutes only need to be 0 or more, so 0 is accepted and the seconds field carries the
     * interval.
     */
    public final void setStepIntervalInTimeMinutesLD(Integer num) {
        MutableLiveData<Integer> liveData = this.stepIntervalInTimeMinutesLD;
        int stepIntervalInTimeMinutesLD2 = getStepIntervalInTimeMinutesLD();
        boolean z = false;
        if (num != null && num.intValue() >= 0) {
            z = true;
        }
        liveData.setValue(z ? num : Integer.valueOf(stepIntervalInTimeMinutesLD2));
    }

    /**
     * Seconds outside 0 to 59 keep the current value; for example, 90 leaves 30 in place.
     */
    public final void setStepIntervalInTimeSecondsLD(Integer num) {
        this.stepIntervalInTimeSecondsLD.setValue(secondsOrDefault(num, getStepIntervalInTimeSecondsLD()));
    }

    /**
     * The step size must be at least 1, so 0, negative numbers and null keep the current step.
     */
    public final void setStepOfLD(Integer num) {
        MutableLiveData<Integer> liveData = this.stepOfLD;
        int stepOfLD2 = getStepOfLD();
        boolean z = false;
        if (num != null && num.intValue() >= 1) {
            z = true;
        }
        liveData.setValue(z ? num : Integer.valueOf(stepOfLD2));
    }

    /**
     * Unlike the step interval, a stop-after interval of 0 bars is accepted; only negative numbers
     * and null are rejected.
     */
    public final void setStopAfterIntervalInBarsLD(Integer num) {
        MutableLiveData<Integer> liveData = this.stopAfterIntervalInBarsLD;
        int stopAfterIntervalInBarsLD2 = getStopAfterIntervalInBarsLD();
        boolean z = false;
        if (num != null && num.intValue() >= 0) {
            z = true;
        }
        liveData.setValue(z ? num : Integer.valueOf(stopAfterIntervalInBarsLD2));
    }

    public final void setStopAfterIntervalInTimeMinutesLD(Integer num) {
        MutableLiveData<Integer> liveData = this.stopAfterIntervalInTimeMinutesLD;
        int stopAfterIntervalInTimeMinutesLD2 = getStopAfterIntervalInTimeMinutesLD();
        boolean z = false;
        if (num != null && num.intValue() >= 0) {
            z = true;
        }
        liveData.setValue(z ? num : Integer.valueOf(stopAfterIntervalInTimeMinutesLD2));
    }

    /**
     * The same 0 to 59 seconds rule as for the step interval applies.
     */
    public final void setStopAfterIntervalInTimeSecondsLD(Integer num) {
        this.stopAfterIntervalInTimeSecondsLD.setValue(secondsOrDefault(num, getStopAfterIntervalInTimeSecondsLD()));
    }
}
