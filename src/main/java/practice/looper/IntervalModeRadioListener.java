/*
 * Mirrors the interval-mode radio group into the shared settings: checking the bars button stores
 * true in barsIntervalSelectedLD, and checking the time button stores false.
 */
package practice.looper;

import android.widget.RadioGroup;

import databinding.PracticeModeBinding;
import kotlin.jvm.internal.Intrinsics;

public final class IntervalModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final PracticeModeBinding binding;
    public final PracticeSettingsViewModel viewModel;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        PracticeModeBinding this_with = this.binding;
        PracticeSettingsViewModel vmP = this.viewModel;
        Intrinsics.checkNotNullParameter(this_with, "$this_with");
        Intrinsics.checkNotNullParameter(vmP, "$vmP");
        // Button ids are read from the binding on every call, so the comparison always uses the
        // views of the current layout.
        if (checkedId == this_with.barsRadioButton.getId()) {
            vmP.barsIntervalSelectedLD.setValue(Boolean.TRUE);
        } else if (checkedId == this_with.timeRadioButton.getId()) {
            vmP.barsIntervalSelectedLD.setValue(Boolean.FALSE);
        }
    }

    public IntervalModeRadioListener(PracticeModeBinding practiceModeBinding, PracticeSettingsViewModel vmP) {
        this.binding = practiceModeBinding;
        this.viewModel = vmP;
    }

}
