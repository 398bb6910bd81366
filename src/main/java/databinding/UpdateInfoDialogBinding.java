// Written by hand in the form of a generated view binding (this build has no Gradle view
// binding step): one field per view of layout/update_info_dialog.xml that the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.metroapps.modernmetronome.R;

/**
 * Holds eight views of the update info dialog; the constructor is public, so besides bind callers
 * can build one from views they already have, and then no lookup checks the fields.
 */
public final class UpdateInfoDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buttonsBackground;

  @NonNull
  public final ConstraintLayout buttonsGroupLayout;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ConstraintLayout constraintLayoutUpdateInfo;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView versionTextView;

  /**
   * Parameters come in a different order from the fields, with the inner layout and details text
   * before the button views; rootView, constraintLayoutUpdateInfo and buttonsGroupLayout are all
   * ConstraintLayout and three parameters are TextView, so callers must match by position, not by
   * type.
   */
  public UpdateInfoDialogBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutUpdateInfo,
      @NonNull TextView detailsTextView,
      @NonNull View buttonsBackground,
      @NonNull ConstraintLayout buttonsGroupLayout,
      @NonNull Button closeButton,
      @NonNull ScrollView scrollView,
      @NonNull TextView titleTextView,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.buttonsBackground = buttonsBackground;
    this.buttonsGroupLayout = buttonsGroupLayout;
    this.closeButton = closeButton;
    this.constraintLayoutUpdateInfo = constraintLayoutUpdateInfo;
    this.detailsTextView = detailsTextView;
    this.scrollView = scrollView;
    this.titleTextView = titleTextView;
    this.versionTextView = versionTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching; addView attaches only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.update_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateInfoDialogBinding bind(@NonNull View rootView) {
    // id records each identifier before its lookup; a null result breaks out with id still naming
    // that view, so the exception reports the first one missing in lookup order, which starts with
    // the button area and ends with the version text.
    int id;
    missingId: {
      id = R.id.update_info_dialog_buttons_background;
      // buttonsBackground is read as a plain View, so a view of any type with this id passes.
      View buttonsBackground = rootView.findViewById(id);
      if (buttonsBackground == null) {
        break missingId;
      }

      id = R.id.update_info_dialog_buttons_group_layout;
      ConstraintLayout buttonsGroupLayout = rootView.findViewById(id);
      if (buttonsGroupLayout == null) {
        break missingId;
      }

      id = R.id.update_info_dialog_close_button;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraint_layout_update_info;
      ConstraintLayout constraintLayoutUpdateInfo = rootView.findViewById(id);
      if (constraintLayoutUpdateInfo == null) {
        break missingId;
      }

      id = R.id.update_info_details_textview;
      TextView detailsTextView = rootView.findViewById(id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.update_info_scrollview;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.update_info_title_textview;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.update_info_version_textView;
      TextView versionTextView = rootView.findViewById(id);
      if (versionTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order; the root is cast
      // unchecked, so a root that is not a ConstraintLayout throws ClassCastException after every
      // lookup has succeeded.
      return new UpdateInfoDialogBinding((ConstraintLayout) rootView, constraintLayoutUpdateInfo, detailsTextView, buttonsBackground, buttonsGroupLayout, closeButton, scrollView, titleTextView, versionTextView);
    }
    // Turns the stored numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
