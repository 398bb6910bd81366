/*
 * A timeline with no windows or periods: both counts are zero, every period lookup reports -1, and
 * both indexed getters throw.
 */
package app.ads;

public final class EmptyTimeline extends Timeline {
    @Override
    public final int getWindowCount() {
        return 0;
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        return -1;
    }

    /**
     * No index is valid when the count is zero.
     */
    @Override
    public final TimelinePeriod getPeriod(int i, TimelinePeriod period, boolean z) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final TimelineWindow getWindow(int i, TimelineWindow window, boolean z, long j) {
        throw new IndexOutOfBoundsException();
    }
}
