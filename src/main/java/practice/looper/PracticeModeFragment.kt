/*
 * Shows one practice-mode settings page of a metronome, with the page's PracticeMode carried in
 * the fragment arguments. onCreateView binds the layout views by ID and loads the mode's saved
 * configuration from preferences into a PracticeSessionViewModel owned by this fragment. It then
 * wires observers that push LiveData values into the edit texts, plus editor-action, touch and
 * checked listeners that feed user input back. onPause commits the focused edit text, and onStop
 * then writes the view model's practiceData string under the same mode-specific preference key
 * that onCreateView reads. The binding exists only between onCreateView and onDestroyView, and
 * every method that dereferences it must run inside that window.
 */
package practice.looper

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.mainscreen.listeners.ObserverAdapter
import app.mainscreen.listeners.MainFragmentValueObserver as TextObserverAdapter
import app.metronome.support.ActionCallback
import app.metronome.support.MetronomeViewModel
import app.metronome.support.ValueCallback
import app.metronome.support.ViewModelAccess
import app.metronome.support.ViewModelStoreAccess
import app.metronome.support.ViewStateObserver

import com.example.metronome.practice.PracticeData
import com.example.metronome.practice.PracticeMode
import com.example.metronome.getPrefs
import com.example.metronome.parseToMap
import com.example.metronome.putPrefs
import com.metroapps.modernmetronome.R

import databinding.PracticeModeBinding

import kotlin.reflect.full.createType

