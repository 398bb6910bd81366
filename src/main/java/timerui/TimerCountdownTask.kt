package timerui

import com.example.metronome.formatTime
import com.example.metronome.millisSince
import com.example.metronome.timer.TimerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The countdown that StartClickListener launches. While holder.running, the state follows the
 * metronome as practice does: LOADED until it plays, STARTED while it plays, PAUSED when it stops
 * again; time only runs while it plays. The remaining time (the elapsed time in elapsed-time mode)
 * goes to holder.setTimerTime and the view model's display texts. At 0 the metronome is stopped,
 * running cleared and the state set to FINISHED (the main screen then shows the finished dialog).
 */
class TimerCountdownTask(private val holder: TimerStateHolder) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = holder.repository
        // playedMillis adds up finished play spans and playStart marks the current one, so time
        // spent not playing is never counted.
        var playedMillis = 0L
        var playStart = 0L
        var wasPlaying = false
        while (holder.running) {
            // With no timer data the loop ends as if stopped, and the final updateDisplayTexts
            // still runs.
            val data = holder.timerData ?: break
            val playing = viewModel.metronome.isStarted()
            // Both edge checks read wasPlaying before it is updated below; reordering them would
            // lose a span's start or end.
            if (playing && !wasPlaying) playStart = System.currentTimeMillis()
            if (!playing && wasPlaying) playedMillis += millisSince(playStart)
            wasPlaying = playing
            // For example, 3000 ms played before a pause plus 1500 ms into the current span gives
            // 4500.
            val elapsedMillis = if (playing) playedMillis + millisSince(playStart) else playedMillis

            val state = holder.getTimerState()
            // Any state outside LOADED, STARTED and PAUSED is turned into LOADED while the loop
            // runs.
            setState(
                if ((state == TimerState.LOADED || state == TimerState.PAUSED || state == TimerState.STARTED) && playing) TimerState.STARTED
                else if ((state == TimerState.STARTED || state == TimerState.PAUSED) && !playing) TimerState.PAUSED
                else TimerState.LOADED
            )

            // The 60L and 1000L keep the sum in Long; for example, 1 h 2 min 3 s gives 3723000.
            val totalMillis = ((data.hours * 60L + data.minutes) * 60L + data.seconds) * 1000L
            // The countdown rounds up, so it starts at the set time and shows 0 only at the end.
            val shownSeconds = if (data.elapsedTimeMode) elapsedMillis / 1000 else (totalMillis - elapsedMillis + 999) / 1000
            // The clamp keeps a negative value out of the text once elapsed passes the total by
            // 1000 ms or more.
            holder.setTimerTime(timeText(shownSeconds.coerceAtLeast(0)))

            // Elapsed-time mode never finishes here; it runs until running is cleared or the timer
            // data is gone.
            if (!data.elapsedTimeMode && elapsedMillis >= totalMillis) {
                viewModel.metronome.stop()
                holder.running = false
                setState(TimerState.FINISHED)
            }
            viewModel.updateDisplayTexts()
            // No delay after finishing, so the loop exits at once.
            if (holder.running) delay(100)
        }
        // After a reset (INACTIVE) or the end, the timer texts are taken off the main screen.
        viewModel.updateDisplayTexts()
    }

    private fun setState(state: TimerState) {
        // Writing only on change stops observers from being notified of the same state every 100
        // ms.
        if (state != holder.getTimerState()) holder.timerState.value = state
    }

    /**
     * For example, 3725 s gives 1, 2 and 5; hours are not wrapped at 24.
     */
    private fun timeText(totalSeconds: Long): String =
        formatTime((totalSeconds / 3600).toInt(), (totalSeconds / 60 % 60).toInt(), (totalSeconds % 60).toInt())
}
