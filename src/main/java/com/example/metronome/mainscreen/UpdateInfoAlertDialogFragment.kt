/*
 * Builds the update-information dialog as an AlertDialog around a custom layout. onCreateDialog
 * checks every required child view and stores them in an UpdateInfoDialogBinding. It then fills
 * the version and details text from HTML string resources and wires the close button to a
 * MainClickListener that receives the created dialog, not this fragment. The binding is cleared
 * again in onDestroyView.
 */
package com.example.metronome.mainscreen

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.metroapps.modernmetronome.R

import app.mainscreen.listeners.MainClickListener

import databinding.UpdateInfoDialogBinding

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat

class UpdateInfoAlertDialogFragment: DialogFragment() {

    private var binding: UpdateInfoDialogBinding? = null

    companion object{
        const val DEFAULT_VALUE = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(context)
        // No parent exists before the dialog is built, so the layout is inflated detached and
        // later handed to the builder through setView.
        val view = layoutInflater.inflate(R.layout.update_info_dialog, null, false)

        // A required child view that is absent fails the same way a generated view binding does
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        binding = UpdateInfoDialogBinding(
            view as ConstraintLayout,
            view.findViewById<ConstraintLayout>(R.id.constraint_layout_update_info)
                ?: missingView(R.id.constraint_layout_update_info),
            view.findViewById<TextView>(R.id.update_info_details_textview)
                ?: missingView(R.id.update_info_details_textview),
            view.findViewById<View>(R.id.update_info_dialog_buttons_background)
                ?: missingView(R.id.update_info_dialog_buttons_background),
            view.findViewById<ConstraintLayout>(R.id.update_info_dialog_buttons_group_layout)
                ?: missingView(R.id.update_info_dialog_buttons_group_layout),
            view.findViewById<Button>(R.id.update_info_dialog_close_button)
                ?: missingView(R.id.update_info_dialog_close_button),
            view.findViewById<ScrollView>(R.id.update_info_scrollview)
                ?: missingView(R.id.update_info_scrollview),
            view.findViewById<TextView>(R.id.update_info_title_textview)
                ?: missingView(R.id.update_info_title_textview),
            view.findViewById<TextView>(R.id.update_info_version_textView)
                ?: missingView(R.id.update_info_version_textView)
        )

        // When no activity is attached, the safe calls stop before requireActivity runs, so
        // version stays null instead of throwing.
        val version = this.activity?.packageManager?.getPackageInfo(this.requireActivity().packageName, 1)
        val updateInfoVersion = getString(R.string.update_info_version_name, version?.versionName)
        // Legacy mode parses the formatted string's markup into styled text, so tags in the
        // resource render instead of showing literally.
        val finalVersion = HtmlCompat.fromHtml(updateInfoVersion, Html.FROM_HTML_MODE_LEGACY)
        binding!!.versionTextView.text = finalVersion

        val updateInfoText = getString(R.string.update_info_text_textview)
        val finalInfoText = HtmlCompat.fromHtml(updateInfoText, Html.FROM_HTML_MODE_LEGACY)
        binding!!.detailsTextView.text = finalInfoText

        val alertDialog = AlertDialog.Builder(
            requireContext(),
            R.style.CustomAlertDialogDarkTheme
        )
        alertDialog.setView(binding!!.root)
        val updateInfoDialog = alertDialog.create()
        // Touches outside the window do not dismiss it, which leaves the close button as the
        // on-screen way out.
        updateInfoDialog.setCanceledOnTouchOutside(false)

        binding!!.closeButton.setOnClickListener(
            MainClickListener(
                updateInfoDialog
            )
        )

        // Tint the buttons background with the semi-transparent color for scrollable dialogs
        binding!!.buttonsBackground.backgroundTintList = context?.let {
            // With a null context the tint list is set to null, which clears any tint.
            AppCompatResources.getColorStateList(
                it,
                R.color.semi_transparent_background_for_scrollable_dialogs
            )
        }

        return updateInfoDialog
    }
}
