/*
 * One instance is bound to each subdivision option, holding that option's index and view. A click
 * stores the index in the saved-state handle of the main fragment's back-stack entry, under the
 * subdivision_index_key string, and only then asks the dialog to highlight the view.
 */
package app.mainscreen.listeners;

import android.view.View;

import androidx.navigation.NavController;

import com.example.metronome.mainscreen.SubdivisionsDialog;
import com.metroapps.modernmetronome.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the chosen subdivision index back to the main fragment and highlights the chosen frame.
 */
public final class SubdivisionClickListener implements View.OnClickListener {
    public final NavController navController;
    public final SubdivisionsDialog dialog;
    /**
     * The index reported on click; it is passed unchanged to the dialog's highlight call as well.
     */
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
        Intrinsics.checkNotNullParameter(navController, "$navController");
        Intrinsics.checkNotNullParameter(subdivisionsDialog, "this$0");
        Intrinsics.checkNotNullParameter(selectedView, "$view");
        // getBackStackEntry throws IllegalArgumentException when the main fragment is not on the
        // back stack, and in that case the highlight call is never reached.
        navController.getBackStackEntry(R.id.mainFragment).getSavedStateHandle().set(subdivisionsDialog.getString(R.string.subdivision_index_key), index);
        subdivisionsDialog.highlightSelectedFrame(selectedView, index);
    }
}
