/*
 * Robolectric tests of the timer screen, which is opened from the main screen's timer button. They
 * type into the hour, minute and second fields, toggle the option switches and chips, and go back
 * to the main screen to read the timer text shown there and the state of the view model's timer.
 * Typed text takes effect only on the IME done action, which is why type() sends it after setting
 * the text. Checks that depend on the countdown go through runFor, which keeps wall time and the
 * main looper's clock moving together. shownText reads a hidden view as empty, so one comparison
 * checks both visibility and text.
 */
package com.example.metronome.timer

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.metronome.support.MetronomeViewModel
import com.example.metronome.MainActivity
import com.example.metronome.putPrefs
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

/**
 * The timer screen, opened from the main screen's timer button. The countdown measures time with
 * the real clock (System.currentTimeMillis) and wakes every 100 ms on the main looper, so waits
 * sleep for real and idle the looper alongside.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class TimerTest {
    /**
     * Built once per test instance. The timer comes from the MetronomeViewModel scoped to this
     * activity.
     */
    private val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val timer = ViewModelProvider(activity)[MetronomeViewModel::class.java].timer
    /**
     * Its child fragment manager holds the current destinations, including the finished dialog.
     */
    private val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Sleeps and idles the looper for [millis] of real time, or less once [until] holds. */
    private fun runFor(millis: Long, until: () -> Boolean = { false }) = untilDeadline(millis) {
        // Each pass sleeps 50 ms of real time and then advances the paused looper by the same 50
        // ms, so that the real clock and the looper's scheduled ticks stay in step.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        until()
    }

    /**
     * Empty until the countdown shows the dialog, which lets callers use it as a stop condition.
     */
    private fun finishedDialog() = navHost.childFragmentManager.fragments.filterIsInstance<TimerFinishedDialog>()

    private fun click(id: Int) {
        // Finds the view anywhere in the activity; the !! fails the test if that view is not in
        // the current layout.
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun openTimer(): TimerFragment {
        click(R.id.timer_button)
        // single() fails if the click opened no TimerFragment or more than one.
        return navHost.childFragmentManager.fragments.filterIsInstance<TimerFragment>().single()
    }

    private fun back() {
        // Pops the nav back stack directly, which takes the timer screen off and shows the main
        // screen again.
        navHost.navController.popBackStack()
        idle()
    }

    private fun field(id: Int) = activity.findViewById<EditText>(id)!!

    private fun type(id: Int, text: String) {
        field(id).setText(text)
        // The fields take their value on the done action. Without it, the typed text would not
        // reach the view model.
        field(id).onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
    }

    private fun fields() = listOf(R.id.timer_hours_ET, R.id.timer_minutes_ET, R.id.timer_seconds_ET)
        .map { field(it).text.toString() }

    private fun shownText(id: Int) = activity.findViewById<TextView>(id)!!.let {
        // A view that is not VISIBLE counts as showing "".
        if (it.visibility == View.VISIBLE) it.text.toString() else ""
    }

    @Test
    fun typedTimeIsSavedOnStopAndRestoredOnOpen() {
        openTimer()
        type(R.id.timer_hours_ET, "1")
        type(R.id.timer_minutes_ET, "2")
        type(R.id.timer_seconds_ET, "3")
        back()
        openTimer()
        // The values are saved on leaving and shown again with two digits each when the screen
        // reopens.
        assertEquals(listOf("01", "02", "03"), fields())
    }

    @Test
    fun fieldsKeepOnlyWhatTheViewModelAccepts() {
        openTimer()
        type(R.id.timer_hours_ET, "99")
        type(R.id.timer_minutes_ET, "7")
        type(R.id.timer_seconds_ET, "59")
        // The hours field holds two digits, so 99 is the most it can take.
        type(R.id.timer_minutes_ET, "60")
        type(R.id.timer_seconds_ET, "")
        assertEquals(listOf("99", "07", "00"), fields())
    }

    @Test
    fun storedFormIsReadBackAndAnUnreadableOneGivesTheDefaults() {
        // Saved in the data class's text form. Elapsed-time mode hides the group of number fields.
        putPrefs(activity, R.string.saved_timer_data_key,
            "TimerViewModelData(hours=2, minutes=30, seconds=5, showSmallTimer=true, elapsedTimeMode=true)")
        openTimer()
        assertEquals(listOf("02", "30", "05"), fields())
        assertTrue(activity.findViewById<CompoundButton>(R.id.small_timer_option_switch)!!.isChecked)
        assertTrue(activity.findViewById<CompoundButton>(R.id.timer_elapsed_time_mode_option_switch)!!.isChecked)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.timer_numbers_grouped_layout)!!.visibility)
        back()
        // A factory reset stores "".
        putPrefs(activity, R.string.saved_timer_data_key, "")
        openTimer()
        // Falls back to 0 hours, 15 minutes and 0 seconds.
        assertEquals(listOf("00", "15", "00"), fields())
    }

    @Test
    fun onChipStartsTheTimerLocksTheInputsAndTheMainScreenShowsTheTime() {
        val fragment = openTimer()
        type(R.id.timer_minutes_ET, "1")
        click(R.id.timer_on_chip)
        // Once the on chip is checked, the fields are locked. Touching the overlay above them
        // shows the fragment's snackbar.
        assertFalse(field(R.id.timer_hours_ET).isEnabled)
        val overlay = activity.findViewById<View>(R.id.timer_numbers_overlay)!!
        val now = SystemClock.uptimeMillis()
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        idle()
        assertTrue(fragment.snackbar!!.isShown)
        back()
        // Gives the 100 ms tick time to write the main screen's text. The time stays at 0:01:00
        // because play has not been pressed.
        runFor(200)
        assertEquals("Timer:\n0:01:00", shownText(R.id.timer_only_info_TV))
        assertEquals("", shownText(R.id.small_timer_beside_selection_wheel_TV))
    }

    @Test
    fun smallTimerOptionShowsTheSmallForm() {
        openTimer()
        click(R.id.small_timer_option_switch)
        click(R.id.timer_on_chip)
        back()
        runFor(200)
        // With the small form on, the time shows beside the selection wheel and the other text
        // view is hidden.
        assertEquals("0:15:00\nTimer", shownText(R.id.small_timer_beside_selection_wheel_TV))
        assertEquals("", shownText(R.id.timer_only_info_TV))
    }

    @Test
    fun elapsedTimeModeHidesTheFieldsAndCountsUp() {
        openTimer()
        click(R.id.timer_elapsed_time_mode_option_switch)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.timer_numbers_grouped_layout)!!.visibility)
        click(R.id.timer_on_chip)
        back()
        // Playing starts the count. In elapsed-time mode it counts up, so after about 1.3 s it
        // reads one second.
        click(R.id.play_pause_custom_button)
        runFor(1300)
        assertEquals("Timer:\n0:00:01", shownText(R.id.timer_only_info_TV))
    }

    @Test
    fun countdownEndsAtZeroWithTheFinishedDialog() {
        openTimer()
        type(R.id.timer_minutes_ET, "0")
        type(R.id.timer_seconds_ET, "1")
        click(R.id.timer_on_chip)
        back()
        click(R.id.play_pause_custom_button)
        // A one-second countdown. The wait ends as soon as the dialog appears, or after 3 s at
        // most.
        runFor(3000) { finishedDialog().isNotEmpty() }
        val dialog = finishedDialog().single()
        assertEquals("Time played: 0:00:01",
            dialog.requireDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Reaching zero stops the timer and sets it back to INACTIVE.
        assertFalse(timer.running)
        assertEquals(TimerState.INACTIVE, timer.getTimerState())
    }

    @Test
    fun wheelShowsWithTheTimerTextAndStaysOnceTheFinishedDialogIsClosed() {
        openTimer()
        type(R.id.timer_minutes_ET, "0")
        type(R.id.timer_seconds_ET, "2")
        click(R.id.timer_on_chip)
        back()
        click(R.id.play_pause_custom_button)
        runFor(500)
        val wheel = activity.findViewById<View>(R.id.selection_wheel)!!
        assertTrue(shownText(R.id.timer_only_info_TV).startsWith("Timer:"))
        // While the timer text shows, the selection wheel is still on screen.
        assertTrue(wheel.isShown)
        runFor(3000) { finishedDialog().isNotEmpty() }
        val dialog = finishedDialog().single()
        (dialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runFor(200)
        // After the dialog is closed with its positive button, the wheel is still shown and has a
        // non-zero height.
        assertTrue(wheel.isShown && wheel.height > 0)
    }

    @Test
    fun statesFollowPlayAndStopAndTimeRunsOnlyWhilePlaying() {
        openTimer()
        type(R.id.timer_minutes_ET, "0")
        type(R.id.timer_seconds_ET, "5")
        click(R.id.timer_on_chip)
        back()
        runFor(200)
        // The on chip alone only loads the timer; play moves it to STARTED.
        assertEquals(TimerState.LOADED, timer.getTimerState())
        click(R.id.play_pause_custom_button)
        runFor(1200)
        assertEquals(TimerState.STARTED, timer.getTimerState())
        click(R.id.play_pause_custom_button)
        runFor(1200)
        assertEquals(TimerState.PAUSED, timer.getTimerState())
        // About 1.2 s of playing leaves 3.8 s of the 5, shown as 0:00:04. The next 1.2 s while
        // paused does not change it.
        assertEquals("0:00:04", timer.getTimerTime())
        click(R.id.play_pause_custom_button)
        runFor(200)
        assertEquals(TimerState.STARTED, timer.getTimerState())
    }

    @Test
    fun offChipResetsTheTimer() {
        openTimer()
        click(R.id.timer_on_chip)
        click(R.id.timer_off_chip)
        assertTrue(field(R.id.timer_hours_ET).isEnabled)
        back()
        runFor(200)
        assertFalse(timer.running)
        assertEquals(TimerState.INACTIVE, timer.getTimerState())
        assertEquals("", shownText(R.id.timer_only_info_TV))
    }
}
