package app.metronome.support

import androidx.lifecycle.MutableLiveData

/**
 * Process-wide metronome state shared between the activity's view model and MetronomeService.
 */
object BpmHolder {
    /** Current bpm, shown in the notification. */
    @JvmField val bpm: MutableLiveData<Int> = MutableLiveData(120)
    /** Whether the metronome plays; switches the notification's play/pause buttons. */
    @JvmField val playbackActive: MutableLiveData<Boolean> = MutableLiveData(false)
    /** False once the activity's view model is cleared; the service then stops. */
    @JvmField val active: MutableLiveData<Boolean> = MutableLiveData(true)
    /** Whether the notification is posted (MetronomeService.isNotificationSet). */
    @JvmField val notificationSet: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Static methods, so Java callers need no INSTANCE.
     */
    @JvmStatic
    fun updateBpm(newBpm: Int) {
        // LiveData.setValue must run on the main thread; a background caller would need postValue.
        bpm.value = newBpm
    }

    @JvmStatic
    fun updateStarted(started: Boolean) {
        playbackActive.value = started
    }
}
