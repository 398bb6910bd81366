/*
 * Serves as a LiveData observer for four screens and as the tab title strategy for one, with the
 * constructor choosing kind and the single target object. Kind 0 stores the service's notification
 * flag and resubmits the BPM. Kind 1 switches the practice interval fields between bars and
 * minutes with seconds. Kind 3 moves the latency screen's active beat, and kind 4 enables the
 * timer's elapsed time switch. onChanged casts target by kind, while onConfigureTab casts it to a
 * List whatever the kind.
 */
package app.metronome.support;

import android.widget.CompoundButton;

import com.example.metronome.MetronomeService;
import com.example.metronome.beatsindicator.BeatsIndicators;
import com.example.metronome.settings.AudioLatencyCompensationFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.metroapps.modernmetronome.R;

import java.util.List;

import databinding.AudioLatencyBinding;
import databinding.PracticeModeBinding;
import databinding.FragmentTimerBinding;
import kotlin.jvm.internal.Intrinsics;
import practice.looper.PracticeModeFragment;

/**
 * Kind 2 is not an observer: its List target holds the tab titles for onConfigureTab.
 */
public final class ValueCallback implements androidx.lifecycle.Observer<Object>, TabLayoutMediator.TabConfigurationStrategy {

    public final int kind;
    /**
     * The one object each kind acts on: a MetronomeService, PracticeModeFragment, List,
     * AudioLatencyBinding or FragmentTimerBinding for kinds 0 to 4.
     */
    public final Object target;

    public ValueCallback(final MetronomeService metronomeService) {
        this.kind = 0;
        this.target = metronomeService;
    }

    public ValueCallback(final PracticeModeFragment practiceModeFragment) {
        this.kind = 1;
        this.target = practiceModeFragment;
    }

    /**
     * The list's elements must be CharSequence values, one per tab position.
     */
    public ValueCallback(final List target) {
        this.kind = 2;
        this.target = target;
    }

    public ValueCallback(final AudioLatencyBinding target) {
        this.kind = 3;
        this.target = target;
    }

    public ValueCallback(final FragmentTimerBinding target) {
        this.kind = 4;
        this.target = target;
    }

    @Override
    public void onConfigureTab(final TabLayout.Tab tab, final int position) {
        // position must be below the list size; an index outside it throws, and an element that is
        // not a CharSequence fails the cast.
        tab.setText((CharSequence) ((List) this.target).get(position));
    }

    @Override
    public void onChanged(final Object value) {
        switch (this.kind) {
            case 0: {
                final MetronomeService metronomeService = (MetronomeService) this.target;
                final Boolean notificationSet = (Boolean) value;
                final int ignoredState = MetronomeService.defaultFlags;
                Intrinsics.checkNotNullParameter(metronomeService, "this$0");
                Intrinsics.checkNotNullExpressionValue(notificationSet, "it");
                // The flag is stored before the BPM is resubmitted, so code that checks
                // isNotificationSet during updateBpm sees the new value.
                metronomeService.setNotificationSet(notificationSet);
                final BpmHolder holder = BpmHolder.INSTANCE;
                final Number bpm = (Integer) BpmHolder.bpm.getValue();
                // A BPM LiveData without a value falls back to 120, so updateBpm always gets a
                // number.
                BpmHolder.updateBpm((bpm == null ? Integer.valueOf(120) : bpm).intValue());
                return;
            }
            case 1: {
                final PracticeModeFragment practiceModeFragment = (PracticeModeFragment) this.target;
                final Boolean inBars = (Boolean) value;
                Intrinsics.checkNotNullParameter(practiceModeFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(inBars, "it");
                // True switches to bars: both interval labels read the lowercase bars text, and
                // the seconds fields, their labels and the asterisk note go to 8, GONE. False
                // shows them again (0, VISIBLE) with minute and second labels, the first one
                // carrying an asterisk. Both paths end with refreshViews.
                if (inBars) {
                    final PracticeModeBinding binding = practiceModeFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.stepIntervalEndTextView1.setText(practiceModeFragment.getString(R.string.practice_mode__bars_lowercase));
                    binding.stepIntervalET2.setVisibility(8);
                    binding.firstSecondsLabel.setVisibility(8);
                    binding.stopAfterIntervalEndTextView1.setText(practiceModeFragment.getString(R.string.practice_mode__bars_lowercase));
                    binding.stopAfterIntervalET2.setVisibility(8);
                    binding.secondSecondsLabel.setVisibility(8);
                    binding.asteriskNote.setVisibility(8);
                    practiceModeFragment.refreshViews();
                } else {
                    final PracticeModeBinding binding = practiceModeFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.stepIntervalET2.setVisibility(0);
                    binding.firstSecondsLabel.setVisibility(0);
                    binding.stepIntervalEndTextView1.setText(practiceModeFragment.getString(R.string.practice_mode__min));
                    binding.firstSecondsLabel.setText(practiceModeFragment.getString(R.string.practice_mode__sec_with_asterisk));
                    binding.stopAfterIntervalET2.setVisibility(0);
                    binding.secondSecondsLabel.setVisibility(0);
                    binding.stopAfterIntervalEndTextView1.setText(practiceModeFragment.getString(R.string.practice_mode__min));
                    binding.secondSecondsLabel.setText(practiceModeFragment.getString(R.string.practice_mode__sec));
                    binding.asteriskNote.setVisibility(0);
                    practiceModeFragment.refreshViews();
                }
                return;
            }
            case 3: {
                final AudioLatencyBinding audioLatencyBinding = (AudioLatencyBinding) this.target;
                final Integer newValue = (Integer) value;
                final int ignoredDefault = AudioLatencyCompensationFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(audioLatencyBinding, "$binding");
                final BeatsIndicators beatsIndicators = (BeatsIndicators) audioLatencyBinding.beatsIndicators;
                // A null value throws here, before it is unboxed for setActiveBeatValue.
                Intrinsics.checkNotNullExpressionValue(newValue, "newValue");
                beatsIndicators.setActiveBeatValue(newValue);
                return;
            }
            // Handles kind 4: the elapsed time mode switch is enabled exactly when the observed
            // Boolean is true, and a null value throws at the check below.
            default: {
                final FragmentTimerBinding timerBinding = (FragmentTimerBinding) this.target;
                final Boolean enabled = (Boolean) value;
                Intrinsics.checkNotNullParameter(timerBinding, "$this_with");
                final CompoundButton timerSwitch = timerBinding.timerElapsedTimeModeOptionSwitch;
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                timerSwitch.setEnabled(enabled);
                return;
            }
        }
    }
}
