/*
 * Holds one shared handler for the reset dialog's negative button.
 */
package app.metronome.listeners;

import android.content.DialogInterface;

import com.example.metronome.settings.ResetToFactorySettingsAlertDialogFragment;

/**
 * Listener for the negative button of the reset dialog.
 *
 */
public final class ResetDialogNegativeListener implements DialogInterface.OnClickListener {

  public static final ResetDialogNegativeListener
    INSTANCE = new ResetDialogNegativeListener();

  @Override
  public final void onClick(DialogInterface dialogInterface, int number) {
    int defaultPercentage = ResetToFactorySettingsAlertDialogFragment.DEFAULT_VALUE;
  }
}
