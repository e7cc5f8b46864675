/*
 * Opens the LandAreaConverter screen on a tap. It first starts buttonClickAnimation on
 * areaConverterCard, then launches the screen with an explicit Intent built from the activity's
 * context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import sydetor.infotech.landvaluationlandareaconverter.LandAreaConverter;
import sydetor.infotech.landvaluationlandareaconverter.MainActivity;

public class OpenAreaConverterListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenAreaConverterListener(MainActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.areaConverterCard.startAnimation(activity.buttonClickAnimation);

        Intent intent = new Intent(activity.context, LandAreaConverter.class);
        activity.startActivity(intent);
    }
}
