/*
 * Editor-action handler shared by the practice settings fields. kind chooses which
 * PracticeSettingsViewModel setter receives the typed text when the keyboard's Done action fires.
 * Each branch parses the text with toIntOrNull, passes the result, which may be null, to the
 * setter, hides the cursor and calls UtilsKt.setFullscreen. The setters validate the value, so
 * this class never checks ranges itself.
 */
package practice.looper;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.metronome.UtilsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PracticeEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final PracticeSettingsViewModel viewModel;
    public final EditText editText;
    public final PracticeModeFragment fragment;

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        TextView v = view;
        // 6 is EditorInfo.IME_ACTION_DONE
        int actionId = i;
        // kind mapping: 0 is the step interval (bars or minutes), 1 is the step interval seconds,
        // 2 is the stop-after interval (bars or minutes), 3 is the stop-after seconds, 4 is the
        // count-in, 5 is start-at, 6 is end-at, and any other value is the step size.
        switch (kind) {
            case 0: {
                PracticeSettingsViewModel vmP = viewModel;
                EditText this_with2 = editText;
                PracticeModeFragment this_fragment2 = fragment;
                Intrinsics.checkNotNullParameter(vmP, "$vmP");
                Intrinsics.checkNotNullParameter(this_with2, "$this_with");
                Intrinsics.checkNotNullParameter(this_fragment2, "this$0");
                // Any action other than Done returns false, so the keyboard or view applies its
                // default handling and nothing is stored.
                if (actionId != 6) {
                    return false;
                }
                // One field serves both units. The flag is read when Done is pressed, so switching
                // the radio group earlier sends the same text to a different setting.
                if (vmP.isBarsIntervalSelected()) {
                    // toIntOrNull gives null for empty or non-numeric text such as "" or "1a". The
                    // setter then keeps the previous value, for example 10 bars.
                    vmP.setStepIntervalInBarsLD(StringsKt.toIntOrNull(v.getText().toString()));
                } else {
                    vmP.setStepIntervalInTimeMinutesLD(StringsKt.toIntOrNull(v.getText().toString()));
                }
                // Hiding the cursor marks the edit as finished. CustomTouchListener shows it again
                // on the next touch.
                this_with2.setCursorVisible(false);
                UtilsKt.setFullscreen(this_fragment2.getActivity(), v);
                // Returning true consumes the Done action, so no default IME handling runs after
                // the value is stored.
                return true;
            }
            case 1: {
                PracticeSettingsViewModel vmP2 = viewModel;
                EditText this_with3 = editText;
                PracticeModeFragment this_fragment3 = fragment;
                Intrinsics.checkNotNullParameter(vmP2, "$vmP");
                Intrinsics.checkNotNullParameter(this_with3, "$this_with");
                Intrinsics.checkNotNullParameter(this_fragment3, "this$0");
                if (actionId != 6) {
                    return false;
                }
                // The seconds setter only accepts 0 to 59. Typing "75" keeps the previous value,
                // for example 30.
                vmP2.setStepIntervalInTimeSecondsLD(StringsKt.toIntOrNull(v.getText().toString()));
                this_with3.setCursorVisible(false);
                UtilsKt.setFullscreen(this_fragment3.getActivity(), v);
                return true;
            }
            case 2: {
                PracticeSettingsViewModel vmP3 = viewModel;
                EditText this_with4 = editText;
                PracticeModeFragment this_fragment4 = fragment;
                Intrinsics.checkNotNullParameter(vmP3, "$vmP");
                Intrinsics.checkNotNullParameter(this_with4, "$this_with");
                Intrinsics.checkNotNullParameter(this_fragment4, "this$0");
                if (actionId != 6) {
                    return false;
                }
                if (vmP3.isBarsIntervalSelected()) {
                    // Stop-after follows the same unit rule as the step interval; in bars mode,
                    // "0" is accepted here, unlike the step interval.
                    vmP3.setStopAfterIntervalInBarsLD(StringsKt.toIntOrNull(v.getText().toString()));
                } else {
                    vmP3.setStopAfterIntervalInTimeMinutesLD(StringsKt.toIntOrNull(v.getText().toString()));
                }
                this_with4.setCursorVisible(false);
                UtilsKt.setFullscreen(this_fragment4.getActivity(), v);
                return true;
            }
            case 3: {
                PracticeSettingsViewModel vmP4 = viewModel;
                EditText this_with5 = editText;
                PracticeModeFragment this_fragment5 = fragment;
                Intrinsics.checkNotNullParameter(vmP4, "$vmP");
                Intrinsics.checkNotNullParameter(this_with5, "$this_with");
                Intrinsics.checkNotNullParameter(this_fragment5, "this$0");
                if (actionId != 6) {
                    return false;
                }
                // Same 0 to 59 seconds limit as in branch 1. "-5" or "60" leaves the stored value
                // unchanged.
                vmP4.setStopAfterIntervalInTimeSecondsLD(StringsKt.toIntOrNull(v.getText().toString()));
                this_with5.setCursorVisible(false);
                UtilsKt.setFullscreen(this_fragment5.getActivity(), v);
                return true;
            }
            case 4: {
                PracticeSettingsViewModel vmP5 = viewModel;
                EditText this_with6 = editText;
                PracticeModeFragment this_fragment6 = fragment;
                Intrinsics.checkNotNullParameter(vmP5, "$vmP");
                Intrinsics.checkNotNullParameter(this_with6, "$this_with");
                Intrinsics.checkNotNullParameter(this_fragment6, "this$0");
                if (actionId != 6) {
                    return false;
                }
                // Count-in accepts any value of 0 or more: "0" is stored and "-1" keeps the
                // current value.
                vmP5.setCountInLD(StringsKt.toIntOrNull(v.getText().toString()));
                this_with6.setCursorVisible(false);
                UtilsKt.setFullscreen(this_fragment6.getActivity(), v);
                return true;
            }
            case 5: {
                PracticeSettingsViewModel vmP6 = viewModel;
                EditText this_with7 = editText;
                PracticeModeFragment this_fragment7 = fragment;
                Intrinsics.checkNotNullParameter(vmP6, "$vmP");
                Intrinsics.checkNotNullParameter(this_with7, "$this_with");
                Intrinsics.checkNotNullParameter(this_fragment7, "this$0");
                if (actionId != 6) {
                    return false;
                }
                // Start-at goes through the 20 to 400 BPM check: "15" keeps the current value,
                // while "400" is stored.
                vmP6.setStartAtLD(StringsKt.toIntOrNull(v.getText().toString()));
                this_with7.setCursorVisible(false);
                UtilsKt.setFullscreen(this_fragment7.getActivity(), v);
                return true;
            }
            case 6: {
                PracticeSettingsViewModel vmP7 = viewModel;
                EditText this_with8 = editText;
                PracticeModeFragment this_fragment8 = fragment;
                Intrinsics.checkNotNullParameter(vmP7, "$vmP");
                Intrinsics.checkNotNullParameter(this_with8, "$this_with");
                Intrinsics.checkNotNullParameter(this_fragment8, "this$0");
                if (actionId != 6) {
                    return false;
                }
                // End-at uses the same 20 to 400 BPM check as start-at. The code does not compare
                // the two, so end-at may be below start-at.
                vmP7.setEndAtLD(StringsKt.toIntOrNull(v.getText().toString()));
                this_with8.setCursorVisible(false);
                UtilsKt.setFullscreen(this_fragment8.getActivity(), v);
                return true;
            }
            default: {
                PracticeSettingsViewModel vmP8 = viewModel;
                EditText this_with9 = editText;
                PracticeModeFragment this_fragment9 = fragment;
                Intrinsics.checkNotNullParameter(vmP8, "$vmP");
                Intrinsics.checkNotNullParameter(this_with9, "$this_with");
                Intrinsics.checkNotNullParameter(this_fragment9, "this$0");
                if (actionId != 6) {
                    return false;
                }
                // The step size must be at least 1, so "0" keeps the previous step, for example 5.
                vmP8.setStepOfLD(StringsKt.toIntOrNull(v.getText().toString()));
                this_with9.setCursorVisible(false);
                UtilsKt.setFullscreen(this_fragment9.getActivity(), v);
                return true;
            }
        }
    }

    /**
     * The constructor accepts any kind and stores the same three references for each. A kind above
     * 6 selects the step-size branch in onEditorAction.
     */
    public PracticeEditorActionListener(PracticeSettingsViewModel vmP, EditText editText, PracticeModeFragment practiceModeFragment, int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                viewModel = vmP;
                this.editText = editText;
                fragment = practiceModeFragment;
                return;
            }
        }
    }

}
