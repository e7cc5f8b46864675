/*
 * Runs AdSizeResolver on emulated screens of a given width and height and checks the ad size it
 * picks. The height rises with the width band, is held down by a short screen, and never drops
 * below 50.
 */
package app.sensor.ui;

import static org.junit.Assert.*;

import android.app.Activity;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSizeResolverTest {

    private static AdSize resolve(String qualifiers) {
        // The qualifiers are set before the activity is built, so the activity starts with that
        // screen configuration.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity activity = Robolectric.setupActivity(Activity.class);
        return new AdSizeResolver().resolveAdSize(activity);
    }

    @Test
    public void widthBandsSetTheHeight() {
        AdSize wide = resolve("w700dp-h800dp");
        assertEquals(700, wide.width);
        assertEquals(87, wide.height);
        assertTrue(wide.d);
        assertEquals(81, resolve("w640dp-h800dp").height);
        assertEquals(77, resolve("w600dp-h800dp").height);
        assertEquals(68, resolve("w480dp-h800dp").height);
        assertEquals(56, resolve("w360dp-h800dp").height);
    }

    @Test
    public void screenHeightCapsTheHeightAndFiftyIsTheFloor() {
        // At the same 700dp width, an 800dp tall screen gives 87 but a 400dp one gives 60, so
        // height limits the result; 300dp tall and 300dp wide both land on 50.
        assertEquals(60, resolve("w700dp-h400dp").height);
        assertEquals(50, resolve("w700dp-h300dp").height);
        assertEquals(50, resolve("w300dp-h800dp").height);
    }
}
