package app.mainscreen.listeners;

import app.metronome.support.MetronomeViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Measures the time between consecutive taps and sets the tempo from the average interval since
 * the first tap. A pause of at least the reset threshold starts a new measurement.
 */
public final class TapTempoHelper {

    // Times and intervals are in milliseconds.
    public final int resetThresholdMs;
    public boolean first;
    public int tapCount;
    public long firstTapTime;
    public long lastTapTime;
    public long lastIntervalMs;

    public TapTempoHelper() {
        this.first = true;
        this.resetThresholdMs = 3000;
    }

    public final void registerTap(MetronomeViewModel vm) {
        Intrinsics.checkNotNullParameter(vm, "vm");

        if (this.first) {
            this.firstTapTime = System.currentTimeMillis();
            this.tapCount = 1;
            this.lastTapTime = this.firstTapTime;
            this.first = false;
        } else {
            this.tapCount++;

            long currentTap = System.currentTimeMillis();
            long interval = currentTap - this.lastTapTime;
            // Average interval since the first tap; taps at 0, 500 and 1000 ms give 1000 / 2 = 500
            // ms. tapCount is at least 2 here.
            this.lastIntervalMs =
                    (currentTap - this.firstTapTime) / (this.tapCount - 1);
            this.lastTapTime = currentTap;

            // A gap of 3000 ms or more restarts counting from this tap without changing the tempo.
            if (interval >= resetThresholdMs) {
                this.firstTapTime = System.currentTimeMillis();
                this.tapCount = 1;
            } else {
                // Guards the division when taps share a millisecond; 500 ms gives 60000 / 500 =
                // 120 bpm.
                if (lastIntervalMs > 0) {
                    final long bpm = 60000 / lastIntervalMs;
                    vm.metronome.setBpm((int) bpm);
                }
            }
        }
    }
}
