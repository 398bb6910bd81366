/*
 * Builds the audio latency compensation screen from the metronome held in the activity-wide
 * ViewModel. When the view is created, it fills the beat indicators, observes the active beat
 * value and started state, and wires the play/pause button and latency slider. The slider and
 * label start from the stored preference. When the fragment stops, the metronome's current delay
 * is written back under the same key, so the next visit starts from it.
 */
package com.example.metronome.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import com.example.metronome.getPrefs
import com.example.metronome.putPrefs
import com.metroapps.modernmetronome.R
import databinding.AudioLatencyBinding
import app.metronome.listeners.AudioLatencyTouchConsumer
import app.metronome.listeners.SliderValueChangeListener
import app.mainscreen.listeners.MainCheckedChangeListener as PlayPauseCheckedListener
import app.metronome.support.PortraitOrientationFragment as BaseFragment
import app.metronome.support.MetronomeViewModel
import app.metronome.support.StateObserver
import app.metronome.support.ValueCallback

class AudioLatencyCompensationFragment : BaseFragment() {

  /**
   * The ViewModel is scoped to the activity's store, so the metronome is the same instance that
   * other fragments in this activity see. It is created lazily on first access, which needs an
   * attached activity.
   */
  val viewModel: MetronomeViewModel by createViewModelLazy(MetronomeViewModel::class, { requireActivity().viewModelStore }) { requireActivity().defaultViewModelProviderFactory }

  @SuppressLint("ClickableViewAccessibility")
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding = AudioLatencyBinding.inflate(inflater, container, false)
    activity?.findViewById<TextView>(R.id.main_activity_toolbar_title)?.visibility = View.GONE
    viewModel.metronome.apply {
      binding.beatsIndicators.apply {
        // Show the state of each of the 16 beats.
        for (i in 0..15) setState(i + 1, getBeatType(i))
        // All 16 beat states are set first; only then is the visible count cut to the time
        // signature's top number.
        setNumberOfIndicators(timeSignatureTopNumber)
        setOnTouchListener(AudioLatencyTouchConsumer.INSTANCE)
      }
      // Both observers are tied to the view lifecycle, so they detach when the view is destroyed
      // and are not stacked when it is recreated.
      activeBeatValueLD.observe(viewLifecycleOwner, ValueCallback(binding))
      isStartedLD.observe(viewLifecycleOwner, StateObserver(binding))
    }
    binding.buttonAudioLatencyStart.setOnCheckedChangeListener(PlayPauseCheckedListener(this))
    // If nothing has been stored yet, the slider and label start at DEFAULT_VALUE, which is 0.
    val previousValue = getPrefs(activity, R.string.saved_value_audio_latency_key, DEFAULT_VALUE)
    binding.latencySlider.value = previousValue.toFloat()
    binding.latencyTextView.text = getString(R.string.audio_latency_value_text, previousValue)
    // The listener is added after the stored value is assigned, so that initial assignment does
    // not reach it.
    binding.latencySlider.addOnChangeListener(SliderValueChangeListener(binding, this))
    return binding.root
  }

  override fun onStop() {
    super.onStop()
    // This saves the metronome's delay rather than the slider's position, so the stored number is
    // whatever the metronome holds at stop.
    putPrefs(activity, R.string.saved_value_audio_latency_key, viewModel.metronome.getActiveBeatValueDelay())
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
