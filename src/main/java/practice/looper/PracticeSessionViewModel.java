package practice.looper;

import androidx.lifecycle.e0_2;

import com.example.metronome.practice.PracticeMode;

/**
 * Owns the settings view model for one practice mode; its defaults are fixed by that mode at
 * construction.
 */
public final class PracticeSessionViewModel extends e0_2 {
    public final PracticeMode practiceMode;
    public final PracticeSettingsViewModel viewModel;

    public PracticeSessionViewModel(PracticeMode practiceMode) {
        j6.i_2.e(practiceMode, "practiceMode");
        this.practiceMode = practiceMode;
        this.viewModel = new PracticeSettingsViewModel(this.practiceMode);
    }
}
