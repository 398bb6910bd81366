// Stand-in for the Google Mobile Ads SDK (not on Maven Central): the error a failed ad load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
