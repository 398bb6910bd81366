// Stand-in for the Google Mobile Ads SDK (not on Maven Central): the error an ad reports; the app reads nothing from it.
package com.google.android.gms.ads;

public class AdError {
}
