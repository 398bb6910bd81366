/*
 * Click handler for the exit confirmation dialog that writes "Negative" into the dialog's
 * DialogResultViewModel, so whatever observes that result receives the negative answer.
 */
package practice.looper;

import android.content.DialogInterface;

import com.example.metronome.practice.PracticeExitConfirmationDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ExitConfirmationClickListener implements DialogInterface.OnClickListener {
    public final PracticeExitConfirmationDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PracticeExitConfirmationDialog this$0 = this.dialog;
        int defaultValue = PracticeExitConfirmationDialog.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DialogResultViewModel viewModel = this$0.getNavViewModel();
        // The button index i is ignored, so every click routed to this listener reports the same
        // result.
        viewModel.setResult("Negative");
    }

    public ExitConfirmationClickListener(PracticeExitConfirmationDialog practiceExitConfirmationDialog) {
        this.dialog = practiceExitConfirmationDialog;
    }
}
