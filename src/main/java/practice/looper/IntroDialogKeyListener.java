/*
 * Key handler for the practice intro dialog. Releasing Back navigates to mainFragment by popping
 * the destinations above it. Every key is consumed, so the dialog never handles Back itself.
 */
package practice.looper;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.example.metronome.practice.PracticeIntroDialog;
import com.metroapps.modernmetronome.R;
import kotlin.jvm.internal.Intrinsics;

public final class IntroDialogKeyListener implements DialogInterface.OnKeyListener {
    public final PracticeIntroDialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        PracticeIntroDialog this$0 = this.dialog;
        int initialValue = PracticeIntroDialog.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Back key released
        if (i == 4 && keyEvent.getAction() == 1) {
            Intrinsics.checkParameterIsNotNull(this$0, "$this$findNavController");
            // Looks up the NavController that hosts this dialog fragment; this throws if the
            // fragment does not belong to a navigation graph.
            NavController controller = NavHostFragment.findNavController(this$0);
            Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
            // inclusive is false, so mainFragment stays on the back stack and becomes the visible
            // destination. If mainFragment is not on the stack, nothing is popped.
            controller.popBackStack(R.id.mainFragment, false);
        }
        // Consuming the key down event as well as the release stops the dialog from dismissing
        // itself on Back.
        return true;
    }

    public IntroDialogKeyListener(PracticeIntroDialog practiceIntroDialog) {
        this.dialog = practiceIntroDialog;
    }
}
