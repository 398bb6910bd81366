/*
 * Exercises practice mode end to end from the main screen. The test opens the practice screen and
 * its intro, types settings into one of three tab pages, loads them with the fab, goes back,
 * plays, and then watches the tempo change over real time. The engine follows the real clock, but
 * main-looper work runs only when the test idles the looper, so run() sleeps and idles in matching
 * 20 ms slices and records each bpm change in order. Fragments are found in the nav host's child
 * manager, where dialog() treats the last one as the dialog on top.
 */
package com.example.metronome.practice

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.metronome.support.MetronomeViewModel
import com.example.metronome.MainActivity
import com.example.metronome.custombutton.CustomButton
import com.example.metronome.untilDeadline
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.shadows.ShadowToast
import practice.looper.PracticeModeFragment
import java.time.Duration

/** Practice mode, from the main screen's practice button, as a person would use it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PracticeModeTest {
    private val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val viewModel = ViewModelProvider(activity)[MetronomeViewModel::class.java]
    private val metronome = viewModel.metronome

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!
    /**
     * The nav host is reached as the primary navigation fragment; its child manager holds the
     * current screen and any dialogs opened over it.
     */
    private fun shown() = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
        .childFragmentManager.fragments
    private fun practiceScreen() = shown().filterIsInstance<PracticeModeMainFragment>().single()
    /**
     * single() throws unless exactly one page fragment has the view model's current practiceMode,
     * so this returns the page of that mode; binding!! throws if that page has no view.
     */
    private fun page() = practiceScreen().childFragmentManager.fragments.filterIsInstance<PracticeModeFragment>()
        .single { it.practiceMode == viewModel.practiceMode }.binding!!
    /**
     * The cast fails if the top fragment is not a DialogFragment whose dialog is an AlertDialog.
     */
    private fun dialog() = (shown().last() as DialogFragment).dialog as AlertDialog

    /** Opens the practice screen and closes the intro once its countdown lets you. */
    private fun openPractice() {
        view<View>(R.id.practice_mode_button).performClick()
        idle()
        // The intro may be absent (the last test shows it does not come back once closed), so
        // finding none is not an error.
        shown().filterIsInstance<PracticeIntroDialog>().firstOrNull()?.let {
            // 3100 ms of looper time covers the intro's three-second countdown, after which Close
            // is enabled.
            idleFor(3100)
            it.dialog!!.findViewById<View>(R.id.close_button)!!.performClick()
            idle()
        }
    }

    private fun type(field: EditText, text: String) {
        field.setText(text)
        // Done passes the text to the field's editor action, where an entry is either accepted or
        // replaced, as the field tests show.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
    }

    /**
     * snackbar!! throws if the practice screen has not shown a snackbar yet.
     */
    private fun snackbarText() = practiceScreen().snackbar!!.view
        .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString()

    /** Loads the practice of tab [mode]: step every bar (or every second) and stop after [stopAfter] bars (or seconds). */
    private fun load(start: String, end: String, step: String, stopAfter: String = "1", countIn: String = "0", mode: Int = 0, flash: Boolean = false, time: Boolean = false) {
        openPractice()
        tab(mode)
        // Set on every load, so each practice states its flash option explicitly.
        page().practiceModeFlashScreenSwitch.isChecked = flash
        with(page()) {
            // Count-in is entered first, then start, end and step, each committed with Done before
            // the next field.
            type(countInET, countIn); type(startAtET, start); type(endAtET, end); type(stepOfET, step)
            if (time) {
                timeRadioButton.performClick()
                // The first field of each pair holds minutes and the second holds seconds (once
                // time is chosen, the first field's label reads minutes), so this steps every
                // second and stops after stopAfter seconds.
                type(stepIntervalET1, "0"); type(stepIntervalET2, "1"); type(stopAfterIntervalET1, "0"); type(stopAfterIntervalET2, stopAfter)
            } else {
                type(stepIntervalET1, "1"); type(stopAfterIntervalET1, stopAfter)
            }
        }
        view<View>(R.id.fab).performClick()
        idle()
    }

    private fun back() {
        // Goes through the dispatcher, so the same callbacks as the system back button run and the
        // top screen or dialog is popped.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    private fun play() {
        // The same button starts the practice and, when pressed again, pauses it, as the pause
        // test shows.
        view<CustomButton>(R.id.play_pause_custom_button).performClick()
        idle()
    }

    /** Lets the real-clock engine and the looper run for [ms] of real time, collecting the tempos heard. */
    private fun run(ms: Long, each: () -> Unit = {}): List<Int> {
        val tempos = mutableListOf<Int>()
        untilDeadline(ms) {
            // The real sleep lets the engine's clock move on; the matching idleFor lets
            // looper-posted updates to the tempo and dialogs run.
            Thread.sleep(20)
            idleFor(20)
            each()
            // Only changes are recorded: samples of 300, 300, 305 give [300, 305], and a return to
            // an earlier tempo is listed again, as in the turn-back mode.
            if (tempos.lastOrNull() != metronome.bpm) tempos += metronome.bpm
            // Returns false on every slice, so sampling never ends early.
            false
        }
        return tempos
    }

    private fun tab(index: Int) {
        view<TabLayout>(R.id.tab_layout).getTabAt(index)!!.select()
        // Advances 50 ms of looper time after the selection, before page() looks for the page of
        // the new mode.
        idleFor(50)
    }

    @Test
    fun practiceButtonOpensThreeTabsOnTheCurrentMode() {
        openPractice()
        val tabs = view<TabLayout>(R.id.tab_layout)
        assertEquals(3, tabs.tabCount)
        // Index 2 is the increase-and-decrease tab; tabs 0 and 1 are the increasing and decreasing
        // modes that load's mode argument selects.
        assertEquals(activity.getString(R.string.practice_mode__increase_and_decrease_tempo_tab_title), tabs.getTabAt(2)!!.text)
        assertEquals(viewModel.practiceMode.ordinal, tabs.selectedTabPosition)
        // The defaults on a fresh start are a start of 90 and an end of 120.
        assertEquals("90", page().startAtET.text.toString())
        assertEquals("120", page().endAtET.text.toString())
    }

    @Test
    fun fieldsKeepOnlyAcceptedValuesSwitchToTimeAndAreSavedPerMode() {
        openPractice()
        with(page()) {
            // 401 and 19 are out of range, so the start stays at 90; a step of 0 becomes 5, and an
            // empty count-in becomes 0.
            type(startAtET, "401"); type(startAtET, "19"); type(stepOfET, "0"); type(countInET, "")
            assertEquals("90", startAtET.text.toString())
            assertEquals("5", stepOfET.text.toString())
            assertEquals("0", countInET.text.toString())
            // 400 is accepted as the highest start value.
            type(startAtET, "400"); type(countInET, "2")
            timeRadioButton.performClick()
            idle()
            // Choosing time relabels the first interval field as minutes and shows the seconds
            // field.
            assertEquals(activity.getString(R.string.practice_mode__min), stepIntervalEndTextView1.text.toString())
            assertEquals(View.VISIBLE, stepIntervalET2.visibility)
            assertEquals("1", stepIntervalET1.text.toString())
            // 60 seconds is refused and replaced by 30, while 59 is accepted.
            type(stepIntervalET2, "60")
            assertEquals("30", stepIntervalET2.text.toString())
            type(stepIntervalET2, "59")
        }
        // Tab 1 gets its own start value, so the test can check that each mode keeps its settings
        // separately.
        tab(1)
        type(page().startAtET, "300")
        back()
        openPractice()
        // Reopening the screen returns to the last selected tab, with each tab's values kept.
        assertEquals(1, view<TabLayout>(R.id.tab_layout).selectedTabPosition)
        assertEquals("300", page().startAtET.text.toString())
        tab(0)
        with(page()) {
            assertEquals("400", startAtET.text.toString())
            assertEquals("2", countInET.text.toString())
            assertTrue(timeRadioButton.isChecked)
            assertEquals("59", stepIntervalET2.text.toString())
        }
    }

    @Test
    fun eachModeChecksItsLimitsThenItsStep() {
        openPractice()
        // Each case gives the tab, the start, end and step values, and the expected message. In
        // every mode the first case breaks a limit and the second passes the limits but fails the
        // step check. For example, in mode 0 the range from 100 to 110 spans 10, so a step of 11
        // gets error 4.
        val cases = listOf(
            Triple(0, listOf("130", "120", "5"), R.string.practice_configuration__error_1_validation_message),
            Triple(0, listOf("100", "110", "11"), R.string.practice_configuration__error_4_validation_message),
            Triple(1, listOf("100", "110", "5"), R.string.practice_configuration__error_2_validation_message),
            Triple(1, listOf("110", "100", "11"), R.string.practice_configuration__error_4_validation_message),
            Triple(2, listOf("110", "110", "5"), R.string.practice_configuration__error_3_validation_message),
            Triple(2, listOf("100", "110", "11"), R.string.practice_configuration__error_5_validation_message),
        )
        for ((mode, values, message) in cases) {
            tab(mode)
            with(page()) { type(startAtET, values[0]); type(endAtET, values[1]); type(stepOfET, values[2]) }
            view<View>(R.id.fab).performClick()
            idle()
            assertEquals("mode $mode $values", activity.getString(message), snackbarText())
            // A failed check never leaves the practice loaded.
            assertEquals(PracticeState.INACTIVE, viewModel.practice.state)
        }
        // The field still being typed in (touched, no Done yet) is checked too.
        tab(0)
        with(page()) {
            type(startAtET, "100"); type(endAtET, "110"); type(stepOfET, "5")
            // A touch-down marks stepOfET as the field being edited, and its new text is set
            // without Done. The fab still checks 11 against the range of 10.
            stepOfET.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            stepOfET.setText("11")
        }
        view<View>(R.id.fab).performClick()
        idle()
        assertEquals(activity.getString(R.string.practice_configuration__error_4_validation_message), snackbarText())
    }

    @Test
    fun validSettingsLoadThePracticeAndTheMainScreenSaysPressPlay() {
        load("100", "140", "5")
        assertEquals(activity.getString(R.string.practice_configuration__no_errors_validation_message), snackbarText())
        assertEquals(PracticeState.LOADED, viewModel.practice.state)
        // Loading already sets the tempo to the start value.
        assertEquals(100, metronome.bpm)
        back()
        // Back on the main screen, the practice info group is visible and prompts the user to
        // press play.
        assertEquals(View.VISIBLE, view<View>(R.id.practice_and_timer_texts_group).visibility)
        assertTrue(view<TextView>(R.id.practice_only_info_TV).text.toString()
            .contains(activity.getString(R.string.practice_and_timer_text_updater__press_play_to_start)))
    }

    @Test
    fun playStepsTheTempoEachBarAndFinishesWithTheElapsedTime() {
        load("300", "310", "5")
        back()
        play()
        // In the default 4/4, a bar at 300 bpm lasts 800 ms. Steps every bar and a stop one bar
        // after reaching 310 end the practice in about 2.4 s, which the finished dialog shows as
        // 00:02.
        assertEquals(listOf(300, 305, 310), run(4000))
        assertFalse(metronome.isStarted())
        val message = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The finished message ends with the elapsed time in mm:ss.
        assertTrue(message, message.endsWith(" 00:02"))
        assertEquals(PracticeState.INACTIVE, viewModel.practice.state)
    }

    /** Chooses a subdivision frame, or the top number of the time signature, in its dialog on the main screen. */
    private fun choose(buttonId: Int, pick: (View) -> Unit) {
        view<View>(buttonId).performClick()
        idle()
        // The dialog's own view is handed to pick; back() then closes the dialog.
        pick((shown().last() as DialogFragment).requireView())
        idle()
        back()
    }

    @Test
    fun withTwoPulsesABeatTheTempoStillStepsEachBar() {
        choose(R.id.subdivisions_custom_button) { it.findViewById<View>(R.id.subdivisionFrame2)!!.performClick() }
        // Frame 2 gives a divisionOfBeat of 2, which confirms the engine changed before the
        // practice is loaded.
        assertEquals(2, metronome.engine.divisionOfBeat)
        load("240", "260", "10")
        back()
        play()
        // Bars of 1,000 ms and less: steps near 1 s and 2 s, the stop after one more bar.
        assertEquals(listOf(240, 250, 260), run(4000))
        assertFalse(metronome.isStarted())
    }

    @Test
    fun inAOneBeatBarTheTempoStepsAndTheFinalBarIsMuted() {
        choose(R.id.time_signature_custom_button) {
            // Uses the same private NumberPicker path as the time-signature test, with
            // notification on, so the dialog sets the top number to 1.
            NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
                .apply { isAccessible = true }.invoke(it.findViewById<NumberPicker>(R.id.time_signature_top_numberpicker), 1, true)
        }
        assertEquals(1, metronome.timeSignatureTopNumber)
        load("240", "250", "10")
        back()
        play()
        var mutedWhilePlaying = false
        // Checked in every 20 ms slice: at some point while the metronome is still started, every
        // beat volume is 0, which is the muted final bar.
        val tempos = run(1500) { if (metronome.isStarted() && metronome.beatVolumes.all { it == 0 }) mutedWhilePlaying = true }
        // One-beat bars at 240 bpm last 250 ms, so the step to 250 comes at the first bar end,
        // then the final bar plays and the practice stops, well within 1.5 s.
        assertEquals(listOf(240, 250), tempos)
        assertFalse(metronome.isStarted())
        assertTrue(mutedWhilePlaying)
        // After the stop, the beat volumes are back to 80, 90 and 100.
        assertEquals(listOf(80, 90, 100), metronome.beatVolumes)
    }

    @Test
    fun decreasingAndIncreasingModesStopAtTheirLimitsAndTurnBack() {
        load("300", "308", "5")
        back()
        play()
        // Going from 300 to 308 by 5, the last step is clamped to the end value 308 instead of
        // reaching 310.
        assertEquals(listOf(300, 305, 308), run(3500))
        // The finished dialog's positive button closes it before the next load.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        load("400", "392", "5", mode = 1)
        back()
        play()
        // In the decreasing mode, 400 to 392 steps to 395 and then clamps to 392.
        assertEquals(listOf(400, 395, 392), run(3000))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        load("380", "392", "5", mode = 2)
        back()
        play()
        // In the increase-and-decrease mode the tempo climbs to 392 (clamped), steps back down by
        // the same amounts, and stops once it is at 380 again.
        assertEquals(listOf(380, 385, 390, 392, 390, 385, 380), run(6000))
    }

    @Test
    fun timeIntervalsStepAndStopAtTheFirstBarEndAfterEachInterval() {
        load("390", "400", "5", time = true)
        back()
        play()
        // Each step and the stop wait for the bar in progress to end after their one-second
        // interval, so the intervals run a little over a second. Five seconds therefore cover two
        // steps and the stop.
        assertEquals(listOf(390, 395, 400), run(5000))
        assertFalse(metronome.isStarted())
        assertEquals(PracticeState.INACTIVE, viewModel.practice.state)
    }

    @Test
    fun countInBarsPlayBeforeTheTimeAndStepsStart() {
        // Runs twice, so the second practice must count in again as well.
        repeat(2) { // a later practice counts in again
            load("300", "305", "5", countIn = "1")
            back()
            play()
            run(1200)
            assertEquals(300, metronome.bpm)
            // A count-in bar at 300 bpm lasts 800 ms, so after 1.2 s the practice itself has run
            // for less than a second: the time still reads 00:00 and no step has come.
            assertEquals("00:00", viewModel.practice.timeText)
            // The next second brings the step to 305 at the end of the first practice bar.
            assertEquals(listOf(300, 305), run(1000))
            // Waits until the finished dialog is the top fragment before answering it.
            untilDeadline(3000) { Thread.sleep(20); idleFor(20); shown().last() is PracticeFinishedDialog }
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
    }

    @Test
    fun leavingThePracticeInItsMutedFinalBarBringsTheVolumesBack() {
        load("60", "65", "5")
        back()
        play()
        view<CustomButton>(R.id.tap_custom_button).performClick() // the exit question waits meanwhile
        idle()
        var muted = false
        // From 60 to 65 by 5, 4/4 bars at 60 bpm last 4 s, so the muted final bar starts within 9
        // s; the loop stops as soon as every volume is 0.
        untilDeadline(9000) { Thread.sleep(20); idleFor(20); muted = metronome.beatVolumes.all { it == 0 }; muted }
        assertTrue(muted)
        // Confirming the exit during the muted bar brings the volumes back and, as checked next,
        // leaves the metronome playing.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        run(200)
        assertTrue(metronome.isStarted())
        assertEquals(listOf(80, 90, 100), metronome.beatVolumes)
    }

    @Test
    fun stepsFlashTheScreenWhenTheFlashOptionIsOn() {
        load("300", "310", "5", stopAfter = "50", flash = true)
        back()
        val overlay = view<View>(R.id.full_screen_beat_indicator_overlay)
        var flashes = 0
        play()
        // Counts the slices in which the overlay's background is a non-transparent colour; one
        // flash anywhere in the two seconds is enough.
        run(2000) { if ((overlay.background as? ColorDrawable)?.color.let { it != null && it != Color.TRANSPARENT }) flashes++ }
        assertTrue(flashes > 0)
    }

    @Test
    fun stopPausesThePracticeKeepingItsTimeAndPlayContinues() {
        // A stopAfter of 50 keeps the practice running for the whole test.
        load("300", "310", "5", stopAfter = "50")
        back()
        play()
        run(1500)
        // A second press pauses. After 1.5 s of practice and then 1.5 s paused, the time still
        // reads 00:01, so paused time is not counted.
        play()
        run(1500)
        assertEquals(PracticeState.PAUSED, viewModel.practice.state)
        assertEquals("00:01", viewModel.practice.timeText)
        // Play resumes from the kept time: one more second makes it 00:02, and the main screen's
        // info text shows it too.
        play()
        run(1000)
        assertEquals(PracticeState.STARTED, viewModel.practice.state)
        assertEquals("00:02", viewModel.practice.timeText)
        assertTrue(view<TextView>(R.id.practice_only_info_TV).text.contains("00:02"))
    }

    @Test
    fun tapButtonAsksBeforeLeavingThePractice() {
        load("100", "140", "5", stopAfter = "50")
        back()
        play()
        run(200)
        // While a practice plays, the time-signature button is disabled.
        assertFalse(view<View>(R.id.time_signature_custom_button).isEnabled)
        view<CustomButton>(R.id.tap_custom_button).performClick()
        idle()
        // The negative answer keeps the practice and leaves the main screen as the only fragment.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(shown().single() is com.example.metronome.mainscreen.MainFragment)
        assertTrue(viewModel.practice.isActive)
        view<CustomButton>(R.id.tap_custom_button).performClick()
        idle()
        // The positive answer ends the practice: the state becomes inactive and both buttons are
        // enabled again.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(viewModel.practice.isActive)
        assertEquals(PracticeState.INACTIVE, viewModel.practice.state)
        assertTrue(view<View>(R.id.time_signature_custom_button).isEnabled)
        assertTrue(view<View>(R.id.subdivisions_custom_button).isEnabled)
        // With no practice active, tap asks no question, and the main screen stays the only
        // fragment.
        view<CustomButton>(R.id.tap_custom_button).performClick()
        idle()
        assertTrue(shown().single() is com.example.metronome.mainscreen.MainFragment)
    }

    @Test
    fun introCountsDownThenClosesAndItsBuyButtonReportsNoStore() {
        view<View>(R.id.practice_mode_button).performClick()
        idle()
        val intro = shown().filterIsInstance<PracticeIntroDialog>().single().dialog!!
        val close = intro.findViewById<TextView>(R.id.close_button)!!
        // The close button starts disabled, with the three-second count in its label.
        assertEquals("Close (3)", close.text.toString())
        assertFalse(close.isEnabled)
        idleFor(3100)
        assertTrue(close.isEnabled)
        intro.findViewById<View>(R.id.buy_pro_button)!!.performClick()
        idle()
        // While no activity resolves the store intent, pressing buy shows the failure toast.
        assertEquals(activity.getString(R.string.fail_to_purchase_app_toast_message), ShadowToast.getTextOfLatestToast())
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.metroapps.modernmetronome.pro"))
        // Registering a resolver for the store-page intent lets the second press start it; the
        // started intent's data is then compared with this intent's data.
        shadowOf(activity.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        intro.findViewById<View>(R.id.buy_pro_button)!!.performClick()
        assertEquals(store.data, shadowOf(activity).nextStartedActivity.data)
        close.performClick()
        idle()
        assertTrue(shown().none { it is PracticeIntroDialog })
        back()
        openPractice()
        // Once closed, the intro does not come back when the practice screen is opened again in
        // the same activity.
        assertTrue(shown().none { it is PracticeIntroDialog })
    }
}
