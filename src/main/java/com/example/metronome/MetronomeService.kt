/*
 * Foreground service whose notification offers play, pause and plus or minus five bpm buttons for
 * the metronome. onCreate builds broadcast PendingIntents limited to this package, attaches them
 * to a RemoteViews layout, and starts in the foreground with the resulting notification. It then
 * subscribes observers to BpmHolder LiveData so the notification can follow shared state. Binding
 * is refused, and the system does not restart the service after killing it.
 */
package com.example.metronome

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Process
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.metroapps.modernmetronome.R
import app.metronome.support.ActionCallback
import app.metronome.support.BpmHolder
import app.metronome.support.StateObserver
import app.metronome.support.ValueCallback
import app.metronome.support.ViewStateObserver

class MetronomeService : Service() {
    companion object { const val defaultFlags = 0 }

    var notificationBuilder: NotificationCompat.Builder? = null
    var isNotificationSet: Boolean = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        // Returning null refuses any bind request.
        return null
    }

    override fun onCreate() {
        // Tapping the notification body opens MainActivity; FLAG_IMMUTABLE stops other senders
        // from filling in the intent.
        val goHomePendingIntent = Intent(this, MainActivity::class.java).let { notificationIntent ->
            PendingIntent.getActivity(this, defaultFlags, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        }

        val startMetronomeIntentFilter = Intent("com.example.metronome.ACTION_START_NOTIFICATION")
        val stopMetronomeIntentFilter = Intent("com.example.metronome.ACTION_STOP_NOTIFICATION")
        val plusFiveBpmIntentFilter = Intent("com.example.metronome.ACTION_PLUS_FIVE_BPM_NOTIFICATION")
        val minusFiveBpmIntentFilter = Intent("com.example.metronome.ACTION_MINUS_FIVE_BPM_NOTIFICATION")

        // All four share request code 1980, but their intents differ by action, so the system
        // keeps them as separate PendingIntents; setPackage limits delivery to this app's
        // receivers.
        val startMpPendingIntentFilter = PendingIntent.getBroadcast(this, 1980, startMetronomeIntentFilter.setPackage(packageName), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val stopMpPendingIntentFilter = PendingIntent.getBroadcast(this, 1980, stopMetronomeIntentFilter.setPackage(packageName), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val plusFiveMpPendingIntentFilter = PendingIntent.getBroadcast(this, 1980, plusFiveBpmIntentFilter.setPackage(packageName), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val minusFiveMpPendingIntentFilter = PendingIntent.getBroadcast(this, 1980, minusFiveBpmIntentFilter.setPackage(packageName), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


        val customNotificationView = RemoteViews(packageName, R.layout.notification_small).apply {
            setOnClickPendingIntent(R.id.play_notification_button, startMpPendingIntentFilter)
            setOnClickPendingIntent(R.id.pause_notification_button, stopMpPendingIntentFilter)
            setOnClickPendingIntent(R.id.plus_five_button, plusFiveMpPendingIntentFilter)
            setOnClickPendingIntent(R.id.minus_five_button, minusFiveMpPendingIntentFilter)
        }

        // The same RemoteViews serves both the collapsed and the expanded layout; setSilent and
        // setShowWhen(false) keep the notification from making sound or showing a timestamp.
        notificationBuilder = NotificationCompat
                .Builder(this, "channel_metronome_01")
                .setSmallIcon(R.drawable.ic_note)
                .setSilent(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(goHomePendingIntent)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(customNotificationView)
                .setCustomBigContentView(customNotificationView)
                .setShowWhen(false)

        startForeground(1, notificationBuilder!!.build()) // ID cannot be 0
        isNotificationSet = true

        // Keep the notification in sync with the metronome state.
        BpmHolder.bpm.observeForever(
            ActionCallback(this, customNotificationView)
        )


        // observeForever has no lifecycle owner, so each observer stays registered until it is
        // removed explicitly; each one gets this service, and two also get the RemoteViews.
        BpmHolder.notificationSet.observeForever(
            ValueCallback(this)
        )


        BpmHolder.playbackActive.observeForever(
            ViewStateObserver(customNotificationView, this)
        )

        BpmHolder.active.observeForever(
            StateObserver(this)
        )
    }

    override fun onDestroy() {
        // Destroying the service ends the whole app process, not only the service.
        Process.killProcess(Process.myPid())
    }

}
