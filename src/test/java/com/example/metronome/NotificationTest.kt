/*
 * Starts MainActivity and then MetronomeService from the intent that the activity sent, and checks
 * notification id 1 as NotificationManager holds it. The properties are built in order for each
 * test: activity, metronome, started intent, service and notification shadow. Every check inflates
 * the notification's RemoteViews into a fresh frame, so it reads the posting as it is now. Taps on
 * that frame send the buttons' PendingIntents.
 */
package com.example.metronome

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.metronome.support.BpmHolder
import app.metronome.support.MetronomeViewModel
import com.example.metronome.custombutton.CustomButton
import com.metroapps.modernmetronome.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The foreground notification the app starts: its text and buttons follow the metronome and drive it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class NotificationTest {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the flag is set
     * before the activity below is built.
     */
    init {
        // BpmHolder is process-wide; a real process ends with the service (MetronomeService.onDestroy).
        BpmHolder.active.value = true
    }
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val metronome = ViewModelProvider(activity)[MetronomeViewModel::class.java].metronome
    /**
     * nextStartedService takes the intent the activity passed to startService; the first test
     * checks that it names the service.
     */
    private val started = shadowOf(activity.application).nextStartedService
    /**
     * create() runs only onCreate on a service built from that intent.
     */
    private val service = Robolectric.buildService(MetronomeService::class.java, started).create().get()
    private val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun notification(): Notification = notifications.getNotification(1)

    /**
     * apply inflates the RemoteViews with the activity as context into a new parent, so lookups
     * see the current layout of the notification.
     */
    private fun shown(): View = notification().contentView.apply(activity, FrameLayout(activity))

    private fun text() = shown().findViewById<TextView>(R.id.bpm_notification_textview)!!.text.toString()

    /**
     * Exactly one of play and pause must be visible; a visible pause button means playing.
     */
    private fun playing(): Boolean {
        val view = shown()
        val play = view.findViewById<View>(R.id.play_notification_button)!!.visibility == View.VISIBLE
        assertTrue(play != (view.findViewById<View>(R.id.pause_notification_button)!!.visibility == View.VISIBLE))
        return !play
    }

    /** Taps a notification button as a person would: the RemoteViews click sends its PendingIntent. */
    private fun tap(id: Int) {
        shown().findViewById<View>(id)!!.performClick()
        idle()
    }

    @Test
    fun appStartsServiceWhoseNotificationFollowsTheMetronome() {
        assertEquals(MetronomeService::class.java.name, started.component!!.className)
        assertEquals("channel_metronome_01", notification().channelId)
        assertEquals("BPM: 120", text())
        assertFalse(playing())

        val before = notification()
        activity.findViewById<CustomButton>(R.id.plus_one_custom_button)!!.performClick()
        idle()
        assertEquals("BPM: 121", text())
        // A BPM change yields a different Notification object, so it was posted again rather than
        // edited in place.
        assertNotSame("reposted", before, notification())
        activity.findViewById<CustomButton>(R.id.play_pause_custom_button)!!.performClick()
        idle()
        assertTrue(playing())
        activity.findViewById<CustomButton>(R.id.play_pause_custom_button)!!.performClick()
        idle()
        assertFalse(playing())
    }

    @Test
    fun notificationButtonsStartStopAndStepTheMetronome() {
        // Each tap idles, so the broadcast has reached the app before the metronome is checked.
        tap(R.id.play_notification_button)
        assertTrue(metronome.isStarted())
        assertTrue(playing())
        tap(R.id.plus_five_button)
        assertEquals(125, metronome.bpm)
        assertEquals("125", activity.findViewById<TextView>(R.id.bpm_edit_text)!!.text.toString())
        tap(R.id.minus_five_button)
        tap(R.id.minus_five_button)
        assertEquals("BPM: 115", text())
        tap(R.id.pause_notification_button)
        assertFalse(metronome.isStarted())
        assertFalse(playing())
    }

    @Test
    fun fiveBpmStepsStopAtTheTempoBounds() {
        // 57 steps of five from 120 would reach 405; the tempo stops at 400.
        repeat(57) { tap(R.id.plus_five_button) }
        assertEquals(400, metronome.bpm)
        assertEquals("BPM: 400", text())
        // 77 steps down from 400 would reach 15; the tempo stops at 20.
        repeat(77) { tap(R.id.minus_five_button) }
        assertEquals(20, metronome.bpm)
        assertEquals("BPM: 20", text())
    }

    @Test
    fun serviceStopsWhenTheActivityIsFinished() {
        // Ending the activity's lifecycle must make the service stop itself and remove
        // notification 1.
        controller.pause().stop().destroy()
        idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(notifications.getNotification(1))
    }

    @Test
    fun tappingTheNotificationOpensTheAppWithImmutableIntents() {
        val open = notification().contentIntent
        assertTrue(open.isImmutable)
        open.send()
        assertEquals(MainActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
        for (action in listOf("START", "STOP", "PLUS_FIVE_BPM", "MINUS_FIVE_BPM")) {
            // Found only if one was made immutable, for this action, addressed to the app's package.
            val intent = Intent("com.example.metronome.ACTION_${action}_NOTIFICATION").setPackage(activity.packageName)
            // FLAG_NO_CREATE makes getBroadcast return null instead of creating an intent, so a
            // non-null result means that the app already made this one with request code 1980.
            assertNotNull(action, PendingIntent.getBroadcast(activity, 1980, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE))
        }
    }
}
