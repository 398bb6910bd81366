/*
 * Kotlin-side mirror of a native metronome engine: it keeps tempo, time signature, per-beat
 * accents, volumes, latency and running state in plain fields and LiveData, and forwards changes
 * to the native library through the external functions. Most setters validate their input first,
 * then update the Kotlin copy, then call the matching native function, so the Kotlin values show
 * what was last sent. Getters unwrap the LiveData values and throw if one is null. Tempo and
 * running-state changes are also pushed to BpmHolder. LiveData values are assigned directly, so
 * these setters must run on the main thread.
 */
package com.example.metronome

import android.annotation.SuppressLint
import android.content.res.AssetManager
import androidx.lifecycle.MutableLiveData
import app.metronome.support.BpmHolder
import app.metronome.support.Subdivision

class Metronome {
    companion object{
        // Loads the native library backing the external functions below.
        init {
            System.loadLibrary("jni_bridge")
        }
    }

    // Native functions.
    external fun nativeCreateAndStartEngine(mgr: AssetManager?)
    external fun nativeDestroyEngine()
    external fun nativeStartMe()
    external fun nativeStopMe()
    external fun nativeSetBPM(bpm: Int)
    external fun nativeChangeTimeSignature (top: Int, bottom: Int)
    external fun nativeChangeSubdivision (subdivision: Int, beat: Int)
    external fun nativeGetActiveBeatValue (): Int
    external fun nativeSetBeatsArray (beatsArray: Array<IntArray>)
    external fun nativeSetBeatInNativeBeatsArray (state: Int, beat: Int, subdivision: Int)
    external fun nativeSetActiveBeatValueDelay (newDelay: Int)
    external fun nativeSetAccentOnFirstBeat (accentValue: Boolean)
    // volume range => [0; 100]
    external fun nativeSetBeatVolume (beat: Int, volume: Int)
    external fun nativeSetBeatSounds(soundsId: Int)

    val timeSignatureTopNumberLD: MutableLiveData<Int> = MutableLiveData(4)
    val timeSignatureBottomNumberLD: MutableLiveData<Int> = MutableLiveData(4)
    val bpmLD: MutableLiveData<Int> = MutableLiveData(120)
    var engine: Subdivision = Subdivision(1,1)
    val isStartedLD: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Sixteen beats of four ints each, all starting at 1, which getBeatType reads as NORMAL; the
     * Kotlin code here reads and writes only column 0, while nativeSetBeatsArray sends the whole
     * array.
     */
    val beatsArray = Array(16) { IntArray(4) {1} }
    val accentOnFirstBeatLD: MutableLiveData<Boolean> = MutableLiveData(false)

    val activeBeatValueLD: MutableLiveData<Int> = MutableLiveData(0)

    val activeBeatValueDelayLD: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Volumes per accent, indexed by accent value minus one; setBeatVolume changes this list, and
     * defaultBeatVolumes keeps the starting values for resetBeatVolumes.
     */
    val beatVolumes: MutableList<Int> = mutableListOf(80, 90, 100)
    val defaultBeatVolumes: MutableList<Int> = mutableListOf(80, 90, 100)


    // wrappers over fields
    val activeBeatValue: Int get() {
       return activeBeatValueLD.value ?: throw IllegalStateException("activeBeatValueLD.value is null, and it shouldn't.")
    }

    fun getActiveBeatValueDelay(): Int {
        return activeBeatValueDelayLD.value ?: throw IllegalStateException("activeBeatValueDelayLD.value is null, and it shouldn't.")
    }

    fun volumeOf(beat: BeatAccent): Int {
        // For example, accent value 2 reads index 1, which holds 90 until it is changed.
        return beatVolumes[beat.value - 1]
    }

