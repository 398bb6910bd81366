package app.mainscreen.listeners;

import android.view.View;

import androidx.navigation.NavController;

import com.example.metronome.mainscreen.SubdivisionsDialog;
import com.metroapps.modernmetronome.R;

/**
 * Passes the chosen subdivision index back to the main fragment and highlights the chosen frame.
 */
public final class SubdivisionClickListener implements View.OnClickListener {
    public final NavController navController;
    public final SubdivisionsDialog dialog;
    public final int index;
    public final View view;

    public SubdivisionClickListener(NavController navController, SubdivisionsDialog subdivisionsDialog, int index, View view) {
        this.navController = navController;
        this.dialog = subdivisionsDialog;
        this.index = index;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        NavController navController = this.navController;
        SubdivisionsDialog subdivisionsDialog = this.dialog;
        int index = this.index;
        View selectedView = this.view;
        int defaultIndex = SubdivisionsDialog.defaultIndex;
        j6.i_2.e(navController, "$navController");
        j6.i_2.e(subdivisionsDialog, "this$0");
        j6.i_2.e(selectedView, "$view");
        // Stores index for the mainFragment destination under the subdivision_index_key string,
        // before the highlight.
        navController.d(R.id.mainFragment).e().d(subdivisionsDialog.s(R.string.subdivision_index_key), index);
        // Highlights the view given at construction, not the view passed to onClick.
        subdivisionsDialog.highlightSelectedFrame(selectedView, index);
    }
}
