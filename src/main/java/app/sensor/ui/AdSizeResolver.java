package app.sensor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;

public class AdSizeResolver {

    /**
     * Width comes from the activity window's display and height from the app resources' metrics. A
     * missing resource, metric or configuration falls back to a fixed size.
     */
    public AdSize resolveAdSize(Context c) {

        AdSize adSize;

        Display s = ((Activity) (c)).getWindowManager().getDefaultDisplay();
        DisplayMetrics fd = new DisplayMetrics();
        s.getMetrics(fd);
        // Width is truncated to whole dp, while height below is rounded.
        int wid = (int) (fd.widthPixels / fd.density);

        // screen height in dp, -1 when it can't be read
        int screenHeight = -1;
        if (c != null) {
            Resources resources = (c.getApplicationContext() != null ? c.getApplicationContext() : c).getResources();
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    Configuration configuration = resources.getConfiguration();
                    if (configuration != null) {
                        screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                    }
                }
            }
        }

        if (screenHeight == -1) {
            adSize = AdSize.INVALID;
        } else {
            // The cap is 15% of screen height, at most 90dp: 400dp gives 60 and 640dp gives 90.
            int  he = Math.min(90, Math.round(screenHeight*0.15f));

            int hei;

            // Wide screens scale height by 728:90, so 700dp wide gives 87. Widths 527-632 use
            // 468:60, and 432 or less use 320:50, so 360 gives 56.
            if (wid > 655) {
                hei = Math.round(wid / 728f * 90);
            } else if (wid > 632) {
                hei = 81;
            } else if (wid > 526) {
                hei = Math.round(wid / 468f * 60);
            }
            else if (wid > 432) {
                hei = 68;
            } else {
                hei = Math.round(wid / 320f * 50);
            }

            if(hei>he)
                hei = he;

            // The 50dp floor is applied last, so it wins over the cap: 300dp tall caps at 45 and
            // ends at 50.
            if(hei<50)
                hei = 50;

            adSize = new AdSize(wid, hei);
        }
        adSize.d = true;
        return adSize;
    }

}
