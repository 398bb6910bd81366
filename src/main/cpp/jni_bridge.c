/*
 * jni_bridge: the native engine behind com.example.metronome.Metronome's external functions.
 *
 * No audio device is driven here: no samples are loaded and nothing is played. The engine keeps
 * the metronome's state (tempo, time signature, subdivision, beat states, volumes, sounds,
 * latency delay) and, once started, times the pulses (beats times subdivision) from the monotonic
 * clock: nativeGetActiveBeatValue reports the 1-based beat of the pulse that would be sounding now
 * during the first half of each pulse, and 0 between pulses.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <time.h>

#define MAX_BEATS 16
#define MAX_SUBDIVISIONS 4

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static struct {
    int initialized;
    int started;
    int bpm;                       /* 20..400 */
    int top;                       /* time signature top number, 1..16 */
    int bottom;                    /* time signature bottom number */
    int division_of_beat;
    int binary_coded_beats;
    int beats[MAX_BEATS][MAX_SUBDIVISIONS]; /* states 0..3 */
    int accent_on_first_beat;
    int volumes[3];                /* NORMAL, ACCENT, ACCENT2: 0..100 */
    int beat_sounds;
    int delay_ms;                  /* 0..500 */
    int64_t anchor_ns;             /* clock time at which position_at_anchor was reached */
    double position_at_anchor;     /* beats elapsed since start at anchor_ns */
} engine;

static int64_t now_ns(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (int64_t) ts.tv_sec * 1000000000LL + ts.tv_nsec;
}

/* Beats elapsed since start at clock time t (callers hold the lock). */
static double position_at(int64_t t) {
    return engine.position_at_anchor + (double) (t - engine.anchor_ns) * engine.bpm / 60e9;
}

/* Sets the defaults (those of a new Metronome) on first use; callers hold the lock. */
static void ensure_initialized(void) {
    int i, j;
    if (engine.initialized)
        return;
    engine.initialized = 1;
    engine.started = 0;
    engine.bpm = 120;
    engine.top = 4;
    engine.bottom = 4;
    engine.division_of_beat = 1;
    engine.binary_coded_beats = 1;
    for (i = 0; i < MAX_BEATS; i++)
        for (j = 0; j < MAX_SUBDIVISIONS; j++)
            engine.beats[i][j] = 1;
    engine.accent_on_first_beat = 0;
    engine.volumes[0] = 80;
    engine.volumes[1] = 90;
    engine.volumes[2] = 100;
    engine.beat_sounds = 0;
    engine.delay_ms = 0;
    engine.anchor_ns = 0;
    engine.position_at_anchor = 0;
}

static int clamp(int value, int low, int high) {
    return value < low ? low : value > high ? high : value;
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeCreateAndStartEngine(JNIEnv *env, jobject thiz, jobject asset_manager) {
    (void) env; (void) thiz; (void) asset_manager;
    pthread_mutex_lock(&lock);
    /* Called on every onCreateView: only the first call sets the engine up. */
    ensure_initialized();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeDestroyEngine(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&lock);
    /* The next use starts again from the defaults. */
    engine.initialized = 0;
    engine.started = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeStartMe(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&lock);
    ensure_initialized();
    if (!engine.started) {
        engine.started = 1;
        engine.anchor_ns = now_ns();
        engine.position_at_anchor = 0;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeStopMe(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&lock);
    ensure_initialized();
    engine.started = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeSetBPM(JNIEnv *env, jobject thiz, jint bpm) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&lock);
    ensure_initialized();
    bpm = clamp(bpm, 20, 400);
    if (engine.started) {
        /* Keep the beat position running continuously across the tempo change. */
        int64_t t = now_ns();
        engine.position_at_anchor = position_at(t);
        engine.anchor_ns = t;
    }
    engine.bpm = bpm;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeChangeTimeSignature(JNIEnv *env, jobject thiz, jint top, jint bottom) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&lock);
    ensure_initialized();
    engine.top = clamp(top, 1, MAX_BEATS);
    engine.bottom = bottom;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeChangeSubdivision(JNIEnv *env, jobject thiz, jint division_of_beat,
                                                             jint binary_coded_beats) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&lock);
    ensure_initialized();
    engine.division_of_beat = clamp(division_of_beat, 1, MAX_SUBDIVISIONS);
    engine.binary_coded_beats = binary_coded_beats;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL
