/*
 * Checks the main screen as the launcher opens it. Its four titled cards each start their own
 * screen, and the compass card starts one only once both an accelerometer and a magnetic field
 * sensor exist. Share goes through a chooser. Back closes an open drawer first; otherwise it asks
 * before leaving, where cancel keeps the app and yes shows a thank-you message that counts 3, 2, 1
 * and then finishes. A loaded interstitial is shown on the way out, and a "link" extra in the
 * starting intent opens that link.
 */
package sydetor.infotech.landvaluationlandareaconverter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Relies on the card's first child being the TextView that holds its title; any other layout
     * makes the casts throw.
     */
    private static String cardTitle(Activity activity, int id) {
        return ((TextView) ((CardView) activity.findViewById(id)).getChildAt(0)).getText().toString();
    }

    /**
     * Consumes the next started intent and loads its class, so it can be compared with a class
     * literal. If nothing was started, getNextStartedActivity returns null and this throws.
     */
    private static Class<?> started(Activity activity) throws ClassNotFoundException {
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherShowsFourCardsAndEachOpensItsScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals("Land Valuation", cardTitle(main, R.id.cardViewLandValuation));
        assertEquals("Land Area Converter", cardTitle(main, R.id.cardViewAreaConverter));
        assertEquals("Length Converter", cardTitle(main, R.id.cardViewLengthConverter));
        assertEquals("Compass", cardTitle(main, R.id.cardViewCompass));
        // The AdView measures itself as 0 by 0, so only the container's minimum height reserves
        // room for the banner.
        assertTrue(main.findViewById(R.id.ad_view_container).getMinimumHeight() > 0);

        // Each click queues one intent and started() takes it off the queue, so clicking and
        // checking must alternate.
        main.landValuationCard.performClick();
        assertEquals(LandValuation.class, started(main));
        main.areaConverterCard.performClick();
        assertEquals(LandAreaConverter.class, started(main));
        main.lengthConverterCard.performClick();
        assertEquals(LengthConverter.class, started(main));

        // With neither sensor present, the click starts nothing and shows a toast. With only the
        // accelerometer it still starts nothing; the compass opens only once both sensors are
        // registered.
        main.compassCard.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Sorry, This device doesn't support this feature.", ShadowToast.getTextOfLatestToast());
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        main.compassCard.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        main.compassCard.performClick();
        assertEquals(Compass.class, started(main));
    }

    @Test
    public void shareOffersTheAppThroughAChooser() {
        MainActivity main = Screens.main();
        shadowOf(main).clickMenuItem(R.id.menuBarShare);
        String text = Screens.sharedText(main);
        // Passing the text as the assertion message shows the whole share text when it fails.
        assertTrue(text, text.startsWith("*Land Valuation, Land Area & Length Converter*"));
        assertTrue(text, text.endsWith(main.getString(R.string.share_application)));
    }

    @Test
    public void backClosesTheDrawerThenAsksAndCancelKeepsTheApp() {
        MainActivity main = Screens.main();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer opens without animation and the looper is given a second to settle. Back must
        // then close the drawer instead of raising the exit dialog.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.onBackPressed();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the closing slide
        Screens.idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // No dialog may appear while back is only closing the drawer.
        assertNull(Screens.latestDialog());

        // With the drawer closed, back now raises the exit question. Cancel must dismiss it and
        // leave the activity running.
        main.onBackPressed();
        assertEquals("Are you sure you want to exit?", shadowOf(Screens.latestDialog()).getMessage().toString());
        Screens.tap(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Screens.latestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void yesCountsDownOnTheThankYouMessageThenFinishes() throws Exception {
        MainActivity main = Screens.main();
        // With no interstitial loaded, yes goes straight to the thank-you frame and hides the
        // action bar.
        main.onBackPressed();
        Screens.tap(DialogInterface.BUTTON_POSITIVE);
        View message = main.findViewById(R.id.frameLayoutContainer);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertFalse(main.getSupportActionBar().isShowing());
        TextView timer = main.findViewById(R.id.textViewTimer);
        String[] counts = {"3", "2", "1"};
        // Each one-second advance of the main looper must show the next number, giving 3, 2 and 1
        // in turn before the activity finishes.
        for (String count : counts) {
            shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(count, timer.getText().toString());
        }
        assertTrue(Screens.finishesSoon(main));
    }

    @Test
    public void aLoadedInterstitialLeadsToTheThankYouMessageWhenClosed() {
        MainActivity main = Screens.main();
        // Yes calls show() on the loaded ad, which closes it through its listener at once. Closing
        // must then lead to the same thank-you frame and set thankYouShown.
        main.interstitialAd.markLoaded();
        main.onBackPressed();
        Screens.tap(DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.interstitialAd.isLoaded());
        assertTrue(main.thankYouShown);
        assertEquals(View.VISIBLE, main.findViewById(R.id.frameLayoutContainer).getVisibility());
    }

    @Test
    public void aPushLinkExtraOpensThatLink() {
        // A starting intent carrying a "link" extra must make the activity start an ACTION_VIEW
        // intent for exactly that URI during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("link", "https://example.com/news");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/news"), opened.getData());
    }
}
