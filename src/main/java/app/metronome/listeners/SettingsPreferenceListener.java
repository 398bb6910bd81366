/*
 * Both callbacks read the same mode, so one instance's click and change behaviours are tied
 * together. For example, a mode 2 instance opens the latency screen on click but recreates the
 * activity on change. A mode 0 instance opens the reset dialog on click but updates the metronome
 * on change.
 */
package app.metronome.listeners;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.example.metronome.settings.SettingsFragment;
import com.metroapps.modernmetronome.R;

/**
 * Listener for Settings preferences views.
 *
 * Click listener: mode 2 navigates to AudioLatencyCompensationFragment, other modes
 *                 navigate to ResetToFactorySettingsAlertDialogFragment.
 *
 * Change listener: mode 0 sets the subdivision, other modes recreate the activity.
 */
public final class SettingsPreferenceListener implements Preference.OnPreferenceChangeListener,
  Preference.OnPreferenceClickListener {

  public final SettingsFragment fragment;
  public final int mode;

  public SettingsPreferenceListener(
    SettingsFragment fragment,
    int mode) {
    this.fragment = fragment;
    this.mode = mode;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Only mode 2 is special here; 0, 1 or any other value opens the reset dialog.
    switch (mode) {
      case 2: {
        SettingsFragment fragment = this.fragment;
        int defaultPercentage = SettingsFragment.DEFAULT_VALUE;

        NavController navController = NavHostFragment.findNavController(fragment);
        // Navigates with no arguments or options; findNavController throws if the fragment is not
        // hosted by a NavHostFragment.
        navController
          .navigate(R.id.audioLatencyCompensationFragment, null, null);

        return true;
      }
      default: {
        SettingsFragment fragment = this.fragment;
        int defaultPercentage = SettingsFragment.DEFAULT_VALUE;

        NavController navController = NavHostFragment.findNavController(fragment);
        navController
          .navigate(R.id.resetToFactorySettingsAlertDialogFragment, null, null);

        return true;
      }
    }

  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    switch (mode) {
      case 0: {
        SettingsFragment fragment = this.fragment;
        int defaultPercentage = SettingsFragment.DEFAULT_VALUE;

        // A String such as "3" yields 3. Any non-String value yields null, and a non-numeric
        // string makes parseInt throw NumberFormatException.
        Integer subdivisionState = newValue instanceof String ?
          Integer.parseInt((String)newValue) : null;
        fragment
          .getViewModel()
          .metronome
          .setBeatSounds(subdivisionState);

        // Returning true accepts the new value for the preference to store.
        return true;
      }
      default: {
        Fragment fragment = this.fragment;
        int defaultPercentage = SettingsFragment.DEFAULT_VALUE;

        Activity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached; the change is then still accepted,
        // but nothing is recreated.
        if (activity != null) {
          activity.recreate();
        }

        return true;
      }
    }

  }
}
