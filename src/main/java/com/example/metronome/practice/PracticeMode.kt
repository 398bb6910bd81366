package com.example.metronome.practice

/**
 * Ordinals follow declaration order, so inserting a constant shifts those after it.
 */
enum class PracticeMode {
    INCREASE_TEMPO,
    DECREASE_TEMPO,
    INCREASE_AND_DECREASE_TEMPO
}
