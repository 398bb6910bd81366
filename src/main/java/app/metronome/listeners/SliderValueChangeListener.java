/*
 * Routes a slider's value to one of two screens, depending on which constructor built the
 * listener. Each change updates that screen's text label with the truncated value, then the
 * matching metronome setting.
 */
package app.metronome.listeners;

import android.widget.TextView;

import com.example.metronome.BeatAccent;
import com.example.metronome.settings.AudioLatencyCompensationFragment;
import com.example.metronome.settings.VolumeOfBeatsFragment;
import com.metroapps.modernmetronome.R;

import databinding.AudioLatencyBinding;
import databinding.VolumeOfBeatsBinding;
import com.google.android.material.slider.Slider;

/**
 * Slider value listener.
 *
 * Mode 0: audio latency slider of AudioLatencyCompensationFragment.
 * Mode 1: accent beat volume slider of VolumeOfBeatsFragment.
 */
public final class SliderValueChangeListener implements Slider.OnChangeListener {

  /**
   * Set only by the constructors, so it always matches the runtime types of binding and fragment;
   * the casts in onValueChange depend on this.
   */
  public final int mode;
  /**
   * Typed as Object so one field can hold either binding class.
   */
  public final Object binding;
  public final Object fragment;

  public SliderValueChangeListener(AudioLatencyBinding binding,
                                   AudioLatencyCompensationFragment fragment) {
    this.mode = 0;
    this.binding = binding;
    this.fragment = fragment;
  }

  public SliderValueChangeListener(VolumeOfBeatsBinding binding,
                                   VolumeOfBeatsFragment fragment) {
    this.mode = 1;
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    switch (mode) {
      case 0: {
        AudioLatencyBinding latencyBinding = (AudioLatencyBinding)binding;
        AudioLatencyCompensationFragment latencyFragment =
          (AudioLatencyCompensationFragment)fragment;
        int defaultPercentage = AudioLatencyCompensationFragment.DEFAULT_VALUE;

        TextView valueTextView = latencyBinding.latencyTextView;
        // The value is truncated toward zero before both formatting and setAudioLatency, e.g. 12.7
        // becomes 12 in each.
        valueTextView.setText(latencyFragment.getString(R.string.audio_latency_value_text,
          (int)value));

        latencyFragment
            .getViewModel()
            .metronome
            .setAudioLatency((int)value);
        return;
      }
      // Reached only for mode 1, since the constructors set no other value.
      default: {
        VolumeOfBeatsBinding volumeBinding = (VolumeOfBeatsBinding)binding;
        VolumeOfBeatsFragment volumeFragment = (VolumeOfBeatsFragment)fragment;
        int defaultState = VolumeOfBeatsFragment.DEFAULT_STATE;

        TextView accentTextView = volumeBinding.beatAccentStateVolumeTextview;
        accentTextView.setText(volumeFragment.getString(R.string.beat_volume_value_text,
          (int)value));

        // Sets the plain ACCENT volume; the normal and ACCENT2 volumes are handled by their own
        // listener classes.
        volumeFragment
            .getViewModel()
            .metronome
            .setBeatVolume(BeatAccent.ACCENT, (int)value);
        return;
      }
    }
  }
}
