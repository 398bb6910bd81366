/*
 * Returns the hosting activity's default ViewModelProvider.Factory rather than a store, and throws
 * if the fragment is not attached; expression only names the value in the null check's message.
 */
package app.metronome.support;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreAccess {
    public static final ViewModelProvider.Factory getViewModelStore(final Fragment fragment, final String expression) {
        final ViewModelProvider.Factory value = fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(value, expression);
        return value;
    }
}
