/*
 * Reacts to a rate unit being picked on the valuation screen. It updates ratePerInput's hint and
 * moves rateForSpinner to the same unit.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import sydetor.infotech.landvaluationlandareaconverter.LandValuation;

public class RateUnitSelectedListener implements AdapterView.OnItemSelectedListener {

    public final LandValuation valuation;

    public RateUnitSelectedListener(LandValuation context) {
        valuation = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes LandValuation.areaUnits directly, and the same position is then
        // passed to rateForSpinner, so both spinners need item lists that match that array.
        valuation.ratePerInput.setHint("Enter rate per " + LandValuation.areaUnits[position]);

        // To update the opposite spinner
        valuation.rateForSpinner.setSelection(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