    fun getBeatType(beatIndex: Int): BeatAccent {
        if(beatIndex < 0 || beatIndex >= 16) {
            throw IndexOutOfBoundsException("beatIndex is out of bounds.")
        }

        // Stored ints map to accents; any value other than 0, 1 or 2, such as 3, reads back as
        // ACCENT2.
        return when(beatsArray[beatIndex][0]) {
            0 -> BeatAccent.SILENT
            1 -> BeatAccent.NORMAL
            2 -> BeatAccent.ACCENT
            else -> BeatAccent.ACCENT2
        }

    }

    val bpm: Int get() {
        return bpmLD.value ?: throw IllegalArgumentException("bpmLD.value is null, and it shouldn't.")
    }

    /**
     * Column 0 of all 16 beats, in order, serialized by listOfIntsToString; setBeatsFromString
     * reads this form back.
     */
    val beatsAsString: String get() {
        val beats: MutableList<Int> = mutableListOf()
        for (beatIndex in 0 until 16) {
            beats.add(beatsArray[beatIndex][0])
        }

        return beats.listOfIntsToString()
    }

    val timeSignatureBottomNumber: Int get() {
        return timeSignatureBottomNumberLD.value ?: throw IllegalArgumentException("timeSignatureBottomNumberLD.value is null, and it shouldn't.")
    }

    val timeSignatureTopNumber: Int get() {
        return timeSignatureTopNumberLD.value ?: throw IllegalArgumentException("timeSignatureTopNumberLD.value is null, and it shouldn't.")
    }

    fun isStarted() : Boolean {
        return isStartedLD.value ?: throw IllegalArgumentException("isStartedLD.value is null, and it shouldn't.")
    }

    // PUBLIC functions
    fun setBeatSounds(newBeatSounds: Int?) {
        nativeSetBeatSounds(newBeatSounds ?: throw IllegalArgumentException("newBeatSounds in setBeatsSounds() is null, and it shouldn't."))
    }

    fun setBeatVolume(beat: BeatAccent, newValue: Int) {
        // The range check runs before any write, so a rejected value leaves both the list and the
        // native engine unchanged.
        if(newValue !in 0..100) { throw IllegalArgumentException("newValue in setBeatVolume() is out of range, and it shouldn't.") }
        beatVolumes[beat.value - 1] = newValue
        nativeSetBeatVolume(beat.value, newValue)
    }

