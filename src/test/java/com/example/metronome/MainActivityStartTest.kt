/*
 * Starts MainActivity once, as a user would, and checks the default tempo of 120 and the 4/4 time
 * signature. It also prints every visible text on the main screen and saves a PNG of the window.
 * visibleTexts walks the view tree depth first and reads CustomButton labels through the same
 * reflection as the assertion.
 */
package com.example.metronome

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.metronome.custombutton.CustomButton
import com.metroapps.modernmetronome.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app as a person would; also the README's start command (prints the screen, writes a screenshot). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MainActivityStartTest {
    @Test
    fun mainScreenShowsDefaultTempoAndTimeSignature() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        println("Main screen texts: " + visibleTexts(root).joinToString(" | "))
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // A relative path, resolved against the directory the test runs in; outputStream throws if
        // the target folder does not exist.
        File("target/main-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }

        assertEquals("120", activity.findViewById<TextView>(R.id.bpm_edit_text)!!.text.toString())
        assertEquals("4/4", label(activity.findViewById<CustomButton>(R.id.time_signature_custom_button)!!))
    }

    /**
     * CustomButton keeps its label in a private field named text; reflection reads it, and the
     * result is null when no label is set.
     */
    private fun label(button: CustomButton): String? =
        CustomButton::class.java.getDeclaredField("text").apply { isAccessible = true }.get(button) as String?

    private fun visibleTexts(view: View): List<String> = when {
        // isShown is false when the view or any ancestor is not visible, so a hidden group is
        // skipped with all its children.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is CustomButton -> listOfNotNull(label(view))
        else -> emptyList()
    }
}
