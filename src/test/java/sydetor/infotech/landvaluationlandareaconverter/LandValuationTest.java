/*
 * Tests the land valuation screen. Two spinners choose the unit the rate is per and the unit being
 * counted, two fields take the rate and the count, and calculate shows the total in three result
 * lines. Empty-field prompts, copy and share text, closing, an interstitial on calculate, and that
 * each pair of unit factors multiplies to about 1 are covered as well.
 */
package sydetor.infotech.landvaluationlandareaconverter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandValuationTest {
    private LandValuation screen;

    @Before
    public void open() {
        screen = Screens.open(R.id.cardViewLandValuation, LandValuation.class);
    }

    private void choose(int ratePer, int rateFor) {
        // Spinner selection callbacks run from the main looper, so idling after each setSelection
        // lets that spinner's handler finish, even if it moves the other spinner, before the next
        // choice.
        screen.ratePerSpinner.setSelection(ratePer);
        Screens.idle();
        screen.rateForSpinner.setSelection(rateFor);
        Screens.idle();
    }

    private void value(String rate, String count) {
        screen.ratePerInput.setText(rate);
        screen.rateForInput.setText(count);
        screen.calculateButton.performClick();
    }

    @Test
    public void unitSpinnersSetTheHintsAndTheRateSpinnerMovesTheCount() {
        choose(3, 3);
        assertEquals("Enter rate per Acre (एकर)", screen.ratePerInput.getHint().toString());
        assertEquals(3, screen.rateForSpinner.getSelectedItemPosition());
        assertEquals("Enter how many Acre (एकर)?", screen.rateForInput.getHint().toString());
        choose(3, 5);
        assertEquals("Enter how many Bigha (बिघा)?", screen.rateForInput.getHint().toString());
    }

    @Test
    public void calculateShowsTheThreeResultLines() {
        // Both spinners start on square feet, so the first result has one rate line and no "Or"
        // alternative.
        assertEquals(View.INVISIBLE, screen.resultCard.getVisibility());
        value("100", "2");
        assertEquals(View.VISIBLE, screen.resultCard.getVisibility());
        assertEquals(View.VISIBLE, screen.menuLayout.getVisibility());
        assertEquals("Total value of 2 Sq.Ft (चौ.फूट) will be ", screen.resultText1.getText().toString());
        assertEquals("₹ 200/- Approx.", screen.resultText2.getText().toString());
        assertEquals("With rate of ₹ 100 / Sq.Ft (चौ.फूट).", screen.resultText3.getText().toString());

        // 2 guntha at 100 per square foot gives 217,800, so one guntha is 1089 square feet and its
        // rate is 108,900; the two units differ, so both rates are shown.
        choose(0, 2);
        value("100", "2");
        assertEquals("Total value of 2 Guntha (गुंठा) will be ", screen.resultText1.getText().toString());
        assertEquals("₹ 217,800/- Approx.\n(With rate of ₹ 108,900 / Guntha (गुंठा))",
                screen.resultText2.getText().toString());
        assertEquals("Or\nWith rate of ₹ 100 / Sq.Ft (चौ.फूट).", screen.resultText3.getText().toString());
    }

    @Test
    public void anEmptyFieldGivesItsPrompt() {
        // An empty rate is reported first; once the rate is filled, an empty count gets its own
        // prompt, and no result appears.
        value("", "2");
        assertEquals("Please enter rate per Sq.Ft (चौ.फूट)", ShadowToast.getTextOfLatestToast());
        value("100", "");
        assertEquals("Please enter how many Sq.Ft (चौ.फूट)", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, screen.resultCard.getVisibility());
    }

    @Test
    public void copyAndShareCarryTheResultOrPrompt() {
        screen.copyLayout.performClick();
        assertEquals("Please perform valuation first", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clickMenuItem(R.id.menuBarShare);
        assertEquals("Please perform valuation first", ShadowToast.getTextOfLatestToast());

        value("50", "4");
        screen.copyLayout.performClick();
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        String copied = Screens.clipboardText(screen);
        // The copied text joins the result lines with line breaks, puts blank lines around the
        // rate line, and ends with the share_content string.
        assertEquals("Total value of 4 Sq.Ft (चौ.फूट) will be \n₹ 200/- Approx.\n\n"
                + "With rate of ₹ 50 / Sq.Ft (चौ.फूट).\n\nPowered by " + screen.getString(R.string.share_content), copied);
        screen.shareLayout.performClick();
        assertEquals(copied, Screens.sharedText(screen));
    }

    @Test
    public void doneAndUpCloseTheScreen() {
        // Done finishes at once, with no dialog; a second screen is opened to check up, because
        // the first is already finishing.
        screen.doneLayout.performClick();
        assertTrue(screen.isFinishing());
        LandValuation other = Screens.open(R.id.cardViewLandValuation, LandValuation.class);
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }

    @Test
    public void aLoadedInterstitialCalculatesAfterItCloses() {
        screen.interstitialAd.markLoaded();
        // With the ad marked loaded, calculate uses the ad, and 10 × 3 = 30 already shows when
        // performClick returns.
        value("10", "3");
        assertFalse(screen.interstitialAd.isLoaded());
        assertEquals("₹ 30/- Approx.", screen.resultText2.getText().toString());
    }

    /** Each factor from unit a to unit b is the inverse of the one from b to a. */
    @Test
    public void unitFactorsAreInversesOfEachOther() {
        int units = LandValuation.areaUnits.length;
        double[][] factor = new double[units][units];
        for (int a = 0; a < units; a++) {
            for (int b = 0; b < units; b++) {
                if (a != b) {
                    choose(a, b);
                    // A rate of 1,000,000 per unit a and a count of 1 unit b make the total one
                    // million times the size of b in units of a; the large rate keeps enough
                    // digits when b is much smaller than a.
                    value("1000000", "1");
                    String total = screen.resultText2.getText().toString();
                    // The text starts with "₹ ", two characters, and the number ends at "/-", so
                    // the slice between them is the number once the grouping commas are removed.
                    factor[a][b] = Double.parseDouble(total.substring(2, total.indexOf('/')).replace(",", "")) / 1e6;
                }
            }
        }
        for (int a = 0; a < units; a++) {
            for (int b = a + 1; b < units; b++) {
                // Converting a to b and back should give 1; the 0.05 margin allows for the digits
                // the formatted totals drop.
                assertEquals(a + "<->" + b, 1.0, factor[a][b] * factor[b][a], 0.05);
            }
        }
    }
}
