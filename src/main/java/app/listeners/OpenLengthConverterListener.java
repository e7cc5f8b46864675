/*
 * Opens the LengthConverter screen on a tap. It first starts buttonClickAnimation on
 * lengthConverterCard, then launches the screen with an explicit Intent built from the activity's
 * context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import sydetor.infotech.landvaluationlandareaconverter.LengthConverter;
import sydetor.infotech.landvaluationlandareaconverter.MainActivity;

public class OpenLengthConverterListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenLengthConverterListener(MainActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.lengthConverterCard.startAnimation(activity.buttonClickAnimation);

        Intent intent = new Intent(activity.context, LengthConverter.class);
        activity.startActivity(intent);
    }
}
