/*
 * One Observer class serves four unrelated LiveData subscriptions. The constructor used picks a
 * kind and stores two context objects, and onChanged casts them back according to that kind. Kind
 * 0 pushes a new time-signature top number into the metronome and the button label, kind 1 mirrors
 * a bar count into a text field, kind 2 shows a one-shot validation snackbar, and kind 3 refreshes
 * the timer's hours field. Each emitted value must match the type its branch casts to.
 */
package app.mainscreen.listeners;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.example.metronome.mainscreen.MainFragment;
import com.example.metronome.practice.PracticeModeMainFragment;
import com.example.metronome.timer.TimerFragment;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import databinding.FragmentTimerBinding;
import databinding.MainFragmentBinding;
import databinding.PracticeModeMainFragmentBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import practice.looper.PracticeModeFragment;
import practice.looper.PracticeSettingsViewModel;

public final class MainFragmentValueObserver implements Observer<Object> {

    /**
     * Fixed per instance by the constructor; it decides which branch of onChanged runs and how
     * first and second are cast.
     */
    public final int kind;
    /**
     * Untyped holders for the two constructor arguments, kept in the order each constructor
     * receives them.
     */
    public final Object first;
    public final Object second;

    /**
     * Kind 0: timeSignature is a holder shared with the code that created this observer, so the
     * label string written into it here is visible to that code.
     */
    public MainFragmentValueObserver(MainFragment mainFragment, Ref.ObjectRef timeSignature) {
        this.kind = 0;
        this.first = mainFragment;
        this.second = timeSignature;
    }

    public MainFragmentValueObserver(PracticeSettingsViewModel practiceSettingsViewModel, EditText editText) {
        this.kind = 1;
        this.first = practiceSettingsViewModel;
        this.second = editText;
    }

    public MainFragmentValueObserver(PracticeModeMainFragment practiceModeMainFragment, PracticeModeMainFragmentBinding practiceModeMainFragmentBinding) {
        this.kind = 2;
        this.first = practiceModeMainFragment;
        this.second = practiceModeMainFragmentBinding;
    }

    /**
     * Kind 3 stores the binding first and the fragment second, which is the reverse of the order
     * used by the other fragment-based kinds.
     */
    public MainFragmentValueObserver(FragmentTimerBinding fragmentTimerBinding, TimerFragment timerFragment) {
        this.kind = 3;
        this.first = fragmentTimerBinding;
        this.second = timerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                MainFragment mainFragment = (MainFragment) this.first;
                Ref.ObjectRef timeSignature = (Ref.ObjectRef) this.second;
                Integer top = (Integer) obj;
                int zeroValue = MainFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                Intrinsics.checkNotNullParameter(timeSignature, "$timeSignature");
                mainFragment.getViewModel().metronome.setTimeSignatureTopNumber(top);
                // For example, a top number of 3 with a bottom number of 4 gives "3/4"; the top
                // number is set on the metronome before the string is built.
                timeSignature.element = top.intValue() + "/" + mainFragment.getViewModel().metronome.getTimeSignatureBottomNumber();

                MainFragmentBinding mainFragmentBinding = mainFragment.getBinding();
                Intrinsics.checkNotNull(mainFragmentBinding);
                // The button shows the same string kept in timeSignature.element.
                mainFragmentBinding.timeSignatureCustomButton.setButtonText((String) timeSignature.element);
                return;
            case 1:
                PracticeSettingsViewModel practiceSettingsViewModel = (PracticeSettingsViewModel) this.first;
                EditText editText = (EditText) this.second;
                Integer bars = (Integer) obj;
                int defaultCode = PracticeModeFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(practiceSettingsViewModel, "$vmP");
                Intrinsics.checkNotNullParameter(editText, "$this_with");
                // Bar counts are written to the field only while the bars interval is selected;
                // otherwise the emission is ignored.
                if (practiceSettingsViewModel.isBarsIntervalSelected()) {
                    editText.setText(String.valueOf(bars));
                    return;
                }
                return;
            case 2:
                PracticeModeMainFragment practiceModeMainFragment = (PracticeModeMainFragment) this.first;
                PracticeModeMainFragmentBinding practiceBinding = (PracticeModeMainFragmentBinding) this.second;
                Boolean bool = (Boolean) obj;
                int defaultTab = PracticeModeMainFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(practiceModeMainFragment, "this$0");
                Intrinsics.checkNotNullParameter(practiceBinding, "$this_with");
                // A null emission throws here instead of being treated as false.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                if (bool.booleanValue()) {
                    // The message text is read from the practice view model at display time, and
                    // the snackbar stays up for the long duration.
                    Snackbar snackbar = Snackbar.make(practiceBinding.rootLayout, practiceModeMainFragment.getPracticeViewModel().validationMessage, Snackbar.LENGTH_LONG);

                    // Anchor the snackbar to the floating action button.
                    View anchorView = (ExtendedFloatingActionButton) practiceBinding.fab;
                    snackbar.setAnchorView(anchorView);
                    // The fragment keeps the shown snackbar in a field, replacing any earlier
                    // reference.
                    practiceModeMainFragment.snackbar = snackbar;
                    snackbar.show();
                    // Resetting the flag to false makes each true emission show the message once;
                    // the false that follows reaches this observer and falls through without
                    // action.
                    practiceModeMainFragment.getPracticeViewModel().getShowValidationMessage().setValue(Boolean.FALSE);
                    return;
                }
                return;
            // Reached by kind 3, the only kind above 2 that any constructor sets.
            default:
                FragmentTimerBinding fragmentTimerBinding = (FragmentTimerBinding) this.first;
                TimerFragment timerFragment = (TimerFragment) this.second;
                Integer time = (Integer) obj;
                int initialValue = TimerFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragmentTimerBinding, "$this_with");
                Intrinsics.checkNotNullParameter(timerFragment, "this$0");
                fragmentTimerBinding.timerHoursET.setCursorVisible(false);
                // The text comes from getTimerViewModel().getHours(), not from the observed value.
                fragmentTimerBinding.timerHoursET.setText(com.example.metronome.UtilsKt.twoDigits(timerFragment.getTimerViewModel().getHours().intValue()));
                return;
        }
    }
}
