/*
 * Builds a confirmation dialog for going back to factory settings. The positive button hands the
 * navigation controller and this fragment to ResetFactorySettingsClickListener. The negative
 * button only closes the dialog.
 */
package com.example.metronome.settings

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.metroapps.modernmetronome.R
import androidx.appcompat.app.AlertDialog
import app.metronome.listeners.ResetFactorySettingsClickListener

/** A dialog asking the user whether to go back to factory settings. */
class ResetToFactorySettingsAlertDialogFragment : DialogFragment() {

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The controller is looked up while the dialog is built, so the click listener holds it before
    // any button is pressed.
    val navController = findNavController()
    return AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogDarkTheme).apply {
      setTitle(getString(R.string.alert_dialog_reset_to_factory_settings_question))
      setMessage(getString(R.string.alert_dialog_reset_to_factory_settings_message))
      setPositiveButton(
          getString(R.string.alert_dialog_reset_to_factory_settings_positive_answer),
          ResetFactorySettingsClickListener(navController, this@ResetToFactorySettingsAlertDialogFragment)
      )
      // The empty handler is enough, because AlertDialog buttons dismiss the dialog by default.
      setNegativeButton(getString(R.string.alert_dialog_reset_to_factory_settings_negative_answer)) { _, _ -> }
    }.create()
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
