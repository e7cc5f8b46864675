/*
 * Updates the hint of the valuation screen's rateForInput field whenever a unit is picked, so the
 * hint names the chosen unit.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import sydetor.infotech.landvaluationlandareaconverter.LandValuation;

public class CountUnitSelectedListener implements AdapterView.OnItemSelectedListener {

    public final LandValuation valuation;

    public CountUnitSelectedListener(LandValuation context) {
        valuation = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes LandValuation.areaUnits directly, so the spinner's items must be in
        // the same order as that array and no more numerous.
        valuation.rateForInput.setHint("Enter how many " + LandValuation.areaUnits[position] + "?");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
