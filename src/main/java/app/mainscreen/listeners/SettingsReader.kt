package app.mainscreen.listeners

import androidx.fragment.app.Fragment
import com.example.metronome.getPrefs

/**
 * Reads a boolean setting (stored under getString(keyRes)) for a fragment.
 */
class SettingsReader(@Suppress("UNUSED_PARAMETER") kind: Int) {

    /**
     * Returns default when the fragment is not attached to an activity.
     */
    fun read(keyRes: Int, fragment: Fragment, default: Boolean): Boolean =
        getPrefs(fragment.activity, keyRes, default)
}
