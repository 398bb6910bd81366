package com.example.metronome.timer

/**
 * Timer settings; toString() (the data-class form) is the stored form that TimerFragment reads back.
 */
data class TimerViewModelData(
    val hours: Int,
    val minutes: Int,
    val seconds: Int,
    val showSmallTimer: Boolean,
    val elapsedTimeMode: Boolean
)
