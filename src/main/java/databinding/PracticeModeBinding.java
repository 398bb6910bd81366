// Written by hand in the form of a generated view binding (this build has no Gradle view
// binding step): one field per view of layout/fragment_practice_mode_page.xml that the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.metroapps.modernmetronome.R;

/**
 * Gives typed access to every view of the practice mode page that the code reads. These include
 * radio buttons, number fields with the texts before and after them, the flash-screen switch row,
 * dividers and labels. Both inflate overloads pass the inflated root to bind. bind casts the root
 * to ScrollView partway through, then looks up thirty-three children by ID in a fixed order. The
 * first one missing ends binding with a NullPointerException naming it. Every field is therefore
 * non-null once an instance exists. One field points at the root itself, which lets other code
 * reach the scrolling container under its own name.
 */
public final class PracticeModeBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton barsRadioButton;

  @NonNull
  public final TextView countInBeginningTextView;

  @NonNull
  public final EditText countInET;

  @NonNull
  public final TextView countInEndTextView;

  @NonNull
  public final TextView endAtBeginningTextView;

  @NonNull
  public final EditText endAtET;

  @NonNull
  public final TextView endAtEndTextView;

  @NonNull
  public final RadioGroup intervalsRadioGroup;

  @NonNull
  public final TextView asteriskNote;

  /**
   * Dividers are plain View fields, so the lookup checks only that the ID exists, not the view's
   * class.
   */
  @NonNull
  public final View practiceModeDivider2;

  @NonNull
  public final View practiceModeDivider3;

  @NonNull
  public final TextView practiceModeFlashScreenSummary;

  @NonNull
  public final SwitchMaterial practiceModeFlashScreenSwitch;

  @NonNull
  public final TextView practiceModeFlashScreenTitle;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by a lookup. Scrolling through either reference moves the one container.
   */
  @NonNull
  public final ScrollView practiceModeScrollView;

  @NonNull
  public final TextView radioButtonsTitle;

  @NonNull
  public final TextView startAtBeginningTextView;

  @NonNull
  public final EditText startAtET;

  @NonNull
  public final TextView startAtEndTextView;

  @NonNull
  public final TextView stepIntervalBeginningTextView;

  /**
   * Two EditText fields share this group, and the labels firstSecondsLabel and
   * stepIntervalEndTextView1 sit beside them. Each is bound separately, and either field missing
   * stops binding.
   */
  @NonNull
  public final EditText stepIntervalET1;

  @NonNull
  public final EditText stepIntervalET2;

  @NonNull
  public final TextView stepIntervalEndTextView1;

  @NonNull
  public final TextView firstSecondsLabel;

  @NonNull
  public final TextView stepOfBeginningTextView;

  @NonNull
  public final EditText stepOfET;

  @NonNull
  public final TextView stepOfEndTextView;

  @NonNull
  public final TextView stopAfterIntervalBeginningTextView;

  /**
   * Mirrors the step-interval group: two fields with secondSecondsLabel and an end text. All are
   * required.
   */
  @NonNull
  public final EditText stopAfterIntervalET1;

  @NonNull
  public final EditText stopAfterIntervalET2;

  @NonNull
  public final TextView stopAfterIntervalEndTextView1;

  @NonNull
  public final TextView secondSecondsLabel;

  @NonNull
  public final View tabbedPracticeModeDivider1;

  @NonNull
  public final RadioButton timeRadioButton;

  /**
   * Public, unlike bind's lookup path, so other code can build a binding directly from views it
   * already holds. Nothing here checks for null or for a shared tree, so such a caller must pass
   * non-null views, and practiceModeScrollView is expected to be rootView.
   */
  public PracticeModeBinding(
      @NonNull ScrollView rootView,
      @NonNull RadioButton barsRadioButton,
      @NonNull TextView countInBeginningTextView,
      @NonNull EditText countInET,
      @NonNull TextView countInEndTextView,
      @NonNull TextView endAtBeginningTextView,
      @NonNull EditText endAtET,
      @NonNull TextView endAtEndTextView,
      @NonNull RadioGroup intervalsRadioGroup,
      @NonNull TextView asteriskNote,
      @NonNull View practiceModeDivider2,
      @NonNull View practiceModeDivider3,
      @NonNull TextView practiceModeFlashScreenSummary,
      @NonNull SwitchMaterial practiceModeFlashScreenSwitch,
      @NonNull TextView practiceModeFlashScreenTitle,
      @NonNull ScrollView practiceModeScrollView,
      @NonNull TextView radioButtonsTitle,
      @NonNull TextView startAtBeginningTextView,
      @NonNull EditText startAtET,
      @NonNull TextView startAtEndTextView,
      @NonNull TextView stepIntervalBeginningTextView,
      @NonNull EditText stepIntervalET1,
      @NonNull EditText stepIntervalET2,
      @NonNull TextView stepIntervalEndTextView1,
      @NonNull TextView firstSecondsLabel,
      @NonNull TextView stepOfBeginningTextView,
      @NonNull EditText stepOfET,
      @NonNull TextView stepOfEndTextView,
      @NonNull TextView stopAfterIntervalBeginningTextView,
      @NonNull EditText stopAfterIntervalET1,
      @NonNull EditText stopAfterIntervalET2,
      @NonNull TextView stopAfterIntervalEndTextView1,
      @NonNull TextView secondSecondsLabel,
      @NonNull View tabbedPracticeModeDivider1,
      @NonNull RadioButton timeRadioButton) {
    this.rootView = rootView;
    this.barsRadioButton = barsRadioButton;
    this.countInBeginningTextView = countInBeginningTextView;
    this.countInET = countInET;
    this.countInEndTextView = countInEndTextView;
    this.endAtBeginningTextView = endAtBeginningTextView;
    this.endAtET = endAtET;
    this.endAtEndTextView = endAtEndTextView;
    this.intervalsRadioGroup = intervalsRadioGroup;
    this.asteriskNote = asteriskNote;
    this.practiceModeDivider2 = practiceModeDivider2;
    this.practiceModeDivider3 = practiceModeDivider3;
    this.practiceModeFlashScreenSummary = practiceModeFlashScreenSummary;
    this.practiceModeFlashScreenSwitch = practiceModeFlashScreenSwitch;
    this.practiceModeFlashScreenTitle = practiceModeFlashScreenTitle;
    this.practiceModeScrollView = practiceModeScrollView;
    this.radioButtonsTitle = radioButtonsTitle;
    this.startAtBeginningTextView = startAtBeginningTextView;
    this.startAtET = startAtET;
    this.startAtEndTextView = startAtEndTextView;
    this.stepIntervalBeginningTextView = stepIntervalBeginningTextView;
    this.stepIntervalET1 = stepIntervalET1;
    this.stepIntervalET2 = stepIntervalET2;
    this.stepIntervalEndTextView1 = stepIntervalEndTextView1;
    this.firstSecondsLabel = firstSecondsLabel;
    this.stepOfBeginningTextView = stepOfBeginningTextView;
    this.stepOfET = stepOfET;
    this.stepOfEndTextView = stepOfEndTextView;
    this.stopAfterIntervalBeginningTextView = stopAfterIntervalBeginningTextView;
    this.stopAfterIntervalET1 = stopAfterIntervalET1;
    this.stopAfterIntervalET2 = stopAfterIntervalET2;
    this.stopAfterIntervalEndTextView1 = stopAfterIntervalEndTextView1;
    this.secondSecondsLabel = secondSecondsLabel;
    this.tabbedPracticeModeDivider1 = tabbedPracticeModeDivider1;
    this.timeRadioButton = timeRadioButton;
  }

  /**
   * Returns the ScrollView given to bind. It is the same object as practiceModeScrollView whenever
   * the instance came from bind.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching turned off, so the parent only lends layout parameters. The addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_practice_mode_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the newly inflated tree, so a layout missing any required ID fails at inflate
    // time instead of at first use of a field.
    return bind(root);
  }

  @NonNull
  public static PracticeModeBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the remaining lookups and the return. Only the earliest missing view in the
    // sequence is reported, even if several are absent.
    missingId: {
      // The order below fixes which ID is named on failure. For example, if count_in_ET and
      // time_radio_button are both absent, the message names count_in_ET because it is checked
      // first.
      id = R.id.bars_radio_button;
      RadioButton barsRadioButton = rootView.findViewById(id);
      if (barsRadioButton == null) {
        break missingId;
      }

      id = R.id.count_in_beginning_text_view;
      TextView countInBeginningTextView = rootView.findViewById(id);
      if (countInBeginningTextView == null) {
        break missingId;
      }

      id = R.id.count_in_ET;
      EditText countInET = rootView.findViewById(id);
      if (countInET == null) {
        break missingId;
      }

      id = R.id.count_in_end_text_view;
      TextView countInEndTextView = rootView.findViewById(id);
      if (countInEndTextView == null) {
        break missingId;
      }

      id = R.id.end_at_beginning_text_view;
      TextView endAtBeginningTextView = rootView.findViewById(id);
      if (endAtBeginningTextView == null) {
        break missingId;
      }

      id = R.id.end_at_ET;
      EditText endAtET = rootView.findViewById(id);
      if (endAtET == null) {
        break missingId;
      }

      id = R.id.end_at_end_text_view;
      TextView endAtEndTextView = rootView.findViewById(id);
      if (endAtEndTextView == null) {
        break missingId;
      }

      id = R.id.intervals_radio_group;
      RadioGroup intervalsRadioGroup = rootView.findViewById(id);
      if (intervalsRadioGroup == null) {
        break missingId;
      }

      id = R.id.asterisk_note;
      TextView asteriskNote = rootView.findViewById(id);
      if (asteriskNote == null) {
        break missingId;
      }

      // Both dividers are plain View fields. Any class of view under these IDs passes.
      id = R.id.practice_mode_divider_2;
      View practiceModeDivider2 = rootView.findViewById(id);
      if (practiceModeDivider2 == null) {
        break missingId;
      }

      id = R.id.practice_mode_divider_3;
      View practiceModeDivider3 = rootView.findViewById(id);
      if (practiceModeDivider3 == null) {
        break missingId;
      }

      id = R.id.practice_mode_flash_screen_summary;
      TextView practiceModeFlashScreenSummary = rootView.findViewById(id);
      if (practiceModeFlashScreenSummary == null) {
        break missingId;
      }

      // The switch must be a SwitchMaterial. The summary and title around it are separate required
      // TextViews, so all three must be present.
      id = R.id.practice_mode_flash_screen_switch;
      SwitchMaterial practiceModeFlashScreenSwitch = rootView.findViewById(id);
      if (practiceModeFlashScreenSwitch == null) {
        break missingId;
      }

      id = R.id.practice_mode_flash_screen_title;
      TextView practiceModeFlashScreenTitle = rootView.findViewById(id);
      if (practiceModeFlashScreenTitle == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up, so this step never breaks. The cast runs
      // before the remaining lookups. If the root is not a ScrollView, a ClassCastException is
      // raised here even when later views such as radio_buttons_title are also missing.
      ScrollView practiceModeScrollView = (ScrollView) rootView;

      // Lookups resume against the same root. A child with the root's own ID would not be found as
      // a separate view, because findViewById first checks the view it is called on.
      id = R.id.radio_buttons_title;
      TextView radioButtonsTitle = rootView.findViewById(id);
      if (radioButtonsTitle == null) {
        break missingId;
      }

      id = R.id.start_at_beginning_text_view;
      TextView startAtBeginningTextView = rootView.findViewById(id);
      if (startAtBeginningTextView == null) {
        break missingId;
      }

      id = R.id.start_at_ET;
      EditText startAtET = rootView.findViewById(id);
      if (startAtET == null) {
        break missingId;
      }

      id = R.id.start_at_end_text_view;
      TextView startAtEndTextView = rootView.findViewById(id);
      if (startAtEndTextView == null) {
        break missingId;
      }

      id = R.id.step_interval_beginning_text_view;
      TextView stepIntervalBeginningTextView = rootView.findViewById(id);
      if (stepIntervalBeginningTextView == null) {
        break missingId;
      }

      id = R.id.step_interval_ET_1;
      EditText stepIntervalET1 = rootView.findViewById(id);
      if (stepIntervalET1 == null) {
        break missingId;
      }

      id = R.id.step_interval_ET_2;
      EditText stepIntervalET2 = rootView.findViewById(id);
      if (stepIntervalET2 == null) {
        break missingId;
      }

      id = R.id.step_interval_end_text_view_1;
      TextView stepIntervalEndTextView1 = rootView.findViewById(id);
      if (stepIntervalEndTextView1 == null) {
        break missingId;
      }

      // Required like the rest, although it is only a label. A layout without it cannot be bound
      // at all.
      id = R.id.first_seconds_label;
      TextView firstSecondsLabel = rootView.findViewById(id);
      if (firstSecondsLabel == null) {
        break missingId;
      }

      id = R.id.step_of_beginning_text_view;
      TextView stepOfBeginningTextView = rootView.findViewById(id);
      if (stepOfBeginningTextView == null) {
        break missingId;
      }

      id = R.id.step_of_ET;
      EditText stepOfET = rootView.findViewById(id);
      if (stepOfET == null) {
        break missingId;
      }

      id = R.id.step_of_end_text_view;
      TextView stepOfEndTextView = rootView.findViewById(id);
      if (stepOfEndTextView == null) {
        break missingId;
      }

      id = R.id.stop_after_interval_beginning_text_view;
      TextView stopAfterIntervalBeginningTextView = rootView.findViewById(id);
      if (stopAfterIntervalBeginningTextView == null) {
        break missingId;
      }

      id = R.id.stop_after_interval_ET_1;
      EditText stopAfterIntervalET1 = rootView.findViewById(id);
      if (stopAfterIntervalET1 == null) {
        break missingId;
      }

      id = R.id.stop_after_interval_ET_2;
      EditText stopAfterIntervalET2 = rootView.findViewById(id);
      if (stopAfterIntervalET2 == null) {
        break missingId;
      }

      id = R.id.stop_after_interval_end_text_view_1;
      TextView stopAfterIntervalEndTextView1 = rootView.findViewById(id);
      if (stopAfterIntervalEndTextView1 == null) {
        break missingId;
      }

      id = R.id.second_seconds_label;
      TextView secondSecondsLabel = rootView.findViewById(id);
      if (secondSecondsLabel == null) {
        break missingId;
      }

      id = R.id.tabbed_practice_mode_divider_1;
      View tabbedPracticeModeDivider1 = rootView.findViewById(id);
      if (tabbedPracticeModeDivider1 == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every required child has been found and the return below
      // cannot fail on a missing view.
      id = R.id.time_radio_button;
      RadioButton timeRadioButton = rootView.findViewById(id);
      if (timeRadioButton == null) {
        break missingId;
      }

      // rootView is cast again for the first argument. This cannot fail here, because the same
      // cast already succeeded at the practiceModeScrollView step.
      return new PracticeModeBinding((ScrollView) rootView, barsRadioButton, countInBeginningTextView, countInET, countInEndTextView, endAtBeginningTextView, endAtET, endAtEndTextView, intervalsRadioGroup, asteriskNote, practiceModeDivider2, practiceModeDivider3, practiceModeFlashScreenSummary, practiceModeFlashScreenSwitch, practiceModeFlashScreenTitle, practiceModeScrollView, radioButtonsTitle, startAtBeginningTextView, startAtET, startAtEndTextView, stepIntervalBeginningTextView, stepIntervalET1, stepIntervalET2, stepIntervalEndTextView1, firstSecondsLabel, stepOfBeginningTextView, stepOfET, stepOfEndTextView, stopAfterIntervalBeginningTextView, stopAfterIntervalET1, stopAfterIntervalET2, stopAfterIntervalEndTextView1, secondSecondsLabel, tabbedPracticeModeDivider1, timeRadioButton);
    }
    // Only a break from a lookup leads here. The message carries the resource name of the failed
    // ID, for example the name of count_in_ET when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
