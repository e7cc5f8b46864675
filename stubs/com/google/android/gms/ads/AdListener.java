// Stand-in for the Google Mobile Ads SDK's AdListener: the ad service needs the maker's keys and
// servers, which can't be had here.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown interstitial is closed. */
    public void onAdClosed() {
    }
}
