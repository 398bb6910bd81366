package app.mainscreen.listeners;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.metronome.mainscreen.MainFragment;
import com.example.metronome.practice.PracticeModeMainFragment;
import com.example.metronome.timer.TimerFragment;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import databinding.FragmentTimerBinding;
import databinding.MainFragmentBinding;
import databinding.PracticeModeMainFragmentBinding;
import practice.looper.PracticeModeFragment;
import practice.looper.PracticeSettingsViewModel;

/**
 * One observer class for four screens: each constructor fixes kind (0 to 3) and what first and
 * second hold, and b casts them back by kind, so a mismatch throws ClassCastException.
 */
public final class MainFragmentValueObserver implements androidx.lifecycle.w_2 {

    public final int kind;
    public final Object first;
    public final Object second;

    public MainFragmentValueObserver(MainFragment mainFragment, j6.u_2 timeSignature) {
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

    public MainFragmentValueObserver(FragmentTimerBinding fragmentTimerBinding, TimerFragment timerFragment) {
        this.kind = 3;
        this.first = fragmentTimerBinding;
        this.second = timerFragment;
    }

    @Override
    public final void b(Object obj) {
        switch (this.kind) {
            case 0:
                MainFragment mainFragment = (MainFragment) this.first;
                j6.u_2 timeSignature = (j6.u_2) this.second;
                // The observed value is the new time-signature top number.
                Integer top = (Integer) obj;
                int zeroValue = MainFragment.ZERO_VALUE;
                j6.i_2.e(mainFragment, "this$0");
                j6.i_2.e(timeSignature, "$timeSignature");
                mainFragment.getViewModel().metronome.setTimeSignatureTop(top);
                // The label is top/bottom; top 3 with bottom 4 gives "3/4". The top is set on the
                // metronome first.
                timeSignature.h = top.intValue() + "/" + mainFragment.getViewModel().metronome.getTimeSignatureBottom();

                MainFragmentBinding mainFragmentBinding = mainFragment.binding;
                j6.i_2.c(mainFragmentBinding);
                // The button shows the same string kept in timeSignature.h.
                mainFragmentBinding.timeSignatureButton.setButtonText((String) timeSignature.h);
                return;
            case 1:
                PracticeSettingsViewModel practiceSettingsViewModel = (PracticeSettingsViewModel) this.first;
                EditText editText = (EditText) this.second;
                Integer bars = (Integer) obj;
                int defaultCode = PracticeModeFragment.DEFAULT_CODE;
                j6.i_2.e(practiceSettingsViewModel, "$vmP");
                j6.i_2.e(editText, "$this_with");
                // The bars count is written only while the bars interval is selected; a null
                // Integer would show as "null".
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
                j6.i_2.e(practiceModeMainFragment, "this$0");
                j6.i_2.e(practiceBinding, "$this_with");
                // The value is unboxed next, so it must not be null.
                j6.i_2.d(bool, "it");
                if (bool.booleanValue()) {
                    Snackbar snackbar = Snackbar.k((ConstraintLayout) practiceBinding.rootLayout, practiceModeMainFragment.getPracticeViewModel().snackbarMessage, 0);

                    // Anchor the snackbar to the floating action button.
                    View anchorView = (ExtendedFloatingActionButton) practiceBinding.fab;
                    // Any previous anchor loses the snackbar's global layout listener before the
                    // new anchor gets it, so the listener is never registered on two views.
                    View view = snackbar.f_4;
                    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = snackbar.g;
                    if (view != null) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                    }
                    snackbar.f_4 = anchorView;
                    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener2 = snackbar.g;
                    if (anchorView != null) {
                        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener2);
                    }
                    practiceModeMainFragment.snackbar = snackbar;
                    snackbar.l();
                    practiceModeMainFragment.getPracticeViewModel().showSnackbar.j(Boolean.FALSE);
                    return;
                }
                return;
            default:
                FragmentTimerBinding fragmentTimerBinding = (FragmentTimerBinding) this.first;
                TimerFragment timerFragment = (TimerFragment) this.second;
                Integer time = (Integer) obj;
                int initialValue = TimerFragment.INITIAL_VALUE;
                j6.i_2.e(fragmentTimerBinding, "$this_with");
                j6.i_2.e(timerFragment, "this$0");
                // The cursor is hidden before the text is replaced.
                fragmentTimerBinding.timeText.setCursorVisible(false);
                // The text comes from getTimerViewModel().getTime(), not from the observed value.
                fragmentTimerBinding.timeText.setText(androidx.navigation.fragment.b_2.g(timerFragment.getTimerViewModel().getTime().intValue()));
                return;
        }
    }
}
