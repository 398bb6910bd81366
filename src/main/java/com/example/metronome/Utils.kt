package com.example.metronome

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.preference.PreferenceManager

// Top-level helpers shared by the screens (Java: UtilsKt).

private fun Activity.prefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

/** Reads the preference stored under getString(keyRes); default when absent or without an activity. */
fun getPrefs(activity: Activity?, keyRes: Int, default: Int): Int =
    activity?.prefs()?.getInt(activity.getString(keyRes), default) ?: default

fun getPrefs(activity: Activity?, keyRes: Int, default: String): String =
    activity?.prefs()?.getString(activity.getString(keyRes), default) ?: default

fun getPrefs(activity: Activity?, keyRes: Int, default: Boolean): Boolean =
    activity?.prefs()?.getBoolean(activity.getString(keyRes), default) ?: default

/** Stores value under getString(keyRes); nothing happens without an activity. */
fun putPrefs(activity: Activity?, keyRes: Int, value: Int) {
    // apply() writes to disk later, but a read right after already sees the new value.
    activity?.prefs()?.edit()?.putInt(activity.getString(keyRes), value)?.apply()
}

fun putPrefs(activity: Activity?, keyRes: Int, value: String) {
    activity?.prefs()?.edit()?.putString(activity.getString(keyRes), value)?.apply()
}

fun putPrefs(activity: Activity?, keyRes: Int, value: Boolean) {
    activity?.prefs()?.edit()?.putBoolean(activity.getString(keyRes), value)?.apply()
}

/** [3, 1, 2] -> "[3,1,2]", the form stringToListOfInts reads back. */
fun List<Int>.listOfIntsToString(): String = joinToString(",", "[", "]")

/** "[3,1,2]" -> [3, 1, 2]; null when the text is not in that form. */
fun stringToListOfInts(text: String): List<Int>? {
    // Surrounding whitespace is allowed: " [1, 2] " -> [1, 2].
    val trimmed = text.trim()
    if (!trimmed.startsWith("[") || !trimmed.endsWith("]")) return null
    val inner = trimmed.substring(1, trimmed.length - 1)
    // "[]" and "[ ]" give an empty list, not null.
    if (inner.isBlank()) return emptyList()
    // One bad element makes the whole result null: "[1,x]" -> null, and "[1,,2]" -> null.
    return inner.split(",").map { it.trim().toIntOrNull() ?: return null }
}

private var purchased = false

/** Whether the app was bought. There is no purchase flow in this build, so this stays false. */
@Suppress("UNUSED_PARAMETER")
fun isPurchased(context: Context): Boolean = purchased

/** For tests only: lets a test act as if the app were bought. No app code calls this. */
fun setPurchasedForTesting(value: Boolean) {
    purchased = value
}

/** Hides the soft keyboard and, in landscape, the system bars again (immersive, as the main screen). */
fun Activity?.setFullscreen(view: View) {
    if (this == null) return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
    // In portrait the system bars are left as they are.
    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        WindowCompat.getInsetsController(window, view).apply {
            // A swipe from an edge shows the bars briefly, and they hide again on their own.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }
}

/** 5 -> "05". */
fun twoDigits(value: Int): String = value.toString().padStart(2, '0')

/** "h:mm:ss". */
fun formatTime(hours: Int, minutes: Int, seconds: Int): String =
    "$hours:${twoDigits(minutes)}:${twoDigits(seconds)}"

/** Milliseconds elapsed since start (a wall-clock time in millis). */
fun millisSince(start: Long): Long = System.currentTimeMillis() - start

/** "mm:ss", or "h:mm:ss" from one hour on; withMillis appends ".mmm". */
fun formatElapsedTime(millis: Long, withMillis: Boolean = false): String {
    // 3_723_456 ms -> 3723 s -> 1 h, 2 min, 3 s -> "1:02:03", or "1:02:03.456" with millis.
    val totalSeconds = millis / 1000
    val hours = (totalSeconds / 3600).toInt()
    val minutes = (totalSeconds / 60 % 60).toInt()
    val seconds = (totalSeconds % 60).toInt()
    // Under one hour, minutes are padded as well: 65_000 ms -> "01:05".
    val text = if (hours > 0) formatTime(hours, minutes, seconds) else "${twoDigits(minutes)}:${twoDigits(seconds)}"
    return if (withMillis) text + "." + (millis % 1000).toString().padStart(3, '0') else text
}

/** Parses a data-class toString, "Name(a=1, b=x)", into {a=1, b=x} (in order). */
fun parseToMap(text: String): Map<String, String> {
    // Text before the first "(" and after the last ")" is dropped; without parentheses the whole
    // text is kept.
    val inner = text.substringAfter("(").substringBeforeLast(")")
    val map = LinkedHashMap<String, String>()
    if (inner.isBlank()) return map
    // A repeated name overwrites the earlier value but keeps its first position in the map.
    for (entry in inner.split(",")) {
        // An entry without "=" maps its whole text to itself: "x" -> x=x.
        map[entry.substringBefore("=").trim()] = entry.substringAfter("=").trim()
    }
    return map
}

/** Applies the theme preference value: 0 light, 1 dark, otherwise (2) the system's setting. */
@Suppress("UNUSED_PARAMETER")
fun applyTheme(activity: Activity, theme: Int?) {
    // null and any value besides 0 and 1 follow the system setting.
    AppCompatDelegate.setDefaultNightMode(
        when (theme) {
            0 -> AppCompatDelegate.MODE_NIGHT_NO
            1 -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    )
}

/** Multiplies the red, green and blue of color by factor, each clamped to 0..255; alpha kept. */
fun scaleColor(color: Int, factor: Float): Int {
    // toInt truncates before clamping: 200 × 1.5 = 300 -> 255, and 101 × 0.5 = 50.5 -> 50.
    fun scale(channel: Int): Int = (channel * factor).toInt().coerceIn(0, 255)
    return Color.argb(Color.alpha(color), scale(Color.red(color)), scale(Color.green(color)), scale(Color.blue(color)))
}
