/*
 * Runs the metronome's main screen: it builds the view, copies saved settings into an
 * activity-scoped view model once, wires buttons and LiveData to listener objects that mostly
 * receive this fragment, and writes the settings back in onStop. Other destinations return results
 * through the main back-stack entry's savedStateHandle and a navigation-graph view model. After
 * layout, fitTextsAndWheel and computeSpaceBelow hide the selection wheel or bottom spacer when
 * the practice/timer texts don't fit, storing their heights so updateSelectionWheelVisibility can
 * restore them. onResume handles screen flags, the post-update dialog and review prompts keyed to
 * a per-run show counter.
 */
package com.example.metronome.mainscreen

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.preference.PreferenceManager
import com.example.metronome.BeatAccent
import com.example.metronome.MainActivity
import com.example.metronome.getPrefs
import com.example.metronome.isPurchased
import com.example.metronome.listOfIntsToString
import com.example.metronome.practice.PracticeState
import com.example.metronome.putPrefs
import com.example.metronome.setFullscreen
import com.example.metronome.stringToListOfInts
import com.example.metronome.timer.TimerState
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.metroapps.modernmetronome.BuildConfig
import com.metroapps.modernmetronome.R
import databinding.MainFragmentBinding
import practice.looper.DialogResultViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mainscreen.listeners.MainFragmentLifecycleObserver as DestinationChangedListener
import app.mainscreen.listeners.EditTextTouchListener
import app.mainscreen.listeners.EditorActionListener
import app.mainscreen.listeners.LifecycleObserverRemover
import app.mainscreen.listeners.TempoStepClickListener as MainButtonClickListener
import app.mainscreen.listeners.MainCheckedChangeListener
import app.mainscreen.listeners.MainClickListener
import app.mainscreen.listeners.MainFragmentCallbacks
import app.mainscreen.listeners.MainFragmentObserver
import app.mainscreen.listeners.MainLongClickListener
import app.mainscreen.listeners.ObserverAdapter
import app.mainscreen.listeners.ReviewAnswerObserver
import app.mainscreen.listeners.ReviewRequestListener
import app.mainscreen.listeners.ScreenFlashObserver
import app.mainscreen.listeners.SettingsReader
import app.mainscreen.listeners.SubdivisionsClickListener
import app.mainscreen.listeners.TapTempoClickListener
import app.mainscreen.listeners.TapTempoHelper as TapTempoHandler
import app.mainscreen.listeners.TimeSignatureClickListener
import app.mainscreen.listeners.MainFragmentValueObserver as TimeSignatureTopObserver
import app.metronome.support.ActionCallback
import app.mainscreen.listeners.ControllerClickListener
import app.metronome.support.MetronomeViewModel
import app.metronome.support.ViewStateObserver

/**
 * A single view model instance holds the metronome engine and the practice, timer and text state,
 * and it outlives each view of this fragment. Every view-bound observer is registered with
 * viewLifecycleOwner, so it stops when onDestroyView runs.
 */
class MainFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Outside that window binding throws,
     * because it uses !!.
     */
    var _binding: MainFragmentBinding? = null
    val binding get() = _binding!!
    /**
     * Holds the banner only while loadAds has loaded one. Both onDestroyView and onDestroy destroy
     * it and set it back to null.
     */
    var adView: AdView? = null
    @JvmField
    var stateHolder: InterstitialAd? = null
    /**
     * Height of the portrait bottom spacer, recorded by fitTextsAndWheel just before it hides the
     * spacer. updateSelectionWheelVisibility reads it to decide whether the spacer fits again. It
     * stays 0 until that happens.
     */
    var spacerHeight: Int = 0
    /**
     * Height from the wheel's top barrier to the play button, recorded when fitTextsAndWheel hides
     * the wheel. It stays 0 until then.
     */
    var selectionWheelHeight: Int = 0
    /**
     * Scoped to the activity, so values such as paused, beatCount and ready carry over when this
     * fragment's view is recreated.
     */
    private val mainViewModel: MetronomeViewModel by activityViewModels()

    fun getViewModel() = mainViewModel

    /**
     * Scoped to the R.id.navigation graph, so it lives as long as that graph's back-stack entry.
     */
    val navViewModel: DialogResultViewModel by navGraphViewModels(R.id.navigation)

    /**
     * Show counts at which a review is requested. They are loaded in onCreateView before beatCount
     * is incremented and loadAds runs, and onResume may raise them after an app update.
     */
    var reviewCounts: MutableList<Int> = mutableListOf()
    /**
     * Colour that flashScreen puts back on the overlay after a flash.
     */
    val transparentColor = Color.TRANSPARENT

    /**
     * Restored onto the toolbar and status bar when a flash ends.
     */
    @ColorInt
    var primaryColor: Int = Color.BLACK // colorPrimary by default
    var onPrimaryColor: Int = Color.WHITE // colorOnPrimary by default
    val settingsReader = SettingsReader(0)

    // Scales the bpm text so that "400" fills the edit text's width minus its margins
    fun resizeBpmText() {
        val paint = TextPaint()
        val bounds = Rect()
        // Keeps a 2% margin on each side, so a 500 px wide field gives 0.96 * 500 = 480 px. This
        // needs a measured width, which is why it runs inside doOnLayout.
        val availableWidth = (1 - 2 * 0.02f) * binding.bpmEditText.width
        paint.textSize = binding.bpmEditText.textSize
        paint.getTextBounds("400", 0, 3, bounds)
        // Ratio of the target width to the width "400" takes at the current size. If "400"
        // measures 160 px, the scale is 480 / 160 = 3, and a 100 px text becomes 300 px.
        val scale = availableWidth / bounds.width()
        binding.bpmEditText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            binding.bpmEditText.textSize * scale
        )
    }

    // Delay between repeated steps while a button is held, shrinking with the repeat count
    fun repeatInterval(repeatCount: Long): Long {
        // Worked values: count 0 gives 600 ms and count 10 gives 200. Count 11 also gives 200,
        // count 25 gives 60, and every count above 25, or below 0, gives 60.
        val interval = when (repeatCount) {
            in 0L..10L -> 600 - 40 * repeatCount
            in 11L..25L -> 200 - (repeatCount - 11) * 10
            else -> 60L
        }
        return if (interval < 1L) 1L else interval
    }

    // Hides the selection wheel (and the bottom spacer) when the practice/timer texts don't fit
    fun fitTextsAndWheel(textsHeight: Int): Boolean {
        // Both flags stay null when a check is skipped. Only an explicit true counts as fitting in
        // the return value.
        var fitsBelowWheel: Boolean? = null
        var fitsWithoutSpacer: Boolean? = null
        // Only the layouts that contain middleLayout are adjusted. Without it nothing changes and
        // the method returns false.
        if (binding.middleLayout != null) {
            // Example: 40 px free above middleLayout and 50 px below it give 90, so texts 120 px
            // tall don't fit.
            fitsBelowWheel = computeSpaceBelow(textsHeight)
            // Only a started metronome tries removing the spacer first. A stopped one goes
            // straight to hiding the wheel.
            if (fitsBelowWheel == false && getViewModel().isStarted) {
                binding.middleLayout?.let { middleLayout ->
                    val spaceAbove =
                        middleLayout.y - (binding.beatsIndicators.y + binding.beatsIndicators.height)
                    val spaceBelow =
                        binding.bpmEditText.y - (middleLayout.y + middleLayout.height)
                    // Continuing the example, a 40 px spacer gives 40 + 50 + 40 = 130 ≥ 120, so
                    // hiding the spacer is enough.
                    fitsWithoutSpacer = spaceAbove + spaceBelow +
                            (binding.mainFragmentPortraitBottomSpacer?.height ?: 0) >= textsHeight
                }
            }
            if (fitsWithoutSpacer == true) {
                spacerHeight = binding.mainFragmentPortraitBottomSpacer?.height ?: 0
                binding.mainFragmentPortraitBottomSpacer?.visibility = View.GONE
            }
            // A started metronome whose texts fit without changes leaves fitsWithoutSpacer null,
            // so neither the spacer nor the wheel is hidden.
            val selectionWheelBarrierTop = binding.selectionWheelBarrierTop
            if ((!getViewModel().isStarted && fitsBelowWheel == false ||
                        getViewModel().isStarted && fitsWithoutSpacer == false) &&
                selectionWheelBarrierTop != null
            ) {
                // Recorded before hiding so the wheel can later be restored only when this much
                // room is free again.
                selectionWheelHeight =
                    (binding.playPauseCustomButton.y - selectionWheelBarrierTop.y).toInt()
                binding.selectionWheel.visibility = View.GONE
                if (getViewModel().isStarted) {
                    binding.mainFragmentPortraitBottomSpacer?.visibility = View.GONE
                }
            }
            // Shows exactly one of the three info texts. A timer shown in its small form never
            // gets a text here.
            if (getViewModel().practice.isActive && getViewModel().timer.running &&
                getViewModel().timer.timerData?.showSmallTimer == false
            ) {
                binding.practiceAndTimerInfoTV?.visibility = View.VISIBLE
            } else if (getViewModel().practice.isActive) {
                binding.practiceOnlyInfoTV?.visibility = View.VISIBLE
            } else if (getViewModel().timer.running &&
                getViewModel().timer.timerData?.showSmallTimer == false
            ) {
                binding.timerOnlyInfoTV?.visibility = View.VISIBLE
            }
        }
        // The result tells onViewCreated whether the small timer can go beside the wheel.
        return fitsBelowWheel == true || fitsWithoutSpacer == true
    }

    /**
     * Creates the binding, restores settings, and registers every listener and observer. The order
     * matters: reviewCounts must be loaded and beatCount incremented before loadAds reads them.
     */
    @SuppressLint("MissingPermission", "ShowToast")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = MainFragmentBinding.inflate(inflater, container, false)
        // Defaults to [4,16,40,100]. A saved string that stringToListOfInts can't turn into a list
        // stops view creation with IllegalArgumentException.
        reviewCounts = stringToListOfInts(
            getPrefs(
                activity,
                R.string.saved_review_counts_string_key,
                "[4,16,40,100]"
            )
        )?.toMutableList()
            ?: throw IllegalArgumentException("stringToListOfInts returned null, and it shouldn't.")
        // Reads colorPrimary and colorOnPrimary from the theme, falling back to black and white
        // when there is no context. Each TypedArray is recycled after it is read.
        val colorPrimaryTypedValue = TypedValue()
        val a1 = context?.obtainStyledAttributes(
            colorPrimaryTypedValue.data,
            intArrayOf(R.attr.colorPrimary)
        )
        primaryColor = a1?.getColor(0, 0) ?: Color.BLACK
        a1?.recycle()
        val colorOnPrimaryTypedValue = TypedValue()
        val a2 = context?.obtainStyledAttributes(
            colorOnPrimaryTypedValue.data,
            intArrayOf(R.attr.colorOnPrimary)
        )
        onPrimaryColor = a2?.getColor(0, 0) ?: Color.WHITE

        a2?.recycle()

        // Init our native engine and set its AssetManager.
        val main = this
        // The native engine is created and started on every view creation and given the app's
        // AssetManager. The null-safe calls pass null when the fragment has no context.
        val mgr: AssetManager? = context?.resources?.assets
        getViewModel().metronome.nativeCreateAndStartEngine(mgr)

        // Apply the saved settings only once for the shared view model
        if (!getViewModel().paused) {
            // restore the state
            getViewModel().metronome.setAccentOnFirstBeat(
                settingsReader.read(
                    R.string.accent_on_first_beat_settings_key,
                    main,
                    false
                )
            )
            // The preference is stored as a string and converted with toInt. A stored value that
            // isn't an integer makes toInt throw.
            getViewModel().metronome.setBeatSounds(
                PreferenceManager.getDefaultSharedPreferences(
                    requireContext()
                )
                    .getString(
                        resources.getString(R.string.beat_sound_selection_settings_key),
                        "1"
                    )?.toInt()
            )
            getViewModel().setScreenFlash2(
                settingsReader.read(
                    R.string.screen_flash_settings_key,
                    main,
                    false
                )
            )
            // This flag decides whether onPause and onResume clear or add FLAG_KEEP_SCREEN_ON.
            getViewModel().ready = settingsReader.read(
                R.string.keep_screen_on_settings_key,
                main, true
            )
            // now check if audio latency is enabled and set the value
            if (settingsReader.read(
                    R.string.enable_audio_latency_compensation_settings_key,
                    main, false
                )
            ) {
                // The saved latency is applied only while compensation is enabled. Otherwise it is
                // set to 0, so a value left over from an earlier setting has no effect.
                getViewModel().metronome.setAudioLatency(
                    getPrefs(
                        activity,
                        R.string.saved_value_audio_latency_key, 0
                    )
                )
            }else{
                getViewModel().metronome.setAudioLatency(0)
            }

            getViewModel().metronome.setBpm(
                getPrefs(
                    activity,
                    R.string.saved_bpm_key,
                    120
                )
            )

            // set the time signature nums
            getViewModel().metronome.setTimeSignatureTopNumber(
                getPrefs(
                    activity,
                    R.string.saved_time_signature_top_number_key, 4
                )
            )
            getViewModel().metronome.setTimeSignatureBottomNumber(
                getPrefs(
                    activity,
                    R.string.saved_time_signature_bottom_number_key, 4
                )
            )
            // set current subdivision index
            val saved =
                getPrefs(activity,
                    R.string.saved_index_subdivision_image_selected_key,
                    0)

            getViewModel().setSubdivisionIndex(saved)

            getViewModel().metronome.setBeatsFromString(
                getPrefs(
                    activity,
                    R.string.saved_beats_states_string_key,
                    "[3,1,2,1,1,1,1,1,1,1,1,1,1,1,1,1]"
                )
            )
            // set volume
            getViewModel().metronome.setBeatVolume(
                BeatAccent.NORMAL,
                getPrefs(
                    activity,
                    R.string.saved_value_beat_normal_state_volume_key,
                    80
                )
            )
            getViewModel().metronome.setBeatVolume(
                BeatAccent.ACCENT,
                getPrefs(
                    activity,
                    R.string.saved_value_beat_accent_state_volume_key,
                    90
                )
            )
            getViewModel().metronome.setBeatVolume(
                BeatAccent.ACCENT2,
                getPrefs(
                    activity,
                    R.string.saved_value_beat_accent2_state_volume_key,
                    100
                )
            )
            // Setting the flag after the restore stops later view creations from overwriting the
            // live metronome state with saved preferences.
            getViewModel().paused = true
        }

        // The activity's toolbar title is shown whenever this screen's view is created. In
        // landscape the whole toolbar is hidden to make room.
        val mainActivityToolbarTitleTV: TextView? =
            activity?.findViewById(R.id.main_activity_toolbar_title)
        mainActivityToolbarTitleTV?.visibility = View.VISIBLE
        val toolbar: Toolbar? = activity?.findViewById(R.id.toolbar)
        if (resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
        ) {
            toolbar?.visibility = View.GONE
        }

        // set practiceAndTimerText labels
        val practiceLabels = mapOf(
            R.string.practice_and_timer_text_updater__practice_loaded
                    to resources.getString(R.string.practice_and_timer_text_updater__practice_loaded),
            R.string.practice_and_timer_text_updater__press_play_to_start
                    to resources.getString(R.string.practice_and_timer_text_updater__press_play_to_start),
            R.string.practice_and_timer_text_updater__count_in
                    to resources.getString(R.string.practice_and_timer_text_updater__count_in),
            R.string.practice_and_timer_text_updater__practice_elapsed_time
                    to resources.getString(R.string.practice_and_timer_text_updater__practice_elapsed_time),
            R.string.practice_and_timer_text_updater__practice_in_pause
                    to resources.getString(R.string.practice_and_timer_text_updater__practice_in_pause),
            R.string.practice_and_timer_text_updater__press_play_to_continue
                    to resources.getString(R.string.practice_and_timer_text_updater__press_play_to_continue),
            R.string.practice_and_timer_text_updater__elapsed_time
                    to resources.getString(R.string.practice_and_timer_text_updater__elapsed_time),
            R.string.practice_and_timer_text_updater__timer_text
                    to resources.getString(R.string.practice_and_timer_text_updater__timer_text),
        )
        // The strings are resolved here and keyed by their resource id, so the view model's text
        // updater can use them without a Context.
        getViewModel().textUpdater.labels = practiceLabels

        // then labels for validation messages
        getViewModel().stringResources = mapOf(
            R.string.practice_configuration__no_errors_validation_message
                    to resources.getString(R.string.practice_configuration__no_errors_validation_message),
            R.string.practice_configuration__error_1_validation_message
                    to resources.getString(R.string.practice_configuration__error_1_validation_message),
            R.string.practice_configuration__error_2_validation_message
                    to resources.getString(R.string.practice_configuration__error_2_validation_message),
            R.string.practice_configuration__error_3_validation_message
                    to resources.getString(R.string.practice_configuration__error_3_validation_message),
            R.string.practice_configuration__error_4_validation_message
                    to resources.getString(R.string.practice_configuration__error_4_validation_message),
            R.string.practice_configuration__error_5_validation_message
                    to resources.getString(R.string.practice_configuration__error_5_validation_message),
        )

        // The counter lives in the activity-scoped view model, so it counts views created during
        // this process only. It is compared with reviewCounts here in loadAds and again in
        // onResume.
        getViewModel().beatCount++ // one more showing of the main screen in this run
        loadAds()

        // Both time-signature observers below receive this same mutable holder, which starts as
        // top/bottom, for example "4/4".
        val timeSignatureString =
            Ref.ObjectRef<String>()
        timeSignatureString.element =
            getViewModel().metronome.timeSignatureTopNumber.toString() + '/' + getViewModel().metronome.timeSignatureBottomNumber.toString()

        binding.timeSignatureCustomButton.setButtonText(timeSignatureString.element)

        // The three savedStateHandle LiveData below carry values that other destinations set on
        // the main back-stack entry. Observing them with viewLifecycleOwner delivers each value
        // while this view exists.
        val navController = findNavController()
        binding.subdivisionsCustomButton.setOnClickListener(
            SubdivisionsClickListener(
                this,
                navController
            )
        )
        binding.timeSignatureCustomButton.setOnClickListener(
            TimeSignatureClickListener(
                this,
                navController
            )
        )

        navController.getBackStackEntry(R.id.mainFragment).savedStateHandle.getLiveData<Any>(
            getString(R.string.subdivision_index_key)
        ).observe(viewLifecycleOwner,
            MainFragmentCallbacks(this, 5)
        )

        navController.getBackStackEntry(R.id.mainFragment).savedStateHandle.getLiveData<Any>(
            getString(R.string.time_signature_top_number_key)
        ).observe(viewLifecycleOwner,
            TimeSignatureTopObserver(this, timeSignatureString)
        )

        navController.getBackStackEntry(R.id.mainFragment).savedStateHandle.getLiveData<Any>(
            getString(R.string.time_signature_bottom_number_key)
        ).observe(viewLifecycleOwner,
            ObserverAdapter(this, timeSignatureString)
        )

        // The back-stack entry outlives this view. Without the remover, each recreated view would
        // add another observer to the same entry.
        val destinationListener = DestinationChangedListener(this)
        val mainBackStackEntry = navController.getBackStackEntry(R.id.mainFragment)
        mainBackStackEntry.lifecycle.addObserver(destinationListener)

        // removes the listener above from the back stack entry together with the view
        viewLifecycleOwner.lifecycle.addObserver(
            LifecycleObserverRemover(mainBackStackEntry, destinationListener)
        )

        // Indicators are numbered from 1 and beat types from 0, so slot i + 1 shows beat i, for 16
        // beats in total.
        for (i in 0..15) {
            binding.beatsIndicators.setState(i + 1, getViewModel().metronome.getBeatType(i))
        }

        // The selection wheel publishes its value changes as LiveData rather than through a
        // listener callback.
        binding.selectionWheel.changeValue.observe(
            viewLifecycleOwner, MainFragmentCallbacks(
                this,
                8
            )
        )

        val bpmEditText = binding.bpmEditText
        // Starts from the engine's current bpm. From then on, bpmLD updates the field through
        // ActionCallback.
        bpmEditText.setText(getViewModel().metronome.bpm.toString())
        bpmEditText.setOnTouchListener(EditTextTouchListener(bpmEditText))
        getViewModel().metronome.bpmLD
            .observe(viewLifecycleOwner, ActionCallback(bpmEditText, this))
        bpmEditText.setOnEditorActionListener(EditorActionListener(this, bpmEditText))
        // Both flash observers share the onPrimaryColor, 60 ms and toolbar arguments and differ
        // only in the last argument. One is fed by accentOnFirstBeatLD and the other by the
        // practice flash LiveData.
        getViewModel().metronome.accentOnFirstBeatLD
            .observe(
                viewLifecycleOwner,
                ScreenFlashObserver(
                    this,
                    onPrimaryColor,
                    60L,
                    toolbar,
                    0
                )
            )
        getViewModel().practice.flashLive
            .observe(
                viewLifecycleOwner,
                ScreenFlashObserver(this,onPrimaryColor,60L,toolbar,1)
            )
        binding.beatsIndicators.getLastBeatIndicatorChanged()
            .observe(viewLifecycleOwner, MainFragmentCallbacks(this, 0))
        getViewModel().metronome.timeSignatureTopNumberLD
            .observe(viewLifecycleOwner, MainFragmentObserver(this, 0))
        getViewModel().metronome.timeSignatureBottomNumberLD
            .observe(viewLifecycleOwner, MainFragmentCallbacks(this, 1))
        getViewModel().metronome.activeBeatValueLD
            .observe(viewLifecycleOwner, MainFragmentObserver(this, 1))
        // One TapTempoHandler instance is created per view and given to the tap listener.
        val tapHandler = TapTempoHandler()
        binding.tapCustomButton.setOnClickListener(
            TapTempoClickListener(
                this, navController,
                tapHandler
            )
        )
        // Each step button gets a click listener and a long-click listener, each built with its
        // own integer argument.
        binding.plusOneCustomButton.setOnClickListener(MainButtonClickListener(this, 0))
        binding.plusOneCustomButton.setOnLongClickListener(
            MainLongClickListener(
                this,
                1
            )
        )
        binding.minusOneCustomButton.setOnClickListener(MainButtonClickListener(this, 1))
        binding.minusOneCustomButton.setOnLongClickListener(
            MainLongClickListener(
                this,
                0
            )
        )
        // Engine start and stop state reaches the view through this LiveData, while the play/pause
        // button reports user toggles through its own checked-change listener.
        getViewModel().metronome.isStartedLD
            .observe(viewLifecycleOwner, MainFragmentCallbacks(this, 2))
        binding.playPauseCustomButton.setOnCheckedChangeListener(MainCheckedChangeListener(this))

        // Practice validation, timer state and dialog results can navigate, so their observers
        // also receive the NavController.
        getViewModel().practice.validationResult
            .observe(viewLifecycleOwner, ActionCallback(this, navController))

        // receive the updates for small timerTV
        getViewModel().timer.timerState
            .observe(viewLifecycleOwner, ViewStateObserver(this, navController))

        // receive the updates for the textviews at the bottom of the screen
        val textStore = getViewModel().textUpdater
        textStore.titleText.observe(viewLifecycleOwner, MainFragmentCallbacks(this, 3))
        textStore.subtitleText.observe(viewLifecycleOwner, MainFragmentObserver(this, 2))
        textStore.errorText.observe(viewLifecycleOwner, MainFragmentCallbacks(this, 4))
        textStore.hintText.observe(viewLifecycleOwner, MainFragmentObserver(this, 3))
        textStore.elapsedText.observe(viewLifecycleOwner, MainFragmentObserver(this, 4))

        // Results posted to the navigation-graph view model arrive here while the view exists.
        navViewModel.result
            .observe(viewLifecycleOwner, MainFragmentCallbacks(this, 6))

        // The practice and timer buttons exist only in some layouts, so the safe calls skip them
        // elsewhere.
        binding.practiceModeButton?.setOnClickListener(ControllerClickListener(navController))
        binding.timerButton?.setOnClickListener(MainClickListener(navController))

        // Interstitial loading and showing are triggered from the view model rather than from this
        // fragment directly.
        getViewModel().loadInterstitial.observe(viewLifecycleOwner, MainFragmentObserver(this, 5))
        getViewModel().showInterstitial.observe(viewLifecycleOwner, MainFragmentCallbacks(this, 7))
        return binding.root
    }

    /**
     * The ad view is destroyed with its view in onDestroyView, so by now it is normally null.
     */
    override fun onDestroy() {
        adView?.destroy()
        adView = null
        super.onDestroy()
    }

    /**
     * The ad view is destroyed before the binding is cleared, so no destroyed view is left in
     * adView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adView?.destroy()
        adView = null
        _binding = null
    }

    override fun onPause() {
        // The flag is cleared only when the keep-screen-on setting added it in onResume.
        if (getViewModel().ready) {
            activity?.window
                ?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Allows rotation on this screen.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        if (getViewModel().ready) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // In landscape, the sticky immersive flags hide the status and navigation bars, and the
        // stable, hide-navigation and fullscreen layout flags keep the layout from shifting when
        // those bars appear.
        if (resources.configuration
                .orientation == Configuration.ORIENTATION_LANDSCAPE
        ) {
            activity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // The navigation drawer stays closed in landscape and can be opened in portrait.
        val mainActivity: MainActivity? = activity as MainActivity?
        if (mainActivity != null) {
            if (mainActivity.resources.configuration
                    .orientation == Configuration.ORIENTATION_LANDSCAPE
            ) {
                mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            } else {
                mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }
        }
        adView?.resume()

        // after an app update, push the review thresholds further
        val appVersionCode = getPrefs(activity, R.string.saved_app_version_code_key, 0)
        // On a fresh install, the saved code is never written here because newInstallation is
        // true. The dialog therefore first appears after an update, once lastUpdateTime differs
        // from firstInstallTime.
        val needsUpdate: Boolean = appVersionCode != getVersionCode()
        val packageInfo = activity?.let {
            it.packageManager?.getPackageInfo(it.packageName, PackageManager.GET_ACTIVITIES)
        }
        // A package that has never been updated has equal install and update times.
        val newInstallation =
            packageInfo != null && packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        var updated = false
        // Storing the new code first means the update dialog is shown only once per version.
        if (!newInstallation && needsUpdate) {
            putPrefs(activity, R.string.saved_app_version_code_key, getVersionCode())
            updated = true
            findNavController().navigate(R.id.updateInfoAlertDialogFragment)
        }
        // If an update lands on a review threshold, every threshold moves up by 2. For example, a
        // count of 16 turns [4,16,40,100] into [6,18,42,102], so the review check below is skipped
        // while the update dialog is showing.
        if (updated) if (getViewModel().beatCount in reviewCounts) {
            for (i in reviewCounts.indices) {
                reviewCounts[i] = reviewCounts[i] + 2
            }
            putPrefs(activity, R.string.saved_review_counts_string_key, reviewCounts.listOfIntsToString())
        }


        // reviewManager is null without a context. The safe calls then skip the review flow while
        // the answer observer is still registered.
        val navController = findNavController()
        val reviewManager = context?.let {
            ReviewManagerFactory.create(it)
        }
        // The review request listener and the answer observer receive this same holder.
        val answer = Ref.ObjectRef<ReviewInfo>()
        // The observer is registered on each resume with viewLifecycleOwner. Each registration
        // replaces the one an earlier resume of the same view made.
        navController.getBackStackEntry(R.id.mainFragment).savedStateHandle.getLiveData<Any>(
            getString(R.string.review_alert_dialog_answer_key)
        ).apply { removeObservers(viewLifecycleOwner) }.observe(viewLifecycleOwner,
            ReviewAnswerObserver(answer, this, navController, reviewManager)
        )
        // Requested only on threshold showings outside practice. loadAds skips the banner in
        // exactly the same case.
        if (getViewModel().beatCount in reviewCounts && !getViewModel().practiceStarted) {
            val reviewFlow = reviewManager?.requestReviewFlow()
            reviewFlow?.addOnCompleteListener(ReviewRequestListener(answer, navController, this))
            reviewFlow?.addOnFailureListener(MainFragmentCallbacks(this, 9))
        }
    }

    /**
     * Writes the values that onCreateView restores, under the same preference keys, so the next
     * restore on a fresh view model starts from the last state.
     */
    override fun onStop() {
        super.onStop()
        getViewModel().apply {
            val bpm = metronome.bpm
            val topNumber = metronome.timeSignatureTopNumber
            val bottomNumber = metronome.timeSignatureBottomNumber
            val index = subdivisionIndex
            val beatsState = metronome.beatsAsString
            putPrefs(activity, R.string.saved_bpm_key, bpm)
            putPrefs(
                activity, R.string.saved_time_signature_top_number_key,
                topNumber
            )
            putPrefs(
                activity, R.string.saved_time_signature_bottom_number_key,
                bottomNumber
            )
            putPrefs(
                activity, R.string.saved_index_subdivision_image_selected_key,
                index
            )
            putPrefs(
                activity, R.string.saved_beats_states_string_key,
                beatsState
            )
        }
        // Calls the setFullscreen extension with the binding's root view. This runs while the
        // binding is still set, because onStop comes before onDestroyView.
        activity.setFullscreen(binding.root)
    }

    /**
     * All sizing waits for doOnLayout, because the heights and positions read by resizeBpmText and
     * fitTextsAndWheel are 0 before the first layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.doOnLayout {
            resizeBpmText()
            // Only layouts that have the texts group are fitted. A running timer in its small form
            // counts as already fitting, unless practice is also active.
            binding.practiceAndTimerTextsGroup?.let { textsGroup ->
                val spaceBelow: Boolean =
                    when {
                        getViewModel().practice.isActive ->
                            fitTextsAndWheel(textsGroup.height)
                        getViewModel().timer.running ->
                            if (getViewModel().timer.timerData?.showSmallTimer == false)
                                fitTextsAndWheel(textsGroup.height)
                            else true
                        else -> true
                    }
                // The small timer goes beside the wheel when there is room. Otherwise it moves
                // between the play and tap buttons.
                if (getViewModel().timer.running &&
                    getViewModel().timer.timerData?.showSmallTimer == true
                ) {
                    if (spaceBelow)
                        binding.smallTimerBesideSelectionWheelTV?.visibility =
                            View.VISIBLE
                    else
                        binding.smallTimerBetweenPlayTapButtonsTV?.visibility =
                            View.VISIBLE
                }
            }
        }
    }

    // pops back to the main fragment unless it is already the current destination
    fun returnToMainFragment(controller: NavController) {
        // popBackStack with inclusive false removes every destination above the main fragment and
        // keeps the main fragment itself.
        if (controller.currentBackStackEntry?.destination?.id != R.id.mainFragment) {
            controller.popBackStack(R.id.mainFragment, false)
        }
    }

    /**
     * Paints the overlay, toolbar and status bar in the given colour, then restores transparent
     * and primaryColor after duration milliseconds, for example 60 ms from the flash observers.
     */
    fun flashScreen(color: Int, duration: Long, toolbar: Toolbar?) {
        binding.fullScreenBeatIndicatorOverlay.setBackgroundColor(color)
        toolbar?.setBackgroundColor(color)
        activity?.window?.statusBarColor = color
        // The coroutine is tied to the view's lifecycle, so it is cancelled if the view is
        // destroyed before the delay ends.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(duration)
            binding.fullScreenBeatIndicatorOverlay.setBackgroundColor(transparentColor)
            toolbar?.setBackgroundColor(primaryColor)
            activity?.window?.statusBarColor = primaryColor
        }
    }

    /**
     * Returns 0 without an activity or package info, the same value as the default of the saved
     * version code.
     */
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int {
        val packageInfo = activity?.let {
            it.packageManager?.getPackageInfo(it.packageName, PackageManager.GET_ACTIVITIES)
        }
        return if (packageInfo != null) {
            // longVersionCode exists from API 28 (P) onward. Earlier versions fall back to the
            // deprecated int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt()
            else packageInfo.versionCode
        } else 0
    }

    // whether the given height fits between the beats indicators and the bpm text
    fun computeSpaceBelow(
        integer: Int?
    ): Boolean? {
        // A null result counts as not fitting, because every caller compares it with == true.
        if (integer == null) return null
        val middleLayout = binding.middleLayout ?: return null
        val spaceAbove =
            middleLayout.y - (binding.beatsIndicators.y + binding.beatsIndicators.height)
        // The free room is the gap above middleLayout plus the gap below it. Gaps of 40 and 50 fit
        // a height of 90 but not 91.
        return binding.bpmEditText.y - (middleLayout.y + middleLayout.height) + spaceAbove >= integer
    }

    /**
     * Banners load only in the free flavour when nothing has been purchased. A started metronome
     * hides the whole panel instead.
     */
    fun loadAds() {
        // purchased version never shows ads
        if (!isPurchased(requireContext()) && BuildConfig.FLAVOR == "free") {
            if (!getViewModel().isStarted) {
                // No banner on showings where onResume requests a review, such as a count of 4
                // with default thresholds and no practice started.
                if (!(getViewModel().beatCount in reviewCounts && !getViewModel().practiceStarted)) {
                    adView = binding.includedAdViewContainer.adView
                    val adRequest = AdRequest.Builder().build()
                    adView?.loadAd(adRequest)
                }
            }
            else {
                // hide the whole ad panel
                binding.includedAdViewContainer.root.visibility = View.GONE
            }
        }
        else {
            // Purchased or non-free builds keep the panel visible and colour it green.
            binding.includedAdViewContainer.root.setBackgroundColor(Color.GREEN)
        }
    }

    // shows the wheel (and the spacer) again once the given text view leaves enough room
    fun updateSelectionWheelVisibility(view: TextView?) {
        if (view != null) {
            // A hidden text view takes no room, so its height counts as ZERO_VALUE.
            val nonZeroHeight = if (view.visibility == View.GONE) ZERO_VALUE
            else view.height
            if (getViewModel().isStarted) {
                // Example: a 100 px text, a 300 px wheel and a 40 px spacer need 400 for both, 360
                // for the wheel alone, and 140 for the spacer alone.
                val wheelAndSpacerHeight = nonZeroHeight + selectionWheelHeight
                val wheelOnlyHeight = selectionWheelHeight + nonZeroHeight - spacerHeight
                val spacerOnlyHeight = nonZeroHeight + spacerHeight
                // Restoring both is tried first, then the wheel without the spacer. When the wheel
                // is already visible, only the spacer is checked.
                if (binding.selectionWheel.visibility != View.VISIBLE) {
                    if (computeSpaceBelow(wheelAndSpacerHeight) == true) {
                        binding.selectionWheel.visibility = View.VISIBLE
                        binding.mainFragmentPortraitBottomSpacer?.visibility = View.VISIBLE
                    } else if (computeSpaceBelow(wheelOnlyHeight) == true) {
                        binding.selectionWheel.visibility = View.VISIBLE
                    }
                } else if (computeSpaceBelow(spacerOnlyHeight) == true) {
                    binding.mainFragmentPortraitBottomSpacer?.visibility = View.VISIBLE
                }
            } else {
                // A stopped metronome never hides the spacer in fitTextsAndWheel, so only the
                // wheel is restored here.
                val wheelHeight = nonZeroHeight + selectionWheelHeight
                if (binding.selectionWheel.visibility != View.VISIBLE &&
                    computeSpaceBelow(wheelHeight) == true
                ) {
                    binding.selectionWheel.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Picks which of the three info texts is visible from the practice and timer states. A timer
     * in its small form counts as not shown here.
     */
    fun updateTimerVisibility() {
        with(binding) {
            val practiceState = getViewModel().practice.state
            val timerDataState = getViewModel().timer.getTimerState()

            val practiceVisibility = practiceState == PracticeState.LOADED ||
                    practiceState == PracticeState.STARTED ||
                    practiceState == PracticeState.PAUSED
            val timerVisibility = (timerDataState == TimerState.LOADED ||
                    timerDataState == TimerState.STARTED ||
                    timerDataState == TimerState.PAUSED) &&
                    getViewModel().timer.timerData?.showSmallTimer == false
            when {
                // INVISIBLE keeps the single-mode texts' layout space while the combined text
                // shows. GONE removes that space in the other cases.
                practiceVisibility && timerVisibility -> {
                    practiceAndTimerTextsGroup?.visibility = View.VISIBLE
                    practiceAndTimerInfoTV?.visibility = View.VISIBLE
                    practiceOnlyInfoTV?.visibility = View.INVISIBLE
                    timerOnlyInfoTV?.visibility = View.INVISIBLE
                }

                practiceVisibility -> {
                    practiceAndTimerTextsGroup?.visibility = View.VISIBLE
                    practiceAndTimerInfoTV?.visibility = View.GONE
                    practiceOnlyInfoTV?.visibility = View.VISIBLE
                    timerOnlyInfoTV?.visibility = View.GONE
                }

                timerVisibility -> {
                    practiceAndTimerTextsGroup?.visibility = View.VISIBLE
                    practiceAndTimerInfoTV?.visibility = View.GONE
                    practiceOnlyInfoTV?.visibility = View.GONE
                    timerOnlyInfoTV?.visibility = View.VISIBLE
                }

                else -> {
                    practiceAndTimerTextsGroup?.visibility = View.GONE
                    practiceAndTimerInfoTV?.visibility = View.GONE
                    practiceOnlyInfoTV?.visibility = View.GONE
                    timerOnlyInfoTV?.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * Height used for a text view that is GONE.
         */
        const val ZERO_VALUE = 0
    }

}
