/*
 * Window-insets listener that returns the insets it is given untouched, so a view using it neither
 * consumes the insets nor pads itself for them.
 */
package app.mainscreen.listeners;

import android.view.View;
import android.view.WindowInsets;

import com.example.metronome.mainscreen.TimeSignatureDialog;

public final class NoOpInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * Holds no state, so one shared instance suffices.
     */
    public static final NoOpInsetsListener INSTANCE = new NoOpInsetsListener();

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int defaultValue = TimeSignatureDialog.DEFAULT_VALUE;
        return windowInsets;
    }
}
