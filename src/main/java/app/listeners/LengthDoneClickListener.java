package app.listeners;

import android.view.View;

import sydetor.infotech.landvaluationlandareaconverter.LengthConverter;

public class LengthDoneClickListener implements View.OnClickListener {

    public final LengthConverter converter;

    public LengthDoneClickListener(LengthConverter context) {
        converter = context;
    }

    @Override
    public void onClick(View view) {
        converter.doneLayout.startAnimation(converter.clickAnimation);

        // show() is called only when interstitialAd exists and isLoaded() returns true; otherwise
        // the converter closes through finishWithProgress.
        if (converter.interstitialAd != null && converter.interstitialAd.isLoaded()) {
            converter.interstitialAd.show();
        } else {
            converter.finishWithProgress();
        }
    }
}
