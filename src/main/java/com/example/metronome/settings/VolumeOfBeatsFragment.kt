/*
 * Builds a settings screen with one row per beat accent (normal, accent, second accent), each made
 * of a single-indicator preview, a volume slider and a value label. On view creation each slider
 * and label is filled from a stored preference before that slider's change and touch listeners are
 * attached. The volumes are held by the metronome of a view model shared with the host activity,
 * and pausing writes them back under the same preference keys.
 */
package com.example.metronome.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.example.metronome.getPrefs
import com.example.metronome.putPrefs
import app.metronome.listeners.BeatNormalVolumeSliderListener
import app.metronome.listeners.BeatVolumeSliderListener
import app.metronome.listeners.BpmSliderTrackingListener
import app.metronome.listeners.SliderValueChangeListener
import app.metronome.listeners.VolumeOfBeatsTouchConsumer
import app.metronome.support.PortraitOrientationFragment as BaseFragment
import app.metronome.support.MetronomeViewModel
import com.example.metronome.BeatAccent
import com.google.android.material.slider.Slider
import com.metroapps.modernmetronome.R
import databinding.VolumeOfBeatsBinding

class VolumeOfBeatsFragment : BaseFragment() {
    /**
     * Scoped to the activity, so other fragments of that activity see the same view model and
     * metronome, and it outlives this fragment's view.
     */
    val viewModel: MetronomeViewModel by activityViewModels()
    private val indicatorCount = 1
    private val heightToWidthRatio = 2.0
    companion object {
        const val DEFAULT_STATE = 0
    }
    @JvmField var wasPlaying = false
    /**
     * Filled in onCreateView in the order normal, accent, second accent; being lateinit, it throws
     * if read before the view is created.
     */
    lateinit var volumeSliders: List<Slider>
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding =
            VolumeOfBeatsBinding.inflate(inflater, container, false)
        // The activity or the title view may be missing, in which case the null checks skip hiding
        // it.
        val toolbarTitle: TextView? = activity?.findViewById(R.id.main_activity_toolbar_title)
        toolbarTitle?.visibility = View.GONE
        volumeSliders = listOf(
            binding.beatNormalStateVolumeSlider,
            binding.beatAccentStateVolumeSlider,
            binding.beatAccent2StateVolumeSlider
        )
        binding.beatNormalStateIndicator.apply {
            setNumberOfIndicators(indicatorCount)
            setHeightToWidthRatio(heightToWidthRatio)
            setState(1, BeatAccent.NORMAL)
            setOnTouchListener(VolumeOfBeatsTouchConsumer.INSTANCE)
        }
        // The stored volume is applied before the listeners below are added, so setting it does
        // not reach them; the same number is shown in the label through a format string.
        getPrefs(activity, R.string.saved_value_beat_normal_state_volume_key, 80)
            .also { binding.beatNormalStateVolumeSlider.value = it.toFloat()
                binding.beatNormalStateVolumeTextview.text = getString(R.string.beat_volume_value_text, it)
            }
        binding.beatNormalStateVolumeSlider.apply {
            // Each of the three sliders gets a different change-listener class but the same kind
            // of touch listener, built with this fragment and a sixteen-entry string that differs
            // per row.
            addOnChangeListener(BeatNormalVolumeSliderListener(binding, this@VolumeOfBeatsFragment))
            addOnSliderTouchListener(BpmSliderTrackingListener(this@VolumeOfBeatsFragment, "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]"))
        }
        binding.beatAccentStateIndicator.apply {
            setNumberOfIndicators(indicatorCount)
            setHeightToWidthRatio(heightToWidthRatio)
            setState(1, BeatAccent.ACCENT)
            setOnTouchListener(VolumeOfBeatsTouchConsumer.INSTANCE)
        }
        getPrefs(activity, R.string.saved_value_beat_accent_state_volume_key, 90)
            .also { binding.beatAccentStateVolumeSlider.value = it.toFloat()
                binding.beatAccentStateVolumeTextview.text = getString(R.string.beat_volume_value_text, it)
            }
        binding.beatAccentStateVolumeSlider.apply {
            addOnChangeListener(SliderValueChangeListener(binding, this@VolumeOfBeatsFragment))
            addOnSliderTouchListener(BpmSliderTrackingListener(this@VolumeOfBeatsFragment, "[2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2]"))
        }
        binding.beatAccent2StateIndicator.apply {
            setNumberOfIndicators(indicatorCount)
            setHeightToWidthRatio(heightToWidthRatio)
            setState(1, BeatAccent.ACCENT2)
            setOnTouchListener(VolumeOfBeatsTouchConsumer.INSTANCE)
        }
        getPrefs(activity, R.string.saved_value_beat_accent2_state_volume_key, 100)
            .also { binding.beatAccent2StateVolumeSlider.value = it.toFloat()
                binding.beatAccent2StateVolumeTextview.text = getString(R.string.beat_volume_value_text, it)
            }
        binding.beatAccent2StateVolumeSlider.apply {
            addOnChangeListener(BeatVolumeSliderListener(binding, this@VolumeOfBeatsFragment))
            addOnSliderTouchListener(BpmSliderTrackingListener(this@VolumeOfBeatsFragment, "[3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3]"))
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Volumes are read from the shared metronome rather than from the sliders, so what is
        // stored is whatever the metronome holds when the fragment pauses.
        putPrefs(activity, R.string.saved_value_beat_normal_state_volume_key,
            viewModel.metronome.volumeOf(BeatAccent.NORMAL))
        putPrefs(activity, R.string.saved_value_beat_accent_state_volume_key,
            viewModel.metronome.volumeOf(BeatAccent.ACCENT))
        putPrefs(activity, R.string.saved_value_beat_accent2_state_volume_key,
            viewModel.metronome.volumeOf(BeatAccent.ACCENT2))
    }
}
