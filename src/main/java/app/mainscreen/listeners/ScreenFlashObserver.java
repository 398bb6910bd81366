/*
 * Flash-trigger observer for the main fragment; the kind given at construction picks one of two
 * boolean sources. Kind 0 flashes only when the emitted value is true and the screen-flash setting
 * is on. Any other kind flashes on every true value and then clears the practice flash flag.
 * Color, duration and toolbar are captured once and passed unchanged to flashScreen.
 */
package app.mainscreen.listeners;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.example.metronome.mainscreen.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenFlashObserver implements Observer<Object> {
    /**
     * 0 selects the branch gated by the setting; every other value selects the practice branch.
     */
    public final int kind;
    public final MainFragment fragment;
    public final int flashColor;
    public final long flashDuration;
    public final Toolbar toolbar;

    public ScreenFlashObserver(MainFragment mainFragment, int flashColor, long flashDuration, Toolbar toolbar, int kind) {
        this.kind = kind;
        this.fragment = mainFragment;
        this.flashColor = flashColor;
        this.flashDuration = flashDuration;
        this.toolbar = toolbar;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                MainFragment mainFragment = this.fragment;
                int color = this.flashColor;
                long duration = this.flashDuration;
                Toolbar toolbar = this.toolbar;
                Boolean bool = (Boolean) obj;
                int zeroValue = MainFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                // areEqual treats a null value as not true, so null never causes a flash here.
                if (Intrinsics.areEqual(bool, Boolean.TRUE) && mainFragment.getViewModel().getScreenFlash()) {
                    mainFragment.flashScreen(color, duration, toolbar);
                    return;
                }
                return;
            default:
                MainFragment otherFragment = this.fragment;
                int otherColor = this.flashColor;
                long otherDuration = this.flashDuration;
                Toolbar otherToolbar = this.toolbar;
                Boolean flashIsOn = (Boolean) obj;
                int otherZeroValue = MainFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(otherFragment, "this$0");
                // Unlike kind 0, a null value throws here.
                Intrinsics.checkNotNullExpressionValue(flashIsOn, "flashIsOn");
                if (flashIsOn.booleanValue()) {
                    otherFragment.flashScreen(otherColor, otherDuration, otherToolbar);
                    // Clearing the flag after flashing makes each true value produce one flash;
                    // the false this emits is ignored by the check above.
                    otherFragment.getViewModel().practice.setFlashOn(false);
                    return;
                }
                return;
        }
    }
}
