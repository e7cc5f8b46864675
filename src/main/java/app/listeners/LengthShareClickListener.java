/*
 * Handles a tap on the length converter's share control. It starts clickAnimation on shareLayout
 * and then calls the converter's share method.
 */
package app.listeners;

import android.view.View;

import sydetor.infotech.landvaluationlandareaconverter.LengthConverter;

public class LengthShareClickListener implements View.OnClickListener {

    public final LengthConverter converter;

    public LengthShareClickListener(LengthConverter context) {
        converter = context;
    }

    @Override
    public void onClick(View view) {
        converter.shareLayout.startAnimation(converter.clickAnimation);
        converter.share();
    }
}
