/*
 * Robolectric tests that open the settings screen from MainActivity's drawer, change each setting
 * and check where the change lands: in the default SharedPreferences, in MetronomeViewModel or in
 * its metronome. Each test starts a fresh MainActivity. The helpers idle the main looper before
 * they read the current screen, because navigation and listener work is posted and not yet done
 * right after a click. The current screen is the last child fragment of the nav host. Values a
 * screen reads on opening are committed before it is opened. Tests that recreate the activity read
 * it again through getters, so their checks reach the new instance.
 */
package com.example.metronome.settings

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import app.metronome.support.MetronomeViewModel
import com.example.metronome.BeatAccent
import com.example.metronome.MainActivity
import com.example.metronome.beatsindicator.BeatsIndicators
import com.example.metronome.custombutton.CustomButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.slider.Slider
import com.metroapps.modernmetronome.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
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
import org.robolectric.shadows.ShadowToast

/** The settings screen and the screens it opens, reached from the drawer of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SettingsTest {
    /**
     * Runs when JUnit creates the instance for each test, so every test gets its own activity that
     * setup() has taken to the resumed state.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    /**
     * A getter rather than a stored value: after a theme change or a reset recreates the activity,
     * controller.get() returns the new instance, and the tests rely on that to tell the two apart.
     */
    private val activity get() = controller.get()
    /**
     * Looked up on each use. A test that must check one particular view model across a recreation
     * captures it first.
     */
    private val viewModel get() = ViewModelProvider(activity)[MetronomeViewModel::class.java]
    private val metronome get() = viewModel.metronome
    /**
     * The same store the preference screens write to, so the tests read each saved result straight
     * from it.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /**
     * Runs every task queued on the paused main looper. Clicks, navigation and preference
     * listeners only finish once this has run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun key(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Idles first so that any pending fragment transaction is committed. Without it, the fragment
     * list could still show the previous destination.
     */
    private fun screen(): Fragment {
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.last()
    }

    private fun openSettings(): SettingsFragment {
        // Triggers the drawer item's action with the settingsFragment id, as a tap in the drawer
        // would. The cast in the next line fails if another destination ends up on top.
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.settingsFragment, 0)
        return screen() as SettingsFragment
    }

    /**
     * The !! makes a test fail at once when no preference has that key, so looking a key up is
     * enough to show it exists.
     */
    private fun SettingsFragment.pref(id: Int) = findPreference<Preference>(key(id))!!

    /** Taps a switch or an entry of the settings screen. */
    private fun SettingsFragment.tap(id: Int) { pref(id).performClick(); idle() }

    /** Picks a value in a list preference's dialog, as ListPreferenceDialogFragmentCompat does. */
    private fun SettingsFragment.choose(id: Int, value: String) {
        val list = pref(id) as ListPreference
        // callChangeListener returns false when a listener rejects the value; in that case the
        // value is not stored, the same as when the user picks it in the dialog.
        if (list.callChangeListener(value)) list.value = value
        idle()
    }

    /**
     * Goes through the OnBackPressedDispatcher, so the callbacks that fragments register for
     * leaving the screen run, such as saving the latency.
     */
    private fun back() { activity.onBackPressedDispatcher.onBackPressed(); idle() }

    private fun <T : android.view.View> Fragment.view(id: Int): T = requireView().findViewById(id)!!

    private fun text(fragment: Fragment, id: Int) = fragment.view<TextView>(id).text.toString()

    /** Drags a slider (inside a scrolling container, tracking starts on the move). */
    private fun drag(slider: Slider, whileHeld: () -> Unit) {
        val now = SystemClock.uptimeMillis()
        val y = slider.height / 2f
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.width / 2f, y, 0))
        // The move to three quarters of the width comes 10 ms after the down event; per the
        // comment above, this is what starts tracking inside the scrolling container.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, slider.width * 0.75f, y, 0))
        // Runs between the move and the release, so its checks see the state that holds while the
        // thumb is held.
        whileHeld()
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, slider.width * 0.75f, y, 0))
        // Idles after the release so that work posted on release, such as ending a preview, has
        // finished before the caller checks.
        idle()
    }

    @Test
    fun settingsScreenOpensFromTheDrawerAndEachSettingTakesEffect() {
        val settings = openSettings()
        // Looking up each key asserts that every one of these entries is on the screen.
        listOf(
            R.string.accent_on_first_beat_settings_key, R.string.beat_sound_selection_settings_key,
            R.string.screen_flash_settings_key, R.string.theme_selection_settings_key,
            R.string.keep_screen_on_settings_key, R.string.enable_audio_latency_compensation_settings_key,
            R.string.audio_latency_fragment_settings_key, R.string.volume_of_beats_preference_key,
            R.string.reset_to_factory_settings_preference_key
        ).forEach { settings.pref(it) }

        // The switch starts unset, so one tap stores true.
        settings.tap(R.string.accent_on_first_beat_settings_key)
        assertTrue(prefs.getBoolean(key(R.string.accent_on_first_beat_settings_key), false))
        settings.choose(R.string.beat_sound_selection_settings_key, "3")
        assertEquals("3", prefs.getString(key(R.string.beat_sound_selection_settings_key), null))
        settings.tap(R.string.screen_flash_settings_key)
        assertTrue(viewModel.screenFlash)
        assertTrue(prefs.getBoolean(key(R.string.screen_flash_settings_key), false))
        // This switch starts set, so a tap turns it off. The test expects viewModel.ready to drop
        // to false along with the stored value.
        settings.tap(R.string.keep_screen_on_settings_key)
        assertFalse(viewModel.ready)
        assertFalse(prefs.getBoolean(key(R.string.keep_screen_on_settings_key), true))

        val before = activity
        // Clears AppCompat's list of known activities. Otherwise the night-mode change would also
        // try to recreate activities left over from earlier tests.
        forgetEarlierTestsActivities()
        // Theme value "1" is expected to switch AppCompat to MODE_NIGHT_YES and recreate the
        // activity, so activity then points to a different instance.
        settings.choose(R.string.theme_selection_settings_key, "1")
        assertEquals("1", prefs.getString(key(R.string.theme_selection_settings_key), null))
        assertNotSame(before, activity)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun latencyCompensationOpensTheLatencyScreenWhoseSliderSetsTheDelay() {
        // Saved before the settings screen opens, and committed synchronously, so the screen and
        // the metronome read 120.
        prefs.edit().putInt(key(R.string.saved_value_audio_latency_key), 120).commit()
        val settings = openSettings()
        // With compensation off, tapping the latency entry leaves the settings screen on top.
        settings.tap(R.string.audio_latency_fragment_settings_key)
        assertTrue(screen() is SettingsFragment)
        // Turning compensation on applies the saved 120 ms as the active beat delay.
        settings.tap(R.string.enable_audio_latency_compensation_settings_key)
        assertEquals(120, metronome.getActiveBeatValueDelay())

        settings.tap(R.string.audio_latency_fragment_settings_key)
        val latency = screen() as AudioLatencyCompensationFragment
        val indicators = latency.view<BeatsIndicators>(R.id.beats_indicators)
        // On the latency screen, the test expects beat 1 to show ACCENT2 and beat 3 to show
        // ACCENT.
        assertEquals(listOf(BeatAccent.ACCENT2, BeatAccent.ACCENT), listOf(1, 3).map { indicators.getBeatState(it) })
        // The start button toggles: the first click starts the metronome and the second stops it.
        latency.view<CustomButton>(R.id.button_audio_latency_start).performClick()
        assertTrue(metronome.isStarted())
        latency.view<CustomButton>(R.id.button_audio_latency_start).performClick()
        assertFalse(metronome.isStarted())

        val slider = latency.view<Slider>(R.id.latency_slider)
        assertEquals(120f, slider.value)
        // Setting the value in code fires the slider's listener. The active delay and the "250 ms"
        // label change at once, but the stored value only changes after back.
        slider.value = 250f
        assertEquals(250, metronome.getActiveBeatValueDelay())
        assertEquals("250 ms", text(latency, R.id.latency_text_view))
        back()
        assertEquals(250, prefs.getInt(key(R.string.saved_value_audio_latency_key), 0))
    }

    @Test
    fun latencyIsBoundedTo500msAndZeroWhileCompensationIsOff() {
        // Both values are saved before opening, so the latency entry starts enabled with 300 ms
        // stored.
        prefs.edit().putInt(key(R.string.saved_value_audio_latency_key), 300)
            .putBoolean(key(R.string.enable_audio_latency_compensation_settings_key), true).commit()
        val settings = openSettings()
        assertTrue(settings.pref(R.string.audio_latency_fragment_settings_key).isEnabled)
        // Turning compensation off disables the latency entry and sets the active delay to 0,
        // whatever latency is saved.
        settings.tap(R.string.enable_audio_latency_compensation_settings_key)
        assertFalse(settings.pref(R.string.audio_latency_fragment_settings_key).isEnabled)
        assertEquals(0, metronome.getActiveBeatValueDelay())

        // Accepted latencies are 0 to 500 inclusive: 501 and -1 throw, and 500 is applied.
        assertThrows(IllegalArgumentException::class.java) { metronome.setAudioLatency(501) }
        assertThrows(IllegalArgumentException::class.java) { metronome.setAudioLatency(-1) }
        metronome.setAudioLatency(500)
        assertEquals(500, metronome.getActiveBeatValueDelay())
    }

    @Test
    fun volumeSlidersSetEachAccentsVolumePreviewItAndAreSavedForTheNextStart() {
        // The volume entry opens VolumeOfBeatsFragment, with one slider and one label per accent.
        openSettings().tap(R.string.volume_of_beats_preference_key)
        val volumes = screen() as VolumeOfBeatsFragment
        val sliders = listOf(R.id.beat_normal_state_volume_slider, R.id.beat_accent_state_volume_slider,
            R.id.beat_accent2_state_volume_slider).map { volumes.view<Slider>(it) }
        val labels = listOf(R.id.beat_normal_state_volume_textview, R.id.beat_accent_state_volume_textview,
            R.id.beat_accent2_state_volume_textview)
        val accents = listOf(BeatAccent.NORMAL, BeatAccent.ACCENT, BeatAccent.ACCENT2)
        // The defaults are 80, 90 and 100 for NORMAL, ACCENT and ACCENT2, in that order.
        assertEquals(listOf(80f, 90f, 100f), sliders.map { it.value })
        sliders.forEachIndexed { i, slider ->
            slider.value = 10f + i
            assertEquals(10 + i, metronome.volumeOf(accents[i]))
            assertEquals("${10 + i} %", text(volumes, labels[i]))
        }

        // The saved tempo is 90. The test expects bpm 90 after the drag, not the 120 used during
        // the preview.
        prefs.edit().putInt(key(R.string.saved_bpm_key), 90).commit()
        // Dragging the ACCENT slider starts a preview. It plays at 120 bpm with sixteen equal
        // pattern entries, and only the held slider stays enabled.
        drag(sliders[1]) {
            assertTrue(metronome.isStarted())
            assertEquals(120, metronome.bpm)
            assertEquals("[2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2]", metronome.beatsAsString)
            assertEquals(listOf(false, true, false), sliders.map { it.isEnabled })
        }
        // On release the preview stops, the pattern and tempo go back, and all sliders are enabled
        // again.
        assertFalse(metronome.isStarted())
        assertEquals(90, metronome.bpm)
        assertEquals("[3,1,2,1,1,1,1,1,1,1,1,1,1,1,1,1]", metronome.beatsAsString)
        assertTrue(sliders.all { it.isEnabled })
        // The dragged volume depends on the slider's width in pixels, so the test reads it back
        // rather than predicting it.
        val accent = metronome.volumeOf(BeatAccent.ACCENT)

        back()
        // A new activity reads the saved volumes: 10 and 12 from the code-set sliders and the
        // dragged ACCENT value.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nextMetronome = ViewModelProvider(next)[MetronomeViewModel::class.java].metronome
        assertEquals(listOf(10, accent, 12), accents.map { nextMetronome.volumeOf(it) })
    }

    @Test
    fun volumesAreBoundedTo0To100() {
        // Volumes are accepted only from 0 to 100; out-of-range values throw. Setting ACCENT2 to 0
        // leaves the other two at their defaults.
        assertThrows(IllegalArgumentException::class.java) { metronome.setBeatVolume(BeatAccent.ACCENT, 101) }
        assertThrows(IllegalArgumentException::class.java) { metronome.setBeatVolume(BeatAccent.NORMAL, -1) }
        metronome.setBeatVolume(BeatAccent.ACCENT2, 0)
        assertEquals(listOf(80, 90, 0), metronome.beatVolumes)
    }

    /**
     * Opens the settings screen, taps the reset entry and presses the given button on the
     * confirmation dialog that appears.
     */
    private fun answerReset(which: Int): SettingsFragment {
        val settings = openSettings()
        settings.tap(R.string.reset_to_factory_settings_preference_key)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle()
        return settings
    }

    @Test
    fun resetAsksFirstThenRestoresTheDefaultsAndRecreatesTheActivity() {
        metronome.setBpm(150)
        // The negative button leaves the tempo at 150 and shows no toast.
        answerReset(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(150, metronome.bpm)
        assertNull(ShadowToast.getTextOfLatestToast())

        // Leaves the settings screen first, so that answerReset can open it again from the drawer.
        back()
        val before = activity
        // The positive button recreates the activity, shows the reset toast and brings the tempo
        // back to 120.
        answerReset(DialogInterface.BUTTON_POSITIVE)
        assertNotSame(before, activity)
        assertEquals(key(R.string.app_reset_toast_message), ShadowToast.getTextOfLatestToast())
        assertEquals(120, metronome.bpm)
    }

    @Test
    fun resetRestoresEveryDefaultAndSavesIt() {
        // Moves every value the reset covers away from its default before resetting.
        metronome.setBpm(150)
        metronome.setTimeSignatureTopNumber(3)
        metronome.setTimeSignatureBottomNumber(8)
        viewModel.setSubdivisionIndex(5)
        metronome.setBeatsFromString("[0,2,2,1,1,1,1,1,1,1,1,1,1,1,1,1]")
        metronome.setAudioLatency(200)
        listOf(BeatAccent.NORMAL, BeatAccent.ACCENT, BeatAccent.ACCENT2).forEach { metronome.setBeatVolume(it, 5) }
        // Captured before the reset, so the checks below read this view model after the activity
        // has been recreated.
        val vm = viewModel
        val settings = openSettings()
        // One tap each flips these four switches away from their starting state.
        listOf(R.string.accent_on_first_beat_settings_key, R.string.screen_flash_settings_key,
            R.string.keep_screen_on_settings_key, R.string.enable_audio_latency_compensation_settings_key)
            .forEach { settings.tap(it) }
        settings.choose(R.string.beat_sound_selection_settings_key, "3")
        // Gives the timer and practice data non-empty saved values, so the reset's "" can be seen.
        prefs.edit().putString(key(R.string.saved_timer_data_key), "1:2:3")
            .putString(key(R.string.saved_increase_tempo_practice_configuration_key), "x").commit()

        answerReset(DialogInterface.BUTTON_POSITIVE)
        vm.metronome.run {
            assertEquals(listOf(120, 4, 4), listOf(bpm, timeSignatureTopNumber, timeSignatureBottomNumber))
            assertEquals("[3,1,2,1,1,1,1,1,1,1,1,1,1,1,1,1]", beatsAsString)
            assertEquals(0, getActiveBeatValueDelay())
            assertEquals(listOf(80, 90, 100), beatVolumes)
        }
        assertEquals(0, vm.subdivisionIndex)
        assertFalse(vm.screenFlash)
        assertTrue(vm.ready)
        assertNull(vm.timer.timerData)
        assertNull(vm.practice.practiceData)
        // Beyond the in-memory defaults, the defaults are also written back to the preferences.
        assertEquals(120, prefs.getInt(key(R.string.saved_bpm_key), 0))
        assertEquals(80, prefs.getInt(key(R.string.saved_value_beat_normal_state_volume_key), 0))
        assertEquals("", prefs.getString(key(R.string.saved_timer_data_key), null))
        assertEquals("", prefs.getString(key(R.string.saved_increase_tempo_practice_configuration_key), null))
        assertEquals("1", prefs.getString(key(R.string.beat_sound_selection_settings_key), null))
        // After the reset, keep-screen-on is the only one of the four switches stored as true.
        assertEquals(listOf(false, false, true, false),
            listOf(R.string.accent_on_first_beat_settings_key, R.string.screen_flash_settings_key,
                R.string.keep_screen_on_settings_key, R.string.enable_audio_latency_compensation_settings_key)
                .map { prefs.getBoolean(key(it), false) })
    }


    /**
     * AppCompat recreates every activity it still knows of when the night mode changes; activities
     * that earlier tests left behind (in other applications) must not be among them.
     */
    private fun forgetEarlierTestsActivities() =
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
}
