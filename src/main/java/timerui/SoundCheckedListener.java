/*
 * Checked-change listener that stores the new state as the model's showSmallTimer flag and
 * refreshes the matching summary on the fragment.
 */
package timerui;

import android.widget.CompoundButton;

import com.example.metronome.timer.TimerFragment;

import databinding.FragmentTimerBinding;

public final class SoundCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TimerFragment fragment;
    public final FragmentTimerBinding binding;

    public SoundCheckedListener(TimerFragment fragment, FragmentTimerBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The flag is read later by getTimerData when a timer is started.
        fragment.getTimerViewModel().showSmallTimer = checked;
        TimerFragment.updateSmallTimerSummary(binding, fragment, checked);
    }
}
