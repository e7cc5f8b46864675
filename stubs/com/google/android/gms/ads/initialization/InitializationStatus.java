// Stand-in for the Google Mobile Ads SDK's InitializationStatus: the ad service needs the maker's
// keys and servers, which can't be had here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
