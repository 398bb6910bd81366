/*
 * Holds the metronome screen's state: the Metronome engine, the selectable subdivisions, the
 * practice and timer helpers, and the LiveData the screen observes. A coroutine started in init
 * polls the native engine for the active beat and mirrors it into the Metronome's LiveData.
 * updateDisplayTexts turns the practice and timer state into styled texts and publishes only those
 * whose characters changed. onCleared stops and tears down the native engine.
 */
package app.metronome.support

import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.AlignmentSpan.Standard
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.metronome.Metronome
import com.example.metronome.practice.PracticeMode
import com.metroapps.modernmetronome.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import practice.looper.PracticeController
import com.example.metronome.practice.PracticeState
import com.example.metronome.timer.TimerState
import timerui.TimerStateHolder
import java.util.Objects

class MetronomeViewModel : ViewModel() {

    @JvmField
    val metronome = Metronome()

    val _subdivisionIndex = MutableLiveData(0)
    /**
     * Each entry's position is the index stored in _subdivisionIndex, so reordering changes what a
     * given index selects; valid indices are 0 to 14.
     */
    val subdivisions = listOf(
        Subdivision(1, 1),
        Subdivision(2, 3),
        Subdivision(2, 1),
        Subdivision(3, 7),
        Subdivision(3, 3),
        Subdivision(3, 5),
        Subdivision(3, 6),
        Subdivision(3, 2),
        Subdivision(4, 15),
        Subdivision(4, 5),
        Subdivision(4, 14),
        Subdivision(4, 11),
        Subdivision(4, 9),
        Subdivision(4, 12),
        Subdivision(4, 13)
    )
    @JvmField var ready = true

    var screenFlash = false
    /** Set once a rewarded ad has removed the ads for this run; the main screen then hides the ad panel. */
    var isStarted = false
    /**
     * Read by repeatWithDelay, which ends its wait early while this is true and then resets it to
     * false.
     */
    @JvmField
    var stopRequested = false
    var timerRunning = false
    var beatCount = 0

    /**
     * Accepts a nullable Boolean but throws IllegalArgumentException for null, so screenFlash only
     * ever receives true or false here.
     */
    fun setScreenFlash2(newValue: Boolean?) {
        if (newValue == null) {
            throw IllegalArgumentException("newValue in setScreenFlash() is null, and it shouldn't.")
        }
        screenFlash = newValue
    }

    /**
     * Property initializers run in declaration order. When this constructor receives the view
     * model, timer, textUpdater and the fields declared below still hold JVM defaults (null or
     * false).
     */
    @JvmField
    val practice: PracticeController = PracticeController(this)
    @JvmField
    val timer: TimerStateHolder = TimerStateHolder(this)
    val textUpdater: MessageStore = MessageStore(this)
    @JvmField
    var practiceStarted = false
    var elapsedVisible = false
    var paused = false
    var loaded = false

    @JvmField
    var practiceMode: PracticeMode = PracticeMode.INCREASE_TEMPO
    val playing = MutableLiveData(false)
    val showValidationMessage = MutableLiveData(false)
    @JvmField var validationMessage: String = ""
    @JvmField var stringResources: Map<Int, String> = emptyMap()
    @JvmField val loadInterstitial = MutableLiveData(false)
    @JvmField val showInterstitial = MutableLiveData(false)

    /**
     * Throws IllegalArgumentException if the LiveData holds null; it starts at 0, and
     * setSubdivisionIndex only writes Ints.
     */
    val subdivisionIndex: Int get() =
        requireNotNull(_subdivisionIndex.value) {
            "value in _indexSubdivisionImageSelected is null, and it shouldn't."
        }

    /**
     * Stores the index before looking up the entry, so an index outside 0..14 throws
     * IndexOutOfBoundsException after the LiveData already holds it. Example: index 2 selects
     * Subdivision(2, 1), which becomes metronome.engine and is sent to the native side as 2 and 1.
     */
    fun setSubdivisionIndex(value: Int) {
        _subdivisionIndex.value = value
        val selectedSubdivision = subdivisions[value]
        metronome.engine = selectedSubdivision
        metronome.nativeChangeSubdivision(
            selectedSubdivision.divisionOfBeat,
            selectedSubdivision.binaryCodedBeats
        )
    }

