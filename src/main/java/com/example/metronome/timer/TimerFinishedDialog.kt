/*
 * Shows a Material alert dialog saying a timer has finished, with the elapsed time taken from the
 * navigation arguments and a single positive button whose clicks go to one shared listener
 * instance.
 */
package com.example.metronome.timer

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.metroapps.modernmetronome.R
import timerui.FinishedDialogDismissListener
import timerui.TimerFinishedDialogArgs

class TimerFinishedDialog: DialogFragment() {
    private val messageArgs: TimerFinishedDialogArgs by navArgs()
    companion object {
        const val DEFAULT_FLAGS = 0
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The elapsed time is appended after a single space to the finished-message string, in
        // whatever form the arguments carry it.
        var elapsedTime = messageArgs.elapsedTime
        val StyleResId = R.style.ThemeOverlay_App_MaterialAlertDialog
        return MaterialAlertDialogBuilder(requireContext(), StyleResId).apply {
            setTitle(getString(R.string.alert_dialog_timer_finished_title))
            setMessage(getString(R.string.alert_dialog_timer_finished_message)+" "+elapsedTime)
            val textId = getString(R.string.alert_dialog_timer_finished_positive_answer)
            val listener = FinishedDialogDismissListener.instance
            setPositiveButton(textId, listener)
        }.create()
    }

}
