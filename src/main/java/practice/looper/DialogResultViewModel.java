package practice.looper;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.v_2;

/**
 * Carries a dialog's outcome as a string; starts empty so observers can tell no answer has arrived
 * yet.
 */
public final class DialogResultViewModel extends e0_2 {
    public final v_2<String> result = new v_2<>("");

    public final void setResult(String str) {
        this.result.j(str);
    }
}
