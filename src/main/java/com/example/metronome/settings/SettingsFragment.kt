/*
 * Shows the app's preference screen and connects each entry to a shared listener class. The
 * activity theme is applied from the stored choice before the screen is built. Each time the view
 * is created, the fragment observes a saved-state value on its own back stack entry for the reset
 * dialog's answer. Preferences are loaded from XML before any listener is attached. The latency
 * screen entry starts enabled or disabled according to the stored switch value.
 */
package com.example.metronome.settings

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavController
import com.example.metronome.applyTheme
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import com.metroapps.modernmetronome.R
import app.metronome.listeners.SettingsPreferenceListener
import app.metronome.listeners.SettingsSwitchListener
import app.metronome.support.ActionCallback
import app.metronome.support.MetronomeViewModel
import app.metronome.support.ViewStateObserver

/** A fragment showing settings of the app. */
class SettingsFragment : PreferenceFragmentCompat() {

  /** The (activity-wide) ViewModel of all fragments.  */
  val viewModel: MetronomeViewModel by createViewModelLazy(MetronomeViewModel::class, { requireActivity().viewModelStore }) { requireActivity().defaultViewModelProviderFactory }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The theme is applied before super.onCreate so the screen is built with it; a missing preference
    // falls back to the string "2", and a stored value that is not a number would throw here.
    applyTheme(
        requireActivity(),
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getString(getString(R.string.theme_selection_settings_key), "2")
            ?.toInt()
    )
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?, savedInstanceState: Bundle?
  ): View { // Observe for the answer of the reset dialog.
    val navController: NavController = findNavController()
    // getBackStackEntry throws if settingsFragment is not on the back stack. The observer is bound
    // to the view lifecycle, so it is registered again each time the view is recreated.
    navController
        .getBackStackEntry(R.id.settingsFragment)
        .savedStateHandle
        .getLiveData<String>(getString(R.string.reset_to_factory_settings_answer_key))
        .observe(
            viewLifecycleOwner,
            ViewStateObserver(this, navController)
        )
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
    // Portrait is requested on every resume, so it holds again after returning from a screen that
    // changed it.
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The title is hidden before super runs.
    activity?.findViewById<TextView>(R.id.main_activity_toolbar_title)?.visibility = View.GONE
    super.onViewCreated(view, savedInstanceState)
  }

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    // The XML must be loaded first, because findPreference returns null for keys not yet on the
    // screen. A null result means the safe call leaves that entry without a listener.
    setPreferencesFromResource(R.xml.settings, rootKey)
    // Every preference that shares a listener class gets its own integer, 0 to 3 per class, so new
    // entries need an unused number to be told apart.
    findPreference<SwitchPreferenceCompat>(getString(R.string.accent_on_first_beat_settings_key))?.onPreferenceChangeListener = SettingsSwitchListener(this, 0)
    findPreference<ListPreference>(getString(R.string.beat_sound_selection_settings_key))?.onPreferenceChangeListener = SettingsPreferenceListener(this, 0)
    findPreference<SwitchPreferenceCompat>(getString(R.string.screen_flash_settings_key))?.onPreferenceChangeListener = SettingsSwitchListener(this, 1)
    findPreference<ListPreference>(getString(R.string.theme_selection_settings_key))?.onPreferenceChangeListener = SettingsPreferenceListener(this, 1)
    findPreference<SwitchPreferenceCompat>(getString(R.string.keep_screen_on_settings_key))?.onPreferenceChangeListener = SettingsSwitchListener(this, 2)
    val audioLatencyCompensationFragment = findPreference<Preference>(getString(R.string.audio_latency_fragment_settings_key))
    audioLatencyCompensationFragment?.onPreferenceClickListener = SettingsPreferenceListener(this, 2)
    val enableAudioLatencyCompensationSwitch: Preference? =
      findPreference<SwitchPreferenceCompat>(getString(R.string.enable_audio_latency_compensation_settings_key))
    // ActionCallback receives the latency screen entry, which may be null, together with this
    // fragment.
    enableAudioLatencyCompensationSwitch?.onPreferenceChangeListener =
      ActionCallback(audioLatencyCompensationFragment, this)
    // Reflect whether the user has turned audio latency compensation on.
    val enableLatencySwitch = PreferenceManager
      .getDefaultSharedPreferences(requireContext())
      .getBoolean(getString(R.string.enable_audio_latency_compensation_settings_key), false)
    // The stored switch defaults to false, so the latency entry stays disabled until the switch
    // has been turned on.
    audioLatencyCompensationFragment?.isEnabled = enableLatencySwitch
    // The volume entry uses a SettingsSwitchListener as its click listener, with index 3.
    findPreference<Preference>(getString(R.string.volume_of_beats_preference_key))?.onPreferenceClickListener = SettingsSwitchListener(this, 3)
    findPreference<Preference>(getString(R.string.reset_to_factory_settings_preference_key))?.onPreferenceClickListener =
      SettingsPreferenceListener(this, 3)
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
