/*
 * Closes the valuation screen on a tap. It first starts clickAnimation on doneLayout, then calls
 * finish on the same LandValuation activity the listener was built with.
 */
package app.listeners;

import android.view.View;

import sydetor.infotech.landvaluationlandareaconverter.LandValuation;

public class CloseActivityListener implements View.OnClickListener {

    public final LandValuation valuation;

    public CloseActivityListener(LandValuation context) {
        valuation = context;
    }

    @Override
    public void onClick(View view) {
        valuation.doneLayout.startAnimation(valuation.clickAnimation);
        valuation.finish();
    }
}
