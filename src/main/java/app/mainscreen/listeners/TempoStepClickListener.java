/*
 * One listener class serves both tempo buttons, with the kind fixed per instance; each click calls
 * adjustBpm on the metronome with a step of plus or minus one.
 */
package app.mainscreen.listeners;

import android.view.View;

import com.example.metronome.mainscreen.MainFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the tempo increment (kind 0) and decrement (any other kind) button clicks.
 */
public final class TempoStepClickListener implements View.OnClickListener {
    public final MainFragment fragment;
    /**
     * 0 selects +1; every other value, not just 1, selects -1.
     */
    public final int kind;

    public TempoStepClickListener(MainFragment mainFragment, int kind) {
        this.kind = kind;
        this.fragment = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainFragment mainFragment = this.fragment;
                int zeroValue = MainFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                mainFragment.getViewModel().metronome.adjustBpm(1);
                return;
            default:
                MainFragment otherFragment = this.fragment;
                int otherZeroValue = MainFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(otherFragment, "this$0");
                // For example, at 120 BPM one click calls adjustBpm(-1); the resulting tempo and
                // any limits are left to adjustBpm.
                otherFragment.getViewModel().metronome.adjustBpm(-1);
                return;
        }
    }
}
