/*
 * Touch listener for an EditText: on each touch it runs the field's click handling and shows its
 * cursor, then lets the touch carry on to the field.
 */
package app.mainscreen.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.metronome.mainscreen.MainFragment;

public final class EditTextTouchListener implements View.OnTouchListener {

    public final EditText editText;

    public EditTextTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        EditText editText = this.editText;
        int zeroValue = MainFragment.ZERO_VALUE;
        editText.performClick();
        editText.setCursorVisible(true);
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false;
    }
}
