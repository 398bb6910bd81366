package com.example.metronome.practice

/**
 * Ordinals follow declaration order, so inserting a constant shifts those after it.
 */
enum class PracticeState {
    INACTIVE,
    LOADED,
    STARTED,
    PAUSED,
    FINISHED
}
