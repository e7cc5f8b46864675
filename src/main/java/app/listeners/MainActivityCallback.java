package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import sydetor.infotech.landvaluationlandareaconverter.MainActivity;

/**
 * Overrides onAdClosed() to show the main activity's thank-you message.
 */
public class MainActivityCallback extends AdListener {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        try {
            activity.showThankYouMessage();
        } catch (Exception ex) {
            // report the failure and close the activity
            FirebaseCrashlytics.getInstance().recordException(ex);
            // Finishing here means the activity still closes when the message cannot be shown.
            activity.finish();
        }
    }
}
