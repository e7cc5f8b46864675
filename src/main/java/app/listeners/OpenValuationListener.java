/*
 * Opens the LandValuation screen on a tap. It first starts buttonClickAnimation on
 * landValuationCard, then launches the screen with an explicit Intent built from the activity's
 * context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import sydetor.infotech.landvaluationlandareaconverter.LandValuation;
import sydetor.infotech.landvaluationlandareaconverter.MainActivity;

public class OpenValuationListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenValuationListener(MainActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.landValuationCard.startAnimation(activity.buttonClickAnimation);

        Intent intent = new Intent(activity.context, LandValuation.class);
        activity.startActivity(intent);
    }
}
