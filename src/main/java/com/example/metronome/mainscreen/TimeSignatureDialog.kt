/*
 * Shows a bottom sheet with two number pickers for choosing a time signature. onCreateView checks
 * that every required child view exists, wraps them in a TimeSignatureDialogBinding, seeds both
 * pickers from the mainFragment back stack entry's saved state, and gives each picker a listener
 * built from the NavController and this dialog. In landscape, setupDialog makes the window
 * unfocusable and onActivityCreated rewires inset handling up the view tree. onResume expands the
 * sheet each time, and onDestroyView drops the binding.
 */
package com.example.metronome.mainscreen

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.NumberPicker
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.Space
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.metroapps.modernmetronome.R

import app.mainscreen.listeners.TimeSignatureBottomListener
import app.mainscreen.listeners.TimeSignatureTopListener
import app.mainscreen.listeners.NoOpInsetsListener.INSTANCE as WindowInsetsListener

import databinding.TimeSignatureDialogBinding

class TimeSignatureDialog: BottomSheetDialogFragment() {
    /**
     * Set only between onCreateView and onDestroyView, so later reads use !! and assume the view
     * still exists.
     */
    private var binding: TimeSignatureDialogBinding? = null

    companion object{
        const val DEFAULT_VALUE = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // With no view the method returns early. Otherwise the loop climbs through each View
            // ancestor and stops at the first parent that is not a View, so every level stops
            // fitting system windows and gets the same insets listener.
            var view: View = this.view ?: return
            view.setFitsSystemWindows(false)
            view.setOnApplyWindowInsetsListener(WindowInsetsListener)
            while (view.parent is View) {
                view = (view.parent as View?)!!
                view.setFitsSystemWindows(false)
                view.setOnApplyWindowInsetsListener(WindowInsetsListener)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.time_signature_dialog, container, false)

        // A required child view that is absent fails the same way a generated view binding does
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val bottomRootView = view.findViewById<NumberPicker>(R.id.time_signature_bottom_numberpicker)
            ?: missingView(R.id.time_signature_bottom_numberpicker)
        val landscapeRootView = view.findViewById<Space>(R.id.time_signature_dialog_bottom_margin_view)
            ?: missingView(R.id.time_signature_dialog_bottom_margin_view)
        // Arguments follow the binding's constructor order: root, bottom picker, bottom margin
        // space, root again, title, divider, top picker.
        binding = TimeSignatureDialogBinding(view as ConstraintLayout, bottomRootView, landscapeRootView, view,
            view.findViewById<TextView>(R.id.time_signature_dialog_title_view) ?: missingView(R.id.time_signature_dialog_title_view),
            view.findViewById<TextView>(R.id.time_signature_divider) ?: missingView(R.id.time_signature_divider),
            view.findViewById<NumberPicker>(R.id.time_signature_top_numberpicker) ?: missingView(R.id.time_signature_top_numberpicker))
        val navController = NavHostFragment.findNavController(this)

        // Both numbers must already be in that entry's saved state; a missing one throws instead
        // of falling back to a default.
        val timeSignatureTopNumber = navController.getBackStackEntry(R.id.mainFragment).savedStateHandle.get<Int>(getString(R.string.time_signature_top_number_key))
            ?: throw IllegalArgumentException("timeSignatureTopNumber is null.")
        val timeSignatureBottomNumber = navController.getBackStackEntry(R.id.mainFragment).savedStateHandle.get<Int>(getString(R.string.time_signature_bottom_number_key))
            ?: throw IllegalArgumentException("timeSignatureBottomNumber is null.")

        // Index 0 displays "1" and index 15 displays "16", so position and shown number match.
        // Wrap-around is off, so scrolling stops at the ends.
        binding!!.timeSignatureTopNumberpicker.apply {
            minValue = 1
            maxValue = 16
            value = timeSignatureTopNumber
            displayedValues = Array(maxValue){ (it+1).toString() }
            wrapSelectorWheel = false
        }
        binding!!.timeSignatureTopNumberpicker.setOnValueChangedListener(
            TimeSignatureTopListener(
                navController,
                this
            )
        )

        binding!!.timeSignatureBottomNumberpicker.apply {
            minValue = 1
            maxValue = 4
            // The picker stores a position from 1 to 4, not the denominator itself. A stored 4
            // becomes position 3, which shows "4"; 8 or any other value becomes position 4, which
            // shows "8".
            value = when(timeSignatureBottomNumber){
                1 -> 1
                2 -> 2
                4 -> 3
                else -> 4
            }
            displayedValues = arrayOf("1", "2", "4", "8")
            wrapSelectorWheel = false
        }
        binding!!.timeSignatureBottomNumberpicker.setOnValueChangedListener(
            TimeSignatureBottomListener(
                navController,
                this
            )
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Parent view that hosts the bottom sheet
        val dialog = requireView().parent as View
        // Get bottom sheet behavior
        val bottomSheetBehavior = BottomSheetBehavior.from(dialog)
        // The parent of this fragment's view carries the BottomSheetBehavior. Expanding it on
        // every resume opens the sheet at full height rather than at its peek height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Passing the flag as both value and mask sets only FLAG_NOT_FOCUSABLE, so in
            // landscape the window takes no input focus.
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                ,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
    }
}
