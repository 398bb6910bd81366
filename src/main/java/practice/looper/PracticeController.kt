/*
 * Holds the shared state of one practice session for the looper: whether the loop should run, the
 * session state and flash flag as observable LiveData, and the display texts and count-in flag
 * that the loop writes each pass. PracticeLooper reads isActive as its loop condition and stores
 * its coroutine in job. It calls awaitJob between postActive(false) and postActive(true), so the
 * earlier loop has exited before a new one starts.
 */
package practice.looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.metronome.support.MetronomeViewModel as SharedViewModel
import com.example.metronome.practice.PracticeData
import com.example.metronome.practice.PracticeState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class PracticeController(
    val service: SharedViewModel,
) {

    /**
     * PracticeLooper sets this to its loop coroutine, and awaitJob waits on it; null means there
     * is nothing to wait for.
     */
    var job: Job? = null

    private val _practiceIsActiveLD: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * The LiveData starts with a value, so the getter throws instead of returning null; the setter
     * and postActive both write through setValue.
     */
    @get:JvmName("isActive") @set:JvmName("setActive")
    internal var isActive: Boolean
        get() = _practiceIsActiveLD.value ?: throw NullPointerException("_practiceIsActiveLD.value is null, and it shouldn't.")
        set(value) { _practiceIsActiveLD.value = value }
    internal fun postActive(active: Boolean) { _practiceIsActiveLD.value = active }

    private val _practiceStateLD: MutableLiveData<PracticeState> = MutableLiveData(PracticeState.INACTIVE)
    /**
     * The setter writes only when the state changes, so observers of validationResult are not
     * notified when a pass recomputes the same state.
     */
    @get:JvmName("getState") @set:JvmName("setState")
    internal var state: PracticeState
        get() = _practiceStateLD.value ?: throw NullPointerException("_practiceStateLD.value is null, and it shouldn't.")
        set(value) { if (value != state) _practiceStateLD.value = value }
    val validationResult: LiveData<PracticeState> get() = _practiceStateLD


    @JvmField
    internal var practiceData: PracticeData? = null


    private val _flashIsOnLD: MutableLiveData<Boolean> = MutableLiveData(false)
    @get:JvmName("getFlashOn") @set:JvmName("setFlashOn")
    internal var flashOn: Boolean
        get() = _flashIsOnLD.value ?: throw NullPointerException("_flashIsOnLD.value is null, and it shouldn't.")
        set(value) { if (value != flashOn) _flashIsOnLD.value = value }
    val flashLive: LiveData<Boolean> get() = _flashIsOnLD


    @JvmField
    internal var timeText = ""
    @JvmField
    internal var beatText = ""
    /**
     * True during the count-in; the looper clears it once countIn bars have played, and until then
     * the session timer does not run.
     */
    @JvmField
    internal var pendingStart = true


    /**
     * Waits for the current [job] to finish executing.
     */
    internal suspend fun awaitJob() {
        // Poll until the current job has finished executing.
        while (job?.isCompleted == false) {
            delay(1) // Wait 1 millisecond before checking again.
        }

    }

}
