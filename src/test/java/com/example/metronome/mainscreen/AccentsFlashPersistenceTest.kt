/*
 * Exercises beat-indicator taps, the beat-timed screen flash, and the saving and restoring of
 * main-screen settings through real activity starts. Tests touch and click real views, then read
 * the state back from both the views and the metronome of the activity's MetronomeViewModel.
 * beatsAsString gives all sixteen beat slots at once. The flash tests depend on the engine's
 * real-time beat clock and on Robolectric's looper clock, so they sample in a loop bounded by
 * untilDeadline. The persistence tests depend on the default SharedPreferences lasting between two
 * starts within one test.
 */
package com.example.metronome.mainscreen

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import app.metronome.support.MetronomeViewModel
import com.example.metronome.BeatAccent
import com.example.metronome.MainActivity
import com.example.metronome.beatsindicator.BeatsIndicators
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Beat accents, the screen flash and the saved main-screen state, used from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AccentsFlashPersistenceTest {
    /**
     * idleFor moves the looper clock forward by ms and runs what falls due; with 0 it runs only
     * the tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun key(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Returns the controller after create, start and resume, so a test can also end the lifecycle.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun metronome(activity: MainActivity) = ViewModelProvider(activity)[MetronomeViewModel::class.java].metronome

    private fun indicators(activity: MainActivity) = activity.findViewById<BeatsIndicators>(R.id.beats_indicators)!!

    private fun label(button: CustomButton): String? =
        CustomButton::class.java.getDeclaredField("text").apply { isAccessible = true }.get(button) as String?

    /** Touches the indicators at x (px) in the middle of their height. */
    private fun touch(activity: MainActivity, x: Float) {
        val view = indicators(activity)
        val now = SystemClock.uptimeMillis()
        // A DOWN and an UP at the same time and place make a tap; y is at mid-height, so only x
        // chooses the beat.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, view.height / 2f, 0))
        idle()
    }

    /** Taps the middle of a beat (1-based) of a bar of [count] beats. */
    private fun tapBeat(activity: MainActivity, beat: Int, count: Int = 4) =
        touch(activity, (beat - 0.5f) * indicators(activity).width / count)

    /**
     * resolveAttribute with reference resolution on leaves the color int in data.
     */
    private fun color(activity: MainActivity, attr: Int) =
        TypedValue().also { activity.theme.resolveAttribute(attr, it, true) }.data

    /**
     * Null when the background is not a ColorDrawable.
     */
    private fun background(view: View) = (view.background as? ColorDrawable)?.color

    @Test
    fun tappingABeatCyclesItsAccentIntoTheMetronome() {
        val activity = start().get()
        val metronome = metronome(activity)
        assertEquals("[3,1,2,1,1,1,1,1,1,1,1,1,1,1,1,1]", metronome.beatsAsString)
        // Five taps on beat 2 go through ACCENT, ACCENT2, SILENT and NORMAL and then back to
        // ACCENT, so the cycle has four states.
        for (expected in listOf(BeatAccent.ACCENT, BeatAccent.ACCENT2, BeatAccent.SILENT, BeatAccent.NORMAL, BeatAccent.ACCENT)) {
            tapBeat(activity, 2)
            assertEquals(expected, indicators(activity).getBeatState(2))
            // The indicators number beats from 1, but getBeatType counts from 0, so beat 2 is
            // index 1.
            assertEquals(expected, metronome.getBeatType(1))
        }
        // Only index 1 changed, from 1 to 2, the value that the final ACCENT is stored as.
        assertEquals("[3,2,2,1,1,1,1,1,1,1,1,1,1,1,1,1]", metronome.beatsAsString)
        // The gap left of the first beat is no beat: nothing changes.
        touch(activity, 1f)
        assertEquals("[3,2,2,1,1,1,1,1,1,1,1,1,1,1,1,1]", metronome.beatsAsString)
    }

    @Test
    fun withScreenFlashOnEachBeatFlashesTheScreenFor60ms() {
        // Committed before start, so the setting is read when the main screen is created.
        prefs().edit().putBoolean(key(R.string.screen_flash_settings_key), true).commit()
        val activity = start().get()
        val overlay = activity.findViewById<View>(R.id.full_screen_beat_indicator_overlay)!!
        val toolbar = activity.findViewById<View>(R.id.toolbar)!!
        val onPrimary = color(activity, R.attr.colorOnPrimary)
        val primary = color(activity, R.attr.colorPrimary)
        activity.findViewById<CustomButton>(R.id.play_pause_custom_button)!!.performClick()
        var flashes = 0
        var wasOn = false
        // The engine times beats from the real clock (500 ms at 120 bpm); the looper's clock runs
        // the 60 ms flash. Samples until two flashes or four bars (8 s) have passed.
        untilDeadline(8_000) {
            // The sleep lets real time pass for the engine, and idle(1) moves the looper clock 1
            // ms.
            Thread.sleep(5)
            idle(1)
            val on = background(overlay) == onPrimary
            // Counts only the step from off to on, so a flash spread over several samples is
            // counted once.
            if (on && !wasOn) {
                flashes++
                assertEquals(onPrimary, background(toolbar))
                assertEquals(onPrimary, activity.window.statusBarColor)
                // After 57 more ms the overlay is still lit; 3 ms later, 60 ms after it was seen,
                // the overlay is 0 and the toolbar and status bar are back to colorPrimary.
                idle(57)
                assertEquals(onPrimary, background(overlay))
                idle(3)
                assertEquals(0, background(overlay))
                assertEquals(primary, background(toolbar))
                assertEquals(primary, activity.window.statusBarColor)
            }
            wasOn = on
            flashes >= 2
        }
        assertTrue("flashes: $flashes", flashes >= 2)
    }

    @Test
    fun withScreenFlashOffNothingFlashes() {
        val activity = start().get()
        val overlay = activity.findViewById<View>(R.id.full_screen_beat_indicator_overlay)!!
        activity.findViewById<CustomButton>(R.id.play_pause_custom_button)!!.performClick()
        val beats = mutableSetOf<Int>()
        // Samples until beats 1 and 2 are seen or four bars (8 s) have passed.
        untilDeadline(8_000) {
            Thread.sleep(10)
            idle(5)
            // Collects every active beat value seen; the !! fails if no beat value has been set
            // yet.
            beats += metronome(activity).activeBeatValueLD.value!!
            // Checked on every sample, so a single lit frame fails the test.
            assertFalse(background(overlay) == color(activity, R.attr.colorOnPrimary))
            beats.containsAll(listOf(1, 2))
        }
        assertTrue("beats: $beats", beats.containsAll(listOf(1, 2)))
    }

    @Test
    fun tempoTimeSignatureSubdivisionAndAccentsAreKeptToTheNextStart() {
        val first = start()
        val activity = first.get()
        // Raises the tempo from 120 to 121.
        activity.findViewById<CustomButton>(R.id.plus_one_custom_button)!!.performClick()
        tapBeat(activity, 2)
        activity.findViewById<CustomButton>(R.id.subdivisions_custom_button)!!.performClick()
        idle()
        // Chooses the third subdivision frame; the second start expects subdivisionIndex 3.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.subdivisionFrame3)!!.performClick()
        ShadowDialog.getLatestDialog().cancel()
        idle()
        activity.findViewById<CustomButton>(R.id.time_signature_custom_button)!!.performClick()
        idle()
        val picker = ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.time_signature_top_numberpicker)!!
        picker.scrollBy(0, picker.height / 3) // one step up the wheel: 4 -> 3
        ShadowDialog.getLatestDialog().cancel()
        idle()
        // The first activity goes through its whole lifecycle before the second start reads the
        // saved values.
        first.pause().stop().destroy()

        val next = start().get()
        val metronome = metronome(next)
        assertEquals("121", next.findViewById<TextView>(R.id.bpm_edit_text)!!.text.toString())
        assertEquals("3/4", label(next.findViewById<CustomButton>(R.id.time_signature_custom_button)!!))
        // subdivisionIndex 3 matches the frame chosen in the first activity.
        assertEquals(3, ViewModelProvider(next)[MetronomeViewModel::class.java].subdivisionIndex)
        assertEquals(BeatAccent.ACCENT, indicators(next).getBeatState(2))
        assertEquals("[3,2,2,1,1,1,1,1,1,1,1,1,1,1,1,1]", metronome.beatsAsString)
    }

    @Test
    fun savedValuesAreRestoredAndAbsentOnesTakeTheirDefaults() {
        // Only the bottom number and the beats are saved; tempo, top number and subdivision are
        // left absent.
        prefs().edit()
            .putInt(key(R.string.saved_time_signature_bottom_number_key), 8)
            .putString(key(R.string.saved_beats_states_string_key), "[0,3,2,1,1,1,1,1,1,1,1,1,1,1,1,1]")
            .commit()
        val activity = start().get()
        // The absent tempo falls back to 120.
        assertEquals(120, metronome(activity).bpm)
        // The top number keeps its default of 4, and the bottom number comes from the saved 8.
        assertEquals("4/8", label(activity.findViewById<CustomButton>(R.id.time_signature_custom_button)!!))
        assertEquals(0, ViewModelProvider(activity)[MetronomeViewModel::class.java].subdivisionIndex)
        // Index 0 of the saved string is 0 and shows as SILENT on beat 1; index 1 is 3 and shows
        // as ACCENT2 on beat 2.
        assertEquals(BeatAccent.SILENT, indicators(activity).getBeatState(1))
        assertEquals(BeatAccent.ACCENT2, indicators(activity).getBeatState(2))
        // The metronome holds the same accent at index 1, so the restored beats reach the engine
        // as well as the view.
        assertEquals(BeatAccent.ACCENT2, metronome(activity).getBeatType(1))
    }
}
