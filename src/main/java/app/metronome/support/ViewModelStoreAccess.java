package app.metronome.support;

import androidx.lifecycle.h0_2;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreAccess {
    /**
     * Throws with the given expression text when the value returned is null.
     */
    public static final h0_2 getViewModelStore(final androidx.fragment.app.o_2 fragment, final String expression) {
        final h0_2 value = fragment.X().m();
        Intrinsics.checkNotNullExpressionValue(value, expression);
        return value;
    }
}
