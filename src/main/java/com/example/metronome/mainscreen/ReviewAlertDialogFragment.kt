/*
 * Shows a Material alert dialog asking whether the user will leave a review. The positive and
 * negative buttons are handled by listener objects given the navigation controller and this
 * fragment, and a tap outside the dialog does not close it.
 */
package com.example.metronome.mainscreen

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.metroapps.modernmetronome.R
import app.mainscreen.listeners.NegativeAnswerListener
import app.mainscreen.listeners.PositiveAnswerListener

class ReviewAlertDialogFragment : DialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Looked up once from this fragment and passed into both listeners.
        val navController = NavHostFragment.findNavController(this)

        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)
        builder.setTitle(getString(R.string.alert_dialog_review_question_text))
        builder.setMessage(getString(R.string.alert_dialog_review_message_text))
        builder.setPositiveButton(
            getString(R.string.alert_dialog_review_positive_answer),
            PositiveAnswerListener(navController, this)
        )
        builder.setNegativeButton(
            getString(R.string.alert_dialog_review_negative_answer),
            NegativeAnswerListener(navController, this)
        )
        val alertDialog = builder.create()
        // Only outside taps are blocked; the back button can still cancel, since the dialog stays
        // cancelable.
        alertDialog.setCanceledOnTouchOutside(false)
        return alertDialog
    }
}
