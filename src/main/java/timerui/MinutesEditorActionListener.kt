/*
 * Handles the IME done action on the minutes field: the parsed text goes to setMinutes, then the
 * field is rewritten from getMinutes through twoDigits, so it shows what the model returns rather
 * than the raw input.
 */
package timerui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.example.metronome.setFullscreen
import com.example.metronome.timer.TimerFragment
import com.example.metronome.twoDigits

/** The minutes field's IME "done", as HoursEditorActionListener is the hours field's. */
class MinutesEditorActionListener(private val fragment: TimerFragment, private val editText: EditText) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Other actions return false so default editor handling still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        // toIntOrNull yields null for empty, non-numeric or out-of-range text.
        fragment.getTimerViewModel().setMinutes(textView.text.toString().toIntOrNull())
        editText.setText(twoDigits(fragment.getTimerViewModel().getMinutes()))
        editText.isCursorVisible = false
        fragment.activity?.setFullscreen(textView)
        return true
    }
}
