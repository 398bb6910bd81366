package com.example.metronome.mainscreen

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.metronome.support.MetronomeViewModel
import com.example.metronome.MainActivity
import com.metroapps.modernmetronome.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import kotlin.math.cos
import kotlin.math.sin

/** Holding ±1, turning the selection wheel and tapping the tempo, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class TempoControlsTest {
    private val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val viewModel = ViewModelProvider(activity)[MetronomeViewModel::class.java]
    private val metronome = viewModel.metronome

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** Presses the button and holds it until the long press fires (the first step). */
    private fun hold(id: Int): View {
        val button = activity.findViewById<View>(id)!!
        touch(button, MotionEvent.ACTION_DOWN, 10f, 10f)
        // Waiting out the long-press timeout fires the long press, which makes the first step;
        // hence 121 right after.
        idleFor(ViewConfiguration.getLongPressTimeout().toLong())
        return button
    }

    private var lastTapEnd = 0L

    /** Taps the tap button once [afterMillis] of real time have passed since the previous tap's click returned. */
    private fun tap(afterMillis: Long = 0) {
        // The first tap never sleeps, as lastTapEnd starts at 0. maxOf keeps a late call from
        // passing a negative time to sleep, which would throw.
        Thread.sleep(maxOf(0, lastTapEnd + afterMillis - System.currentTimeMillis()))
        activity.findViewById<View>(R.id.tap_custom_button)!!.performClick()
        lastTapEnd = System.currentTimeMillis()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun holdingPlusRepeatsFasterTheLongerItIsHeldAndStopsOnRelease() {
        val plus = hold(R.id.plus_one_custom_button)
        assertEquals(121, metronome.bpm)
        // Steps come 600, 560, 520 ... ms apart, then 200 down to 60 ms (MainFragment.repeatInterval).
        idleFor(950)
        assertEquals("one step in the first 950 ms", 122, metronome.bpm)
        // After 5,050 ms held, 135 is 14 steps past the first one at 121.
        idleFor(4100)
        assertEquals(135, metronome.bpm)
        idleFor(950)
        assertEquals("seven steps in 950 ms after 5 s", 142, metronome.bpm)
        // Release: the loop ends, and the long press keeps the release from also clicking +1.
        touch(plus, MotionEvent.ACTION_UP, 10f, 10f)
        idleFor(2000)
        assertEquals(142, metronome.bpm)
    }

    @Test
    fun holdingMinusLowersTheTempoDownTo20() {
        hold(R.id.minus_one_custom_button)
        assertEquals(119, metronome.bpm)
        // After 30 s held, the tempo rests at 20 and goes no lower.
        idleFor(30_000)
        assertEquals(20, metronome.bpm)
    }

    @Test
    fun turningTheWheelChangesTheTempoByItsSteps() {
        val wheel = activity.findViewById<View>(R.id.selection_wheel)!!
        // The width serves for both x and y, so the touches circle the centre only while the wheel
        // is square.
        val center = (wheel.width / 2).toFloat()
        fun at(action: Int, degrees: Double) {
            val rad = Math.toRadians(degrees)
            // Points lie 100 px from the centre. With y growing downward, larger angles run
            // clockwise.
            touch(wheel, action, center + 100 * cos(rad).toFloat(), center + 100 * sin(rad).toFloat())
        }
        at(MotionEvent.ACTION_DOWN, 0.0)
        // One step per 5 degrees (swValuesPerTurn's default), the remainder of each move dropped:
        // 16 degrees clockwise = +3.
        for (angle in listOf(16.0, 32.0, 48.0)) at(MotionEvent.ACTION_MOVE, angle)
        // Three moves of 16 degrees: 120 + 3 + 3 + 3 = 129.
        assertEquals(129, metronome.bpm)
        for (angle in listOf(32.0, 16.0)) at(MotionEvent.ACTION_MOVE, angle)
        // Two moves of 16 degrees back: 129 − 3 − 3 = 123.
        assertEquals(123, metronome.bpm)
        // After the finger is lifted, moves no longer turn the wheel.
        at(MotionEvent.ACTION_UP, 16.0)
        at(MotionEvent.ACTION_MOVE, 64.0)
        assertEquals(123, metronome.bpm)
    }

    @Test
    fun tapsSetTheTempoFromTheirAverageIntervalAndAPauseStartsAgain() {
        // TapTempoHelper reads System.currentTimeMillis, the real clock here: the taps are really
        // spaced, each from the end of the previous click, so the looper's work after it adds nothing.
        tap()
        tap(300)
        tap(500)
        // Average interval 400 ms = 150 bpm (the last interval alone would give 120).
        assertTrue("bpm ${metronome.bpm}", metronome.bpm in 125..150)
        val measured = metronome.bpm
        // 3.1 s exceeds the 3 s pause, so this tap begins a new measurement.
        tap(3100)
        assertEquals("a tap after a 3 s pause only starts a new measurement", measured, metronome.bpm)
        tap(750)
        // One interval of 750 ms gives 60000 / 750 = 80 bpm, with room below for late taps.
        assertTrue("bpm ${metronome.bpm}", metronome.bpm in 72..80)
    }

    @Test
    fun tapInPracticeModeAsksToExitPracticeInstead() {
        // While practice is active, the tap button leads to the exit confirmation instead of
        // measuring.
        viewModel.practice.isActive = true
        tap()
        val navController =
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.practiceExitConfirmationDialog, navController.currentDestination?.id)
    }
}
