package app.mainscreen.listeners

import com.example.metronome.mainscreen.MainFragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Drops the fragment's interstitial once it has been shown and closed, or could not be shown, as
 * an interstitial is shown only once.
 */
class InterstitialContentCallback(private val fragment: MainFragment) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        // Both outcomes clear the same field, so an ad that was shown or failed is never kept.
        fragment.stateHolder = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        fragment.stateHolder = null
    }
}
