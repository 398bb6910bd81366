// Written by hand in the form of a generated view binding (this build has no Gradle view
// binding step): one field per view of layout/practice_mode_main_fragment.xml that the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.metroapps.modernmetronome.R;

/**
 * Holds the views of the practice mode layout; the constructor is private, so bind is the only way
 * to build one and every field has passed its null check.
 */
public final class PracticeModeMainFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private PracticeModeMainFragmentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton fab,
      @NonNull ConstraintLayout rootLayout,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fab = fab;
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeModeMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeModeMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout parameters
    // that suit the parent's type; addView then attaches by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.practice_mode_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeModeMainFragmentBinding bind(@NonNull View rootView) {
    // id holds the identifier of the latest lookup, so a break leaves it naming the view that was
    // missing; the checks run fab, tab layout, view pager, and the first absent one is reported.
    int id;
    missingId: {
      id = R.id.fab;
      ExtendedFloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      // rootLayout is not looked up: it is the root view itself, cast, so it and rootView are the
      // same object, and a root of another type throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new PracticeModeMainFragmentBinding((ConstraintLayout) rootView, fab, rootLayout, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
