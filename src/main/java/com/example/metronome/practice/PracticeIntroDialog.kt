/*
 * Shows a non-cancelable intro dialog whose text highlights its second sentence in yellow and
 * whose close button stays disabled through a three-second countdown. onCreateDialog inflates the
 * binding, builds the dialog and starts a coroutine on the fragment's lifecycleScope. When the
 * countdown ends, that coroutine enables the button and calls markIntroShown, which sets the
 * shared view model's elapsedVisible and stores false under the show-intro preference key.
 * onDestroyView drops the binding, so binding is only usable between onCreateDialog and that call.
 */
package com.example.metronome.practice

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.mainscreen.listeners.MainClickListener
import app.mainscreen.listeners.MainClickListener as CloseDialogClickListener
import app.metronome.support.MetronomeViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.example.metronome.putPrefs
import com.metroapps.modernmetronome.R
import databinding.PracticeIntroDialogBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import practice.looper.IntroDialogKeyListener

class PracticeIntroDialog() : DialogFragment() {
    private var _binding: PracticeIntroDialogBinding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateDialog or after onDestroyView.
     */
    private val binding get() = _binding!!
    private val sharedViewModel: MetronomeViewModel by activityViewModels()

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val inflater = LayoutInflater.from(context)

        _binding = PracticeIntroDialogBinding.inflate(inflater)

        // Only the second sentence gets the yellow span; SPAN_INCLUSIVE_EXCLUSIVE makes the span's
        // start inclusive and its end exclusive.
        val spannable = SpannableStringBuilder()
            .append(getString(R.string.practice_intro_main_text_sentence_1))
            .append(
                getString(R.string.practice_intro_main_text_sentence_2),
                ForegroundColorSpan(Color.YELLOW),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            .append(getString(R.string.practice_intro_main_text_sentence_3))
            .append(getString(R.string.practice_intro_main_text_sentence_4))

        binding.mainTextview.text = spannable

        // Declared before the builder runs so the close button's listener, set further down, can
        // be handed the created dialog.
        lateinit var dialog: AlertDialog

        val builder = MaterialAlertDialogBuilder(
            requireContext(),
            R.style.CustomAlertDialogDarkTheme
        )
        builder.setView(binding.root)

        dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        // With both flags off, neither a back press nor an outside touch dismisses the dialog, and
        // key events go to IntroDialogKeyListener.
        dialog.setCancelable(false)
        dialog.setOnKeyListener(IntroDialogKeyListener(this))

        // seconds left before the close button gets enabled
        var countDownTimer = 3

        binding.closeButton.isEnabled = false

        lifecycleScope.launch {

            while (countDownTimer > 0) {
                // Post-decrement passes the current value, so the button reads 3, then 2, then 1,
                // each for one second, and the loop exits with the counter at 0 after about three
                // seconds.
                binding.closeButton.text = resources.getString(
                    R.string.close_with_countdown_practice_intro_dialog_button_text,
                    countDownTimer--
                )
                delay(1 * 1000L)
            }

            binding.closeButton.text =
                resources.getString(R.string.close_practice_intro_dialog_button_text)
            binding.closeButton.isEnabled = true

            // Reached only if the countdown finishes; if lifecycleScope is cancelled first,
            // neither the view model flag nor the preference is written.
            markIntroShown()
        }

        binding.closeButton.setOnClickListener(CloseDialogClickListener(dialog))

        binding.buyProButton.setOnClickListener(MainClickListener(this))

        // The tint is null when the fragment has no context.
        binding.buttonsBackground.backgroundTintList =
            context?.let {
                AppCompatResources.getColorStateList(
                    it,
                    R.color.semi_transparent_background_for_scrollable_dialogs
                )
            }

        return dialog
    }

    fun markIntroShown() {
        sharedViewModel.elapsedVisible = true

        putPrefs(
            activity,
            R.string.saved_show_practice_intro_flag_key,
            false
        )
    }
}
