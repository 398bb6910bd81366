/*
 * Observer that serves three screens through one class. The constructor used sets branch and
 * stores two objects in target and source, and onChanged casts them back. Branch 0 sets the
 * metronome's bottom time-signature number and the button text, branch 1 copies a number into a
 * practice EditText, and branch 2 refreshes the timer's minutes field.
 */
package app.mainscreen.listeners;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.example.metronome.mainscreen.MainFragment;
import com.example.metronome.timer.TimerFragment;

import databinding.FragmentTimerBinding;
import databinding.MainFragmentBinding;
import kotlin.jvm.internal.Ref;
import practice.looper.PracticeModeFragment;
import practice.looper.PracticeSettingsViewModel;

public final class ObserverAdapter implements Observer<Object> {
    // Selects which of the observer bodies below runs
    public final int branch;
    public final Object source;
    /**
     * Target is the fragment, the view model or the timer binding, and source is the text holder,
     * the EditText or the timer fragment, matching the branch.
     */
    public final Object target;

    /**
     * Branch 0 keeps the main fragment and a holder whose element field caches the displayed
     * time-signature text.
     */
    public ObserverAdapter(MainFragment fragment, Ref.ObjectRef timeSignature) {
        this.branch = 0;
        this.target = fragment;
        this.source = timeSignature;
    }

    public ObserverAdapter(FragmentTimerBinding timerBinding, TimerFragment timerFragment) {
        this.branch = 2;
        this.target = timerBinding;
        this.source = timerFragment;
    }

    /**
     * Branch 1 pairs the practice settings view model with the EditText it fills.
     */
    public ObserverAdapter(PracticeSettingsViewModel vmP, EditText editText) {
        this.branch = 1;
        this.target = vmP;
        this.source = editText;
    }

    @Override
    public final void onChanged(Object newValue) {
        switch (this.branch) {
            case 0:
                MainFragment fragment = (MainFragment) this.target;
                Ref.ObjectRef timeSignature = (Ref.ObjectRef) this.source;
                Integer newBottomTimeSignatureValue = (Integer) newValue;
                int zeroValue = MainFragment.ZERO_VALUE;
                fragment.getViewModel().metronome.setTimeSignatureBottomNumber(newBottomTimeSignatureValue);
                // The text is top/bottom, e.g. top 3 with new bottom 8 gives "3/8". It is stored
                // in the holder, so anything else holding the same ref sees the latest text.
                timeSignature.element = fragment.getViewModel().metronome.getTimeSignatureTopNumber() + "/" + newBottomTimeSignatureValue;
                MainFragmentBinding mainFragmentBinding = fragment.getBinding();
                mainFragmentBinding.timeSignatureCustomButton.setButtonText((String) timeSignature.element);
                return;
            case 1:
                PracticeSettingsViewModel vmP = (PracticeSettingsViewModel) this.target;
                EditText editText = (EditText) this.source;
                Integer newValueQ = (Integer) newValue;
                int defaultCode = PracticeModeFragment.DEFAULT_CODE;
                // When the bars interval is selected, the value is not written to the field.
                if (!vmP.isBarsIntervalSelected()) {
                    editText.setText(String.valueOf(newValueQ));
                    return;
                }
                return;
            default:
                FragmentTimerBinding timerBinding = (FragmentTimerBinding) this.target;
                TimerFragment timerFragment = (TimerFragment) this.source;
                Integer milliseconds = (Integer) newValue;
                int initialValue = TimerFragment.INITIAL_VALUE;
                // The cursor is hidden before the text is replaced.
                timerBinding.timerMinutesET.setCursorVisible(false);
                // The text comes from the timer view model's minutes, formatted by twoDigits, not
                // from the delivered value.
                timerBinding.timerMinutesET.setText(com.example.metronome.UtilsKt.twoDigits(timerFragment.getTimerViewModel().getMinutes().intValue()));
                return;
        }
    }
}
