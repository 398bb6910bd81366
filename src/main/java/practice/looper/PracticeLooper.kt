/*
 * Runs the practice-mode loop that steps the metronome's tempo over a session. Each pass polls the
 * metronome, updates the display texts and the session timer, counts beat pulses into bars,
 * decides whether the current interval should step or stop, and then sleeps. Every counter and
 * flag lives in a caller-supplied Ref box, so the values survive between runs. Intervals are
 * measured either in bars or in minutes and seconds, as chosen by isBarsIntervalSelected. The loop
 * ends when isActive turns false or the final stop is reached.
 */
package practice.looper

import com.example.metronome.BeatAccent
import com.example.metronome.formatElapsedTime
import com.example.metronome.millisSince
import com.example.metronome.practice.PracticeData
import com.example.metronome.practice.PracticeMode
import com.example.metronome.practice.PracticeState
import java.util.GregorianCalendar
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Because the Ref boxes are held by reference, a new run continues from the counts, timers and
 * tempo direction that the previous loop left behind.
 */
internal class PracticeLooper(
    private val c: PracticeController,
    private val cbBarTick: Ref.BooleanRef,
    private val cbMetronomeIsPlaying: Ref.BooleanRef,
    private val cbTimerIsRunning: Ref.BooleanRef,
    private val cbTimerStart: Ref.LongRef,
    private val tElapsed: Ref.LongRef,
    private val tPaused: Ref.LongRef,
    private val numBarsTemp: Ref.IntRef,
    private val barsCounter: Ref.IntRef,
    private val numBeatsTemp: Ref.IntRef,
    private val beatsCounter: Ref.IntRef,
    private val blnSkipFirst: Ref.BooleanRef,
    private val blnFinalBar: Ref.BooleanRef,
    private val blnStartLastBar: Ref.BooleanRef,
    private val dynamicsPatternApplied: Ref.BooleanRef,
    private val practiceData: PracticeData,
    private val blnPracticeModeReverse: Ref.BooleanRef,
    private val blnPracticeStopRequested: Ref.BooleanRef,
    private val blnReachedStopBpmEnd: Ref.BooleanRef,
    private val pulseLastToggled: Ref.IntRef,
    private val finalBpmSetpoint: Ref.IntRef,
    private val blnPracticeModeFinalStep: Ref.BooleanRef,
    private val overshootBpm: Ref.IntRef,
    private val runLoopEveryMillis: Long,
) {

    /**
     * Clears isActive so the earlier loop exits, waits for its job, then sets isActive again; it
     * returns once the new loop is launched, without waiting for it to finish.
     */
    suspend operator fun invoke(scope: CoroutineScope) {

        c.postActive(false)

        c.awaitJob()

        c.postActive(true)


        // Stored so that the next invoke can wait for it; the delayed volume reset launched inside
        // it is a child, so the job completes only after that reset too.
        c.job = scope.launch {


            // BEGIN looping while practice mode is active.
            while (c.isActive) {

                val m = c.service.metronome

                cbBarTick.element = false


// UI ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

                c.service.updateDisplayTexts()


                // LOADED, PAUSED or STARTED with the metronome running gives STARTED; STARTED or
                // PAUSED with it stopped gives PAUSED; anything else, including INACTIVE and
                // FINISHED, gives LOADED. For example, pressing play after FINISHED yields LOADED
                // on this pass and STARTED on the next.
                c.state = if ((c.state == PracticeState.LOADED || c.state == PracticeState.PAUSED || c.state == PracticeState.STARTED) && m.isStarted()) PracticeState.STARTED else if ((c.state == PracticeState.STARTED || c.state == PracticeState.PAUSED) && !m.isStarted()) PracticeState.PAUSED else PracticeState.LOADED


                // The timer runs only after the count-in; when the metronome stops, the running
                // span is added to tElapsed, so a restart resumes the total.
                if (!cbMetronomeIsPlaying.element && !c.pendingStart) cbMetronomeIsPlaying.element = m.isStarted()
                if (cbMetronomeIsPlaying.element) if (!cbTimerIsRunning.element) { cbTimerIsRunning.element = true; cbTimerStart.element = GregorianCalendar().timeInMillis }
                if (cbMetronomeIsPlaying.element && !m.isStarted()) { cbMetronomeIsPlaying.element = false; cbTimerIsRunning.element = false; tElapsed.element += millisSince(cbTimerStart.element) }


                // The shown time is the earlier intervals in tPaused, plus this interval's stopped
                // spans in tElapsed, plus the span since the timer started.
                if (!c.pendingStart && m.isStarted()) c.timeText = formatElapsedTime(tPaused.element + tElapsed.element + millisSince(cbTimerStart.element), false)

                // Number of beat pulses in one bar.
                val numBeatsPerBar = m.timeSignatureTopNumber * m.engine.divisionOfBeat

                // During the count-in, bar and beat are shown counted from one, with pulses
                // converted to beats: with division 2, barsCounter 1 and beatsCounter 5, it reads
                // 2.3.
                if (m.isStarted() && c.pendingStart) {

                    numBarsTemp.element = barsCounter.element + 1
                    numBeatsTemp.element = beatsCounter.element / m.engine.divisionOfBeat + 1
                    c.beatText = "${numBarsTemp.element}.${numBeatsTemp.element}"
                }


// HANDLE OTHER UI STUFF  ///////////////////////////////////////////////////////////////////////////////////////////////

                // Reset counters if metronome sound is stopped.
                if (!m.isStarted()) {
                    // barsCounter is kept, so a restart resumes the interval's bar count;
                    // blnSkipFirst means the first nonzero pulse after the restart is not counted.
                    beatsCounter.element = 0
                    blnSkipFirst.element = true
                    blnFinalBar.element = false
                    blnStartLastBar.element = false
                    if (dynamicsPatternApplied.element) {
                        dynamicsPatternApplied.element = false
                        m.resetBeatVolumes()
                        c.service.loaded = false
                    }
                }



// STUFF THAT TRIGGERS THE LOOP TO RESTART /////////////////////////////////////////////////////////////////////////////

                val isTimeToStepInterval = !practiceData.isBarsIntervalSelected && cbMetronomeIsPlaying.element && (tElapsed.element + millisSince(cbTimerStart.element) >= (practiceData.stepIntervalInTimeMin * 60 + practiceData.stepIntervalInTimeSec) * 1000)
                // Minutes and seconds become milliseconds: 1 min 30 s gives 90000. A stop limit of
                // 0 means the session stops as soon as the end tempo is reached.
                val stopAfterMillis = (practiceData.stopAfterIntervalInTimeMin * 60 + practiceData.stopAfterIntervalInTimeSec) * 1000
                val isTimeToStopInterval = !practiceData.isBarsIntervalSelected && cbMetronomeIsPlaying.element && (tElapsed.element + millisSince(cbTimerStart.element) >= stopAfterMillis)


// BEGIN stop condition checks.  /////////////////////////////////////////////////////////////////////////////////////

                if (practiceData.isBarsIntervalSelected) {

                    // With no bars-based stop, a stop is requested one bar before the interval
                    // that reaches the end tempo finishes, so the final bar can be armed in time.
                    // For example, endAt 120, bpm 115, stepOf 5, stepIntervalInBars 4 and
                    // barsCounter 3 requests it. In the up-and-down mode this applies only on the
                    // downward leg, within one step of startAt.
                    if (practiceData.stopAfterIntervalInBars == 0) {

                        val isTimeToStopAtBpmPW = when(practiceData.practiceMode) {
                            PracticeMode.INCREASE_TEMPO -> abs(practiceData.endAt - m.bpm) <= practiceData.stepOf && practiceData.stepIntervalInBars - barsCounter.element == 1
                            PracticeMode.DECREASE_TEMPO -> abs(practiceData.endAt - m.bpm) <= practiceData.stepOf && practiceData.stepIntervalInBars - barsCounter.element == 1
                            PracticeMode.INCREASE_AND_DECREASE_TEMPO -> !blnPracticeModeReverse.element && m.bpm - practiceData.startAt <= practiceData.stepOf && (practiceData.stepIntervalInBars - barsCounter.element == 1)
                        }

                        if (isTimeToStopAtBpmPW) {
                            blnPracticeStopRequested.element = true
                        }
                    }

                    if (practiceData.stopAfterIntervalInBars > 0 && blnReachedStopBpmEnd.element && practiceData.stopAfterIntervalInBars - barsCounter.element == 1) {
                        blnPracticeStopRequested.element = true
                    }

                } else {

                    // The time-based checks request the stop in the pass where the step time has
                    // elapsed, rather than one bar early.
                    if (stopAfterMillis == 0) {

                        val isTimeToStopAtBpmPW = when(practiceData.practiceMode) {
                            PracticeMode.INCREASE_TEMPO -> abs(practiceData.endAt - m.bpm) <= practiceData.stepOf && isTimeToStepInterval
                            PracticeMode.DECREASE_TEMPO -> abs(practiceData.endAt - m.bpm) <= practiceData.stepOf && isTimeToStepInterval
                            PracticeMode.INCREASE_AND_DECREASE_TEMPO -> !blnPracticeModeReverse.element && m.bpm - practiceData.startAt <= practiceData.stepOf && isTimeToStepInterval
                        }

                        if (isTimeToStopAtBpmPW) {
                            blnPracticeStopRequested.element = true
                        }
                    }

                    if (stopAfterMillis > 0 && blnReachedStopBpmEnd.element && isTimeToStopInterval) {
                        blnPracticeStopRequested.element = true
                    }

                }

// END stop condition checks. ///////////////////////////////////////////////////////////////////////////////////////////


// END timing stuff. //////////////////////////////////////////////////////////////////////////////////////////////////


                if (blnPracticeStopRequested.element && beatsCounter.element == numBeatsPerBar - 1) blnFinalBar.element = true


                // Each pulse is handled once, when activeBeatValue differs from the last value
                // seen. A change to 0 while the final bar is armed starts the muted last bar, and
                // a nonzero pulse advances beatsCounter. The final bar is armed only when the stop
                // is requested on a bar's last pulse: with 4 beats and division 2, numBeatsPerBar
                // is 8 and beatsCounter must be 7.
                if (m.activeBeatValue != pulseLastToggled.element) {

                    pulseLastToggled.element = m.activeBeatValue

                    if (blnFinalBar.element && m.activeBeatValue == 0) blnStartLastBar.element = true

                    if (m.activeBeatValue != 0) {
                        if (blnSkipFirst.element) blnSkipFirst.element = false else beatsCounter.element++
                    }

                    if (beatsCounter.element >= numBeatsPerBar) {
                        cbBarTick.element = true
                        beatsCounter.element = 0
                        barsCounter.element++
                    }

                }

                if (blnStartLastBar.element) {
                    // Runs once per last bar: the current volumes are copied into
                    // defaultBeatVolumes and all three accents are silenced; the flag tells the
                    // stop paths to reset the volumes.
                    if (!dynamicsPatternApplied.element) {
                        dynamicsPatternApplied.element = true
                        m.beatVolumes.forEachIndexed { index, volume -> m.defaultBeatVolumes[index] = volume }
                        m.setBeatVolume(BeatAccent.NORMAL, 0)
                        m.setBeatVolume(BeatAccent.ACCENT, 0)
                        m.setBeatVolume(BeatAccent.ACCENT2, 0)
                        c.service.loaded = true
                    }
                }


// WRAP THINGS UP /////////////////////////////////////////////////////////////////////////////////////////////////////

                if (c.pendingStart) {
                    // The count-in ends once countIn bars have been counted; the bar count and
                    // timer then restart, so the count-in does not count toward the first
                    // interval.
                    if (barsCounter.element >= practiceData.countIn) {
                        c.pendingStart = false
                        barsCounter.element = 0
                        cbTimerStart.element = GregorianCalendar().timeInMillis
                    }
                }

// Step and stop conditions for the current interval.
                val isTimeToStepIntDefault = !blnReachedStopBpmEnd.element && if (practiceData.isBarsIntervalSelected) barsCounter.element >= practiceData.stepIntervalInBars else isTimeToStepInterval && cbBarTick.element
                // Stepping stops once the end tempo is reached. Bars-based intervals step when
                // barsCounter reaches stepIntervalInBars; time-based ones need the elapsed time
                // and a bar that just ended, so tempo changes land on bar boundaries.
                val isTimeToStopInt = if (practiceData.isBarsIntervalSelected) blnReachedStopBpmEnd.element && barsCounter.element >= practiceData.stopAfterIntervalInBars else if (stopAfterMillis == 0) blnReachedStopBpmEnd.element else blnReachedStopBpmEnd.element && isTimeToStopInterval && cbBarTick.element


                // Steps and stops are ignored during the count-in. Ending an interval folds its
                // time into tPaused and restarts the timer, so the shown total keeps running while
                // the interval checks start from zero.
                if (!c.pendingStart && (isTimeToStepIntDefault || isTimeToStopInt)) {

                    barsCounter.element = 0 // Reset bar counter.
                    tPaused.element += tElapsed.element + millisSince(cbTimerStart.element)
                    tElapsed.element = 0
                    cbTimerStart.element = GregorianCalendar().timeInMillis
                    c.flashOn = practiceData.isFlashOn


                    // Increment or decrement BPM.
                    if (!blnReachedStopBpmEnd.element) {

                        when(practiceData.practiceMode) {

                            PracticeMode.INCREASE_TEMPO -> {
                                m.adjustBpm(practiceData.stepOf)
                                finalBpmSetpoint.element = practiceData.endAt
                                blnPracticeModeFinalStep.element = m.bpm >= practiceData.endAt
                            }

                            PracticeMode.DECREASE_TEMPO -> {
                                m.adjustBpm(-practiceData.stepOf)
                                finalBpmSetpoint.element = practiceData.endAt
                                blnPracticeModeFinalStep.element = m.bpm <= practiceData.endAt
                            }

                            PracticeMode.INCREASE_AND_DECREASE_TEMPO -> {

                                // UP
                                if (blnPracticeModeReverse.element) {

                                    // An upward step past endAt is clamped, and the excess is
                                    // returned on the next down step. For example, with endAt 140,
                                    // bpm 137 and stepOf 5, the step gives 142, an overshoot of 2
                                    // and a tempo of 140; the next down step is then -3, reaching
                                    // 137.
                                    m.adjustBpm(practiceData.stepOf)

                                    if (m.bpm == practiceData.endAt) {
                                        blnPracticeModeReverse.element = false
                                    } else if (m.bpm > practiceData.endAt) {
                                        overshootBpm.element = m.bpm - practiceData.endAt
                                        m.setBpmClamped(practiceData.endAt)
                                        blnPracticeModeReverse.element = false
                                    }

                                // DOWN
                                } else {

                                    m.adjustBpm(-practiceData.stepOf + overshootBpm.element)
                                    overshootBpm.element = 0
                                }

                                finalBpmSetpoint.element = practiceData.startAt
                                blnPracticeModeFinalStep.element = !blnPracticeModeReverse.element && m.bpm <= practiceData.startAt
                            }

                        }

                    }


// TERMINATE //////////////////////////////////////////////////////////////////////////////////////////////////////////

                    if (blnPracticeModeFinalStep.element) {
                        // The tempo is set to the final setpoint; if the stop condition does not
                        // hold yet, the loop keeps playing at that tempo until the stop checks end
                        // it.
                        blnReachedStopBpmEnd.element = true
                        m.setBpmClamped(finalBpmSetpoint.element)

                        if (isTimeToStopInt) {
                            // Clearing isActive and breaking ends the loop; the volume reset runs
                            // 100 ms after the stop is issued.
                            c.postActive(false)
                            m.stop()
                            c.state = PracticeState.FINISHED
                            launch {
                                delay(100)
                                c.service.metronome.resetBeatVolumes()
                                c.service.loaded = false
                            }
                            break
                        }

                    }

                }


                delay(runLoopEveryMillis) // Idle processing for this iteration of the main loop...

            } // REPEAT loop while practice mode is active.

            // Left in the muted final bar with the beat still playing (practice exited): the
            // volumes come back.
            if (dynamicsPatternApplied.element && c.service.metronome.isStarted()) {
                c.service.metronome.resetBeatVolumes()
                c.service.loaded = false
            }
            // Runs after either exit path, so the display shows the final state.
            c.service.updateDisplayTexts()
        }

    }

}

/**
 * Launches [looper] in [scope]; Java callers use this because they cannot call its suspend invoke.
 */
internal fun launchLooper(scope: CoroutineScope, looper: PracticeLooper): Job = scope.launch { looper(this) }
