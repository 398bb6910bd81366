/*
 * Locks the hosting activity to portrait whenever a subclass fragment resumes, if it is attached.
 */
package app.metronome.support

import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment

open class PortraitOrientationFragment : Fragment() {
    override fun onResume() {
        super.onResume()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
