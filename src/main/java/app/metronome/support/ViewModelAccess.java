package app.metronome.support;

import androidx.lifecycle.l0_2;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelAccess {
    /**
     * Throws with the given expression text when the value returned is null.
     */
    public static final l0_2 getViewModel(final androidx.fragment.app.o_2 fragment, final String expression) {
        final l0_2 value = fragment.X().h();
        Intrinsics.checkNotNullExpressionValue(value, expression);
        return value;
    }
}
