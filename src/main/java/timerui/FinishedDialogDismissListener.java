/*
 * Dialog click listener whose click does nothing, shared through one static instance.
 */
package timerui;

import android.content.DialogInterface;

public final class FinishedDialogDismissListener implements DialogInterface.OnClickListener {
    public static final FinishedDialogDismissListener instance = new FinishedDialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No action on click.
    }
}
