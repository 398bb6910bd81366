package com.example.metronome.settings

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavController
import androidx.navigation.fragment.b_2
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
import preferences.PreferenceXmlInflater
import app.metronome.support.ActionCallback
import support.MetronomeViewModel
import app.metronome.support.ViewStateObserver

/** A fragment showing settings of the app. */
class SettingsFragment : PreferenceFragmentCompat() {

  /** The (activity-wide) ViewModel of all fragments.  */
  private val viewModel: MetronomeViewModel by createViewModelLazy(MetronomeViewModel::class, { requireActivity().viewModelStore }) { requireActivity().defaultViewModelProviderFactory }

  override fun E(savedInstanceState: Bundle?) {
    // The theme is applied before super.E so the screen is built with it; a missing preference
    // falls back to the string "2", and a stored value that is not a number would throw here.
    b_2.A(
        g(),
        PreferenceManager.getDefaultSharedPreferences(j())
            .getString(s(R.string.theme_selection_settings_key), "2")
            ?.toInt()
    )
    super.E(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?, savedInstanceState: Bundle?
  ): View { // Observe for the answer of the reset dialog.
    // The answer of the reset dialog arrives through the saved state of the settings destination's
    // back stack entry, keyed by the reset answer key, and is observed with the view's lifecycle.
    val navController: NavController = findNavController()
    navController
        .d(R.id.settingsFragment)
        .e()
        .b<Boolean>(s(R.string.reset_to_factory_settings_answer_key))
        .e(
            v(),
            ViewStateObserver(this, navController)
        )
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun N() {
    super.N()
    g()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    g()?.findViewById<TextView>(R.id.main_activity_toolbar_title)?.visibility = View.GONE
    super.onViewCreated(view, savedInstanceState)
  }

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    // The preference manager only exists once the base class has been created, so this method
    // fails fast without it.
    val manager = d0 ?: throw RuntimeException("This should be called after super.onCreate.")
    val context = j()
    // The flag is set around inflating and attaching the screen and cleared afterwards, with any
    // pending edits applied before it is cleared.
    manager.e = true
    val inflater = PreferenceXmlInflater(context, manager)
    val xml = context.resources.getXml(R.xml.settings)
    val screen: PreferenceScreen
    try {
      screen = inflater.inflate(xml, null) as PreferenceScreen
    } finally {
      // The XML parser is closed even if inflating throws.
      xml.close()
    }
    screen.x(manager)
    manager.d?.apply()
    manager.e = false
    var preference: Preference? = screen
    if (rootKey != null) {
      preference = screen.N(rootKey)
      // When a root key is given, only a nested PreferenceScreen with that key may become the
      // shown screen.
      require(preference is PreferenceScreen) { "Preference object with key $rootKey is not a PreferenceScreen" }
    }
    val openPreferenceScreen = preference as PreferenceScreen?
    // Only update if they are DIFFERENT
    val isDifferent = openPreferenceScreen !== d0.g
    // Detach the old screen if one was open
    if (isDifferent) {
      val oldPreferenceScreen = d0.g
      oldPreferenceScreen?.A()
    }
    d0.g = openPreferenceScreen
    // A refresh message is posted only when the screen really changed, and never twice while one
    // is already queued.
    if (isDifferent && (openPreferenceScreen != null)) {
      f0 = true
      if (g0 && !i0.hasMessages(1)) {
        i0.obtainMessage(1)
            .sendToTarget()
      }
    }
    // The second argument tells the shared listener types which setting they serve, so each number
    // must stay matched to its key.
    findPreference<SwitchPreferenceCompat>(s(R.string.accent_on_first_beat_settings_key))?.l = SettingsSwitchListener(this, 0)
    findPreference<ListPreference>(s(R.string.beat_sound_selection_settings_key))?.l = SettingsPreferenceListener(this, 0)
    findPreference<SwitchPreferenceCompat>(s(R.string.screen_flash_settings_key))?.l = SettingsSwitchListener(this, 1)
    findPreference<ListPreference>(s(R.string.theme_selection_settings_key))?.l = SettingsPreferenceListener(this, 1)
    findPreference<SwitchPreferenceCompat>(s(R.string.keep_screen_on_settings_key))?.l = SettingsSwitchListener(this, 2)
    val audioLatencyCompensationFragment = findPreference<Preference>(s(R.string.audio_latency_fragment_settings_key))
    audioLatencyCompensationFragment?.m = SettingsPreferenceListener(this, 2)
    val enableAudioLatencyCompensationSwitch: Preference? =
      findPreference<SwitchPreferenceCompat>(s(R.string.enable_audio_latency_compensation_settings_key))
    enableAudioLatencyCompensationSwitch?.l =
      ActionCallback(audioLatencyCompensationFragment, this)
    // Reflect whether the user has turned audio latency compensation on.
    val enableLatencySwitch = PreferenceManager
      .getDefaultSharedPreferences(j())
      .getBoolean(s(R.string.enable_audio_latency_compensation_settings_key), false)
    // The latency screen entry follows the stored state of the compensation switch, off by
    // default.
    audioLatencyCompensationFragment?.K(enableLatencySwitch)
    findPreference<Preference>(s(R.string.volume_of_beats_preference_key))?.m = SettingsSwitchListener(this, 3)
    findPreference<Preference>(s(R.string.reset_to_factory_settings_preference_key))?.m =
      SettingsPreferenceListener(this, 3)
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
