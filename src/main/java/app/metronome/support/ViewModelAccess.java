/*
 * Returns the hosting activity's ViewModelStore, not a view model, and throws if the fragment is
 * not attached; expression only labels the null check's message.
 */
package app.metronome.support;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelAccess {
    public static final ViewModelStore getViewModel(final Fragment fragment, final String expression) {
        final ViewModelStore value = fragment.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(value, expression);
        return value;
    }
}
