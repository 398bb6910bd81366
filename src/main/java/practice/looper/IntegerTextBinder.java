/*
 * Observer that writes each Integer it receives into an EditText as decimal text, for example 120
 * becomes "120". kind picks a branch in onChanged, but every branch behaves the same.
 */
package practice.looper;

import android.widget.EditText;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class IntegerTextBinder implements Observer<Object> {
    public final int kind;
    public final EditText editText;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                EditText this_with = this.editText;
                // A value that is not an Integer throws ClassCastException here. A null value
                // passes, and String.valueOf then writes the text "null".
                Integer it = (Integer) obj;
                Intrinsics.checkNotNullParameter(this_with, "$this_with");
                this_with.setText(String.valueOf(it));
                return;
            }
            case 1: {
                EditText this_with2 = this.editText;
                Integer it2 = (Integer) obj;
                Intrinsics.checkNotNullParameter(this_with2, "$this_with");
                this_with2.setText(String.valueOf(it2));
                return;
            }
            default: {
                EditText this_with3 = this.editText;
                Integer it3 = (Integer) obj;
                Intrinsics.checkNotNullParameter(this_with3, "$this_with");
                this_with3.setText(String.valueOf(it3));
                return;
            }
        }
    }

    /**
     * Any kind value is accepted. Values other than 0 and 1 fall to the default branch in
     * onChanged, which performs the same write.
     */
    public IntegerTextBinder(EditText editText, int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                this.editText = editText;
                return;
            }
        }
    }
}
