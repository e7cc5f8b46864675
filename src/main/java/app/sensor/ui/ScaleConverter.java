/*
 * Converts one area value into acres, hectares, bighas, square feet and square metres by fixed
 * factors. It also splits the value into whole units of 98.8423 plus a remainder counted in
 * hundredths of that unit. setValue recomputes every field, and the getters format the conversions
 * to four decimals, the remainder to two, and the whole count as a plain integer.
 */
package app.sensor.ui;

import android.util.Log;

import java.text.DecimalFormat;

public class ScaleConverter {


    public double value,acres,hectares,bighas,squareFeet,squareMeters,remainder;
    public int wholeUnits=0;

    public ScaleConverter() {

    }

    public CharSequence getAcres() {
        DecimalFormat df = new DecimalFormat("0.####");
        return df.format(acres);
    }


    public CharSequence getBighas() {
        DecimalFormat df = new DecimalFormat("0.####");
        return df.format(bighas);
    }


    public CharSequence getValue() {
        DecimalFormat df = new DecimalFormat("0.####");
        return df.format(value);
    }


    public CharSequence getHectares() {
        DecimalFormat df = new DecimalFormat("0.####");
        return df.format(hectares);
    }


    /**
     * Recomputes every derived field. The value splits into whole multiples of 98.8423 plus a
     * remainder in R, a hundredth of 98.8423 each, so 200 gives 2 and 2.3425 R. Exactly 98.8423 or
     * less, negatives included, gives 0 with the whole value in R as remainder.
     */
    public void setValue(double value) {
        this.value = value;
        // For example, a value of 40 gives 1 acre, 2.5 bighas, 43560 square feet and 4046.856
        // square metres.
        acres = this.value*0.0250d;
        hectares = this.value*0.010117d;
        bighas = this.value*0.0625d;
        squareFeet = this.value*1089d;
        squareMeters = this.value*101.1714d;
        double rest = value;
        if(value>98.8423){
            // The cast truncates, so rest is at least 0 and below 98.8423, up to floating-point
            // error.
            wholeUnits =(int) (rest/98.8423);
            Log.d("calci",String.valueOf(wholeUnits));
            rest = this.value-(wholeUnits*98.8423);
        } else {
            wholeUnits = 0;
        }
        remainder = rest / 0.988423;
    }

    public CharSequence getWholeUnits() {
        return String.valueOf(wholeUnits);
    }

    public CharSequence getRemainder() {
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(remainder);
    }

    /**
     * Formats zero with the remainder's two-decimal pattern, which prints 0.
     */
    public CharSequence formatZero() {
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(0d);
    }


    public CharSequence getSquareFeet() {
        DecimalFormat df = new DecimalFormat("0.####");
        return df.format(squareFeet);
    }


    public CharSequence getSquareMeters() {
        DecimalFormat df = new DecimalFormat("0.####");
        return df.format(squareMeters);
    }
}
