/*
 * Mode decides what happens on change, while a click ignores mode: every instance opens the volume
 * of beats screen. On change, mode 0 passes the value to the metronome's setAccentOnFirstBeat, and
 * mode 1 passes it to the view model's setScreenFlash2. Any other mode writes it to the view
 * model's ready field.
 */
package app.metronome.listeners;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.example.metronome.settings.SettingsFragment;
import com.metroapps.modernmetronome.R;

/**
 * Listener for Settings SwitchPreference.
 *
 * Click Listener for navigation to the volume of beats screen.
 *
 * Change listener for: Flash, Vibration, Keep screen on
 */
public final class SettingsSwitchListener implements Preference.OnPreferenceChangeListener,
  Preference.OnPreferenceClickListener {

  public final SettingsFragment fragment;
  public final int mode;

  public SettingsSwitchListener(SettingsFragment fragment, int mode) {
    this.fragment = fragment;
    this.mode = mode;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    SettingsFragment fragment = this.fragment;
    int defaultPercentage = SettingsFragment.DEFAULT_VALUE;

    NavController navController = NavHostFragment.findNavController(fragment);

    navController.navigate(R.id.volumeOfBeatsFragment, null, null);

    return true;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    switch (mode) {

      case 0: {
        SettingsFragment fragment = this.fragment;
        int defaultPercentage = SettingsFragment.DEFAULT_VALUE;

        // A non-Boolean value becomes null and is passed on unchanged.
        Boolean flashState = newValue instanceof Boolean ? (Boolean)newValue : null;
        fragment
          .getViewModel()
          .metronome
          .setAccentOnFirstBeat(flashState);

        return true;
      }

      case 1: {
        SettingsFragment fragment = this.fragment;
        int defaultPercentage = SettingsFragment.DEFAULT_VALUE;

        Boolean vibrationState = newValue instanceof Boolean ? (Boolean)newValue : null;
        fragment
          .getViewModel()
          .setScreenFlash2(vibrationState);

        // Returning true accepts the change so the switch keeps its new state.
        return true;
      }

      default: {

        SettingsFragment fragment = this.fragment;
        int defaultPercentage = SettingsFragment.DEFAULT_VALUE;

        Boolean keepScreenOnState = newValue instanceof Boolean ?
          (Boolean)newValue : null;

        // Unlike the other cases, this one turns null into false, so ready always gets a plain
        // boolean.
        fragment
          .getViewModel()
          .ready =
            keepScreenOnState != null ? keepScreenOnState.booleanValue() : false;

        return true;
      }
    }

  }
}
