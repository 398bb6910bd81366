/*
 * Touch listener that clicks the touched view and, while a watched view is disabled, shows a
 * snackbar on the overlay and stores it in the fragment.
 */
package timerui;

import android.view.MotionEvent;
import android.view.View;

import com.example.metronome.timer.TimerFragment;
import com.google.android.material.snackbar.Snackbar;

public final class DisabledViewTouchListener implements View.OnTouchListener {
    public final View viewDisabled;
    public final TimerFragment fragment;
    public final View viewOverlay;
    public final String text;
    public final int duration;

    public DisabledViewTouchListener(View viewDisabled, TimerFragment fragment, View viewOverlay, String text, int duration) {
        this.viewDisabled = viewDisabled;
        this.fragment = fragment;
        this.viewOverlay = viewOverlay;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The click is performed for every touch, whether or not the watched view is enabled.
        view.performClick();
        // Show a hint when the touched view is disabled.
        if (!viewDisabled.isEnabled()) {
            (fragment.snackbar = Snackbar.make(viewOverlay, text, duration)).show();
        }
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }
}
