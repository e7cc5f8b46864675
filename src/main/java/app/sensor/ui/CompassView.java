/*
 * Turns accelerometer and magnetometer readings into a compass heading, rotates a needle image to
 * it, and shows the heading with a direction label along with the magnetometer accuracy.
 * onSensorChanged low-pass filters each reading into shared arrays, derives the azimuth under a
 * lock on this, and calls rotateNeedle, which animates from the angle last shown. The view fields
 * start null and are meant to be set before sensor callbacks arrive.
 */
package app.sensor.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class CompassView extends AppCompatActivity implements SensorEventListener {

    /**
     * Filtered sensor vectors that start at zero, so early headings lag until the filter settles.
     */
    public final float[] accelValues = new float[3];
    public final float[] magnetValues = new float[3];
    public float azimuth = 0f;
    /**
     * Angle the needle was last animated to. rotateNeedle shifts it by 360 only while unwrapping
     * across north.
     */
    public float currentAzimuth = 0f;
    public final Sensor accelerometer;
    public final Sensor magnetometer;
    public final SensorManager sensorManager;
    public ImageView needleImage = null;
    public TextView accuracyText = null;
    public TextView headingText = null;

    public CompassView(Context ctx) {

        sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Only magnetometer accuracy is shown; any level other than the three listed leaves the text
     * unchanged.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor == magnetometer) {
            switch (accuracy) {
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    accuracyText.setText("LOW");
                    Log.d("Compass", "ACCURACY_LOW " + accuracy);
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                    accuracyText.setText("MEDIUM");
                    Log.d("Compass", "ACCURACY_MEDIUM " + accuracy);
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                    accuracyText.setText("HIGH");
                    Log.d("Compass", "ACCURACY_HIGH " + accuracy);
                    break;
                default:
                    break;

            }

        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each reading keeps 97% of the old filtered value and adds 3% of the new one; starting
        // from 0, a steady 10 gives 0.3 after one event.
        final float alpha = 0.97f;
        synchronized (this) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelValues[0] = alpha * accelValues[0] + (1 - alpha) * event.values[0];
                accelValues[1] = alpha * accelValues[1] + (1 - alpha) * event.values[1];
                accelValues[2] = alpha * accelValues[2] + (1 - alpha) * event.values[2];
                Log.e("Compass", Float.toString(accelValues[0]));
            }

            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magnetValues[0] = alpha * magnetValues[0] + (1 - alpha) * event.values[0];
                magnetValues[1] = alpha * magnetValues[1] + (1 - alpha) * event.values[1];
                magnetValues[2] = alpha * magnetValues[2] + (1 - alpha) * event.values[2];
            }

            // The matrix is recomputed on either sensor's event from the latest filtered pair.
            // getRotationMatrix returns false when the gravity vector is too small, as at start
            // while the arrays are still near zero, and the needle is then left alone.
            float[] R = new float[9];
            float[] I = new float[9];
            boolean success = SensorManager.getRotationMatrix(R, I, accelValues, magnetValues);
            if (success) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(R, orientation);
                azimuth = (float) Math.toDegrees(orientation[0]); // orientation
                // toDegrees gives -180 to 180; adding 360 and taking the remainder maps that into
                // 0 up to 360, so -90 becomes 270.
                azimuth = (azimuth + 360) % 360;
                rotateNeedle();
            }

        }
    }

    public final void rotateNeedle() {
        if (needleImage == null) {
            return;
        }
        // Across north the start moves by a full turn, so 359 to 1 turns 2 degrees, not 358.
        if (azimuth - currentAzimuth > 180) currentAzimuth += 360;
        else if (currentAzimuth - azimuth > 180) currentAzimuth -= 360;
        // Angles are negated so the image turns against the device's heading, pivoting about its
        // own centre.
        Animation rotation = new RotateAnimation(
                -currentAzimuth,
                -azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        currentAzimuth = azimuth;
        try {
            // Rounding can give 360 for azimuths just under 360, which the first band also labels
            // as N.
            int heading = Math.round(currentAzimuth);
            String bearing;
            // Bands are about 45 degrees wide around each compass point; for example, 100 falls in
            // 69 to 112 and shows 100° E.
            if ((heading >= 0 && heading <= 22) || (heading >= 339 && heading <= 360))
                bearing = "° N (उत्तर)";
            else if (heading >= 23 && heading <= 68)
                bearing = "° NE (ईशान्य)";
            else if (heading >= 69 && heading <= 112)
                bearing = "° E (पूर्व)";
            else if (heading >= 113 && heading <= 158)
                bearing = "° SE (आग्नेय)";
            else if (heading >= 159 && heading <= 202)
                bearing = "° S (दक्षिण)";
            else if (heading >= 203 && heading <= 248)
                bearing = "° SW (नैऋत्य)";
            else if (heading >= 249 && heading <= 292)
                bearing = "° W (पश्चिम)";
            else if (heading >= 293 && heading <= 338)
                bearing = "° NW (वायव्य)";
            else
                bearing = "° N";


            headingText.setText(heading + bearing);
        } catch (Exception ex) {

        }

        // Runs once for half a second; fillAfter keeps the needle at the end angle instead of
        // snapping back to the start.
        rotation.setDuration(500);
        rotation.setRepeatCount(0);
        rotation.setFillAfter(true);
        needleImage.startAnimation(rotation);
    }

}
