/*
 * Handles the IME done action on the hours field. It parses the text into the model, then writes
 * the stored hours back into the field, hides the cursor and restores fullscreen.
 */
package timerui;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.metronome.timer.TimerFragment;

import com.example.metronome.UtilsKt;

import kotlin.text.StringsKt;

public final class HoursEditorActionListener implements TextView.OnEditorActionListener {
    public final TimerFragment fragment;
    public final EditText editText;

    public HoursEditorActionListener(TimerFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // 6 is the IME "done" action.
        if (actionId == 6) {
            // toIntOrNull yields null for empty or non-numeric text, which setHours turns into 0.
            fragment.getTimerViewModel().setHours(StringsKt.toIntOrNull(textView.getText().toString()));
            // The text is rewritten from the model, not from the input, so a rejected entry such
            // as 150 shows the hours that were kept.
            editText.setText(UtilsKt.twoDigits(fragment.getTimerViewModel().getHours().intValue()));
            editText.setCursorVisible(false);
            UtilsKt.setFullscreen(fragment.getActivity(), textView);
            handled = true;
        }
        // Other actions return false and are left to default handling.
        return handled;
    }
}
