/*
 * Stand-in for Google Mobile Ads' InterstitialAd: only the type of MainActivity's unused field.
 */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
