/*
 * Shows the end-of-practice message, with the elapsed time taken from a navigation argument, and a
 * single confirm button. On the free flavor, when the app is not purchased and the activity-scoped
 * model reports that the metronome is not started, it also requests an interstitial through that
 * model. In that case it makes the dialog modal and routes its key presses to a custom listener.
 */
package com.example.metronome.practice

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.metroapps.modernmetronome.BuildConfig
import com.metroapps.modernmetronome.R
import practice.looper.FinishedDialogKeyListener
import practice.looper.PracticeFinishedDialogArgs
import app.metronome.support.NeutralButtonListener
import app.metronome.support.MetronomeViewModel as SharedViewModel
import com.example.metronome.isPurchased

class PracticeFinishedDialog : DialogFragment() {

    private val finishArgs: PracticeFinishedDialogArgs by navArgs()

    val finishedViewModel: SharedViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The elapsed time is appended to the message after one space, exactly as it arrives, with
        // no formatting here.
        val elapsedPracticeTime = finishArgs.elapsedTime

        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)
        builder.setTitle(getString(R.string.alert_dialog_practice_finished_title))
        builder.setMessage(getString(R.string.alert_dialog_practice_finished_message) + " " +  elapsedPracticeTime)
        builder.setPositiveButton(getString(R.string.alert_dialog_practice_finished_positive_answer), NeutralButtonListener(this))

        return builder.create().apply{
            // Free flavor: the dialog cannot be dismissed by touching outside or by back
            if (!isPurchased(requireActivity()) && BuildConfig.FLAVOR == "free" && !finishedViewModel.isStarted) {
                // The load is requested through the activity-scoped model, which the main screen
                // behind the dialog observes.
                finishedViewModel.loadInterstitial.value = true
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                // this@PracticeFinishedDialog is needed here because inside apply, this refers to
                // the AlertDialog rather than to the fragment.
                setOnKeyListener(FinishedDialogKeyListener(this@PracticeFinishedDialog))
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
