/*
 * Handles a tap on the valuation screen's share control. It starts clickAnimation on shareLayout
 * and then calls the valuation activity's share method.
 */
package app.listeners;

import android.view.View;

import sydetor.infotech.landvaluationlandareaconverter.LandValuation;

public class ValuationShareClickListener implements View.OnClickListener {
    public final LandValuation valuation;

    public ValuationShareClickListener(LandValuation context) {
        valuation = context;
    }

    @Override
    public void onClick(View view) {
        valuation.shareLayout.startAnimation(valuation.clickAnimation);
        valuation.share();
    }
}
