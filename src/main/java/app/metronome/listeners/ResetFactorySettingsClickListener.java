/*
 * Handles the reset dialog's positive button by storing an answer string in the saved state of the
 * settings screen's back-stack entry. The answer is kept with that entry, not with the dialog.
 */
package app.metronome.listeners;

import android.content.DialogInterface;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import com.example.metronome.settings.ResetToFactorySettingsAlertDialogFragment;
import com.metroapps.modernmetronome.R;

/**
 * Listener for the positive button of the reset dialog.
 *
 * Passes the positive answer to the settings screen through its saved state handle.
 */

public final class ResetFactorySettingsClickListener
  implements DialogInterface.OnClickListener {

  public final NavController navController;
  public final ResetToFactorySettingsAlertDialogFragment dialogFragment;

  public ResetFactorySettingsClickListener(
    NavController navController,
    ResetToFactorySettingsAlertDialogFragment dialogFragment) {
    this.navController = navController;
    this.dialogFragment = dialogFragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int defaultPercentage = ResetToFactorySettingsAlertDialogFragment.DEFAULT_VALUE;

    // NavController throws IllegalArgumentException if the settings destination is not on the back
    // stack, so it must still be there when the button is clicked.
    NavBackStackEntry previousNavBackStackEntry = navController
      .getBackStackEntry(R.id.settingsFragment);

    // Both key and value are string resources resolved through the dialog fragment, so the
    // fragment must still be attached.
    previousNavBackStackEntry.getSavedStateHandle().set(
      dialogFragment.getString(R.string.reset_to_factory_settings_answer_key),
      dialogFragment.getString(R.string.alert_dialog_reset_to_factory_settings_positive_answer));

  }

}
