// Written by hand in the form of a generated view binding (this build has no Gradle view
// binding step): one field per view of layout/fragment_timer.xml that the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.chip.Chip;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.metroapps.modernmetronome.R;

/**
 * Gives typed access to the root ScrollView and sixteen child views of the timer layout. Both
 * inflate overloads inflate the layout and pass its root to bind, which looks each child up by ID
 * in a fixed order. Every child is required: the first one absent ends the search and raises a
 * NullPointerException naming its ID, so a binding exists only with all public fields non-null.
 * The fields are final, so an instance stays tied to the one view tree it was built from. A new
 * tree needs a new inflate or bind call.
 */
public final class FragmentTimerBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView smallTimerOptionSummary;

  @NonNull
  public final SwitchMaterial smallTimerOptionSwitch;

  @NonNull
  public final TextView timerElapsedTimeModeOptionSummary;

  @NonNull
  public final SwitchMaterial timerElapsedTimeModeOptionSwitch;

  /**
   * Typed as plain View, so this lookup only needs the ID to be present and accepts a view of any
   * class.
   */
  @NonNull
  public final View timerElapsedTimeModeSwitchOverlay;

  @NonNull
  public final EditText timerHoursET;

  @NonNull
  public final TextView timerHoursLabelTV;

  @NonNull
  public final EditText timerMinutesET;

  @NonNull
  public final TextView timerMinutesLabelTV;

  @NonNull
  public final LinearLayout timerNumbersGroupedLayout;

  /**
   * Also typed as plain View, so whatever class the layout uses under this ID passes the lookup.
   */
  @NonNull
  public final View timerNumbersOverlay;

  @NonNull
  public final TextView textViewTimerInputLabel;

  @NonNull
  public final Chip timerOffChip;

  @NonNull
  public final Chip timerOnChip;

  @NonNull
  public final EditText timerSecondsET;

  @NonNull
  public final TextView timerSecondsLabelTV;

  /**
   * Private, so bind is the only path to an instance and every reference it stores has already
   * passed its null check.
   */
  private FragmentTimerBinding(
      @NonNull ScrollView rootView,
      @NonNull TextView smallTimerOptionSummary,
      @NonNull SwitchMaterial smallTimerOptionSwitch,
      @NonNull TextView timerElapsedTimeModeOptionSummary,
      @NonNull SwitchMaterial timerElapsedTimeModeOptionSwitch,
      @NonNull View timerElapsedTimeModeSwitchOverlay,
      @NonNull EditText timerHoursET,
      @NonNull TextView timerHoursLabelTV,
      @NonNull EditText timerMinutesET,
      @NonNull TextView timerMinutesLabelTV,
      @NonNull LinearLayout timerNumbersGroupedLayout,
      @NonNull View timerNumbersOverlay,
      @NonNull TextView textViewTimerInputLabel,
      @NonNull Chip timerOffChip,
      @NonNull Chip timerOnChip,
      @NonNull EditText timerSecondsET,
      @NonNull TextView timerSecondsLabelTV) {
    this.rootView = rootView;
    this.smallTimerOptionSummary = smallTimerOptionSummary;
    this.smallTimerOptionSwitch = smallTimerOptionSwitch;
    this.timerElapsedTimeModeOptionSummary = timerElapsedTimeModeOptionSummary;
    this.timerElapsedTimeModeOptionSwitch = timerElapsedTimeModeOptionSwitch;
    this.timerElapsedTimeModeSwitchOverlay = timerElapsedTimeModeSwitchOverlay;
    this.timerHoursET = timerHoursET;
    this.timerHoursLabelTV = timerHoursLabelTV;
    this.timerMinutesET = timerMinutesET;
    this.timerMinutesLabelTV = timerMinutesLabelTV;
    this.timerNumbersGroupedLayout = timerNumbersGroupedLayout;
    this.timerNumbersOverlay = timerNumbersOverlay;
    this.textViewTimerInputLabel = textViewTimerInputLabel;
    this.timerOffChip = timerOffChip;
    this.timerOnChip = timerOnChip;
    this.timerSecondsET = timerSecondsET;
    this.timerSecondsLabelTV = timerSecondsLabelTV;
  }

  /**
   * Returns the same ScrollView passed to bind, not a copy. Use it as the fragment's content view
   * so the fields refer to views on screen.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters for
    // the root. The manual addView below then does the attaching, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the tree that was just inflated, so a layout that lacks one of the IDs fails
    // here rather than later when a field is used.
    return bind(root);
  }

  @NonNull
  public static FragmentTimerBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. Each step assigns it before calling findViewById, so
    // after a jump out of the block it names the view that was missing.
    int id;
    // A break from any step skips every later lookup and the return, and continues at the error
    // path after the block. Only the first missing view is ever reported.
    missingId: {
      // The order of these steps sets which ID the error names. If both the summary and the hours
      // field were missing, the message would name small_timer_option_summary, the first one
      // checked.
      id = R.id.small_timer_option_summary;
      TextView smallTimerOptionSummary = rootView.findViewById(id);
      if (smallTimerOptionSummary == null) {
        break missingId;
      }

      id = R.id.small_timer_option_switch;
      SwitchMaterial smallTimerOptionSwitch = rootView.findViewById(id);
      if (smallTimerOptionSwitch == null) {
        break missingId;
      }

      id = R.id.timer_elapsed_time_mode_option_summary;
      TextView timerElapsedTimeModeOptionSummary = rootView.findViewById(id);
      if (timerElapsedTimeModeOptionSummary == null) {
        break missingId;
      }

      id = R.id.timer_elapsed_time_mode_option_switch;
      SwitchMaterial timerElapsedTimeModeOptionSwitch = rootView.findViewById(id);
      if (timerElapsedTimeModeOptionSwitch == null) {
        break missingId;
      }

      id = R.id.timer_elapsed_time_mode_switch_overlay;
      View timerElapsedTimeModeSwitchOverlay = rootView.findViewById(id);
      if (timerElapsedTimeModeSwitchOverlay == null) {
        break missingId;
      }

      id = R.id.timer_hours_ET;
      EditText timerHoursET = rootView.findViewById(id);
      if (timerHoursET == null) {
        break missingId;
      }

      id = R.id.timer_hours_label_TV;
      TextView timerHoursLabelTV = rootView.findViewById(id);
      if (timerHoursLabelTV == null) {
        break missingId;
      }

      id = R.id.timer_minutes_ET;
      EditText timerMinutesET = rootView.findViewById(id);
      if (timerMinutesET == null) {
        break missingId;
      }

      id = R.id.timer_minutes_label_TV;
      TextView timerMinutesLabelTV = rootView.findViewById(id);
      if (timerMinutesLabelTV == null) {
        break missingId;
      }

      id = R.id.timer_numbers_grouped_layout;
      // The grouped row is found like any other child. It is not searched separately, so the three
      // time fields are found from the root whether or not they sit inside it.
      LinearLayout timerNumbersGroupedLayout = rootView.findViewById(id);
      if (timerNumbersGroupedLayout == null) {
        break missingId;
      }

      id = R.id.timer_numbers_overlay;
      View timerNumbersOverlay = rootView.findViewById(id);
      if (timerNumbersOverlay == null) {
        break missingId;
      }

      id = R.id.text_view_timer_input_label;
      TextView textViewTimerInputLabel = rootView.findViewById(id);
      if (textViewTimerInputLabel == null) {
        break missingId;
      }

      id = R.id.timer_off_chip;
      Chip timerOffChip = rootView.findViewById(id);
      if (timerOffChip == null) {
        break missingId;
      }

      id = R.id.timer_on_chip;
      Chip timerOnChip = rootView.findViewById(id);
      if (timerOnChip == null) {
        break missingId;
      }

      id = R.id.timer_seconds_ET;
      EditText timerSecondsET = rootView.findViewById(id);
      if (timerSecondsET == null) {
        break missingId;
      }

      id = R.id.timer_seconds_label_TV;
      TextView timerSecondsLabelTV = rootView.findViewById(id);
      if (timerSecondsLabelTV == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The ScrollView cast runs last, so a root
      // of another type throws ClassCastException only after every child was found.
      return new FragmentTimerBinding((ScrollView) rootView, smallTimerOptionSummary, smallTimerOptionSwitch, timerElapsedTimeModeOptionSummary, timerElapsedTimeModeOptionSwitch, timerElapsedTimeModeSwitchOverlay, timerHoursET, timerHoursLabelTV, timerMinutesET, timerMinutesLabelTV, timerNumbersGroupedLayout, timerNumbersOverlay, textViewTimerInputLabel, timerOffChip, timerOnChip, timerSecondsET, timerSecondsLabelTV);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. The
    // exception is a NullPointerException carrying that name, not a null value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
