/*
 * Shows a grid of subdivision choices for the main screen. onCreateView reads the current
 * subdivision index and note value number from the mainFragment back stack entry's saved state,
 * failing if either is absent. It gives each of the 15 images a level built from both values,
 * attaches a click listener to every frame, and marks the current frame selected.
 * highlightSelectedFrame clears every other frame and selects the one passed in.
 */
package com.example.metronome.mainscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment

import com.metroapps.modernmetronome.R

import app.mainscreen.listeners.SubdivisionClickListener

/**
 * Dialog with the 15 subdivisions (VM.subdivisions, same order); a click sends the index back to
 * the main screen's saved state and highlights the clicked frame.
 */
class SubdivisionsDialog : DialogFragment() {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * frameIds and imageIds are parallel: position i in each belongs to subdivision i, so both
     * must keep 15 entries in the same order.
     */
    private val frameIds = intArrayOf(
        R.id.subdivisionFrame0, R.id.subdivisionFrame1, R.id.subdivisionFrame2,
        R.id.subdivisionFrame3, R.id.subdivisionFrame4, R.id.subdivisionFrame5,
        R.id.subdivisionFrame6, R.id.subdivisionFrame7, R.id.subdivisionFrame8,
        R.id.subdivisionFrame9, R.id.subdivisionFrame10, R.id.subdivisionFrame11,
        R.id.subdivisionFrame12, R.id.subdivisionFrame13, R.id.subdivisionFrame14
    )
    private val imageIds = intArrayOf(
        R.id.subdivisionImage0, R.id.subdivisionImage1, R.id.subdivisionImage2,
        R.id.subdivisionImage3, R.id.subdivisionImage4, R.id.subdivisionImage5,
        R.id.subdivisionImage6, R.id.subdivisionImage7, R.id.subdivisionImage8,
        R.id.subdivisionImage9, R.id.subdivisionImage10, R.id.subdivisionImage11,
        R.id.subdivisionImage12, R.id.subdivisionImage13, R.id.subdivisionImage14
    )
    /**
     * Filled in onCreateView and empty until then; before that, highlightSelectedFrame changes
     * only the view it is passed.
     */
    private var frames: List<View> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.subdivisions_dialog, container, false)
        val navController = NavHostFragment.findNavController(this)

        // SubdivisionsClickListener puts both values on the mainFragment entry before navigating
        val savedStateHandle = navController.getBackStackEntry(R.id.mainFragment).savedStateHandle
        // A missing value throws out of onCreateView, so the dialog cannot open unless both keys
        // were set first.
        val subdivisionIndex = savedStateHandle.get<Int>(getString(R.string.subdivision_index_key))
            ?: throw IllegalArgumentException("subdivisionIndex is null.")
        val noteValueNumber = savedStateHandle.get<Int>(getString(R.string.note_value_number_key))
            ?: throw IllegalArgumentException("noteValueNumber is null.")

        // Each !! asserts that the id exists in the inflated layout; a missing id throws
        // NullPointerException.
        frames = frameIds.map { view.findViewById<View>(it)!! }
        // Example: note value number 4 and index 3 give image level 403. Because there are only 15
        // frames, the index stays within the last two digits.
        frames.forEachIndexed { index, frame ->
            // Same level as the main screen's subdivisions button: note value × 100 + index
            view.findViewById<ImageView>(imageIds[index])!!.setImageLevel(noteValueNumber * 100 + index)
            frame.setOnClickListener(SubdivisionClickListener(navController, this, index, frame))
        }
        // A subdivisionIndex outside 0..14 throws IndexOutOfBoundsException here.
        highlightSelectedFrame(frames[subdivisionIndex], subdivisionIndex)
        return view
    }

    /**
     * Example: index 2 deselects the other 14 frames, then selects view. view is used as given and
     * is not looked up from frames.
     */
    fun highlightSelectedFrame(view: View, index: Int) {
        frames.forEachIndexed { i, frame -> if (i != index) frame.isSelected = false }
        view.isSelected = true
    }
}
