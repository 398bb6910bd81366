package com.example.metronome

/**
 * Test helper for app code that reads the real clock: calls [step] until it returns true or
 * [millis] of real time have passed, so a slow or busy machine takes fewer samples, not less time.
 */
fun untilDeadline(millis: Long, step: () -> Boolean) {
    // Converts milliseconds to nanoseconds; nanoTime is monotonic, so wall-clock changes do not
    // move the deadline.
    val deadline = System.nanoTime() + millis * 1_000_000
    // step always runs at least once, even with millis zero or negative.
    while (!step() && System.nanoTime() < deadline) continue
}
