/*
 * Touch handler for one EditText in PracticeModeFragment: each touch makes the fragment commit the
 * field that was focused before, records this EditText as the newly focused one and shows its
 * cursor.
 */
package practice.looper;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import kotlin.jvm.internal.Intrinsics;

public final class CustomTouchListener implements View.OnTouchListener {
    public final PracticeModeFragment fragment;
    public final EditText editText;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PracticeModeFragment fragment = this.fragment;
        EditText editText = this.editText;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(editText, "$this_setOnCustomTouchListener");
        // Runs before the reassignment below, so the edit that gets committed belongs to the
        // previously focused field, not to this one.
        fragment.commitFocusedEdit();
        fragment.focusedEditText = editText;
        editText.performClick();
        editText.setCursorVisible(true);
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false;
    }

    public CustomTouchListener(PracticeModeFragment practiceModeFragment, EditText editText) {
        this.fragment = practiceModeFragment;
        this.editText = editText;
    }
}
