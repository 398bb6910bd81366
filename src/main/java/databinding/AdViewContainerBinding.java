// Written by hand in the form of a generated view binding (this build has no Gradle view
// binding step): one field per view of layout/ad_view_container.xml that the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.AdView;
import com.metroapps.modernmetronome.R;

/**
 * Holds the inflated ad container layout and its AdView, found once so that callers read a field
 * instead of searching the view tree.
 */
public final class AdViewContainerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * Private, so instances come only from bind, after the AdView has been found.
   */
  private AdViewContainerBinding(@NonNull FrameLayout rootView, @NonNull AdView adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the call returns the layout root itself, which
    // bind expects. Attaching, when asked for, is done by hand.
    View root = inflater.inflate(R.layout.ad_view_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to one shared error path, with id holding
    // the id that was not found.
    missingId: {
      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of another type throws ClassCastException.
      return new AdViewContainerBinding((FrameLayout) rootView, adView);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
