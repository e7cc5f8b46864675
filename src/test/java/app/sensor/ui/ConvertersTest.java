/*
 * Checks the formatted output of both converters: ScaleConverter's split of a value into whole
 * units and a remainder, plus its other units, and the LengthUnits output derived from
 * centimetres.
 */
package app.sensor.ui;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ScaleConverter logs through android.util.Log, so it runs in Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    @Test
    public void scaleConverterSplitsIntoWholeUnitsAndRemainder() {
        ScaleConverter converter = new ScaleConverter();
        // 200 matches 5 acres, 217800 square feet and 20234.28 square metres; those metres split
        // into 2 whole units of 10000 with 234.28 left over, shown as 2.34.
        converter.setValue(200);
        assertEquals("2", converter.getWholeUnits());
        assertEquals("2.34", converter.getRemainder());
        assertEquals("5", converter.getAcres());
        assertEquals("2.0234", converter.getHectares());
        assertEquals("12.5", converter.getBighas());
        assertEquals("217800", converter.getSquareFeet());
        assertEquals("20234.28", converter.getSquareMeters());

        // 98.8423 comes to just under 10000 square metres, so whole units stay 0 while the
        // two-decimal remainder rounds up to 100.
        converter.setValue(98.8423);
        assertEquals("0", converter.getWholeUnits());
        assertEquals("100", converter.getRemainder());
        // A negative value keeps whole units at 0 and carries the sign in the remainder.
        converter.setValue(-5);
        assertEquals("0", converter.getWholeUnits());
        assertEquals("-5.06", converter.getRemainder());
        assertEquals("0", converter.formatZero());
    }

    @Test
    public void lengthConverterDerivesEveryUnitFromCentimetres() {
        LengthUnits converter = new LengthUnits();
        converter.setCentimeters(254);
        assertEquals("254", converter.getCentimeters());
        assertEquals("2.54", converter.getMeters());
        assertEquals("100", converter.getInches());
        assertEquals("8.3333", converter.getFeet());
        assertEquals("2.7778", converter.getYards());
        converter.setCentimeters(100);
        assertEquals("0.001", converter.getKilometers());
        assertEquals("0.00062", converter.getMiles());
    }
}
