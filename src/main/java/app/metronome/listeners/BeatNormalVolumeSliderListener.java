/*
 * Turns slider moves into the normal beat's volume. Each change shows the whole-number value in
 * its label and sends it to the metronome. The binding and fragment are passed in once and kept in
 * final fields.
 */
package app.metronome.listeners;

import com.example.metronome.BeatAccent;
import com.example.metronome.settings.VolumeOfBeatsFragment;
import com.metroapps.modernmetronome.R;

import databinding.VolumeOfBeatsBinding;
import com.google.android.material.slider.Slider;

/**
 * Listener that sets the volume of the normal beat and shows its value.
 */

public final class BeatNormalVolumeSliderListener implements Slider.OnChangeListener {

  public final VolumeOfBeatsBinding binding;
  public final VolumeOfBeatsFragment fragment;

  public BeatNormalVolumeSliderListener(VolumeOfBeatsBinding binding,
                                        VolumeOfBeatsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    int defaultState = VolumeOfBeatsFragment.DEFAULT_STATE;

    // The float is truncated toward zero, so 42.9 is both shown and stored as 42. fromUser is
    // ignored, so changes made in code apply as well.
    binding.beatNormalStateVolumeTextview.setText(fragment.getString(R.string.beat_volume_value_text,
      (int)value));

    fragment
        .getViewModel()
        .metronome
        .setBeatVolume(BeatAccent.NORMAL, (int)value);
  }
}
