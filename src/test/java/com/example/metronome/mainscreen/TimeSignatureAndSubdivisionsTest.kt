/*
 * Opens the time-signature and subdivisions dialogs from the main screen's buttons and checks that
 * the choices made in them reach the metronome, the view model, the buttons' private state and the
 * beat indicators. open() clicks a button and returns the single dialog fragment of the wanted
 * type among the nav host's children. close() pops that dialog off the back stack. Pickers are
 * moved through NumberPicker's private setValueInternal with notification on. Button state is read
 * by reflection on CustomButton's private fields "text" and "stateDrawable", so the tests depend
 * on those names.
 */
package com.example.metronome.mainscreen

import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.metronome.support.MetronomeViewModel
import com.example.metronome.MainActivity
import com.example.metronome.beatsindicator.BeatsIndicators
import com.example.metronome.custombutton.CustomButton
import com.metroapps.modernmetronome.R
import indicators.MetronomeDrawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The time-signature and subdivisions buttons and their dialogs, used from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class TimeSignatureAndSubdivisionsTest {
    private val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val viewModel = ViewModelProvider(activity)[MetronomeViewModel::class.java]
    private val metronome = viewModel.metronome
    /**
     * Looked up once, because the dialogs opened later become children of this host's
     * childFragmentManager.
     */
    private val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun button(id: Int) = activity.findViewById<CustomButton>(id)!!

    /**
     * getDeclaredField throws NoSuchFieldException when the name is absent, which fails the test.
     */
    private fun field(button: CustomButton, name: String): Any? =
        CustomButton::class.java.getDeclaredField(name).apply { isAccessible = true }.get(button)

    /** Clicks the button and returns the dialog fragment it opened. */
    private inline fun <reified T : Fragment> open(buttonId: Int): T {
        button(buttonId).performClick()
        idle()
        // single() throws when there is no fragment of type T or more than one, so a dialog left
        // open from an earlier step fails the test.
        return navHost.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun close() {
        // Pops the top destination, which is the open dialog, then idles so the fragment is gone
        // before the next open().
        navHost.navController.popBackStack()
        idle()
    }

    /** Moves the picker the way its own scrolling does: the framework's change path, which notifies the listener. */
    private fun NumberPicker.pick(value: Int) {
        // NumberPicker.setValue does not call the OnValueChangedListener, but setValueInternal
        // with true does, and that call is what makes the dialog write the value to the metronome.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(this, value, true)
        idle()
    }

    private fun picker(dialog: TimeSignatureDialog, id: Int) = dialog.requireView().findViewById<NumberPicker>(id)!!

    @Test
    fun timeSignatureDialogSetsTopAndBottomNumbers() {
        val dialog = open<TimeSignatureDialog>(R.id.time_signature_custom_button)
        val top = picker(dialog, R.id.time_signature_top_numberpicker)
        val bottom = picker(dialog, R.id.time_signature_bottom_numberpicker)
        assertEquals(4, top.value)
        // The bottom picker's value is a 1-based position into displayedValues, so its default
        // position 3 shows "4".
        assertEquals("4", bottom.displayedValues[bottom.value - 1])

        top.pick(3)
        // Position 4 maps to the bottom number 8, as the table in the next test confirms.
        bottom.pick(4)
        assertEquals(3, metronome.timeSignatureTopNumber)
        assertEquals(8, metronome.timeSignatureBottomNumber)
        // The button's text shows the signature as top/bottom.
        assertEquals("3/8", field(button(R.id.time_signature_custom_button), "text"))
        val indicators = activity.findViewById<BeatsIndicators>(R.id.beats_indicators)!!
        // There is one indicator per beat, so the top number 3 gives a beatCount of 3.
        assertEquals(3, (indicators.drawable as MetronomeDrawable).beatCount)
        // Changing the signature also changes the subdivisions button's drawable level, here to
        // 800.
        assertEquals(800, (field(button(R.id.subdivisions_custom_button), "stateDrawable") as Drawable).level)
    }

    @Test
    fun bottomPickerPositionsMapToNoteValuesBothWays() {
        // Positions 1 to 4 map to the note values 1, 2, 4 and 8. For each pair the value is set,
        // then the dialog is reopened to check the reverse mapping from the stored note value back
        // to the position.
        for ((position, noteValue) in listOf(1 to 1, 2 to 2, 3 to 4, 4 to 8)) {
            open<TimeSignatureDialog>(R.id.time_signature_custom_button)
                .let { picker(it, R.id.time_signature_bottom_numberpicker) }.pick(position)
            assertEquals(noteValue, metronome.timeSignatureBottomNumber)
            // Closing before reopening leaves only one TimeSignatureDialog, which the single() in
            // open() requires.
            close()
            val reopened = open<TimeSignatureDialog>(R.id.time_signature_custom_button)
            assertEquals(position, picker(reopened, R.id.time_signature_bottom_numberpicker).value)
            close()
        }
    }

    /** Indices of the highlighted frames among the dialog's 15 subdivision frames. */
    private fun selected(dialog: SubdivisionsDialog): List<Int> = (0..14).filter {
        // The ids subdivisionFrame0 to subdivisionFrame14 are resolved by name on the generated
        // R.id class; a missing name throws NoSuchFieldException.
        dialog.requireView().findViewById<View>(R.id::class.java.getField("subdivisionFrame$it").getInt(null))!!.isSelected
    }

    @Test
    fun subdivisionsDialogShowsTheCurrentOneAndSetsTheChosenOne() {
        val dialog = open<SubdivisionsDialog>(R.id.subdivisions_custom_button)
        // On a fresh start, subdivision 0 is the current one and the only highlighted frame.
        assertEquals(listOf(0), selected(dialog))

        dialog.requireView().findViewById<View>(R.id.subdivisionFrame5)!!.performClick()
        idle()
        assertEquals(5, viewModel.subdivisionIndex)
        // The chosen list entry becomes the engine the metronome now uses.
        assertEquals(viewModel.subdivisions[5], metronome.engine)
        assertEquals(405, (field(button(R.id.subdivisions_custom_button), "stateDrawable") as Drawable).level)
        // The selection moves rather than adds, so frame 0 is no longer highlighted.
        assertEquals(listOf(5), selected(dialog))

        close()
        // A new dialog instance reads the stored index back and highlights frame 5.
        assertEquals(listOf(5), selected(open(R.id.subdivisions_custom_button)))
    }
}
