// Written by hand in the form of a generated view binding (this build has no Gradle view
// binding step): one field per view of layout/main_fragment.xml that the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.metronome.beatsindicator.BeatsIndicators;
import com.example.metronome.custombutton.CustomButton;
import com.example.metronome.selectionwheel.SelectionWheelCanvasDrawn;
import com.metroapps.modernmetronome.R;

public final class MainFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BeatsIndicators beatsIndicators;

  @NonNull
  public final EditText bpmEditText;

  @NonNull
  public final View fullScreenBeatIndicatorOverlay;

  @Nullable
  public final ImageView imageViewSettings;

  @Nullable
  public final ImageView imageViewTuner;

  /**
   * Holds a nested binding made by AdViewContainerBinding.bind from the included view, not the
   * view itself. The ad views are reached through this object's own fields.
   */
  @NonNull
  public final AdViewContainerBinding includedAdViewContainer;

  @Nullable
  public final Space mainFragmentPortraitBottomSpacer;

  @Nullable
  public final LinearLayout middleLayout;

  @NonNull
  public final CustomButton minusOneCustomButton;

  @NonNull
  public final CustomButton playPauseCustomButton;

  @NonNull
  public final CustomButton plusOneCustomButton;

  @Nullable
  public final TextView practiceAndTimerInfoTV;

  @Nullable
  public final LinearLayout practiceAndTimerTextsGroup;

  @Nullable
  public final Button practiceModeButton;

  @Nullable
  public final TextView practiceOnlyInfoTV;

  @NonNull
  public final SelectionWheelCanvasDrawn selectionWheel;

  @Nullable
  public final Barrier selectionWheelBarrierTop;

  @Nullable
  public final TextView smallTimerBesideSelectionWheelTV;

  @Nullable
  public final TextView smallTimerBetweenPlayTapButtonsTV;

  @NonNull
  public final CustomButton subdivisionsCustomButton;

  @NonNull
  public final CustomButton tapCustomButton;

  @NonNull
  public final CustomButton timeSignatureCustomButton;

  @Nullable
  public final Button timerButton;

  @Nullable
  public final TextView timerOnlyInfoTV;

  private MainFragmentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull BeatsIndicators beatsIndicators,
      @NonNull EditText bpmEditText,
      @NonNull View fullScreenBeatIndicatorOverlay,
      @Nullable ImageView imageViewSettings,
      @Nullable ImageView imageViewTuner,
      @NonNull AdViewContainerBinding includedAdViewContainer,
      @Nullable Space mainFragmentPortraitBottomSpacer,
      @Nullable LinearLayout middleLayout,
      @NonNull CustomButton minusOneCustomButton,
      @NonNull CustomButton playPauseCustomButton,
      @NonNull CustomButton plusOneCustomButton,
      @Nullable TextView practiceAndTimerInfoTV,
      @Nullable LinearLayout practiceAndTimerTextsGroup,
      @Nullable Button practiceModeButton,
      @Nullable TextView practiceOnlyInfoTV,
      @NonNull SelectionWheelCanvasDrawn selectionWheel,
      @Nullable Barrier selectionWheelBarrierTop,
      @Nullable TextView smallTimerBesideSelectionWheelTV,
      @Nullable TextView smallTimerBetweenPlayTapButtonsTV,
      @NonNull CustomButton subdivisionsCustomButton,
      @NonNull CustomButton tapCustomButton,
      @NonNull CustomButton timeSignatureCustomButton,
      @Nullable Button timerButton,
      @Nullable TextView timerOnlyInfoTV) {
    this.rootView = rootView;
    this.beatsIndicators = beatsIndicators;
    this.bpmEditText = bpmEditText;
    this.fullScreenBeatIndicatorOverlay = fullScreenBeatIndicatorOverlay;
    this.imageViewSettings = imageViewSettings;
    this.imageViewTuner = imageViewTuner;
    this.includedAdViewContainer = includedAdViewContainer;
    this.mainFragmentPortraitBottomSpacer = mainFragmentPortraitBottomSpacer;
    this.middleLayout = middleLayout;
    this.minusOneCustomButton = minusOneCustomButton;
    this.playPauseCustomButton = playPauseCustomButton;
    this.plusOneCustomButton = plusOneCustomButton;
    this.practiceAndTimerInfoTV = practiceAndTimerInfoTV;
    this.practiceAndTimerTextsGroup = practiceAndTimerTextsGroup;
    this.practiceModeButton = practiceModeButton;
    this.practiceOnlyInfoTV = practiceOnlyInfoTV;
    this.selectionWheel = selectionWheel;
    this.selectionWheelBarrierTop = selectionWheelBarrierTop;
    this.smallTimerBesideSelectionWheelTV = smallTimerBesideSelectionWheelTV;
    this.smallTimerBetweenPlayTapButtonsTV = smallTimerBetweenPlayTapButtonsTV;
    this.subdivisionsCustomButton = subdivisionsCustomButton;
    this.tapCustomButton = tapCustomButton;
    this.timeSignatureCustomButton = timeSignatureCustomButton;
    this.timerButton = timerButton;
    this.timerOnlyInfoTV = timerOnlyInfoTV;
  }

  /**
   * Returns the ConstraintLayout that bind was given, so fields and root always belong to one
   * tree.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout parameters. The addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // Assigned only before required lookups, so after a break it names the required view that was
    // missing. Optional lookups leave it unchanged.
    int id;
    missingId: {
      // Required lookups run in this order, so the first absent one in the sequence is the only ID
      // reported. For example, if both beats_indicators and selection_wheel are absent, the error
      // names beats_indicators.
      id = R.id.beats_indicators;
      BeatsIndicators beatsIndicators = rootView.findViewById(id);
      if (beatsIndicators == null) {
        break missingId;
      }

      id = R.id.bpm_edit_text;
      EditText bpmEditText = rootView.findViewById(id);
      if (bpmEditText == null) {
        break missingId;
      }

      id = R.id.full_screen_beat_indicator_overlay;
      View fullScreenBeatIndicatorOverlay = rootView.findViewById(id);
      if (fullScreenBeatIndicatorOverlay == null) {
        break missingId;
      }

      // No layout of this build has this view (callers check for null).
      ImageView imageViewSettings = null;

      // No layout of this build has this view (callers check for null).
      ImageView imageViewTuner = null;

      // The include's root is first found as a plain View so its absence can be reported by this
      // ID. A missing ad container stops binding like any other required view.
      id = R.id.included_ad_view_container;
      View includedAdViewContainer = rootView.findViewById(id);
      if (includedAdViewContainer == null) {
        break missingId;
      }
      // Binding the included root as its own layout means any failure inside the ad container
      // comes from that bind call. Such a failure is raised before any later lookup here runs.
      AdViewContainerBinding binding_includedAdViewContainer = AdViewContainerBinding.bind(includedAdViewContainer);

      // Optional lookup: the ID is passed directly and id is left unchanged, so a null result
      // neither stops binding nor changes which ID a later failure reports. For example, if
      // middle_layout and play_pause_custom_button are both absent, the error names
      // play_pause_custom_button.
      Space mainFragmentPortraitBottomSpacer = rootView.findViewById(R.id.main_fragment_portrait_bottom_spacer);

      LinearLayout middleLayout = rootView.findViewById(R.id.middle_layout);

      id = R.id.minus_one_custom_button;
      CustomButton minusOneCustomButton = rootView.findViewById(id);
      if (minusOneCustomButton == null) {
        break missingId;
      }

      id = R.id.play_pause_custom_button;
      CustomButton playPauseCustomButton = rootView.findViewById(id);
      if (playPauseCustomButton == null) {
        break missingId;
      }

      id = R.id.plus_one_custom_button;
      CustomButton plusOneCustomButton = rootView.findViewById(id);
      if (plusOneCustomButton == null) {
        break missingId;
      }

      // These four practice and timer views are all optional and each is looked up separately. Any
      // subset of them may be present in the bound tree.
      TextView practiceAndTimerInfoTV = rootView.findViewById(R.id.practice_and_timer_info_TV);

      LinearLayout practiceAndTimerTextsGroup = rootView.findViewById(R.id.practice_and_timer_texts_group);

      Button practiceModeButton = rootView.findViewById(R.id.practice_mode_button);

      TextView practiceOnlyInfoTV = rootView.findViewById(R.id.practice_only_info_TV);

      // The wheel stays required even though the barrier beside it is optional.
      id = R.id.selection_wheel;
      SelectionWheelCanvasDrawn selectionWheel = rootView.findViewById(id);
      if (selectionWheel == null) {
        break missingId;
      }

      Barrier selectionWheelBarrierTop = rootView.findViewById(R.id.selection_wheel_barrier_top);

      // Both small-timer texts are optional and independent of each other, so a tree may have one,
      // both or neither.
      TextView smallTimerBesideSelectionWheelTV = rootView.findViewById(R.id.small_timer_beside_selection_wheel_TV);

      TextView smallTimerBetweenPlayTapButtonsTV = rootView.findViewById(R.id.small_timer_between_play_tap_buttons_TV);

      id = R.id.subdivisions_custom_button;
      CustomButton subdivisionsCustomButton = rootView.findViewById(id);
      if (subdivisionsCustomButton == null) {
        break missingId;
      }

      id = R.id.tap_custom_button;
      CustomButton tapCustomButton = rootView.findViewById(id);
      if (tapCustomButton == null) {
        break missingId;
      }

      id = R.id.time_signature_custom_button;
      CustomButton timeSignatureCustomButton = rootView.findViewById(id);
      if (timeSignatureCustomButton == null) {
        break missingId;
      }

      Button timerButton = rootView.findViewById(R.id.timer_button);

      TextView timerOnlyInfoTV = rootView.findViewById(R.id.timer_only_info_TV);

      // Reached only when all eleven required views were found. The cast of the root runs last, so
      // a missing view is reported before a root that is not a ConstraintLayout causes a
      // ClassCastException.
      return new MainFragmentBinding((ConstraintLayout) rootView, beatsIndicators, bpmEditText, fullScreenBeatIndicatorOverlay, imageViewSettings, imageViewTuner, binding_includedAdViewContainer, mainFragmentPortraitBottomSpacer, middleLayout, minusOneCustomButton, playPauseCustomButton, plusOneCustomButton, practiceAndTimerInfoTV, practiceAndTimerTextsGroup, practiceModeButton, practiceOnlyInfoTV, selectionWheel, selectionWheelBarrierTop, smallTimerBesideSelectionWheelTV, smallTimerBetweenPlayTapButtonsTV, subdivisionsCustomButton, tapCustomButton, timeSignatureCustomButton, timerButton, timerOnlyInfoTV);
    }
    // Only reached by a break, and only from a required lookup, since optional lookups never
    // break. getResourceName gives the readable ID name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
