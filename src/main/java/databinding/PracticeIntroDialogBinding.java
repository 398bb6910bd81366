// Written by hand in the form of a generated view binding (this build has no Gradle view
// binding step): one field per view of layout/practice_intro_dialog.xml that the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.metroapps.modernmetronome.R;

/**
 * Holds typed references to the root ConstraintLayout and four required views of the practice
 * intro dialog layout: a background view, two buttons and a main text. Both inflate overloads pass
 * the inflated root to bind. bind looks the four views up in order and returns a binding only when
 * every one is found. Otherwise it throws a NullPointerException naming the first ID that was
 * missing.
 */
public final class PracticeIntroDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buttonsBackground;

  @NonNull
  public final Button buyProButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView mainTextview;

  private PracticeIntroDialogBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View buttonsBackground,
      @NonNull Button buyProButton,
      @NonNull Button closeButton,
      @NonNull TextView mainTextview) {
    this.rootView = rootView;
    this.buttonsBackground = buttonsBackground;
    this.buyProButton = buyProButton;
    this.closeButton = closeButton;
    this.mainTextview = mainTextview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeIntroDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeIntroDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done by addView afterwards, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.practice_intro_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeIntroDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Typed as plain View, so any view class under this ID is accepted. Because this lookup
      // comes first, its ID is the one reported when several views are absent.
      id = R.id.buttons_background;
      View buttonsBackground = rootView.findViewById(id);
      if (buttonsBackground == null) {
        break missingId;
      }

      id = R.id.buy_pro_button;
      Button buyProButton = rootView.findViewById(id);
      if (buyProButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.main_textview;
      TextView mainTextview = rootView.findViewById(id);
      if (mainTextview == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups pass, so a missing view is reported
      // before a root that is not a ConstraintLayout causes a ClassCastException.
      return new PracticeIntroDialogBinding((ConstraintLayout) rootView, buttonsBackground, buyProButton, closeButton, mainTextview);
    }
    // The readable resource name of the failed ID goes into the message, so the layout at fault
    // can be traced without decoding numbers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
