/*
 * Holds one length in several units. setCentimeters stores centimetres and derives every other
 * field by dividing by that unit's size in centimetres. Each getter formats its field with at most
 * four decimals, or five for kilometres and miles, dropping trailing zeros.
 */
package app.sensor.ui;

import java.text.DecimalFormat;

public class LengthUnits {

	public double centimeters,meters,kilometers,miles,feet,inches,yards;

	public LengthUnits() {
		
	}

	public CharSequence getCentimeters() {
		DecimalFormat df = new DecimalFormat("0.####");
	    return df.format(centimeters);
	}


	public CharSequence getFeet() {
		DecimalFormat df = new DecimalFormat("0.####");
	    return df.format(feet);
	}


	public CharSequence getInches() {
		DecimalFormat df = new DecimalFormat("0.####");
	    return df.format(inches);
	}


	public CharSequence getKilometers() {
		DecimalFormat df = new DecimalFormat("0.#####");
	    return df.format(kilometers);
	}


	public CharSequence getMeters() {
		DecimalFormat df = new DecimalFormat("0.####");
	    return df.format(meters);
	}


	public CharSequence getMiles() {
		DecimalFormat df = new DecimalFormat("0.#####");
	    return df.format(miles);
	}


	public CharSequence getYards() {
		DecimalFormat df = new DecimalFormat("0.####");
	    return df.format(yards);
	}


	public void setCentimeters(double centimeters) {
		this.centimeters = centimeters;
		meters = this.centimeters/100d;
		kilometers = this.centimeters/100000d;
		// 160934 is the number of centimetres in a mile, rounded to a whole number; for example,
		// 321868 cm gives 2 miles.
		miles = this.centimeters/160934d;
		inches = this.centimeters/2.54d;
		feet = this.centimeters/30.48d;
		yards = this.centimeters/91.44d;
	}
	
}
