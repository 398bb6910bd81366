package app.metronome.listeners;

import com.example.metronome.settings.VolumeOfBeatsFragment;
import com.google.android.material.slider.Slider;
import com.example.metronome.UtilsKt;
import com.metroapps.modernmetronome.R;

import java.util.Objects;

import com.google.android.material.slider.Slider.OnSliderTouchListener;

/**
 * Slider touch listener of the volume sliders.
 *
 * While a slider is tracked the other sliders are disabled and the metronome plays
 * the given beats states at 120 BPM; when tracking stops the saved settings are restored.
 */
public final class BpmSliderTrackingListener implements OnSliderTouchListener {

  public final VolumeOfBeatsFragment fragment;
  public final String beatsStates;

  public BpmSliderTrackingListener(VolumeOfBeatsFragment fragment,
                                   String beatsStates) {
    this.fragment = fragment;
    this.beatsStates = beatsStates;
  }

  /**
   * Called when tracking starts; sets a fixed preview setup so the changed volume can be heard.
   */
  @Override
  public void onStartTrackingTouch(Slider slider) {
    Slider trackingSlider = (Slider)slider;

    // Other sliders are disabled so only one volume is previewed at a time; equality keeps the
    // tracked one enabled.
    for (Slider dependSlider : fragment.getVolumeSliders()) {
      if (!Objects.equals(dependSlider, trackingSlider)) {
        dependSlider.setEnabled(false);
      }
    }

    // These preview values overwrite the live metronome settings; onStopTrackingTouch restores them from saved
    // preferences.
    fragment
        .getViewModel()
        .metronome
        .setBpm(120);

    fragment
        .getViewModel()
        .metronome
        .setBeatsFromString(beatsStates);

    fragment
        .getViewModel()
        .setSubdivisionIndex(0);

    // Remember whether the metronome was already playing, start it otherwise
    if (!trackingSlider.isPressed()) {
      // wasPlaying lets b stop only a metronome that this preview started.
      if (!fragment.getViewModel().metronome.isStarted()) {
        fragment.wasPlaying = false;
        fragment.getViewModel().metronome.start();
      } else {
        fragment.wasPlaying = true;
      }
    }
  }

  /**
   * Called when tracking stops; every slider is enabled again, including the tracked one.
   */
  @Override
  public void onStopTrackingTouch(Slider slider) {
    Slider trackingSlider = (Slider)slider;

    for (Slider dependSlider : fragment.getVolumeSliders()) {
      dependSlider.setEnabled(true);
    }

    // If wasPlaying was never set by a, its current value still decides whether to stop.
    if (!fragment.wasPlaying) {
      fragment.getViewModel().metronome.stop();
    }

    // Restore the saved settings
    fragment.getViewModel().metronome.setBpm(
      UtilsKt.getPrefs(fragment.getActivity(), R.string.saved_bpm_key, 120));
    // Falls back to 120 BPM and subdivision 0 when nothing was saved, matching the preview values.
    fragment.getViewModel().setSubdivisionIndex(
      UtilsKt.getPrefs(fragment.getActivity(),
        R.string.saved_index_subdivision_image_selected_key, 0));
    // The fallback string is the default beats states used when none were saved.
    fragment.getViewModel().metronome.setBeatsFromString(
      UtilsKt.getPrefs(fragment.getActivity(),
        R.string.saved_beats_states_string_key, "[3,1,2,1,1,1,1,1,1,1,1,1,1,1,1,1]"));
  }
}
