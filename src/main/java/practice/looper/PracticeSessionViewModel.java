/*
 * ViewModel that fixes a practice mode at construction and builds the PracticeSettingsViewModel
 * for that mode, so the settings live as long as this ViewModel.
 */
package practice.looper;

import androidx.lifecycle.ViewModel;

import com.example.metronome.practice.PracticeMode;
import kotlin.jvm.internal.Intrinsics;

public final class PracticeSessionViewModel extends ViewModel {
    public final PracticeMode practiceMode;
    public final PracticeSettingsViewModel viewModel;

    public PracticeSessionViewModel(PracticeMode practiceMode) {
        // A null mode throws here, before the settings object is built; the settings constructor
        // needs the mode's ordinal.
        Intrinsics.checkNotNullParameter(practiceMode, "practiceMode");
        this.practiceMode = practiceMode;
        this.viewModel = new PracticeSettingsViewModel(this.practiceMode);
    }
}
