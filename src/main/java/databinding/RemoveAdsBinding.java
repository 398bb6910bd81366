// Written by hand in the form of a generated view binding (this build has no Gradle view
// binding step): one field per view of layout/remove_ads.xml that the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;
import com.metroapps.modernmetronome.R;

/**
 * Holds the three views of the remove-ads layout under a LinearLayout root; the private
 * constructor leaves bind as the only way to build one.
 */
public final class RemoveAdsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final MaterialButton playVideoButton;

  @NonNull
  public final ProgressBar progressBar;

  private RemoveAdsBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView messageTextView,
      @NonNull MaterialButton playVideoButton,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.playVideoButton = playVideoButton;
    this.progressBar = progressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets its layout parameters apply; addView
    // attaches only when asked.
    View root = inflater.inflate(R.layout.remove_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveAdsBinding bind(@NonNull View rootView) {
    // Each lookup first stores its identifier in id, so a break leaves id naming the missing view;
    // the checks run message text, play button, progress bar, and the first absent one is
    // reported.
    int id;
    missingId: {
      id = R.id.message_text_view;
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.play_video_button;
      MaterialButton playVideoButton = rootView.findViewById(id);
      if (playVideoButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here even after all three views were found.
      return new RemoveAdsBinding((LinearLayout) rootView, messageTextView, playVideoButton, progressBar);
    }
    // The failure surfaces as a NullPointerException carrying the view's resource name, so callers
    // catching a missing view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
