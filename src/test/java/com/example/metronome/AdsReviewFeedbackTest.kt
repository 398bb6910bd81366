/*
 * Drives the whole MainActivity under Robolectric and checks banner, rewarded and interstitial
 * ads, the review prompt, feedback mail, update notes and the error dialog through visible views,
 * the main fragment and the activity's view model. Each test builds a fresh activity with start(),
 * which can adjust the view model before the main screen exists. After each interaction the test
 * idles the main looper so that posted work and navigation finish before it asserts. Ad
 * availability, the purchase flag and the review manager choice are set through static or
 * top-level calls, so resetStandIns puts all three back after every test.
 */
package com.example.metronome

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.arch.core.internal.SafeIterableMap
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import app.metronome.support.ErrorDialogFragment
import app.metronome.support.MetronomeViewModel
import com.example.metronome.mainscreen.MainFragment
import com.example.metronome.mainscreen.ReviewAlertDialogFragment
import com.example.metronome.mainscreen.UpdateInfoAlertDialogFragment
import com.example.metronome.practice.PracticeFinishedDialog
import com.google.android.gms.ads.StandIn
import com.google.android.material.navigation.NavigationView
import com.metroapps.modernmetronome.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Banner, interstitial, remove ads, review prompt, feedback, update notes and error dialog, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AdsReviewFeedbackTest {
    /**
     * Kept so that tests can pause, resume or recreate the same activity; each start() replaces
     * it.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @After
    fun resetStandIns() {
        StandIn.setAdsAvailable(false)
        setPurchasedForTesting(false)
        PlayReviewWithoutPlayStore.useFake = false
    }

    /**
     * Runs every task now due on the main looper, so posted callbacks, LiveData posts and
     * navigation have happened before the next line reads the screen.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the app; [before] runs on the activity's view model before the main screen is built. */
    private fun start(before: MetronomeViewModel.() -> Unit = {}) {
        // buildActivity only creates the controller and the activity object; onCreate has not run
        // yet, so nothing in the main screen has read the view model at this point.
        controller = Robolectric.buildActivity(MainActivity::class.java)
        // The same owner later yields the same view model instance, so values set here are what
        // the main screen finds when setup() creates, starts and resumes the activity.
        ViewModelProvider(controller.get())[MetronomeViewModel::class.java].before()
        activity = controller.setup().get()
        idle()
    }

    /**
     * This is a getter rather than a stored value, so it follows the current activity after
     * another start() or a recreate.
     */
    private val viewModel get() = ViewModelProvider(activity)[MetronomeViewModel::class.java]
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    /**
     * Searches only the nav host's child fragments; singleOrNull gives null both when no fragment
     * of the type is shown and when more than one is.
     */
    private inline fun <reified T : Fragment> shown(): T? = host.childFragmentManager.fragments.filterIsInstance<T>().singleOrNull()
    /**
     * Throws when the main screen is not a shown destination, for example while a drawer screen
     * covers it.
     */
    private val main get() = shown<MainFragment>()!!
    private fun adPanel() = main.binding.includedAdViewContainer.root
    /**
     * True only when the fragment holds an ad view and that view is the very one in its current
     * binding, so a view left from an earlier binding does not count.
     */
    private fun bannerRequestedByThisView() = main.adView != null && main.adView === main.binding.includedAdViewContainer.adView
    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
    private fun click(id: Int) = activity.findViewById<View>(id)!!.performClick().also { idle() }
    /**
     * `which` is one of DialogInterface's BUTTON_ constants; the cast fails for a dialog that is
     * not an AlertDialog.
     */
    private fun press(dialog: DialogFragment, which: Int) = (dialog.dialog as AlertDialog).getButton(which).performClick().also { idle() }
    /**
     * Goes through the back dispatcher, so registered callbacks and the navigation pop both run as
     * they would for a real back press.
     */
    private fun back() = activity.onBackPressedDispatcher.onBackPressed().also { idle() }

    /**
     * Invokes the drawer menu item without opening the drawer; the handling that the activity
     * attached to the menu navigates to the item's destination.
     */
    private fun openFromDrawer(id: Int) {
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(id, 0)
        idle()
    }

    /** What an installed update looks like to the main screen: a newer version code, name and update time. */
    private fun installUpdate() {
        // Makes the package look updated: version code 2 and an update time later than the install
        // time, against a saved code of 1.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            longVersionCode = 2
            versionName = "2.0"
            lastUpdateTime = firstInstallTime + 1
        }
        // commit writes synchronously, so the old version code is stored before start() reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putInt(app.getString(R.string.saved_app_version_code_key), 1).commit()
    }

    @Test
    fun mainScreenRequestsTheBanner() {
        start()
        assertTrue(bannerRequestedByThisView())
        assertEquals(View.VISIBLE, adPanel().visibility)

        // The banner goes with its view; the next view of the same fragment requests its own.
        val first = main
        // Leaving the main screen destroys its view but keeps the fragment on the back stack; the
        // next line checks that the fragment dropped its ad view along with its view.
        openFromDrawer(R.id.sendFeedbackFragment)
        assertNull(first.adView)
        back()
        // assertSame shows that the fragment instance survived, so the new banner came from
        // building only a new view.
        assertSame(first, main)
        assertTrue(bannerRequestedByThisView())
    }

    @Test
    fun noBannerWhenPurchasedOrWhileAReviewIsDue() {
        // Purchased before start: the main screen creates no ad view and paints the ad panel green
        // instead.
        setPurchasedForTesting(true)
        start()
        assertNull(main.adView)
        assertEquals(Color.GREEN, (adPanel().background as ColorDrawable).color)

        setPurchasedForTesting(false)
        start()
        // adView is cleared first so that a null afterwards shows that loadAds itself held the
        // banner back, rather than an earlier banner being left in place.
        main.adView = null
        viewModel.beatCount = 4 // a review threshold, with no review handled yet
        main.loadAds()
        assertNull(main.adView)
    }

    @Test
    fun removeAdsWithNoAdAvailableSaysTheVideoFailedToLoad() {
        start()
        openFromDrawer(R.id.removeAdsFragment)
        // With no ad available the rewarded load fails; the screen says so and hides the play
        // button.
        assertEquals(activity.getString(R.string.on_rewarded_ad_failed_to_load_text), text(R.id.message_text_view))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.play_video_button)!!.visibility)
    }

    @Test
    fun leavingRemoveAdsBeforeTheVideoAnswersDoesNotCrash() {
        start()
        // One pass with a failing load and one with a succeeding load, each leaving the screen
        // before the load answers.
        for (available in listOf(false, true)) {
            StandIn.setAdsAvailable(available)
            host.navController.navigate(R.id.removeAdsFragment)
            // executePendingTransactions performs the navigation without idling the looper, so the
            // ad load is still unanswered when the screen is left.
            host.childFragmentManager.executePendingTransactions()
            assertNotNull(shown<RemoveAdsFragment>())
            host.navController.popBackStack()
            host.childFragmentManager.executePendingTransactions()
            idle() // the load answers now, with the screen's view gone
            assertNotNull(shown<MainFragment>())
        }
    }

    @Test
    fun watchingTheRewardedAdRemovesTheAdsAndPausesTheBeatMeanwhile() {
        StandIn.setAdsAvailable(true)
        start()
        click(R.id.play_pause_custom_button)
        openFromDrawer(R.id.removeAdsFragment)
        val playing = mutableListOf<Boolean>()
        // observeForever also delivers the current value at once, so the list starts with true
        // from the beat already playing.
        viewModel.metronome.isStartedLD.observeForever { playing += it }

        click(R.id.play_video_button)
        // true, then false while the video plays, then true again: the beat paused for the video
        // and resumed after it.
        assertEquals(listOf(true, false, true), playing)
        assertTrue(viewModel.isStarted)
        // The success message is HTML in resources, so it is compared as the plain text that
        // HtmlCompat renders from it.
        val success = HtmlCompat.fromHtml(activity.getString(R.string.remove_add_success_message), HtmlCompat.FROM_HTML_MODE_LEGACY)
        assertEquals(success.toString(), text(R.id.message_text_view))

        back()
        assertEquals(View.GONE, adPanel().visibility)
        assertFalse(bannerRequestedByThisView())
    }

    /**
     * Starts the beat, then opens the dialog directly through its navigation action with an
     * elapsed time argument; shown() takes PracticeFinishedDialog from the return type.
     */
    private fun finishPractice(): PracticeFinishedDialog {
        click(R.id.play_pause_custom_button)
        main.findNavController().navigate(R.id.action_mainFragment_to_practiceFinishedDialog, bundleOf("elapsedTime" to "00:05"))
        idle()
        return shown()!!
    }

    @Test
    fun closingThePracticeFinishedDialogShowsTheLoadedInterstitial() {
        StandIn.setAdsAvailable(true)
        start()
        val dialog = finishPractice()
        assertNotNull(main.stateHolder)
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        // With an interstitial to show, the beat is no longer playing after the dialog closes; the
        // next test, without one, expects it still playing.
        assertFalse(viewModel.metronome.isStarted())
        assertNull("shown, then dropped by the dismissed callback", main.stateHolder)
    }

    @Test
    fun withNoInterstitialClosingTheDialogJustGoesOn() {
        start()
        press(finishPractice(), DialogInterface.BUTTON_POSITIVE)
        assertNull(shown<PracticeFinishedDialog>())
        // The beat started in finishPractice keeps running because no ad interrupts it.
        assertTrue(viewModel.metronome.isStarted())
    }

    @Test
    fun sendFeedbackOpensAMailApp() {
        start()
        openFromDrawer(R.id.sendFeedbackFragment)
        click(R.id.send_feedback_email_button)
        // nextStartedActivity returns the intent handed to startActivity and removes it from the
        // recorded list.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        // A bare mailto: URI names no recipient.
        assertEquals("mailto:", intent.dataString)
        assertEquals(activity.getString(R.string.app_name), intent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun afterAnUpdateTheMainScreenShowsTheNotesOnce() {
        // The update is set up before start, so the main screen sees it on its first creation.
        installUpdate()
        start()
        val dialog = shown<UpdateInfoAlertDialogFragment>()!!.dialog!!
        assertEquals("Version 2.0", dialog.findViewById<TextView>(R.id.update_info_version_textView)!!.text.toString())
        val notes = dialog.findViewById<TextView>(R.id.update_info_details_textview)!!
        assertTrue(notes.text.contains("Bug fixes and improvements."))
        // Three hundred extra lines make the notes taller than the scroll view; scrollY stays 0 if
        // the content fits, so a positive value proves that the notes can scroll.
        notes.append("\n".repeat(300))
        idle()
        val scroll = dialog.findViewById<ScrollView>(R.id.update_info_scrollview)!!
        scroll.scrollTo(0, 1000)
        assertTrue("notes scroll", scroll.scrollY > 0)
        dialog.findViewById<View>(R.id.update_info_dialog_close_button)!!.performClick()
        idle()
        assertNull(shown<UpdateInfoAlertDialogFragment>())

        // Starting again with the same preferences shows no notes, so the first showing must have
        // recorded the new version.
        start()
        assertNull(shown<UpdateInfoAlertDialogFragment>())
    }

    @Test
    fun anUpdateWhenAReviewIsDuePushesTheThresholdsByTwo() {
        installUpdate()
        // beatCount is set before the main screen is built, so the update handling already sees a
        // review as due.
        start { beatCount = 3 }
        val saved = PreferenceManager.getDefaultSharedPreferences(activity)
            .getString(activity.getString(R.string.saved_review_counts_string_key), null)
        // The exact saved list checks both that the thresholds moved and the form in which they
        // are stored.
        assertEquals("[6,18,42,102]", saved)
        assertFalse("no review asked for", viewModel.practiceStarted)
    }

    @Test
    fun theFourthShowingOfTheMainScreenAsksForAReviewAndItsFailureLoadsTheBanner() {
        start()
        // The first start is the first showing; each drawer trip and back shows the main screen
        // again, so three trips make four showings.
        repeat(3) {
            assertFalse(viewModel.practiceStarted)
            openFromDrawer(R.id.sendFeedbackFragment)
            back()
        }
        // Here the real play review library reports that the Play Store is not installed.
        assertTrue(viewModel.practiceStarted)
        // After the failed request the banner is loaded into the current view.
        assertTrue(bannerRequestedByThisView())
    }

    @Test
    fun aSuccessfulRequestOpensTheReviewDialogWhosePositiveAnswerLaunchesTheFlow() {
        // Set before start, so that the review manager the app creates is the fake one, whose
        // request succeeds.
        PlayReviewWithoutPlayStore.useFake = true
        start()
        repeat(3) {
            openFromDrawer(R.id.sendFeedbackFragment)
            back()
        }
        assertTrue(viewModel.practiceStarted)
        assertFalse("banner held back while the review is due", bannerRequestedByThisView())
        press(shown<ReviewAlertDialogFragment>()!!, DialogInterface.BUTTON_POSITIVE)
        // The positive branch clears the answer, launches the flow; FakeReviewManager completes it
        // at once and that completion loads the banner.
        val answer = activity.getString(R.string.review_alert_dialog_answer_key)
        // After the positive branch, the answer under this key in the main screen's back stack
        // entry is null again.
        assertNull(main.findNavController().getBackStackEntry(R.id.mainFragment).savedStateHandle.get<String>(answer))
        assertTrue(bannerRequestedByThisView())
    }

    /** LiveData offers no count of its observers; its private map has one. */
    private fun observers(data: LiveData<*>) =
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(data) as SafeIterableMap<*, *>).size()

    @Test
    fun theReviewAnswerHasOneObserverHoweverOftenTheScreenResumes() {
        start()
        // Two pause and resume cycles; an observer added on every resume would bring the count to
        // three.
        repeat(2) { controller.pause().resume(); idle() }
        val answer = main.findNavController().getBackStackEntry(R.id.mainFragment).savedStateHandle
            .getLiveData<Any>(activity.getString(R.string.review_alert_dialog_answer_key))
        assertEquals(1, observers(answer))
    }

    @Test
    fun aNegativeReviewAnswerLoadsTheBanner() {
        start()
        // Cleared so that the assertion at the end can only pass on a banner loaded after the
        // negative answer.
        main.adView = null
        main.findNavController().navigate(R.id.action_mainFragment_to_reviewAlertDialogFragment)
        idle()
        press(shown<ReviewAlertDialogFragment>()!!, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(viewModel.practiceStarted)
        assertTrue(bannerRequestedByThisView())
    }

    @Test
    fun errorDialogShowsTitleMessageAddendumAndTheDetailsOnNeutral() {
        start()
        // Shown in the activity's own fragment manager, not the nav host, with a title, a message
        // and details.
        ErrorDialogFragment("Tap failed", "Bad interval.", "stack trace").show(activity.supportFragmentManager, null)
        idle()
        // This local shown() hides the class helper; single() fails unless exactly one error
        // dialog exists.
        fun shown() = activity.supportFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>().single().dialog as AlertDialog
        // The second pass recreates the activity and checks that title and message survive it.
        for (recreated in listOf(false, true)) {
            if (recreated) { // rotation or process restore: rebuilt through its no-argument constructor
                activity = controller.recreate().get()
                idle()
            }
            assertEquals("Tap failed", shown().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
            // The dialog adds a fixed sentence after the given message.
            assertEquals("Bad interval. Please try again.", shown().findViewById<TextView>(android.R.id.message)!!.text.toString())
        }
        // Neutral opens a second dialog holding the details; getLatestDialog returns that newest
        // dialog.
        shown().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        val details = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("stack trace", details.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
