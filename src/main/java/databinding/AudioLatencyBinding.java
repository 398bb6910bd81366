// Written by hand in the form of a generated view binding (this build has no Gradle view
// binding step): one field per view of layout/audio_latency.xml that the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.example.metronome.beatsindicator.BeatsIndicators;
import com.example.metronome.custombutton.CustomButton;
import com.google.android.material.slider.Slider;
import com.metroapps.modernmetronome.R;

/**
 * Binding for the audio latency screen: its root LinearLayout plus the beat indicators, latency
 * slider, latency text and start button, each found once.
 */
public final class AudioLatencyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BeatsIndicators beatsIndicators;

  @NonNull
  public final Slider latencySlider;

  @NonNull
  public final TextView latencyTextView;

  @NonNull
  public final CustomButton buttonAudioLatencyStart;

  /**
   * Private, so only bind creates an instance, and only after all four views are found; no field
   * is ever null.
   */
  private AudioLatencyBinding(
      @NonNull LinearLayout rootView,
      @NonNull BeatsIndicators beatsIndicators,
      @NonNull Slider latencySlider,
      @NonNull TextView latencyTextView,
      @NonNull CustomButton buttonAudioLatencyStart) {
    this.rootView = rootView;
    this.beatsIndicators = beatsIndicators;
    this.latencySlider = latencySlider;
    this.latencyTextView = latencyTextView;
    this.buttonAudioLatencyStart = buttonAudioLatencyStart;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioLatencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioLatencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned view the layout root rather than parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.audio_latency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioLatencyBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in a fixed order. The first one absent ends the block, and id then names
    // that view.
    missingId: {
      id = R.id.beats_indicators;
      BeatsIndicators beatsIndicators = rootView.findViewById(id);
      if (beatsIndicators == null) {
        break missingId;
      }

      id = R.id.latency_slider;
      Slider latencySlider = rootView.findViewById(id);
      if (latencySlider == null) {
        break missingId;
      }

      id = R.id.latency_text_view;
      TextView latencyTextView = rootView.findViewById(id);
      if (latencyTextView == null) {
        break missingId;
      }

      id = R.id.button_audio_latency_start;
      CustomButton buttonAudioLatencyStart = rootView.findViewById(id);
      if (buttonAudioLatencyStart == null) {
        break missingId;
      }

      // With all four views found, the root is cast to LinearLayout, which throws if the layout's
      // root is another type.
      return new AudioLatencyBinding((LinearLayout) rootView, beatsIndicators, latencySlider, latencyTextView, buttonAudioLatencyStart);
    }
    // Example: if the slider is absent, id holds R.id.latency_slider at the break, so the message
    // names that id and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
