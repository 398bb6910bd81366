/*
 * Publishes a dialog's outcome as a string through LiveData, starting empty so observers see no
 * result until setResult is called.
 */
package practice.looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DialogResultViewModel extends ViewModel {
    public final MutableLiveData<String> result = new MutableLiveData<>("");

    public final void setResult(String str) {
        this.result.setValue(str);
    }
}