class PracticeModeFragment(
    mode: PracticeMode? = null
) : Fragment() {

    init {
        // The mode travels in the arguments, so a page the framework recreates through the no-arg
        // constructor keeps it.
        if (mode != null) arguments = bundleOf("practiceMode" to mode.name)
    }
    /**
     * Fails if the arguments are missing: requireArguments throws when none were set, and the !!
     * throws when the key is absent. A fragment built with a null mode and never given arguments
     * therefore cannot resolve its mode.
     */
    val practiceMode: PracticeMode get() = PracticeMode.valueOf(requireArguments().getString("practiceMode")!!)

    /**
     * Non-null only from the assignment in onCreateView until onDestroyView clears it;
     * refreshViews and commitFocusedEdit dereference it with !!.
     */
    @JvmField
    var binding: PracticeModeBinding? = null
    /**
     * Scoped to this fragment's own viewModelStore, so each page gets its own instance, built by
     * PracticeViewModelFactory with the mode read from the arguments. It is therefore first
     * touched only after the arguments are set.
     */
    val practiceViewModel: PracticeSessionViewModel by createViewModelLazy(
        PracticeSessionViewModel::class,
        {viewModelStore},
        factoryProducer = {PracticeViewModelFactory(practiceMode)})
    /**
     * Unlike practiceViewModel, its store and factory come from the ViewModelAccess and
     * ViewModelStoreAccess helpers rather than from this fragment.
     */
    val sharedViewModel: MetronomeViewModel by createViewModelLazy(
        MetronomeViewModel::class,
        {ViewModelAccess.getViewModel(this, "requireActivity().viewModelStore")},
        factoryProducer = {ViewModelStoreAccess.getViewModelStore(this, "requireActivity().defaultViewModelProviderFactory")}
    )
    // Edit text whose typed value gets committed by commitFocusedEdit()
    @JvmField
    var focusedEditText: EditText? = null

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Chooses the on or off summary string from checked; it is called once at setup and again
         * from the switch listener, so the summary text tracks the switch state.
         */
        @JvmStatic
        fun updateFlashScreenSummary(
            binding: PracticeModeBinding,
            practiceModeFragment: PracticeModeFragment,
            checked: Boolean
        ) {
            binding.practiceModeFlashScreenSummary.text =
                if(checked) practiceModeFragment.resources.getString(
                    R.string.practice_mode__flash_screen_summary_on
                )
                else practiceModeFragment.resources.getString(R.string.practice_mode__flash_screen_summary_off)
        }

        /**
         * Returns null for anything that is not a plain base-10 integer: "12" gives 12, while "",
         * "1.5" and a null Editable (which becomes the text "null") all give null.
         */
        fun parseEditableInt(editable: Editable?): Int? {
            val string: String = editable.toString()
            return string.toIntOrNull()
        }
    }

    /**
     * The steps run in order: bind the views, restore the saved data into the view model, then
     * attach observers and listeners. Observers attached after the restore deliver the restored
     * values rather than the defaults.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewModel = practiceViewModel.viewModel
        val rootView = inflater.inflate(R.layout.fragment_practice_mode_page, container, false)

        // Looks up a required child view of the inflated layout
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            rootView.findViewById<View>(id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // Arguments are positional and must follow the PracticeModeBinding constructor order. The
        // root is passed twice and must really be a ScrollView, or the cast throws.
        binding = PracticeModeBinding(
            rootView as ScrollView,
            requireChild(R.id.bars_radio_button),
            requireChild(R.id.count_in_beginning_text_view),
            requireChild(R.id.count_in_ET),
            requireChild(R.id.count_in_end_text_view),
            requireChild(R.id.end_at_beginning_text_view),
            requireChild(R.id.end_at_ET),
            requireChild(R.id.end_at_end_text_view),
            requireChild(R.id.intervals_radio_group),
            requireChild(R.id.asterisk_note),
            requireChild(R.id.practice_mode_divider_2),
            requireChild(R.id.practice_mode_divider_3),
            requireChild(R.id.practice_mode_flash_screen_summary),
            requireChild(R.id.practice_mode_flash_screen_switch),
            requireChild(R.id.practice_mode_flash_screen_title),
            rootView as ScrollView,
            requireChild(R.id.radio_buttons_title),
            requireChild(R.id.start_at_beginning_text_view),
            requireChild(R.id.start_at_ET),
            requireChild(R.id.start_at_end_text_view),
            requireChild(R.id.step_interval_beginning_text_view),
            requireChild(R.id.step_interval_ET_1),
            requireChild(R.id.step_interval_ET_2),
            requireChild(R.id.step_interval_end_text_view_1),
            requireChild(R.id.first_seconds_label),
            requireChild(R.id.step_of_beginning_text_view),
            requireChild(R.id.step_of_ET),
            requireChild(R.id.step_of_end_text_view),
            requireChild(R.id.stop_after_interval_beginning_text_view),
            requireChild(R.id.stop_after_interval_ET_1),
            requireChild(R.id.stop_after_interval_ET_2),
            requireChild(R.id.stop_after_interval_end_text_view_1),
            requireChild(R.id.second_seconds_label),
            requireChild(R.id.tabbed_practice_mode_divider_1),
            requireChild(R.id.time_radio_button)
        )

        // Each mode has its own preference key, and the same three keys are written in onStop. The
        // sentinel default marks "nothing saved yet".
        val packagedPracticeModeData = when(practiceMode) {
            PracticeMode.INCREASE_TEMPO -> getPrefs(
                activity,
                R.string.saved_increase_tempo_practice_configuration_key,
                "NO SAVED DATA FOUND"
            )
            PracticeMode.DECREASE_TEMPO -> getPrefs(
                activity,
                R.string.saved_decrease_tempo_practice_configuration_key,
                "NO SAVED DATA FOUND"
            )
            PracticeMode.INCREASE_AND_DECREASE_TEMPO -> getPrefs(
                activity,
                R.string.saved_increase_and_decrease_tempo_practice_configuration_key,
                "NO SAVED DATA FOUND"
            )
        }
        // Stays null when nothing is saved or parsing fails, in which case the view model keeps
        // its own values.
        var practiceModeData: PracticeData? = null
        if(packagedPracticeModeData != "NO SAVED DATA FOUND") {
            try {
                val unpackagedPracticeModeData = parseToMap(packagedPracticeModeData)

                // Rebuilds PracticeData by reflection from its first constructor. For each map
                // entry, the parameter at the same index gives the type, and that parameter's name
                // gives the key to look up. For example, an Int parameter named n at index 0 with
                // the map entry n="4" yields the argument 4.
                val params = PracticeData::class.constructors.first().parameters
                val paramNames = params.map { it.name }
                val paramTypes = params.map { it.type }
                val args = mutableListOf<Any>()
                // The loop runs once per map entry. If there are more entries than parameters, the
                // index goes out of bounds; if there are fewer, call() gets too few arguments.
                // Both throw and are swallowed by the catch below.
                unpackagedPracticeModeData.entries.forEachIndexed { index, _ ->
                    val value: Any? = when(paramTypes[index]) {
                        PracticeMode::class.createType() ->
                            unpackagedPracticeModeData[paramNames[index]]?.let { PracticeMode.valueOf(it) }
                        // String?.toBoolean() is true only for "true", ignoring case; any other
                        // text or a missing key gives false, so this branch never yields null.
                        Boolean::class.createType() ->
                            unpackagedPracticeModeData[paramNames[index]].toBoolean()
                        // Text that is not a number throws NumberFormatException here, and a
                        // missing key gives null, which the line below turns into an exception.
                        Int::class.createType() ->
                            unpackagedPracticeModeData[paramNames[index]]?.toInt()
                        else -> throw NoWhenBranchMatchedException("index = $index. Unrecognized type in paramTypes. The type passed is ${paramTypes[index]}.")
                    }
                    // Any failure in the block, including an unknown parameter type or a null
                    // value, abandons the whole restore; no partial PracticeData is built.
                    args.add(value ?: throw NullPointerException("index = $index. Value is null, and it shouldn't."))
                }
                practiceModeData = PracticeData::class.constructors.first().call(*args.toTypedArray())
            } catch(_: Throwable) {}
        }

        // Copies each restored field into the view model's LiveData setters before any observer is
        // attached.
        if(practiceModeData != null) {
            viewModel.barsIntervalSelectedLD.value = practiceModeData.isBarsIntervalSelected
            viewModel.setCountInLD(practiceModeData.countIn)
            viewModel.setStartAtLD(practiceModeData.startAt)
            viewModel.setEndAtLD(practiceModeData.endAt)
            viewModel.setStepOfLD(practiceModeData.stepOf)
            viewModel.setStepIntervalInTimeMinutesLD(practiceModeData.stepIntervalInTimeMin)
            viewModel.setStepIntervalInTimeSecondsLD(practiceModeData.stepIntervalInTimeSec)
            viewModel.setStepIntervalInBarsLD(practiceModeData.stepIntervalInBars)
            viewModel.setStopAfterIntervalInTimeMinutesLD(practiceModeData.stopAfterIntervalInTimeMin)
            viewModel.setStopAfterIntervalInTimeSecondsLD(practiceModeData.stopAfterIntervalInTimeSec)
            viewModel.setStopAfterIntervalInBarsLD(practiceModeData.stopAfterIntervalInBars)
            viewModel.toggleChecked = practiceModeData.isFlashOn
        }

        // Local non-null copy; the property is only cleared in onDestroyView, after the view is gone.
        val binding = binding!!

        // This observer and the radio group listener keep the bars-or-time choice in sync in both
        // directions.
        viewModel.barsIntervalSelectedLD.observe(viewLifecycleOwner, ValueCallback(this))
        binding.intervalsRadioGroup.setOnCheckedChangeListener(IntervalModeRadioListener(binding, viewModel))

        // Only the leading labels of the start and end fields change per mode; the rest of the
        // layout is shared.
        when(practiceMode) {
            PracticeMode.INCREASE_TEMPO -> {
                binding.startAtBeginningTextView.text = getString(R.string.practice_mode__start_at_min)
                binding.endAtBeginningTextView.text = getString(R.string.practice_mode__end_at_max)
            }
            PracticeMode.DECREASE_TEMPO -> {
                binding.startAtBeginningTextView.text = getString(R.string.practice_mode__start_at_max)
                binding.endAtBeginningTextView.text = getString(R.string.practice_mode__end_at_min)
            }
            PracticeMode.INCREASE_AND_DECREASE_TEMPO -> {
                binding.startAtBeginningTextView.text = getString(R.string.practice_mode__start_end_at)
                binding.endAtBeginningTextView.text = getString(R.string.practice_mode__end_at_max_value)
            }
        }

        // Each editable field follows the same pattern: an observer writes the model value into
        // it, a touch listener is installed, and an editor-action listener with a distinct code
        // from 0 to 7 sends typed input back.
        viewModel.countInLD.observe(viewLifecycleOwner, IntegerTextBinder(binding.countInET, 1))
        installTouchListener(binding.countInET)
        binding.countInET.setOnEditorActionListener(
            PracticeEditorActionListener(viewModel, binding.countInET, this, 4)
        )

        viewModel.startAtLD.observe(viewLifecycleOwner, IntegerTextUpdater(binding.startAtET, 1))
        installTouchListener(binding.startAtET)
        binding.startAtET.setOnEditorActionListener(
            PracticeEditorActionListener(viewModel, binding.startAtET, this, 5)
        )

        viewModel.endAtLD.observe(viewLifecycleOwner, IntegerTextBinder(binding.endAtET, 2))
        installTouchListener(binding.endAtET)
        binding.endAtET.setOnEditorActionListener(
            PracticeEditorActionListener(viewModel, binding.endAtET, this, 6)
        )

        viewModel.stepOfLD.observe(viewLifecycleOwner, IntegerTextUpdater(binding.stepOfET, 2))
        installTouchListener(binding.stepOfET)
        binding.stepOfET.setOnEditorActionListener(
            PracticeEditorActionListener(viewModel, binding.stepOfET, this, 7)
        )

        // The first step-interval field shows either bars or minutes. It is observed from both
        // LiveData values, matching how refreshViews and commitFocusedEdit switch on
        // isBarsIntervalSelected.
        viewModel.stepIntervalInBarsLD.observe(viewLifecycleOwner, ActionCallback(viewModel, binding.stepIntervalET1))
        viewModel.stepIntervalInTimeMinutesLD.observe(viewLifecycleOwner, ViewStateObserver(viewModel, binding.stepIntervalET1))
        installTouchListener(binding.stepIntervalET1)
        binding.stepIntervalET1.setOnEditorActionListener(
            PracticeEditorActionListener(viewModel, binding.stepIntervalET1, this, 0)
        )

        viewModel.stepIntervalInTimeSecondsLD.observe(viewLifecycleOwner, IntegerTextBinder(binding.stepIntervalET2, 0))
        installTouchListener(binding.stepIntervalET2)
        binding.stepIntervalET2.setOnEditorActionListener(
            PracticeEditorActionListener(viewModel, binding.stepIntervalET2, this, 1)
        )

        // The first stop-after field mirrors the step-interval pairing: one field observed from
        // both the bars value and the minutes value.
        viewModel.stopAfterIntervalInBarsLD.observe(
            viewLifecycleOwner,
            TextObserverAdapter(viewModel, binding.stopAfterIntervalET1)
        )
        viewModel.stopAfterIntervalInTimeMinutesLD.observe(
            viewLifecycleOwner,
            ObserverAdapter(viewModel, binding.stopAfterIntervalET1)
        )
        installTouchListener(binding.stopAfterIntervalET1)
        binding.stopAfterIntervalET1.setOnEditorActionListener(
            PracticeEditorActionListener(viewModel, binding.stopAfterIntervalET1, this, 2)
        )

        viewModel.stopAfterIntervalInTimeSecondsLD.observe(viewLifecycleOwner, IntegerTextUpdater(binding.stopAfterIntervalET2, 0))
        installTouchListener(binding.stopAfterIntervalET2)
        binding.stopAfterIntervalET2.setOnEditorActionListener(
            PracticeEditorActionListener(viewModel, binding.stopAfterIntervalET2, this, 3)
        )

        // Reacts to the playback state of the shared MetronomeViewModel with this fragment and the
        // page's view model.
        sharedViewModel.playing.observe(viewLifecycleOwner, ActionCallback(this, viewModel))

        // The saved state is set before the listener is attached, so this assignment does not
        // trigger ToggleCheckedListener; the summary is therefore updated by hand on the next
        // line.
        binding.practiceModeFlashScreenSwitch.isChecked = viewModel.toggleChecked
        updateFlashScreenSummary(binding, this, binding.practiceModeFlashScreenSwitch.isChecked)
        binding.practiceModeFlashScreenSwitch.setOnCheckedChangeListener(ToggleCheckedListener(viewModel, binding, this))

        return this.binding!!.root
    }

    /**
     * Pushes the current model values into the fields without waiting for observers. In bars mode
     * the seconds fields are left untouched, because bars use only the first field of each pair.
     */
    fun refreshViews() {
        val binding = binding!!
        val viewModel = practiceViewModel.viewModel

        binding.countInET.setText(viewModel.countInLD.value.toString())
        // The radio group is checked before the interval fields are filled, and the fields are
        // then filled according to the same isBarsIntervalSelected flag.
        val intervalsRadioButtonId = if(viewModel.isBarsIntervalSelected) binding.barsRadioButton.id else binding.timeRadioButton.id
        binding.intervalsRadioGroup.check(intervalsRadioButtonId)
        binding.startAtET.setText(viewModel.getStartAtLD().toString())
        binding.endAtET.setText(viewModel.getEndAtLD().toString())
        binding.stepOfET.setText(viewModel.getStepOfLD().toString())
        if(viewModel.isBarsIntervalSelected) {
            binding.stepIntervalET1.setText(viewModel.getStepIntervalInBarsLD().toString())
            binding.stopAfterIntervalET1.setText(viewModel.getStopAfterIntervalInBarsLD().toString())
        } else {
            binding.stepIntervalET1.setText(viewModel.getStepIntervalInTimeMinutesLD().toString())
            binding.stepIntervalET2.setText(viewModel.getStepIntervalInTimeSecondsLD().toString())
            binding.stopAfterIntervalET1.setText(viewModel.getStopAfterIntervalInTimeMinutesLD().toString())
            binding.stopAfterIntervalET2.setText(viewModel.getStopAfterIntervalInTimeSecondsLD().toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the destroyed view hierarchy from being retained while the
        // fragment itself lives on.
        binding = null
    }

    /**
     * Saves whatever the view model holds, so values restored in onCreateView or committed in
     * onPause reach preferences. The key is chosen from the view model's mode, and the stored
     * string is what onCreateView later passes to parseToMap.
     */
    override fun onStop() {
        super.onStop()

        val viewModel = practiceViewModel.viewModel
        val practiceModePackagedDataString = viewModel.practiceData.toString()

        when(viewModel.practiceMode) {
            PracticeMode.INCREASE_TEMPO -> putPrefs(
                activity,
                R.string.saved_increase_tempo_practice_configuration_key,
                practiceModePackagedDataString
            )
            PracticeMode.DECREASE_TEMPO -> putPrefs(
                activity,
                R.string.saved_decrease_tempo_practice_configuration_key,
                practiceModePackagedDataString
            )
            PracticeMode.INCREASE_AND_DECREASE_TEMPO -> putPrefs(
                activity,
                R.string.saved_increase_and_decrease_tempo_practice_configuration_key,
                practiceModePackagedDataString
            )
        }
    }

    /**
     * Publishes the mode of the page being shown to the shared view model each time the page
     * resumes.
     */
    override fun onResume() {
        super.onResume()

        sharedViewModel.practiceMode = practiceMode
    }

    /**
     * onPause comes before onStop, so a half-typed value is committed to the view model before
     * onStop serializes it.
     */
    override fun onPause() {
        super.onPause()

        if(focusedEditText != null) {
            commitFocusedEdit()
        }
    }

    /**
     * Matches focusedEditText against each bound field by equality and sends the parsed text to
     * the matching setter. Empty or non-numeric text goes through as null, and nothing happens if
     * no field matches.
     */
    fun commitFocusedEdit() {
        val viewModel = practiceViewModel.viewModel
        val binding = binding!!

        when(focusedEditText) {
            binding.countInET -> viewModel.setCountInLD(parseEditableInt(binding.countInET.text))
            binding.startAtET -> viewModel.setStartAtLD(parseEditableInt(binding.startAtET.text))
            binding.endAtET -> viewModel.setEndAtLD(parseEditableInt(binding.endAtET.text))
            binding.stepOfET -> viewModel.setStepOfLD(parseEditableInt(binding.stepOfET.text))
            // The shared first field is routed to bars or minutes by the current interval mode,
            // the same rule that decides what it displays.
            binding.stepIntervalET1 -> {
                if(viewModel.isBarsIntervalSelected) {
                    viewModel.setStepIntervalInBarsLD(parseEditableInt(binding.stepIntervalET1.text))
                } else {
                    viewModel.setStepIntervalInTimeMinutesLD(parseEditableInt(binding.stepIntervalET1.text))
                }
            }
            binding.stepIntervalET2 -> viewModel.setStepIntervalInTimeSecondsLD(parseEditableInt(binding.stepIntervalET2.text))
            binding.stopAfterIntervalET1 -> {
                if(viewModel.isBarsIntervalSelected) {
                    viewModel.setStopAfterIntervalInBarsLD(parseEditableInt(binding.stopAfterIntervalET1.text))
                } else {
                    viewModel.setStopAfterIntervalInTimeMinutesLD(parseEditableInt(binding.stopAfterIntervalET1.text))
                }
            }
            binding.stopAfterIntervalET2 -> viewModel.setStopAfterIntervalInTimeSecondsLD(parseEditableInt(binding.stopAfterIntervalET2.text))
        }
    }

    /**
     * A new CustomTouchListener is created for each field, holding this fragment and the field it
     * is attached to.
     */
    fun installTouchListener(editText: EditText) {
        editText.setOnTouchListener(CustomTouchListener(this, editText))
    }

    /**
     * Ignores modelClass and always builds a PracticeSessionViewModel for the given mode, so it
     * may only be used where that class is requested, as in practiceViewModel.
     */
    class PracticeViewModelFactory(
        private val practiceMode: PracticeMode
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PracticeSessionViewModel(practiceMode) as T
    }
}
