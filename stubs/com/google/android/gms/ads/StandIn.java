// Stand-in for the Google Mobile Ads SDK (not on Maven Central): the one switch tests use.
// Loads report "no ad available" unless a test has called setAdsAvailable(true).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private static boolean adsAvailable = false;

    private StandIn() {
    }

    /** For tests only: true makes later loads hand out an ad; false (the default) means no fill. */
    public static void setAdsAvailable(boolean available) {
        adsAvailable = available;
    }

    /** Posts the load result on the main looper: the ad, or a no-fill LoadAdError. */
    public static <AdT> void finishLoad(final AdLoadCallback<AdT> callback, final AdT ad) {
        final boolean available = adsAvailable;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (available) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError());
            }
        });
    }
}
