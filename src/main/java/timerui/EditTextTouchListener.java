/*
 * Touch listener for an edit field that commits any pending edit, records this field as focused
 * and shows its cursor.
 */
package timerui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.metronome.timer.TimerFragment;

public final class EditTextTouchListener implements View.OnTouchListener {
    public final TimerFragment fragment;
    public final EditText editText;

    public EditTextTouchListener(TimerFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The value of the field edited before runs first, before focusedEditText is pointed at
        // the new field.
        fragment.applyEditedValue();
        fragment.focusedEditText = editText;
        editText.performClick();
        editText.setCursorVisible(true);
        return false;
    }
}
