/*
 * Drives the main screen of a newly started MainActivity under Robolectric, clicking buttons and
 * typing in the tempo field, then checks the metronome held by the activity's MetronomeViewModel.
 * The field initializers build a new activity for each test, so the tempo starts at 120, as the +1
 * and −1 results show. Work that a click posts to the main looper runs only when the test idles
 * the looper, so each UI action is followed by an idle before anything is asserted.
 */
package com.example.metronome.mainscreen

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.metronome.support.MetronomeViewModel
import com.example.metronome.MainActivity
import com.example.metronome.custombutton.CustomButton
import com.example.metronome.untilDeadline
import com.metroapps.modernmetronome.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The main screen's controls, used from the app's start as a person would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MainScreenTest {
    /**
     * Built in an initializer, so each test starts from a new activity that setup() has taken
     * through its lifecycle up to resume.
     */
    private val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Taken from the activity's own store, so this is the activity-scoped view model; the tests
     * assert on its metronome.
     */
    private val viewModel = ViewModelProvider(activity)[MetronomeViewModel::class.java]
    private val metronome = viewModel.metronome

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun button(id: Int) = activity.findViewById<CustomButton>(id)!!

    private fun typeBpm(text: String) {
        val field = activity.findViewById<EditText>(R.id.bpm_edit_text)!!
        field.setText(text)
        // Fires the field's editor-action listener as the keyboard's Done key would, then drains
        // the looper so any posted work runs.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
    }

    @Test
    fun playPauseStartsTheBeatAndStopsItAtZero() {
        button(R.id.play_pause_custom_button).performClick()
        idle()
        assertTrue(metronome.isStarted())
        // The engine times beats from the real clock; the view model polls it on the main looper.
        // Samples until beats 1 to 3 are seen or four bars (8 s at 120 bpm) have passed.
        val seen = mutableSetOf<Int>()
        untilDeadline(8_000) {
            Thread.sleep(50)
            // Advances the paused looper clock by the same 50 ms that were slept in real time, so
            // the view model's polling can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The set ignores repeated samples, so beats 1, 2 and 3 each need to be caught by at
            // least one 50 ms sample.
            seen += metronome.activeBeatValueLD.value!!
            seen.containsAll(listOf(1, 2, 3))
        }
        assertTrue("beats seen: $seen", seen.containsAll(listOf(1, 2, 3)))

        button(R.id.play_pause_custom_button).performClick()
        // Gives the looper 100 ms for the stop to reset the active beat to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertFalse(metronome.isStarted())
        assertEquals(0, metronome.activeBeatValueLD.value)
    }

    @Test
    fun bpmFieldSetsTheTempoAndKeepsItOnBadEntries() {
        typeBpm("150")
        assertEquals(150, metronome.bpm)
        // 401 is refused and the tempo stays at 150, and an empty entry is refused as well; 20 is
        // accepted.
        typeBpm("401")
        assertEquals(150, metronome.bpm)
        typeBpm("")
        assertEquals(150, metronome.bpm)
        typeBpm("20")
        assertEquals(20, metronome.bpm)
    }

    @Test
    fun plusAndMinusStepTheTempoByOneWithinBounds() {
        button(R.id.plus_one_custom_button).performClick()
        assertEquals(121, metronome.bpm)
        button(R.id.minus_one_custom_button).performClick()
        button(R.id.minus_one_custom_button).performClick()
        assertEquals(119, metronome.bpm)
        typeBpm("400")
        // At the 400 ceiling, +1 leaves the tempo unchanged.
        button(R.id.plus_one_custom_button).performClick()
        assertEquals(400, metronome.bpm)
    }
}
