package timerui;

import androidx.lifecycle.Observer;

import com.example.metronome.UtilsKt;
import com.example.metronome.timer.TimerFragment;
import databinding.FragmentTimerBinding;

/**
 * Shows the seconds of the timer view model in the seconds field, as the hours and minutes
 * observers do for theirs.
 */
public final class SecondsObserver implements Observer<Integer> {
    public final FragmentTimerBinding binding;
    public final TimerFragment fragment;

    public SecondsObserver(FragmentTimerBinding binding, TimerFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Integer seconds) {
        // The cursor is hidden before the text is replaced, and the text is read back from the
        // view model rather than from the emitted value.
        binding.timerSecondsET.setCursorVisible(false);
        // getSeconds() must hold a value here: intValue() unboxes it and throws
        // NullPointerException on null.
        binding.timerSecondsET.setText(UtilsKt.twoDigits(fragment.getTimerViewModel().getSeconds().intValue()));
    }
}
