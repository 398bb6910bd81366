/*
 * Observer that mirrors an Integer LiveData value into an EditText as decimal text, for example 30
 * becomes "30". It behaves the same as IntegerTextBinder, and its kind only chooses among branches
 * that do the same thing.
 */
package practice.looper;

import android.widget.EditText;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class IntegerTextUpdater implements Observer<Object> {
    public final int kind;
    public final EditText editText;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0 :
                EditText this_with = this.editText;
                // The cast fails with ClassCastException for a non-Integer value. Null is written
                // as the text "null", because String.valueOf receives it as an Object.
                Integer it = (Integer) obj;
                Intrinsics.checkNotNullParameter(this_with, "$this_with");
                this_with.setText(String.valueOf(it));
                return;
            case 1 :
                EditText this_with2 = this.editText;
                Integer it2 = (Integer) obj;
                Intrinsics.checkNotNullParameter(this_with2, "$this_with");
                this_with2.setText(String.valueOf(it2));
                return;
            default :
                EditText this_with3 = this.editText;
                Integer it3 = (Integer) obj;
                Intrinsics.checkNotNullParameter(this_with3, "$this_with");
                this_with3.setText(String.valueOf(it3));
                return;
        }
    }

    /**
     * Both constructor branches store the same field, so every kind value produces the same
     * observer.
     */
    public IntegerTextUpdater(EditText editText, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1 :
                this.editText = editText;
                return;
            default :
                this.editText = editText;
                return;
        }
    }
}
