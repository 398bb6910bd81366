/*
 * Holds one practice configuration as an immutable value, with the interval and stop settings
 * stored in both time and bar form.
 */
package com.example.metronome.practice

import androidx.annotation.Keep

@Keep
data class PracticeData(
    val practiceMode: PracticeMode,
    val isBarsIntervalSelected: Boolean,
    val countIn: Int,
    val startAt: Int,
    val endAt: Int,
    val stepOf: Int,
    val stepIntervalInTimeMin: Int,
    val stepIntervalInTimeSec: Int,
    val stepIntervalInBars: Int,
    val stopAfterIntervalInTimeMin: Int,
    val stopAfterIntervalInTimeSec: Int,
    val stopAfterIntervalInBars: Int,
    val isFlashOn: Boolean
)
