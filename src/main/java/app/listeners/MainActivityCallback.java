package app.listeners;

import sydetor.infotech.landvaluationlandareaconverter.MainActivity;

/**
 * Overrides d() to show the main activity's thank-you message.
 */
public class MainActivityCallback extends c.b.b.b.a.c_2 {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void d() {
        try {
            activity.showThankYouMessage();
        } catch (Exception ex) {
            // report the failure and close the activity
            c.b.e.m.d_2.a().b(ex);
            // Finishing here means the activity still closes when the message cannot be shown.
            activity.finish();
        }
    }
}
