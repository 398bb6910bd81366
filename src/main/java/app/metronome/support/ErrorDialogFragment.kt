/*
 * Shows an error alert built with the Material dialog builder. The alert has a title, the message
 * followed by a fixed addendum, a dismiss button, and a neutral button that opens a second dialog
 * with the details text. The three-argument constructor keeps the texts in fields and also writes
 * them to the fragment's arguments. Each property getter falls back to those arguments when its
 * field is null, which is how an instance recreated through the no-argument constructor gets its
 * texts back.
 */
package app.metronome.support

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.metroapps.modernmetronome.R

class ErrorDialogFragment : DialogFragment {

    val title: String?
        get() = field ?: arguments?.getString("title")
    val message: String?
        get() = field ?: arguments?.getString("message")
    val errorDetails: String?
        get() = field ?: arguments?.getString("errorDetails")

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Leaves every field null, so the dialog shows only the default title and addendum.
     * A dialog the framework recreates this way reads them back from its arguments instead.
     */
    constructor() : super() {
        title = null
        message = null
        errorDetails = null
    }

    constructor(
        customTitle: String?,
        customMessage: String?,
        errorDetails: String?
    ) : super() {
        this.title = customTitle
        this.message = customMessage
        this.errorDetails = errorDetails
        // These keys must match the ones the getters read, or a recreated dialog loses its texts.
        arguments = bundleOf("title" to customTitle, "message" to customMessage, "errorDetails" to errorDetails)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val localTitle = title ?: getString(R.string.error_alert_dialog_default_title)
        // A null message leaves only the addendum. A message "Disk full." becomes "Disk full."
        // directly followed by the addendum, with no separator added.
        val localMessage = (message ?: "") + getString(R.string.error_alert_dialog_default_message_addendum)
        return MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog).apply {
            setTitle(localTitle)
            setMessage(localMessage)
            setPositiveButton(
                getString(R.string.error_alert_dialog_positive_button_text)
            ) { _, _ -> }
            setNeutralButton(
                getString(R.string.error_alert_dialog_neutral_button_text)
            ) { _, _ ->
                // Shows the error details in a second dialog
                errorDetails?.let {
                    MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)
                        .setMessage(it)
                        .show()
                }
            }
        }.create()
    }
}
