package app.mainscreen.listeners;

import com.example.metronome.mainscreen.MainFragment;

import databinding.MainFragmentBinding;

/**
 * Unchecks both buttons of the main fragment whenever it resumes.
 */

public final class MainFragmentLifecycleObserver implements androidx.lifecycle.n_2 {

    public final MainFragment fragment;

    public MainFragmentLifecycleObserver(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void d(androidx.lifecycle.p_2 owner, androidx.lifecycle.j_2.b_2 event) {
        MainFragment mainFragment = this.fragment;
        int zeroValue = MainFragment.ZERO_VALUE;
        j6.i_2.e(mainFragment, "this$0");
        j6.i_2.e(owner, "$noName_0");
        j6.i_2.e(event, "event");

        // Other lifecycle events are ignored. binding must be set whenever the fragment resumes.
        if (event == androidx.lifecycle.j_2.b_2.ON_RESUME) {
            MainFragmentBinding binding = mainFragment.binding;
            j6.i_2.c(binding);
            binding.timeSignatureButton.setChecked(false);

            MainFragmentBinding binding2 = mainFragment.binding;
            j6.i_2.c(binding2);
            binding2.secondaryButton.setChecked(false);

            MainFragmentBinding binding3 = mainFragment.binding;
            j6.i_2.c(binding3);
            // Both buttons are unchecked first and then redrawn, so the redraw shows the cleared
            // state.
            binding3.timeSignatureButton.invalidate();

            MainFragmentBinding binding4 = mainFragment.binding;
            j6.i_2.c(binding4);
            binding4.secondaryButton.invalidate();
        }
    }
}
