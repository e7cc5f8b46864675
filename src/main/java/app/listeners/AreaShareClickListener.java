/*
 * Handles a tap on the area converter's share control. It starts buttonAnim on shareLayout, then
 * passes the work to the converter's shareResult method.
 */
package app.listeners;

import android.view.View;

import sydetor.infotech.landvaluationlandareaconverter.LandAreaConverter;

public class AreaShareClickListener implements View.OnClickListener {

    public final LandAreaConverter converter;

    public AreaShareClickListener(LandAreaConverter context) {
        converter = context;
    }

    @Override
    public void onClick(View view) {
        converter.shareLayout.startAnimation(converter.buttonAnim);
        converter.shareResult();
    }
}
