/*
 * Drives the length converter screen through Robolectric, with each test getting a fresh screen
 * opened from its card on the main screen. Typing a value into any one of the seven unit fields
 * rewrites the other six, and the expected strings pin the exact rounding shown. The tests also
 * cover recovery after an entry that is not a number, and the text that copy and share produce.
 * Leaving is checked two ways: through the done button with a loaded interstitial, and through the
 * home arrow with its confirmation dialog.
 */
package sydetor.infotech.landvaluationlandareaconverter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LengthConverterTest {
    private LengthConverter screen;

    /**
     * Runs before every test, so no test sees fields, clipboard or toasts left over from another.
     */
    @Before
    public void open() {
        screen = Screens.open(R.id.cardViewLengthConverter, LengthConverter.class);
    }

    @Test
    public void footFillsTheOtherSixUnitsAndEmptyingClearsThem() {
        // Three feet is 36 inches, 1 yard, 91.44 cm and 0.9144 m. The kilometer value, 0.0009144,
        // must appear as 0.00091 and the mile value as 0.00057, so these strings fix how results
        // are rounded for display.
        screen.footInput.setText("3");
        assertEquals("91.44", screen.centimeterInput.getText().toString());
        assertEquals("0.9144", screen.meterInput.getText().toString());
        assertEquals("0.00091", screen.kilometerInput.getText().toString());
        assertEquals("0.00057", screen.mileInput.getText().toString());
        assertEquals("36", screen.inchInput.getText().toString());
        assertEquals("1", screen.yardInput.getText().toString());
        assertEquals("3", screen.footInput.getText().toString());

        // The field edited last drives the others: 1 mile is 160934.4 cm, which must show as
        // 160934, while kilometers keep 1.60934.
        screen.mileInput.setText("1");
        assertEquals("160934", screen.centimeterInput.getText().toString());
        assertEquals("1.60934", screen.kilometerInput.getText().toString());

        // Emptying any one field must empty every other field rather than fill them with zeros.
        screen.kilometerInput.setText("");
        assertEquals("", screen.centimeterInput.getText().toString());
        assertEquals("", screen.footInput.getText().toString());
    }

    @Test
    public void aLoneMinusSignDoesNotStopLaterConversions() {
        // A lone "-" cannot be parsed as a number, yet the next valid entry must still convert, so
        // a failed parse must not leave the screen unable to update.
        screen.footInput.setText("-");
        screen.footInput.setText("3");
        assertEquals("91.44", screen.centimeterInput.getText().toString());
    }

    @Test
    public void copyAndShareCarryTheResultOrPrompt() {
        // With no conversion done yet, both copy and the share menu item answer with the same
        // prompt toast, and share starts no chooser.
        screen.copyLayout.performClick();
        assertEquals("Please perform length conversion first", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clickMenuItem(R.id.menuBarShare);
        assertEquals("Please perform length conversion first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // After 1 m is entered, the clipboard holds one line per unit in a fixed order, each with
        // two labels, then a blank line and a credit line that ends with the share_content string.
        screen.meterInput.setText("1");
        screen.copyLayout.performClick();
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        String copied = Screens.clipboardText(screen);
        assertEquals("Centimeter(सेंटीमीटर): 100\nMeter(मीटर): 1\nKilometer(किलोमीटर): 0.001\n"
                + "Mile(मैल): 0.00062\nInch(इंच): 39.3701\nFoot(फूट): 3.2808\nYard(यार्ड): 1.0936"
                + "\n\nLength converted with help of " + screen.getString(R.string.share_content), copied);

        // Share must offer exactly the text that copy put on the clipboard.
        screen.shareLayout.performClick();
        assertEquals(copied, Screens.sharedText(screen));
    }

    @Test
    public void doneAndBackLeaveThroughTheExitPath() throws Exception {
        // markLoaded makes the interstitial report loaded. Its show() clears that flag before
        // closing through the listener, so isLoaded() turning false proves that done showed the
        // ad. finishesSoon allows up to 60 polls of 100 ms because finishing happens from a timer
        // thread.
        screen.interstitialAd.markLoaded();
        screen.doneLayout.performClick();
        assertFalse(screen.interstitialAd.isLoaded());
        assertTrue(Screens.finishesSoon(screen));

        // A second screen is needed because the first is already finishing. Here the home arrow
        // must ask for confirmation before anything ends.
        LengthConverter other = Screens.open(R.id.cardViewLengthConverter, LengthConverter.class);
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertEquals("Are you sure you want to exit Length Converter?",
                shadowOf(Screens.latestDialog()).getMessage().toString());
        Screens.tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.finishesSoon(other));
    }
}