    init {
        // viewModelScope runs on the main dispatcher, so the loop may set LiveData directly. The
        // scope is cancelled when the view model is cleared, and each delay is a cancellation
        // point, which is how this endless loop ends.
        viewModelScope.launch {

            while (true) {
                if (metronome.isStarted()) {
                    val activeBeatValue = metronome.nativeGetActiveBeatValue()
                    val currentValue = metronome.activeBeatValueLD.value
                    // Publishes only on change, so observers don't fire on every poll. Example: a
                    // native 3 while the LiveData holds 0 sets it to 3 and the accent flag to
                    // true; a native 0 sets the flag to false.
                    if (currentValue == null || currentValue != activeBeatValue) {
                        metronome.activeBeatValueLD.value = activeBeatValue
                        metronome.accentOnFirstBeatLD.value = activeBeatValue != 0
                    }

                    // The flag is written only together with a changed beat value, so it must
                    // already have been set at some point, or this throws IllegalStateException.
                    val pulseIsHigh = metronome.accentOnFirstBeatLD.value
                        ?: throw IllegalStateException("pulseIsHighLD.value is null, and it shouldn't.")

                    if (pulseIsHigh) {
                        // While the flag is true, the next poll waits up to 2 ms, and
                        // stopRequested can cut that wait short; otherwise it waits 1 ms.
                        repeatWithDelay(2)
                    } else {
                        delay(1)
                    }
                } else {
                    // Metronome not started: poll less often
                    delay(16)
                }
            }
        }
    }

    // Waits up to the given number of milliseconds, ending early once stopRequested is set; then clears the request
    private suspend fun MetronomeViewModel.repeatWithDelay(times: Long) {
        for (i in 0 until times) {
            if (stopRequested) break
            delay(1)
        }
        // Cleared whether or not it caused the early exit, so one request shortens one wait. A
        // request set during a 1 ms or 16 ms poll stays pending until the next accented wait.
        stopRequested = false
    }

    override fun onCleared() {
        // Stops playback before destroying the native engine, then marks BpmHolder inactive.
        metronome.stop()
        metronome.nativeDestroyEngine()
        BpmHolder.active.value = false
    }

