// Written by hand in the form of a generated view binding (this build has no Gradle view
// binding step): one field per view of layout/time_signature_dialog.xml that the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.metroapps.modernmetronome.R;

/**
 * Holds five views of the time signature dialog; besides bind, a public seven-argument constructor
 * lets callers assemble one from views they already hold, with no lookup checking them.
 */
public final class TimeSignatureDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker timeSignatureBottomNumberpicker;

  @NonNull
  public final Space timeSignatureDialogBottomMarginView;

  @NonNull
  public final TextView timeSignatureDialogTitleView;

  @NonNull
  public final TextView timeSignatureDivider;

  @NonNull
  public final NumberPicker timeSignatureTopNumberpicker;

  /** The fourth argument is the root view again, as the time signature dialog passes it. */
  public TimeSignatureDialogBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull NumberPicker timeSignatureBottomNumberpicker,
      @NonNull Space timeSignatureDialogBottomMarginView,
      @NonNull View root,
      @NonNull TextView timeSignatureDialogTitleView,
      @NonNull TextView timeSignatureDivider,
      @NonNull NumberPicker timeSignatureTopNumberpicker) {
    // The extra root argument is dropped: only the other six reach the fields, so getRoot returns
    // the first argument, and nothing checks that both roots are the same view.
    this(rootView, timeSignatureBottomNumberpicker, timeSignatureDialogBottomMarginView,
        timeSignatureDialogTitleView, timeSignatureDivider, timeSignatureTopNumberpicker);
  }

  /**
   * Assigns the six fields; bind and the public constructor both end here.
   */
  private TimeSignatureDialogBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull NumberPicker timeSignatureBottomNumberpicker,
      @NonNull Space timeSignatureDialogBottomMarginView,
      @NonNull TextView timeSignatureDialogTitleView,
      @NonNull TextView timeSignatureDivider,
      @NonNull NumberPicker timeSignatureTopNumberpicker) {
    this.rootView = rootView;
    this.timeSignatureBottomNumberpicker = timeSignatureBottomNumberpicker;
    this.timeSignatureDialogBottomMarginView = timeSignatureDialogBottomMarginView;
    this.timeSignatureDialogTitleView = timeSignatureDialogTitleView;
    this.timeSignatureDivider = timeSignatureDivider;
    this.timeSignatureTopNumberpicker = timeSignatureTopNumberpicker;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSignatureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSignatureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching; addView attaches only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.time_signature_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSignatureDialogBinding bind(@NonNull View rootView) {
    // id tracks the identifier being looked up so the exception can name the first missing view;
    // lookups run bottom picker, bottom margin space, title, divider, top picker.
    int id;
    missingId: {
      id = R.id.time_signature_bottom_numberpicker;
      NumberPicker timeSignatureBottomNumberpicker = rootView.findViewById(id);
      if (timeSignatureBottomNumberpicker == null) {
        break missingId;
      }

      id = R.id.time_signature_dialog_bottom_margin_view;
      Space timeSignatureDialogBottomMarginView = rootView.findViewById(id);
      if (timeSignatureDialogBottomMarginView == null) {
        break missingId;
      }

      id = R.id.time_signature_dialog_title_view;
      TextView timeSignatureDialogTitleView = rootView.findViewById(id);
      if (timeSignatureDialogTitleView == null) {
        break missingId;
      }

      // The divider is assigned as a TextView, so a layout giving this id to another kind of view
      // fails with ClassCastException rather than the missing-view error.
      id = R.id.time_signature_divider;
      TextView timeSignatureDivider = rootView.findViewById(id);
      if (timeSignatureDivider == null) {
        break missingId;
      }

      id = R.id.time_signature_top_numberpicker;
      NumberPicker timeSignatureTopNumberpicker = rootView.findViewById(id);
      if (timeSignatureTopNumberpicker == null) {
        break missingId;
      }

      // The root is cast unchecked to ConstraintLayout; arguments follow the private constructor's
      // order, and since both pickers and both text views share a type, swapping a pair would
      // still compile.
      return new TimeSignatureDialogBinding((ConstraintLayout) rootView, timeSignatureBottomNumberpicker, timeSignatureDialogBottomMarginView, timeSignatureDialogTitleView, timeSignatureDivider, timeSignatureTopNumberpicker);
    }
    // The message carries the full resource name of the view that was missing, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
