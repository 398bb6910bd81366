/*
 * Key handler for the practice-finished dialog that moves the whole task to the background when
 * Back is released, rather than letting Back close the dialog.
 */
package practice.looper;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.example.metronome.practice.PracticeFinishedDialog;
import kotlin.jvm.internal.Intrinsics;

public final class FinishedDialogKeyListener implements DialogInterface.OnKeyListener {
    public final PracticeFinishedDialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        androidx.fragment.app.Fragment it = this.dialog;
        int defaultValue = PracticeFinishedDialog.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(it, "this$0");
        // Back key released
        if (i == 4 && keyEvent.getAction() == 1) {
            Activity activity = it.getActivity();
            // getActivity returns null once the fragment is detached; in that case the Back
            // release does nothing.
            if (activity != null) {
                activity.moveTaskToBack(true);
            }
        }
        // Returning true consumes every key event, including the Back press, so the dialog's
        // default key handling never runs.
        return true;
    }

    public FinishedDialogKeyListener(PracticeFinishedDialog practiceFinishedDialog) {
        this.dialog = practiceFinishedDialog;
    }
}
