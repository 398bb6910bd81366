/*
 * Maps a compound button's checked state onto a Metronome: checked calls start and unchecked calls
 * stop. The two secondary constructors let the main screen and the audio latency screen build it
 * from the fragment alone, taking the metronome from that fragment's view model.
 */
package app.mainscreen.listeners

import android.widget.CompoundButton
import com.example.metronome.Metronome
import com.example.metronome.mainscreen.MainFragment
import com.example.metronome.settings.AudioLatencyCompensationFragment

/**
 * Play/pause button: checked starts the metronome, unchecked stops it.
 */
class MainCheckedChangeListener(private val metronome: Metronome) : CompoundButton.OnCheckedChangeListener {

    constructor(fragment: MainFragment) : this(fragment.getViewModel().metronome)
    constructor(fragment: AudioLatencyCompensationFragment) : this(fragment.viewModel.metronome)

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            metronome.start()
        } else {
            metronome.stop()
        }
    }
}
