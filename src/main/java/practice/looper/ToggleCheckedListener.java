/*
 * Checked-change handler for the toggle whose summary
 * PracticeModeFragment.updateFlashScreenSummary draws. It stores the new checked state on the
 * shared settings object and then refreshes that summary through the binding.
 */
package practice.looper;

import android.widget.CompoundButton;

import databinding.PracticeModeBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PracticeSettingsViewModel viewModel;
    public final PracticeModeBinding binding;
    public final PracticeModeFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PracticeSettingsViewModel vmP = this.viewModel;
        PracticeModeBinding this_with = this.binding;
        PracticeModeFragment this_fragment = this.fragment;
        Intrinsics.checkNotNullParameter(vmP, "$vmP");
        Intrinsics.checkNotNullParameter(this_with, "$this_with");
        Intrinsics.checkNotNullParameter(this_fragment, "this$0");
        // Stored before the summary update runs, so any view-model read during the refresh sees the
        // new value.
        vmP.toggleChecked = z;
        // The static helper receives the binding, the fragment and the new state. It is called on
        // every change, including when checked is set from code rather than by the user.
        PracticeModeFragment.updateFlashScreenSummary(this_with, this_fragment, z);
    }

    public ToggleCheckedListener(PracticeSettingsViewModel vmP, PracticeModeBinding practiceModeBinding, PracticeModeFragment practiceModeFragment) {
        this.viewModel = vmP;
        this.binding = practiceModeBinding;
        this.fragment = practiceModeFragment;
    }

}
