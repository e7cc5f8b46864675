// Stand-in for the Google Mobile Ads SDK's AdRequest: the ad service needs the maker's keys and
// servers, which can't be had here. A request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
