package app.mainscreen.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.example.metronome.mainscreen.MainFragment
import com.example.metronome.setFullscreen

/**
 * Sets the bpm typed in the main screen's field when the keyboard's Done is pressed.
 */
class EditorActionListener(
    private val fragment: MainFragment,
    private val editText: EditText
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false hands other IME actions back to the default handling, so only Done is
        // consumed here.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        }
        val metronome = fragment.getViewModel().metronome
        // Unparsable or out-of-range input leaves the bpm as it was; the field is then rewritten
        // from the kept value.
        metronome.setBpm(view.text.toString().toIntOrNull())
        editText.setText(metronome.bpmLD.value.toString())
        editText.isCursorVisible = false
        // Does nothing when the fragment is no longer attached to an activity.
        fragment.activity.setFullscreen(view)
        return true
    }
}
