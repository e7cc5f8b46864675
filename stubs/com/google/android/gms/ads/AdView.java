// Stand-in for the Google Mobile Ads SDK's banner view: the ad service needs the maker's keys and
// servers, which can't be had here. It is an empty view; no ad is ever served into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** With no ad server there is nothing to load: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }

    /** An empty banner takes no room; its container keeps the room that the app reserves. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
