/*
 * Fragment offering ad removal in exchange for watching a rewarded video. On view creation it
 * hides the activity toolbar title. If the shared view model reports isStarted, it shows the
 * success message at once; otherwise it starts loading a rewarded ad and wires the play button to
 * FragmentClickListener. The load callbacks store the ad on the fragment and then enable or remove
 * the button, and they check the binding that onDestroyView clears.
 */
package com.example.metronome

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.createViewModelLazy
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.metroapps.modernmetronome.R
import databinding.RemoveAdsBinding
import app.metronome.support.PortraitOrientationFragment as BaseFragment
import app.metronome.support.FragmentClickListener
import app.metronome.support.MetronomeViewModel

class RemoveAdsFragment : BaseFragment() {
    companion object {
        const val defaultFlags = 0
        /**
         * Loading is asynchronous, so the result arrives later through the callback, possibly
         * after the view is gone.
         */
        @SuppressLint("MissingPermission")
        @JvmStatic
        fun loadRewardedAd(fragment: RemoveAdsFragment) {
            // The callbacks dereference binding with !!. If they fire after onDestroyView has
            // cleared it, they leave the view alone.
            val rewardedAdLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    // The ad is stored before the binding check, so it stays on the fragment even
                    // if the view was destroyed in the meantime.
                    fragment.rewardedAd = rewardedAd
                    if (fragment.binding == null) return

                    fragment.binding!!.progressBar.visibility  = View.INVISIBLE
                    fragment.binding!!.playVideoButton.isEnabled = true
                    // Once the ad is ready, the enabled button gets the play text and icon.
                    fragment.binding!!.playVideoButton.text =  fragment.binding!!.playVideoButton.context.getString(R.string.play_video_button_text)
                    fragment.binding!!.playVideoButton.icon =  ContextCompat.getDrawable(fragment.binding!!.playVideoButton.context, R.drawable.ic_play_arrow_24px)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    fragment.rewardedAd = null
                    if (fragment.binding == null) return
                    // On failure the ad reference is cleared, and both the progress bar and the
                    // button are removed from the layout, which leaves only the failure message.
                    fragment.binding!!.progressBar.visibility  = View.GONE
                    fragment.binding!!.playVideoButton.visibility = View.GONE
                    fragment.binding!!.messageTextView.text = fragment.getString(R.string.on_rewarded_ad_failed_to_load_text)
                }
            }

            // One request object serves whichever load call runs.
            val adRequest = AdRequest.Builder().build()

            // Picks the sample ad unit or the app's own one.
            if(isPurchased(fragment.requireContext())) {
                RewardedAd.load(
                    fragment.requireActivity(),
                    "ca-app-pub-3940256099942544/5224354917",
                    adRequest,
                    rewardedAdLoadCallback
                )
            } else {
                RewardedAd.load(
                    fragment.requireActivity(),
                    "ca-app-pub-0000000000000000/0000000000",
                    adRequest,
                    rewardedAdLoadCallback
                )
            }
        }
    }

    /**
     * Scoped to the activity's ViewModelStore, so the view model is shared with the activity's
     * other fragments.
     */
    val viewModel: MetronomeViewModel by createViewModelLazy(MetronomeViewModel::class, { requireActivity().viewModelStore }, factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    @JvmField
    var rewardedAd: RewardedAd? = null
    @JvmField var wasPlaying: Boolean = false

    @JvmField
    var binding: RemoveAdsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RemoveAdsBinding.inflate(inflater, container, false)

        activity?.findViewById<TextView?>(R.id.main_activity_toolbar_title)?.visibility = View.GONE

        if (viewModel.isStarted) {
            showRemoveAdsSuccess()
        }

        else {
            loadRewardedAd(this)
            binding!!.playVideoButton.setOnClickListener(FragmentClickListener(this))
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun showRemoveAdsSuccess() {
        // INVISIBLE keeps the progress bar's space while the button leaves the layout; the message
        // string is parsed as HTML in legacy mode so its markup renders. This needs a live
        // binding.
        binding!!.progressBar.visibility  = View.INVISIBLE
        binding!!.playVideoButton.visibility = View.GONE
        val temp = HtmlCompat.fromHtml(getString(R.string.remove_add_success_message), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding!!.messageTextView.text = temp
    }

}
