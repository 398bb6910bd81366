package app.metronome.support

import androidx.lifecycle.MutableLiveData

/**
 * Process-wide metronome state shared between the activity's view model and MetronomeService.
 */
object BpmHolder {
    /** Current bpm, shown in the notification. */
    @JvmField val actionLD: MutableLiveData<Int> = MutableLiveData(120)
    /** Whether the metronome plays; switches the notification's play/pause buttons. */
    @JvmField val viewStateLD: MutableLiveData<Boolean> = MutableLiveData(false)
    /** False once the activity's view model is cleared; the service then stops. */
    @JvmField val active: MutableLiveData<Boolean> = MutableLiveData(true)
    /** Whether the notification is posted (MetronomeService.isNotificationSet). */
    @JvmField val valueLD: MutableLiveData<Boolean> = MutableLiveData()

    @JvmStatic
    fun updateBpm(newBpm: Int) {
        actionLD.value = newBpm
    }

    @JvmStatic
    fun updateStarted(started: Boolean) {
        viewStateLD.value = started
    }
}