Java_com_example_metronome_Metronome_nativeGetActiveBeatValue(JNIEnv *env, jobject thiz) {
    jint value = 0;
    (void) env; (void) thiz;
    pthread_mutex_lock(&lock);
    ensure_initialized();
    if (engine.started) {
        /* The pulse heard now started delay_ms earlier; before the first one is heard, none is.
         * Each of the bar's top * division_of_beat pulses reports its beat (1..top) for its first
         * half and 0 for the rest, so a poller sees every pulse as a change. */
        double pulses = position_at(now_ns() - (int64_t) engine.delay_ms * 1000000LL) * engine.division_of_beat;
        int64_t pulse = (int64_t) pulses;
        if (pulses >= 0 && pulses - pulse < 0.5)
            value = (jint) (pulse / engine.division_of_beat % engine.top) + 1;
    }
    pthread_mutex_unlock(&lock);
    return value;
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeSetBeatsArray(JNIEnv *env, jobject thiz, jobjectArray beats_array) {
    jsize rows, i, j;
    (void) thiz;
    rows = (*env)->GetArrayLength(env, beats_array);
    if (rows > MAX_BEATS)
        rows = MAX_BEATS;
    pthread_mutex_lock(&lock);
    ensure_initialized();
    for (i = 0; i < rows; i++) {
        jintArray row = (jintArray) (*env)->GetObjectArrayElement(env, beats_array, i);
        jint values[MAX_SUBDIVISIONS];
        jsize columns = (*env)->GetArrayLength(env, row);
        if (columns > MAX_SUBDIVISIONS)
            columns = MAX_SUBDIVISIONS;
        (*env)->GetIntArrayRegion(env, row, 0, columns, values);
        for (j = 0; j < columns; j++)
            engine.beats[i][j] = clamp(values[j], 0, 3);
        (*env)->DeleteLocalRef(env, row);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeSetBeatInNativeBeatsArray(JNIEnv *env, jobject thiz, jint state, jint beat,
                                                                     jint subdivision) {
    (void) env; (void) thiz;
    if (beat < 0 || beat >= MAX_BEATS || subdivision < 0 || subdivision >= MAX_SUBDIVISIONS)
        return;
    pthread_mutex_lock(&lock);
    ensure_initialized();
    engine.beats[beat][subdivision] = clamp(state, 0, 3);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeSetActiveBeatValueDelay(JNIEnv *env, jobject thiz, jint new_delay) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&lock);
    ensure_initialized();
    engine.delay_ms = clamp(new_delay, 0, 500);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeSetAccentOnFirstBeat(JNIEnv *env, jobject thiz, jboolean accent_value) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&lock);
    ensure_initialized();
    engine.accent_on_first_beat = accent_value ? 1 : 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeSetBeatVolume(JNIEnv *env, jobject thiz, jint beat, jint volume) {
    (void) env; (void) thiz;
    /* beat is the accent value: 1 NORMAL, 2 ACCENT, 3 ACCENT2. */
    if (beat < 1 || beat > 3)
        return;
    pthread_mutex_lock(&lock);
    ensure_initialized();
    engine.volumes[beat - 1] = clamp(volume, 0, 100);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_example_metronome_Metronome_nativeSetBeatSounds(JNIEnv *env, jobject thiz, jint sounds_id) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&lock);
    ensure_initialized();
    engine.beat_sounds = sounds_id;
    pthread_mutex_unlock(&lock);
}
