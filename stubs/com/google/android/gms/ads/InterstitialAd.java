// Stand-in for the Google Mobile Ads SDK's InterstitialAd: the ad service needs the maker's keys
// and servers, which can't be had here. No ad is ever served, so isLoaded() answers false unless a
// test's own call to markLoaded() says otherwise; show() then closes at once through the listener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** With no ad server nothing loads. */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** For tests only: pretend that an ad has arrived. */
    public void markLoaded() {
        loaded = true;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
