/*
 * Opens the Compass screen on a tap, but only on devices that report both an accelerometer and a
 * magnetometer.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import sydetor.infotech.landvaluationlandareaconverter.Compass;
import sydetor.infotech.landvaluationlandareaconverter.MainActivity;

public class OpenCompassListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenCompassListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.compassCard.startAnimation(activity.buttonClickAnimation);

        // Both sensor checks must pass. If either one fails, Compass is not started and a toast
        // explains that the feature is unsupported.
        if (MainActivity.hasAccelerometer(activity.context) && MainActivity.hasMagnetometer(activity.context)) {
            Intent intent = new Intent(activity.context, Compass.class);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity.context, "Sorry, This device doesn't support this feature.", Toast.LENGTH_SHORT).show();
        }
    }
}
