/*
 * Asks whether to leave the practice, using a themed Material alert dialog with a positive and a
 * negative button. Each button gets a listener that is handed this fragment, and the fragment
 * exposes a result model shared across the navigation graph.
 */
package com.example.metronome.practice

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.navGraphViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.metroapps.modernmetronome.R
import practice.looper.DialogResultViewModel
import practice.looper.ExitConfirmationClickListener
import app.metronome.support.NeutralButtonListener

class PracticeExitConfirmationDialog : DialogFragment() {

    /**
     * Scoped to the R.id.navigation graph, so every destination in that graph that asks for this
     * type gets the same instance while the graph stays on the back stack.
     */
    val navViewModel: DialogResultViewModel by navGraphViewModels(R.id.navigation)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)

        builder.setTitle(getString(R.string.alert_dialog_practice_exit_confirmation_question))
        // The positive answer publishes "Positive", on which the main screen leaves the practice.
        builder.setPositiveButton(getString(R.string.alert_dialog_practice_exit_confirmation_positive_answer), NeutralButtonListener(this))
        // The negative answer publishes "Negative", which the main screen ignores.
        builder.setNegativeButton(getString(R.string.alert_dialog_practice_exit_confirmation_negative_answer), ExitConfirmationClickListener(this))

        return builder.create()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
