/*
 * Translates four broadcast actions into Metronome calls: start, stop, and bpm steps of plus or
 * minus five. intentFilter lists the same four actions that onReceive switches on, so a new action
 * must be added to both places.
 */
package com.example.metronome

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Handles the notification's buttons (see MetronomeService). MainActivity registers it at run time
 * with the metronome of its view model.
 */
class NotificationActionReceiver(private val metronome: Metronome) : BroadcastReceiver() {

    companion object {
        const val ACTION_START = "com.example.metronome.ACTION_START_NOTIFICATION"
        const val ACTION_STOP = "com.example.metronome.ACTION_STOP_NOTIFICATION"
        const val ACTION_PLUS_FIVE_BPM = "com.example.metronome.ACTION_PLUS_FIVE_BPM_NOTIFICATION"
        const val ACTION_MINUS_FIVE_BPM = "com.example.metronome.ACTION_MINUS_FIVE_BPM_NOTIFICATION"

        fun intentFilter() = IntentFilter().apply {
            addAction(ACTION_START)
            addAction(ACTION_STOP)
            addAction(ACTION_PLUS_FIVE_BPM)
            addAction(ACTION_MINUS_FIVE_BPM)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action matches no branch and is ignored. The context argument is not used,
        // because the receiver holds the metronome directly.
        when (intent.action) {
            ACTION_START -> metronome.start()
            ACTION_STOP -> metronome.stop()
            ACTION_PLUS_FIVE_BPM -> metronome.adjustBpm(5)
            ACTION_MINUS_FIVE_BPM -> metronome.adjustBpm(-5)
        }
    }
}
