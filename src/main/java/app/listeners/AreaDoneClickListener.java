package app.listeners;

import android.view.View;

import sydetor.infotech.landvaluationlandareaconverter.LandAreaConverter;

public class AreaDoneClickListener implements View.OnClickListener {

    public final LandAreaConverter converter;

    public AreaDoneClickListener(LandAreaConverter context) {
        converter = context;
    }

    @Override
    public void onClick(View view) {
        converter.doneLayout.startAnimation(converter.buttonAnim);

        // show() is called only when interstitialAd exists and isLoaded() returns true; otherwise
        // the converter exits through showProcessingAndExit.
        if (converter.interstitialAd != null && converter.interstitialAd.isLoaded()) {
            converter.interstitialAd.show();
        } else {
            converter.showProcessingAndExit();
        }
    }
}
