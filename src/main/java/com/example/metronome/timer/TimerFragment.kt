/*
 * Lets the user set a timer in hours, minutes and seconds, choose two switch options and start or
 * reset it with a pair of chips. onCreateView reads the saved settings string from preferences
 * into the fragment-scoped TimerViewModel, fills the three fields from it, then wires touch,
 * editor and click listeners and LiveData observers, each of which gets this fragment or the
 * binding. onPause commits a half-typed field through applyEditedValue. onStop copies the timer
 * data into the activity-scoped MetronomeViewModel and writes its string form back to preferences.
 * The binding is usable only between onCreateView and onDestroyView.
 */
package com.example.metronome.timer

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.metroapps.modernmetronome.R
import databinding.FragmentTimerBinding
import app.mainscreen.listeners.MainFragmentValueObserver as HoursObserver
import timerui.MinutesEditorActionListener
import app.mainscreen.listeners.ObserverAdapter
import app.metronome.support.PortraitOrientationFragment as BaseFragment
import app.metronome.support.MetronomeViewModel
import timerui.SecondsObserver
import app.metronome.support.StateObserver
import app.metronome.support.ValueCallback
import timerui.DisabledViewTouchListener
import timerui.EditTextTouchListener
import timerui.HoursEditorActionListener
import timerui.ResetClickListener
import timerui.SecondsEditorActionListener
import timerui.SoundCheckedListener
import timerui.StartClickListener
import timerui.TimerViewModel
import timerui.VibrationCheckedListener
import com.example.metronome.getPrefs
import com.example.metronome.putPrefs
import com.example.metronome.setFullscreen
import com.example.metronome.twoDigits

class TimerFragment: BaseFragment() {

    private var _binding: FragmentTimerBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    val binding: FragmentTimerBinding get() = _binding!!

    /**
     * Compared by applyEditedValue against the three binding fields; null means there is nothing
     * to commit.
     */
    @JvmField
    var focusedEditText: EditText? = null

    /**
     * Dismissed in onDestroyView so it does not outlive the views it was shown over.
     */
    @JvmField
    var snackbar: Snackbar? = null

    /**
     * Scoped to the activity, so its timer state (running, timerData) is shared with the
     * activity's other fragments and outlives this fragment.
     */
    private val optionsViewModel = activityViewModels<MetronomeViewModel>()

    private val timerViewModel = viewModels<TimerViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentTimerBinding.inflate(inflater, container, false)

        // Restores the last saved timer settings, if there are any.
        val savedTimerDataInString = getPrefs(activity, R.string.saved_timer_data_key, "NO SAVED DATA FOUND")
        // Stays null when the preference holds the default sentinel, and then the view model keeps
        // its current values.
        var savedTimerDataInObject: TimerViewModelData? = null
        if(savedTimerDataInString != "NO SAVED DATA FOUND") {
            savedTimerDataInObject =  savedTimerDataInString.generateViewModelObject(TimerViewModelData::class)
        }

        val viewModel = getTimerViewModel()
        // Restoring here, before the fields are filled, makes the fields show the saved values
        // rather than the view model defaults.
        if(savedTimerDataInObject != null) {
            viewModel.setHours(savedTimerDataInObject.hours)
            viewModel.setMinutes(savedTimerDataInObject.minutes)
            viewModel.setSeconds(savedTimerDataInObject.seconds)
            viewModel.showSmallTimer = savedTimerDataInObject.showSmallTimer
            viewModel.elapsedTimeMode = savedTimerDataInObject.elapsedTimeMode
        }

        (activity as Activity?)
            ?.findViewById<TextView>(R.id.main_activity_toolbar_title)
            ?.visibility = View.GONE

        // Initializes the editTexts.
        val hoursEditText = binding.timerHoursET
        hoursEditText.setText(twoDigits(getTimerViewModel().getHours()))
        hoursEditText.attachTouchGuard()
        hoursEditText.setOnEditorActionListener(HoursEditorActionListener(this,hoursEditText))

        val minutesEditText = binding.timerMinutesET
        minutesEditText.setText(twoDigits(getTimerViewModel().getMinutes()))
        minutesEditText.attachTouchGuard()
        minutesEditText.setOnEditorActionListener(MinutesEditorActionListener(this,minutesEditText))

        val secondsEditText = binding.timerSecondsET
        secondsEditText.setText(twoDigits(getTimerViewModel().getSeconds()))
        secondsEditText.attachTouchGuard()
        secondsEditText.setOnEditorActionListener(SecondsEditorActionListener(this,secondsEditText))

        val numbersOverlay = binding.timerNumbersOverlay
        // The transparent overlay over the number fields takes their touches, passing the hours
        // field and the message to show.
        numbersOverlay.setOnTouchListener(DisabledViewTouchListener(hoursEditText, this, numbersOverlay, getString(R.string.timer_snackbar_message_to_modify), -1))

        binding.timerOnChip.apply{
            // The on chip mirrors whether the timer runs, and sound and vibration are turned off
            // while it runs and on when it is stopped.
            isChecked = getOptionsViewModel().timer.running
            getTimerViewModel().setSoundEnabled(!isChecked)
            getTimerViewModel().setVibrationEnabled(!isChecked)
            setOnClickListener(StartClickListener(this@TimerFragment, this))
        }
        // Set to the opposite of the on chip, so exactly one chip starts checked.
        binding.timerOffChip.apply {
            isChecked = !getOptionsViewModel().timer.running
            setOnClickListener(ResetClickListener( this@TimerFragment, this))
        }

