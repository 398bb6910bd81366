/*
 * Checked-change listener that stores the new state as the model's elapsedTimeMode, shows or hides
 * the grouped number layout to match, and refreshes the related summary.
 */
package timerui;

import android.view.View;
import android.widget.CompoundButton;

import com.example.metronome.timer.TimerFragment;

import databinding.FragmentTimerBinding;

public final class VibrationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TimerFragment fragment;
    public final FragmentTimerBinding binding;

    public VibrationCheckedListener(TimerFragment fragment, FragmentTimerBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The flag is read later by getTimerData when a timer is started.
        fragment.getTimerViewModel().elapsedTimeMode = checked;
        // The view is only visible while vibration is off.
        if (checked) {
            // GONE also removes the layout's space.
            binding.timerNumbersGroupedLayout.setVisibility(View.GONE);
        } else {
            binding.timerNumbersGroupedLayout.setVisibility(View.VISIBLE);
        }
        // The summary is updated after the visibility change with the same checked value.
        TimerFragment.updateElapsedTimeSummary(binding, fragment, checked);
    }
}
