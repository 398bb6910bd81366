package app.metronome.support;

import android.content.DialogInterface;

import com.example.metronome.practice.PracticeExitConfirmationDialog;
import com.example.metronome.practice.PracticeFinishedDialog;

/**
 * Positive button of two practice dialogs; the constructor used fixes kind: 0 the exit
 * confirmation (publishes "Positive", on which the main screen leaves the practice), 1 the
 * finished dialog (asks the main screen to show the interstitial once the dialog is closed).
 */
public final class NeutralButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object dialog;

    public NeutralButtonListener(final PracticeExitConfirmationDialog dialog) {
        this.kind = 0;
        this.dialog = dialog;
    }

    public NeutralButtonListener(final PracticeFinishedDialog dialog) {
        this.kind = 1;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // Kind 0 publishes the literal "Positive" that the main screen compares against; any other
        // kind is the finished dialog, whose TRUE is set on the main thread, where dialog clicks
        // arrive.
        if (this.kind == 0) {
            ((PracticeExitConfirmationDialog) this.dialog).getNavViewModel().setResult("Positive");
        } else {
            ((PracticeFinishedDialog) this.dialog).getFinishedViewModel().showInterstitial.setValue(Boolean.TRUE);
        }
    }
}
