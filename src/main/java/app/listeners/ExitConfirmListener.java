/*
 * Handles the confirming button of the exit dialog. It shows the main activity's interstitial ad
 * when one is loaded; otherwise it shows the thank-you message.
 */
package app.listeners;

import android.content.DialogInterface;

import sydetor.infotech.landvaluationlandareaconverter.MainActivity;

import java.util.Objects;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which){
        // A null activity throws NullPointerException here, before the try block.
        Objects.requireNonNull(activity);
        try {
            if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
            } else {
                activity.showThankYouMessage();
            }
        } catch (Exception e) {
            // Any exception from checking or showing the ad falls back to the thank-you message.
            activity.showThankYouMessage();
        }
    }

    public final MainActivity activity;

    public ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }
}
