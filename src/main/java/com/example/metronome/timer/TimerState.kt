package com.example.metronome.timer

/**
 * Ordinals follow declaration order, so inserting a constant shifts those after it.
 */
enum class TimerState {
    INACTIVE,
    LOADED,
    STARTED,
    PAUSED,
    FINISHED
}
