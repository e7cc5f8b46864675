package app.listeners;

import android.content.DialogInterface;

import sydetor.infotech.landvaluationlandareaconverter.MainActivity;

import java.util.Objects;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which){
        MainActivity mainActivity = activity;
        // Fails fast with a NullPointerException if the listener was built with a null activity.
        Objects.requireNonNull(mainActivity);
        try {
            if (mainActivity.interstitialAd != null && mainActivity.interstitialAd.isLoaded()) {
                mainActivity.interstitialAd.show();
            } else {
                mainActivity.showThankYouMessage();
            }
        } catch (Exception e) {
            mainActivity.showThankYouMessage();
        }
    }

    public final MainActivity activity;

    public ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }
}