    fun setAccentOnFirstBeat(newAccentValue: Boolean?) {
        nativeSetAccentOnFirstBeat(newAccentValue ?: throw IllegalArgumentException("newAccentValue in setAccentOnFirstBeat() is null, and it shouldn't."))
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun setAudioLatency(newValue: Int?) {
        // Unlike the time-signature setters, null or a value outside 0..500 throws instead of
        // being ignored; the stored delay is what getActiveBeatValueDelay returns.
        if(newValue == null || newValue !in 0..500) { throw IllegalArgumentException("newValue in setActiveBeatValueDelay() is null or out of range, and it shouldn't.") }
        activeBeatValueDelayLD.value = newValue
        nativeSetActiveBeatValueDelay(newValue)
    }

    fun setBeatInBeatsArray(beatIndex: Int, newState: BeatAccent) {
        if(beatIndex < 0 || beatIndex >= 16) {
            throw IndexOutOfBoundsException("beatIndex in setBeatInBeatsArray() is out of bounds.")
        }

        // Only column 0 changes here, and the native call gets subdivision index 0 to match.
        beatsArray[beatIndex][0] = newState.value

        nativeSetBeatInNativeBeatsArray(newState.value, beatIndex, 0)
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun setTimeSignatureTopNumber(newNumber: Int?) {
        // Null or anything outside 1..16 is silently ignored.
        if(newNumber == null || newNumber !in 1..16) { return }
        // Assigning only on change spares LiveData observers a redundant notification, but the
        // native engine is still updated below.
        if(newNumber != timeSignatureTopNumberLD.value) {
            timeSignatureTopNumberLD.value = newNumber
        }

        // Beats past the new bar length go back to NORMAL, with one native call each: top number 3
        // resets indices 3..15, which is thirteen calls, and 16 resets none.
        for(i in newNumber until 16) {
            setBeatInBeatsArray(i, BeatAccent.NORMAL)
        }

        nativeChangeTimeSignature(newNumber, timeSignatureBottomNumberLD.value ?: throw IllegalArgumentException("signature bottom value is null, and it shouldn't."))
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun setTimeSignatureBottomNumber(newNumber: Int?) {
        // Only 1, 2, 4 and 8 are accepted; anything else, or null, returns with no change.
        if(newNumber == null || (newNumber != 1 && newNumber != 2 && newNumber != 4 && newNumber != 8)) { return }
        if(newNumber != timeSignatureBottomNumberLD.value) {
            timeSignatureBottomNumberLD.value = newNumber
        }

        nativeChangeTimeSignature(timeSignatureTopNumberLD.value ?: throw IllegalArgumentException("signature top value is null, and it shouldn't."), newNumber)
    }

    fun setBeatsFromString(beatArrayString: String) {
        val intList = stringToListOfInts(beatArrayString)
        // A null parse result throws before any write; a list shorter than 16 throws from get
        // partway through, leaving the earlier entries overwritten and the native array not
        // resent.
        for(i in beatsArray.indices) {
            beatsArray[i][0] = intList?.get(i) ?: throw IllegalArgumentException("intList value is null, and it shouldn't.")
        }
        nativeSetBeatsArray(beatsArray)
    }

    /*
     * Validates the input Bpm argument, saves it and sets as a native Engine Bpm.
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun setBpm(newBpm: Int?) {
        // Null or out-of-range input is dropped entirely, unlike in setBpmClamped.
        if(newBpm != null && newBpm in 20..400) {
            if(newBpm != bpmLD.value) {
                bpmLD.value = newBpm
                BpmHolder.updateBpm(newBpm)
            }
            nativeSetBPM(newBpm)
        }
    }

    fun setBpmClamped(newBpm: Int?) {
        if(newBpm != null) {
            // Clamps to 20..400, so 450 becomes 400 and 5 becomes 20.
            val bpmValue = if(newBpm < 20) 20 else if(newBpm > 400) 400 else newBpm

            if(bpmValue != bpmLD.value) {
                bpmLD.value = bpmValue
                BpmHolder.updateBpm(bpmValue)
            }

            nativeSetBPM(bpmValue)
        }
    }

    /*
     * Shifts the current Bpm by the given amount, clamped to the allowed range.
     */
    fun adjustBpm(newBpm: Int) {
        // The argument is a delta: at 398 bpm, adjustBpm(5) asks for 403 and setBpmClamped lowers
        // it to 400.
        setBpmClamped(bpm + newBpm)
    }

    /*
     * A public way to start the Metronome (Engine in native code)
     */
    fun start() {
        // The guard turns repeated start calls into no-ops; BpmHolder receives the value that was
        // just stored.
        if(!isStarted()) {
            isStartedLD.value = true
            BpmHolder.updateStarted(isStarted())
            nativeStartMe()
        }
    }

    /*
     * A public way to stop the Metronome (Engine in native code)
     */
    fun stop() {
        if(isStarted()) {
            isStartedLD.value = false
            BpmHolder.updateStarted(isStarted())
            // Stopping also resets the shown active beat to 0 and the accent-on-first-beat
            // LiveData to false; setAccentOnFirstBeat itself only sends to native and never
            // touches that LiveData.
            activeBeatValueLD.value       = 0
            accentOnFirstBeatLD.value     = false
            nativeStopMe()
        }
    }

    /**
     * This goes through setBeatVolume, so each default is range-checked and sent to native, in
     * NORMAL, ACCENT, ACCENT2 order to match list indices 0, 1 and 2.
     */
    fun resetBeatVolumes() {
        setBeatVolume(BeatAccent.NORMAL, defaultBeatVolumes[0])
        setBeatVolume(BeatAccent.ACCENT, defaultBeatVolumes[1])
        setBeatVolume(BeatAccent.ACCENT2, defaultBeatVolumes[2])

    }
}
