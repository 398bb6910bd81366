/*
 * Per-beat accent levels, each carrying an Int code from 0 to 3.
 */
package com.example.metronome

enum class BeatAccent(val value: Int) {
    SILENT(0),
    NORMAL(1),
    ACCENT(2),
    ACCENT2(3)
}
