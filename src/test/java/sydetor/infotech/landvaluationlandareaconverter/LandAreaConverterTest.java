/*
 * Exercises the land area screen through its text fields: typing into one field fills the others,
 * the three satbara fields add up to one area, and empty or bad input clears the rest. Copy,
 * share, done and back are checked as well. Fields are set with setText, and each conversion has
 * run by the time setText returns.
 */
package sydetor.infotech.landvaluationlandareaconverter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandAreaConverterTest {
    private LandAreaConverter screen;

    @Before
    public void open() {
        screen = Screens.open(R.id.cardViewAreaConverter, LandAreaConverter.class);
    }

    @Test
    public void acreFillsEveryOtherField() {
        // 2.5 acres is 100 guntha at 40 per acre, 108900 square feet at 43560 per acre, and
        // 10117.14 square metres. Those metres split into 1 whole hectare and 117.14 left over,
        // shown as 1.17 in R, with 0 in the satbara metres field.
        screen.acreInput.setText("2.5");
        assertEquals("100", screen.gunthaInput.getText().toString());
        assertEquals("1.0117", screen.hectareInput.getText().toString());
        assertEquals("6.25", screen.bighaInput.getText().toString());
        assertEquals("108900", screen.sqFootInput.getText().toString());
        assertEquals("10117.14", screen.sqMetersInput.getText().toString());
        assertEquals("1", screen.satbaraHectareInput.getText().toString());
        assertEquals("1.17", screen.satbaraRInput.getText().toString());
        assertEquals("0", screen.satbaraSqMetersInput.getText().toString());
        // The field that was typed into keeps its own text and is not rewritten with a formatted
        // value.
        assertEquals("2.5", screen.acreInput.getText().toString());
    }

    @Test
    public void satbaraPartsSumIntoTheRestAndStayAsTyped() {
        // 1 hectare, 5 in R and 50 square metres add up to 10550 square metres when each R counts
        // 100; that gives 104.2786 guntha and 2.607 acres.
        screen.satbaraHectareInput.setText("1");
        screen.satbaraRInput.setText("5");
        screen.satbaraSqMetersInput.setText("50");
        assertEquals("104.2786", screen.gunthaInput.getText().toString());
        assertEquals("2.607", screen.acreInput.getText().toString());
        // The satbara fields that were typed keep their text and are not refilled from the total.
        assertEquals("1", screen.satbaraHectareInput.getText().toString());
        assertEquals("5", screen.satbaraRInput.getText().toString());
    }

    @Test
    public void emptyingOrALoneDotClearsEveryField() {
        screen.gunthaInput.setText("40");
        screen.gunthaInput.setText("");
        assertEquals("", screen.acreInput.getText().toString());
        assertEquals("", screen.satbaraRInput.getText().toString());
        screen.bighaInput.setText("3");
        // A lone dot is handled like an empty field: every field is cleared, including the one
        // that holds the dot.
        screen.hectareInput.setText(".");
        assertEquals("", screen.gunthaInput.getText().toString());
        assertEquals("", screen.hectareInput.getText().toString());
    }

    @Test
    public void unparsableTextIsRecordedAndLaterTextStillConverts() {
        // "1.2.3" fails to parse. The error is logged at error level with a NumberFormatException
        // under Crashlytics' tag, the screen stays open and the other fields stay empty.
        screen.gunthaInput.setText("1.2.3");
        boolean recorded = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FirebaseCrashlytics.TAG)) {
            recorded |= item.type == Log.ERROR && item.throwable instanceof NumberFormatException;
        }
        assertTrue(recorded);
        assertFalse(screen.isFinishing());
        assertEquals("", screen.acreInput.getText().toString());
        screen.gunthaInput.setText("40");
        assertEquals("1", screen.acreInput.getText().toString());
    }

    @Test
    public void copyAndShareCarryTheResultOrPrompt() {
        // Before any conversion, copy and share only show a prompt, and share starts no activity.
        screen.copyLayout.performClick();
        assertEquals("Please perform area conversion first", ShadowToast.getTextOfLatestToast());
        screen.shareLayout.performClick();
        assertEquals("Please perform area conversion first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.gunthaInput.setText("40");
        screen.copyLayout.performClick();
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        String copied = Screens.clipboardText(screen);
        assertTrue(copied, copied.startsWith("Guntha(गुंठा): 40\nAcre(एकर): 1\n"));
        // 40 guntha is 4046.86 square metres, so the satbara part shows 0 hectare and 40.47 in R.
        assertTrue(copied, copied.contains("\n\nSatbara Utara(७/१२ उतारा):\nHectare(हेक्टर): 0\nR(आर): 40.47\n"));
        assertTrue(copied, copied.endsWith("Area converted with help of " + screen.getString(R.string.share_content)));

        screen.shareLayout.performClick();
        assertEquals(copied, Screens.sharedText(screen));
        shadowOf(screen).clickMenuItem(R.id.menuBarShare);
        assertEquals(copied, Screens.sharedText(screen));
    }

    @Test
    public void doneLeavesThroughTheProcessingDialog() throws Exception {
        // No interstitial is marked loaded here, so done goes straight to the processing dialog
        // and the screen finishes shortly after.
        screen.doneLayout.performClick();
        assertEquals("Processing your request.\nPlease Wait !!!",
                shadowOf(Screens.latestDialog()).getMessage().toString());
        assertTrue(Screens.finishesSoon(screen));
    }

    @Test
    public void backAsksThenALoadedInterstitialLeadsToTheExit() throws Exception {
        screen.onBackPressed();
        // The negative button only dismisses the dialog; the screen stays open.
        Screens.tap(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Screens.latestDialog().isShowing());
        assertFalse(screen.isFinishing());

        screen.interstitialAd.markLoaded();
        screen.onBackPressed();
        assertEquals("Are you sure you want to exit Land Area Converter?",
                shadowOf(Screens.latestDialog()).getMessage().toString());
        Screens.tap(DialogInterface.BUTTON_POSITIVE);
        assertFalse(screen.interstitialAd.isLoaded());
        assertTrue(Screens.finishesSoon(screen));
    }
}
