/*
 * Lifecycle observer bound to one main fragment that reacts to ON_RESUME only: it resets the two
 * custom buttons and then asks both to redraw. It fetches the fragment's view binding afresh for
 * each step.
 */
package app.mainscreen.listeners;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.example.metronome.mainscreen.MainFragment;

import databinding.MainFragmentBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Unchecks both buttons of the main fragment whenever it resumes.
 */

public final class MainFragmentLifecycleObserver implements LifecycleEventObserver {

    /**
     * The fragment whose binding is read on every resume; it is fixed at construction.
     */
    public final MainFragment fragment;

    public MainFragmentLifecycleObserver(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        MainFragment mainFragment = this.fragment;
        int zeroValue = MainFragment.ZERO_VALUE;
        Intrinsics.checkNotNullParameter(mainFragment, "this$0");
        Intrinsics.checkNotNullParameter(owner, "$noName_0");
        Intrinsics.checkNotNullParameter(event, "event");

        if (event == Lifecycle.Event.ON_RESUME) {
            MainFragmentBinding binding = mainFragment.getBinding();
            // Throws if the fragment has no binding at resume time, so a missing view fails here
            // rather than later.
            Intrinsics.checkNotNull(binding);
            binding.timeSignatureCustomButton.setChecked(false);

            MainFragmentBinding binding2 = mainFragment.getBinding();
            Intrinsics.checkNotNull(binding2);
            binding2.subdivisionsCustomButton.setChecked(false);

            MainFragmentBinding binding3 = mainFragment.getBinding();
            Intrinsics.checkNotNull(binding3);
            // Invalidation comes after both setChecked calls, so each button is redrawn in its
            // unchecked state.
            binding3.timeSignatureCustomButton.invalidate();

            MainFragmentBinding binding4 = mainFragment.getBinding();
            Intrinsics.checkNotNull(binding4);
            binding4.subdivisionsCustomButton.invalidate();
        }
    }
}