    /**
     * Builds five fresh builders per call and fills them from the practice and timer states. It
     * then compares each one by plain text with the current LiveData value. Spans are ignored in
     * that comparison, so a styling-only change is not published. Every LiveData must already hold
     * a value, or Objects.requireNonNull throws NullPointerException.
     */
    fun updateDisplayTexts() {
        textUpdater.run {
            // Rebuilds the practice and timer texts and publishes the ones that changed.

            // Initialize the text object
            var practiceAndTimerText = SpannableStringBuilder()

            // Align the text to the center in the container
            practiceAndTimerText.setSpan(
                Standard(Layout.Alignment.ALIGN_CENTER),
                0, practiceAndTimerText.length, SPAN_EXCLUSIVE_INCLUSIVE
            )

            // A span on the empty range 0..0 with an inclusive end grows as text is appended, so
            // this alignment covers everything added later.
            val practiceText = SpannableStringBuilder()
            practiceText.setSpan(Standard(Layout.Alignment.ALIGN_CENTER),
                0, practiceText.length, SPAN_EXCLUSIVE_INCLUSIVE)

            val timerText = SpannableStringBuilder()
            timerText.setSpan(Standard(Layout.Alignment.ALIGN_CENTER),
                0, timerText.length, SPAN_EXCLUSIVE_INCLUSIVE)

            val bottomRightText = SpannableStringBuilder()
            bottomRightText.setSpan(Standard(Layout.Alignment.ALIGN_OPPOSITE),
                0, bottomRightText.length, SPAN_EXCLUSIVE_INCLUSIVE)

            val bottomCenterText = SpannableStringBuilder()
            bottomCenterText.setSpan(Standard(Layout.Alignment.ALIGN_CENTER),
                0, bottomCenterText.length, SPAN_EXCLUSIVE_INCLUSIVE)

            // Practice:
            when (practice.state) {
                PracticeState.PAUSED -> {
                    var start = practiceText.length
                    practiceText.append(labels[R.string.practice_and_timer_text_updater__practice_in_pause])
                    // SPAN_INCLUSIVE_EXCLUSIVE does not extend over text appended after its end,
                    // so only the label is bold.
                    practiceText.setSpan(
                        StyleSpan(Typeface.BOLD), start, practiceText.length,
                        SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    practiceText.append(labels[R.string.practice_and_timer_text_updater__press_play_to_continue])
                    // Elapsed time
                    if (!practice.pendingStart) {
                        practiceText.append("${labels[R.string.practice_and_timer_text_updater__elapsed_time]} ${practice.timeText}")
                    }
                    practiceAndTimerText = practiceText
                }
                PracticeState.STARTED -> {
                    // pendingStart chooses between the count-in label with the beat text and the
                    // elapsed label with the time text. Either value is drawn at 1.96 times the
                    // base size.
                    if (practice.pendingStart) {
                        var start = practiceText.length
                        practiceText.append(labels[R.string.practice_and_timer_text_updater__count_in])
                        practiceText.setSpan(
                            StyleSpan(Typeface.BOLD), start, practiceText.length,
                            SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        start = practiceText.length
                        practiceText.append(practice.beatText)
                        practiceText.setSpan(
                            RelativeSizeSpan(1.96f), start,
                            practiceText.length, SPAN_INCLUSIVE_EXCLUSIVE
                        )

                    } else {
                        var start = practiceText.length
                        practiceText.append(labels[R.string.practice_and_timer_text_updater__practice_elapsed_time])
                        practiceText.setSpan(
                            StyleSpan(Typeface.BOLD), start, practiceText.length,
                            SPAN_INCLUSIVE_EXCLUSIVE)
                        start = practiceText.length
                        practiceText.append(practice.timeText)
                        practiceText.setSpan(
                            RelativeSizeSpan(1.96f),
                            start,
                            practiceText.length, SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    practiceAndTimerText = practiceText
                }
                PracticeState.LOADED -> {
                    var start = practiceText.length
                    practiceText.append(labels[R.string.practice_and_timer_text_updater__practice_loaded])
                    practiceText.setSpan(StyleSpan(Typeface.BOLD), start, practiceText.length,
                        SPAN_INCLUSIVE_EXCLUSIVE)
                    practiceText.append(labels[R.string.practice_and_timer_text_updater__press_play_to_start])
                    practiceAndTimerText = practiceText
                }
                else -> { /* Do nothing */
                }
            }

            // Timer:
            when (timer.getTimerState()) {
                // Here `!= false` is also true for null, so a missing timerData takes the small
                // layout, as showSmallTimer = true does. Only an explicit false puts the large
                // timer in timerText and appends it to the title text.
                TimerState.LOADED, TimerState.PAUSED, TimerState.STARTED ->
                    if (timer.timerData?.showSmallTimer != false) {
                        // The same time goes to two builders: time above the label at the bottom
                        // right, and "label: time" at the bottom center.
                        bottomRightText.append(timer.getTimerTime())
                            .append("\n" + labels[R.string.practice_and_timer_text_updater__timer_text])
                        bottomCenterText.append("${labels[R.string.practice_and_timer_text_updater__timer_text]}: ${timer.getTimerTime()}")
                    } else {
                        timerText.append("${labels[R.string.practice_and_timer_text_updater__timer_text]}:\n")
                        val start = timerText.length
                        timerText.append(timer.getTimerTime())
                        timerText.setSpan(RelativeSizeSpan(1.96f), start, timerText.length, SPAN_INCLUSIVE_EXCLUSIVE)
                        // When practiceAndTimerText is the same builder as practiceText, this
                        // suffix goes on a copy, so the subtitle text keeps the practice text alone.
                        practiceAndTimerText = SpannableStringBuilder(practiceAndTimerText)
                        // Example: with practice text P and time T, this yields P, a newline, then
                        // "( label: T )", while subtitleText keeps just P.
                        practiceAndTimerText
                            .append("\n( ${labels[R.string.practice_and_timer_text_updater__timer_text]}: ${timer.getTimerTime()} )")
                    }
                else -> {}
            }

            // Only publish the texts that changed
            if (practiceAndTimerText.toString() != Objects.requireNonNull(
                    titleText.value, "_practiceAndTimerTextLD.value is null, and it shouldn't"
                ).toString()
            ) {
                // The builder object itself is published, and each call makes new ones. When no
                // large timer was added, titleText and subtitleText can hold the same object.
                titleText.value = practiceAndTimerText
            }

            if (practiceText.toString() != Objects.requireNonNull(
                    subtitleText.value, "_practiceTextLD.value is null, and it shouldn't"
                ).toString()
            ) {
                subtitleText.value = practiceText
            }

            if (timerText.toString() != Objects.requireNonNull(
                    errorText.value, "_timerTextLD.value is null, and it shouldn't"
                ).toString()
            ) {
                errorText.value = timerText
            }

            if (bottomRightText.toString() != Objects.requireNonNull(
                    hintText.value, "_bottomRight erTextLD.value is null, and it shouldn't"
                ).toString()
            ) {
                hintText.value = bottomRightText
            }

            if (bottomCenterText.toString() != Objects.requireNonNull(
                    elapsedText.value, "_bottomCenter erTextLD.value is null, and it shouldn't"
                ).toString()
            ) {
                elapsedText.value = bottomCenterText
            }
        }
    }
}