        // Observers are bound to viewLifecycleOwner, so they stop together with the views that the
        // binding they hold refers to.
        getTimerViewModel().hoursData.observe(viewLifecycleOwner, HoursObserver(binding, this@TimerFragment))
        getTimerViewModel().minutesData.observe(viewLifecycleOwner, ObserverAdapter(binding, this@TimerFragment))
        getTimerViewModel().secondsData.observe(viewLifecycleOwner, SecondsObserver(binding, this@TimerFragment))
        getTimerViewModel().soundEnabledData.observe(viewLifecycleOwner, StateObserver(binding))
        getTimerViewModel().vibrationEnabledData.observe(viewLifecycleOwner, ValueCallback(binding))

        binding.smallTimerOptionSwitch.apply{
            // The checked state is restored before the listener is attached, so restoring does not
            // trigger the listener.
            isChecked = getTimerViewModel().showSmallTimer
            updateSmallTimerSummary(binding, this@TimerFragment, isChecked)
            setOnCheckedChangeListener(SoundCheckedListener(this@TimerFragment, binding))
        }

        binding.timerElapsedTimeModeOptionSwitch.apply{
            isChecked = getTimerViewModel().elapsedTimeMode
            // In elapsed time mode the group of number fields is hidden, since no duration is
            // entered then.
            if(isChecked) {
                binding.timerNumbersGroupedLayout.visibility = View.GONE
            } else {
                binding.timerNumbersGroupedLayout.visibility = View.VISIBLE
            }
            updateElapsedTimeSummary(binding, this@TimerFragment, isChecked)
            setOnCheckedChangeListener(VibrationCheckedListener(this@TimerFragment, binding))
        }

        // Same guard as the numbers overlay, here pointing at the elapsed time switch.
        val timerElapsedTimeModeSwitchOverlay = binding.timerElapsedTimeModeSwitchOverlay
        timerElapsedTimeModeSwitchOverlay
            .setOnTouchListener(DisabledViewTouchListener(binding.timerElapsedTimeModeOptionSwitch, this, timerElapsedTimeModeSwitchOverlay, getString(R.string.timer_snackbar_message_to_modify), -1))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree. Any later read of binding throws.
        _binding = null
        snackbar?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Commits the value of the field that was still being edited.
        if(focusedEditText != null)
            // A value typed but not confirmed with the keyboard action would otherwise be missing
            // when onStop saves.
            applyEditedValue()
    }

    override fun onStop() {
        super.onStop()
        val timerViewModelStateHolder = getOptionsViewModel().timer

        // Keeps the data in the activity-scoped model, which survives this fragment's own view
        // model.
        timerViewModelStateHolder.timerData = getTimerViewModel().getTimerData()

        // This string is what onCreateView later compares with the sentinel and parses back.
        putPrefs(activity, R.string.saved_timer_data_key, getTimerViewModel().getTimerData().toString())

        // onStop runs before onDestroyView, so binding is still set here.
        activity.setFullscreen(binding.root)
    }

    /**
     * Matches focusedEditText by equality against each field. Any other value, including null,
     * changes nothing. A field holding "" or "1a" passes null to its setter.
     */
    fun applyEditedValue() {
        when(focusedEditText){
            binding.timerHoursET -> {
                getTimerViewModel().setHours(binding.timerHoursET.text.parseTimerValue())
            }
            binding.timerMinutesET -> {
                getTimerViewModel().setMinutes(binding.timerMinutesET.text.parseTimerValue())
            }
            binding.timerSecondsET -> {
                getTimerViewModel().setSeconds(binding.timerSecondsET.text.parseTimerValue())
            }
        }
    }

    /**
     * Reading value creates the model on first access through the viewModels delegate.
     */
    fun getTimerViewModel() = timerViewModel.value

    fun getOptionsViewModel() = optionsViewModel.value


    /**
     * A member extension, so it can be called only inside this fragment, and the listener gets
     * both the fragment and the field.
     */
    fun EditText.attachTouchGuard() {
        setOnTouchListener(EditTextTouchListener(this@TimerFragment, this))
    }

    companion object {
        const val INITIAL_VALUE: Int = 0

        /**
         * toIntOrNull gives "07" → 7, "-3" → -3, "" → null. A null Editable turns into the text
         * "null", which also gives null.
         */
        private fun Editable?.parseTimerValue(): Int? {
            val string = this.toString()
            val number = string.toIntOrNull()
            return number
        }

        /**
         * Called from onCreateView with the switch's restored state. Being static, it needs the
         * fragment only to reach its resources.
         */
        @JvmStatic
        fun updateSmallTimerSummary(binding: FragmentTimerBinding, timerFragment: TimerFragment, summaryShouldBeOn: Boolean){
            binding.smallTimerOptionSummary.apply{
                if(summaryShouldBeOn){
                    text = timerFragment.resources.getString(R.string.small_timer_option_summary_on)
                } else {
                    text = timerFragment.resources.getString(R.string.small_timer_option_summary_off)
                }
            }
        }

        /**
         * Same pattern as updateSmallTimerSummary, for the elapsed time switch's summary line.
         */
        @JvmStatic
        fun updateElapsedTimeSummary(binding: FragmentTimerBinding, timerFragment: TimerFragment, summaryModeShouldBeOn: Boolean){
            binding.timerElapsedTimeModeOptionSummary.apply{
                if(summaryModeShouldBeOn){
                    text = timerFragment.resources.getString(R.string.timer_elapsed_time_mode_option_summary_on)
                } else {
                    text = timerFragment.resources.getString(R.string.timer_elapsed_time_mode_option_summary_off)
                }
            }
        }
    }
}
