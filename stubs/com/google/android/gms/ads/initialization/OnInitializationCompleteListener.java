// Stand-in for the Google Mobile Ads SDK's initialization callback: the ad service needs the
// maker's keys and servers, which can't be had here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
