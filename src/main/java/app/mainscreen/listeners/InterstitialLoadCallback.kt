package app.mainscreen.listeners

import com.example.metronome.mainscreen.MainFragment
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Keeps the loaded interstitial in the fragment until it is shown.
 */
class InterstitialLoadCallback(private val fragment: MainFragment) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Each load replaces any ad still held, and a failed load leaves the field as it was.
        fragment.stateHolder = interstitialAd
    }
}
