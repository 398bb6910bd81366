// Written by hand in the form of a generated view binding (this build has no Gradle view
// binding step): one field per view of layout/fragment_send_feedback.xml that the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;
import com.metroapps.modernmetronome.R;

/**
 * Holds typed references to the root LinearLayout and the one button of the send-feedback layout.
 * Both inflate overloads end in bind, which looks the button up by ID and either builds the
 * binding or throws a NullPointerException naming the absent ID.
 */
public final class FragmentSendFeedbackBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton sendFeedbackEmailButton;

  private FragmentSendFeedbackBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton sendFeedbackEmailButton) {
    this.rootView = rootView;
    this.sendFeedbackEmailButton = sendFeedbackEmailButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only lends layout parameters.
    // Attaching happens on the next lines, so attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.fragment_send_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path below with id still
    // set to the ID that failed.
    missingId: {
      id = R.id.send_feedback_email_button;
      MaterialButton sendFeedbackEmailButton = rootView.findViewById(id);
      if (sendFeedbackEmailButton == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a missing button is reported before a
      // root that is not a LinearLayout causes a ClassCastException.
      return new FragmentSendFeedbackBinding((LinearLayout) rootView, sendFeedbackEmailButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
