package app.mainscreen.listeners

import android.widget.CompoundButton
import com.example.metronome.Metronome

/**
 * Play/pause button: checked starts the metronome, unchecked stops it.
 */
class MainCheckedChangeListener(private val metronome: Metronome) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            metronome.start()
        } else {
            metronome.stop()
        }
    }
}
