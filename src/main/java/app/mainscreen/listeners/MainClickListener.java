/*
 * Click handler that picks one of four actions by the constructor used: navigate to the timer
 * screen, dismiss a dialog, open a store page from the practice intro dialog, or start playback in
 * practice mode. Each constructor sets kind and stores the matching object in target. onClick
 * casts target back by kind, so the two must stay in step.
 */
package app.mainscreen.listeners;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;

import com.example.metronome.mainscreen.MainFragment;
import com.example.metronome.mainscreen.UpdateInfoAlertDialogFragment;
import com.example.metronome.practice.PracticeIntroDialog;
import com.example.metronome.practice.PracticeModeMainFragment;
import com.metroapps.modernmetronome.R;

public final class MainClickListener implements View.OnClickListener {

    // Selects which click body runs
    public final int kind;

    /**
     * Holds the NavController, AlertDialog, PracticeIntroDialog or PracticeModeMainFragment given
     * to the constructor; its runtime type matches kind.
     */
    public final Object target;

    @Override
    public void onClick(View view) {
        int kind = this.kind;
        ComponentName componentName = null;
        // Kinds 0 to 2 have their own cases; kind 3, the only other value a constructor sets,
        // falls to default.
        switch (kind) {
            case 0:
                NavController navController = (NavController) this.target;
                int zeroValue = MainFragment.ZERO_VALUE;
                navController.navigate(R.id.timerFragment, null, null);
                return;
            case 1:
                AlertDialog dialog = (AlertDialog) this.target;
                int defaultValue = UpdateInfoAlertDialogFragment.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            case 2:
                PracticeIntroDialog introDialog = (PracticeIntroDialog) this.target;
                int initialValue = PracticeIntroDialog.INITIAL_VALUE;
                // The intro is marked as shown before the store page opens, whether or not any app
                // can open it.
                introDialog.markIntroShown();
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.metroapps.modernmetronome.pro");
                Intent purchaseIntent = new Intent("android.intent.action.VIEW", uri);
                Context context = introDialog.getContext();
                // With no context, componentName (null) stands in for the lookup result, so the
                // toast path runs. Otherwise the intent starts only when some activity resolves
                // it, which avoids ActivityNotFoundException from startActivity.
                if ((context != null ? purchaseIntent.resolveActivity(context.getPackageManager()) : componentName) != null) {
                    introDialog.startActivity(purchaseIntent);
                    return;
                } else {
                    Toast.makeText(introDialog.getContext(), introDialog.getString(R.string.fail_to_purchase_app_toast_message), Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                PracticeModeMainFragment practiceFragment = (PracticeModeMainFragment) this.target;
                int defaultTab = PracticeModeMainFragment.DEFAULT_TAB;
                // Kind 3 only sets the practice view model's playing value to true; no view is
                // touched here.
                practiceFragment.getPracticeViewModel().getPlaying().setValue(Boolean.TRUE);
                return;
        }
    }

    /**
     * Each constructor fixes one kind, and kind cannot be passed in directly.
     */
    public MainClickListener(AlertDialog dialog) {
        this.kind = 1;
        this.target = dialog;
    }

    public MainClickListener(NavController navController) {
        this.kind = 0;
        this.target = navController;
    }

    public MainClickListener(PracticeIntroDialog introDialog) {
        this.kind = 2;
        this.target = introDialog;
    }

    public MainClickListener(PracticeModeMainFragment practiceFragment) {
        this.kind = 3;
        this.target = practiceFragment;
    }
}
