/*
 * Picks a banner ad size from the screen. The width in dp is kept, and the height is scaled by
 * width band and then clamped between 50 and the smaller of 90 and 15% of the screen height in dp.
 * If the screen height can't be read, the result is AdSize.INVALID. The context must be an
 * Activity, because its window manager supplies the width.
 */
package app.sensor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;

public class AdSizeResolver {

    public AdSize resolveAdSize(Context context) {

        AdSize adSize;

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics windowMetrics = new DisplayMetrics();
        display.getMetrics(windowMetrics);
        // Pixels divided by density give dp, truncated by the cast; for example, 1080 px at
        // density 2.625 gives 411.
        int width = (int) (windowMetrics.widthPixels / windowMetrics.density);

        // screen height in dp, -1 when it can't be read
        int screenHeight = -1;
        if (context != null) {
            Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getResources();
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
            int maxHeight = Math.min(90, Math.round(screenHeight*0.15f));

            int height;

            // Wide screens follow the 728x90 ratio and narrower ones 468x60 or 320x50, with fixed
            // heights between those bands. For example, 411 dp gives round(411/320*50) = 64.
            if (width > 655) {
                height = Math.round(width / 728f * 90);
            } else if (width > 632) {
                height = 81;
            } else if (width > 526) {
                height = Math.round(width / 468f * 60);
            }
            else if (width > 432) {
                height = 68;
            } else {
                height = Math.round(width / 320f * 50);
            }

            if(height>maxHeight)
                height = maxHeight;

            // The minimum is applied last, so 50 wins whenever 15% of the screen height is below
            // 50.
            if(height<50)
                height = 50;

            adSize = new AdSize(width, height);
        }
        adSize.d = true;
        return adSize;
    }

}
