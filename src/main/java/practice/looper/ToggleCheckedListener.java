package practice.looper;

import android.widget.CompoundButton;

import databinding.PracticeModeBinding;

/**
 * Mirrors the switch state into the view model, so getPracticeData reports it, then updates the
 * dependent views.
 */
public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PracticeSettingsViewModel viewModel;
    public final PracticeModeBinding binding;
    public final PracticeModeFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PracticeSettingsViewModel vmP = this.viewModel;
        PracticeModeBinding this_with = this.binding;
        PracticeModeFragment this_fragment = this.fragment;
        j6.i_2.e(vmP, "$vmP");
        j6.i_2.e(this_with, "$this_with");
        j6.i_2.e(this_fragment, "this$0");
        // Stored before applyToggleState runs, so any view-model read during the refresh sees the
        // new value.
        vmP.toggleChecked = z;
        PracticeModeFragment.applyToggleState(this_with, this_fragment, z);
    }

    public ToggleCheckedListener(PracticeSettingsViewModel vmP, PracticeModeBinding practiceModeBinding, PracticeModeFragment practiceModeFragment) {
        this.viewModel = vmP;
        this.binding = practiceModeBinding;
        this.fragment = practiceModeFragment;
    }

}
