// Written by hand in the form of a generated view binding (this build has no Gradle view
// binding step): one field per view of layout/volume_of_beats.xml that the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.example.metronome.beatsindicator.BeatsIndicators;
import com.google.android.material.slider.Slider;
import com.metroapps.modernmetronome.R;

/**
 * Holds nine views of the beat volume layout under a ScrollView root: for each of the three beat
 * states, accent2, accent and normal, an indicator, a volume slider and a text view; the private
 * constructor leaves bind as the only way to build one.
 */
public final class VolumeOfBeatsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BeatsIndicators beatAccent2StateIndicator;

  @NonNull
  public final Slider beatAccent2StateVolumeSlider;

  @NonNull
  public final TextView beatAccent2StateVolumeTextview;

  @NonNull
  public final BeatsIndicators beatAccentStateIndicator;

  @NonNull
  public final Slider beatAccentStateVolumeSlider;

  @NonNull
  public final TextView beatAccentStateVolumeTextview;

  @NonNull
  public final BeatsIndicators beatNormalStateIndicator;

  @NonNull
  public final Slider beatNormalStateVolumeSlider;

  @NonNull
  public final TextView beatNormalStateVolumeTextview;

  /**
   * Parameters come in one group of three per state, indicator, slider, text view, matching the
   * field order; because every group repeats the same types, an argument moved between groups
   * still compiles.
   */
  private VolumeOfBeatsBinding(
      @NonNull ScrollView rootView,
      @NonNull BeatsIndicators beatAccent2StateIndicator,
      @NonNull Slider beatAccent2StateVolumeSlider,
      @NonNull TextView beatAccent2StateVolumeTextview,
      @NonNull BeatsIndicators beatAccentStateIndicator,
      @NonNull Slider beatAccentStateVolumeSlider,
      @NonNull TextView beatAccentStateVolumeTextview,
      @NonNull BeatsIndicators beatNormalStateIndicator,
      @NonNull Slider beatNormalStateVolumeSlider,
      @NonNull TextView beatNormalStateVolumeTextview) {
    this.rootView = rootView;
    this.beatAccent2StateIndicator = beatAccent2StateIndicator;
    this.beatAccent2StateVolumeSlider = beatAccent2StateVolumeSlider;
    this.beatAccent2StateVolumeTextview = beatAccent2StateVolumeTextview;
    this.beatAccentStateIndicator = beatAccentStateIndicator;
    this.beatAccentStateVolumeSlider = beatAccentStateVolumeSlider;
    this.beatAccentStateVolumeTextview = beatAccentStateVolumeTextview;
    this.beatNormalStateIndicator = beatNormalStateIndicator;
    this.beatNormalStateVolumeSlider = beatNormalStateVolumeSlider;
    this.beatNormalStateVolumeTextview = beatNormalStateVolumeTextview;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeOfBeatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeOfBeatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching; addView attaches only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.volume_of_beats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeOfBeatsBinding bind(@NonNull View rootView) {
    // id is set before each lookup and left at the failing one when break leaves the block, so the
    // exception names the first missing view; the search runs accent2, accent, then normal, each
    // group indicator first.
    int id;
    missingId: {
      id = R.id.beat_accent2_state_indicator;
      // findViewById searches every descendant of the root, so these views may sit at any depth
      // inside the ScrollView.
      BeatsIndicators beatAccent2StateIndicator = rootView.findViewById(id);
      if (beatAccent2StateIndicator == null) {
        break missingId;
      }

      id = R.id.beat_accent2_state_volume_slider;
      Slider beatAccent2StateVolumeSlider = rootView.findViewById(id);
      if (beatAccent2StateVolumeSlider == null) {
        break missingId;
      }

      id = R.id.beat_accent2_state_volume_textview;
      TextView beatAccent2StateVolumeTextview = rootView.findViewById(id);
      if (beatAccent2StateVolumeTextview == null) {
        break missingId;
      }

      id = R.id.beat_accent_state_indicator;
      BeatsIndicators beatAccentStateIndicator = rootView.findViewById(id);
      if (beatAccentStateIndicator == null) {
        break missingId;
      }

      id = R.id.beat_accent_state_volume_slider;
      Slider beatAccentStateVolumeSlider = rootView.findViewById(id);
      if (beatAccentStateVolumeSlider == null) {
        break missingId;
      }

      id = R.id.beat_accent_state_volume_textview;
      TextView beatAccentStateVolumeTextview = rootView.findViewById(id);
      if (beatAccentStateVolumeTextview == null) {
        break missingId;
      }

      id = R.id.beat_normal_state_indicator;
      BeatsIndicators beatNormalStateIndicator = rootView.findViewById(id);
      if (beatNormalStateIndicator == null) {
        break missingId;
      }

      id = R.id.beat_normal_state_volume_slider;
      Slider beatNormalStateVolumeSlider = rootView.findViewById(id);
      if (beatNormalStateVolumeSlider == null) {
        break missingId;
      }

      id = R.id.beat_normal_state_volume_textview;
      TextView beatNormalStateVolumeTextview = rootView.findViewById(id);
      if (beatNormalStateVolumeTextview == null) {
        break missingId;
      }

      // The root is cast to ScrollView without a check; a layout with another root type throws
      // ClassCastException here instead of the missing-view error.
      return new VolumeOfBeatsBinding((ScrollView) rootView, beatAccent2StateIndicator, beatAccent2StateVolumeSlider, beatAccent2StateVolumeTextview, beatAccentStateIndicator, beatAccentStateVolumeSlider, beatAccentStateVolumeTextview, beatNormalStateIndicator, beatNormalStateVolumeSlider, beatNormalStateVolumeTextview);
    }
    // getResourceName maps the numeric id back to its resource name so the message shows which
    // view the layout lacks; the error is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
