/*
 * Runs the land valuation on a tap. It checks that both inputs are filled, hides the soft
 * keyboard, then either shows a loaded interstitial ad or calls LandValuation.calculate directly.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import sydetor.infotech.landvaluationlandareaconverter.LandValuation;

import java.util.Objects;

public class ValuationClickListener implements View.OnClickListener {

    public final LandValuation valuation;

    public ValuationClickListener(LandValuation context) {
        valuation = context;
    }

    @Override
    public void onClick(View view) {
        String ratePerStr = String.valueOf(valuation.ratePerInput.getText());
        String rateForStr = String.valueOf(valuation.rateForInput.getText());

        // The rate-per field is checked first, so when both fields are empty only the rate-per
        // prompt is shown. Each prompt names the unit currently selected in its spinner.
        if (ratePerStr.length() == 0) {
            Toast.makeText(valuation.context, "Please enter rate per " + valuation.ratePerSpinner.getSelectedItem(), Toast.LENGTH_SHORT).show();
        } else if (rateForStr.length() == 0) {
            Toast.makeText(valuation.context, "Please enter how many " + valuation.rateForSpinner.getSelectedItem(), Toast.LENGTH_SHORT).show();
        } else {
            // hide the soft keyboard before calculation
            try {
                // If the input method manager is missing, requireNonNull throws inside the try
                // block, so hiding the keyboard is skipped and the click still goes on to the ad
                // or calculation step.
                InputMethodManager imm = (InputMethodManager) valuation.getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(imm);
                if (imm.isActive()) {
                    // Only one window token is used: ratePerInput's when that field is non-null,
                    // otherwise rateForInput's.
                    if (valuation.ratePerInput != null)
                        imm.hideSoftInputFromWindow(valuation.ratePerInput.getWindowToken(), 0);
                    else if (valuation.rateForInput != null)
                        imm.hideSoftInputFromWindow(valuation.rateForInput.getWindowToken(), 0);
                }
            } catch (Exception ignore) {
            }

            // show interstitial ad
            if (valuation.interstitialAd != null && valuation.interstitialAd.isLoaded()) {
                // In this branch the method shows the ad and does not call calculate itself.
                valuation.interstitialAd.show();
            } else {
                // calculate directly if no ad is loaded
                LandValuation.calculate(valuation);
            }
        }
    }
}
