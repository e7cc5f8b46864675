/*
 * Sends readings to the compass screen through Robolectric's sensor manager and checks the heading
 * text, the needle's rotation, the accuracy label, and the info, calibrate, share and exit flows.
 * Events reach whichever listeners the screen registered, and each needle turn is read from the
 * RotateAnimation set on the needle image.
 */
package sydetor.infotech.landvaluationlandareaconverter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.RotateAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    private ShadowSensorManager sensors;
    private Compass screen;

    @Before
    public void open() {
        // Both sensors are added before the screen opens; the tests later use them through
        // compassHelper's accelerometer and magnetometer fields as the source of each event.
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        screen = Screens.open(R.id.cardViewCompass, Compass.class);
    }

    /** A device lying flat, with the magnetic field's horizontal part along the given x and y. */
    private void lieFlat(float x, float y) {
        for (int i = 0; i < 200; i++) {
            // With gravity wholly on z the device lies flat, and the horizontal part of the field
            // sets the heading, with -40 as its vertical part. A field along device y reads 0° N,
            // and one along x reads 270° W.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                    screen.compassHelper.accelerometer, new float[] {0f, 0f, 9.81f}).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                    screen.compassHelper.magnetometer, new float[] {x, y, -40f}).build());
        }
    }

    @Test
    public void readingsTurnTheNeedleAndShowTheHeading() {
        lieFlat(0f, 20f);
        assertEquals("0° N (उत्तर)", screen.compassHelper.headingText.getText().toString());
        lieFlat(20f, 0f);
        assertEquals("270° W (पश्चिम)", screen.compassHelper.headingText.getText().toString());
        assertTrue(screen.compassHelper.needleImage.getAnimation() instanceof RotateAnimation);
    }

    /** The degrees the needle's next animation turns through. */
    private float nextTurn(float from, float to) {
        // Setting both angles directly bypasses the sensors, so rotateNeedle works from exactly
        // these two values.
        screen.compassHelper.currentAzimuth = from;
        screen.compassHelper.azimuth = to;
        screen.compassHelper.rotateNeedle();
        RotateAnimation turn = (RotateAnimation) screen.compassHelper.needleImage.getAnimation();
        // The start and end angles are private fields of RotateAnimation, read by reflection; the
        // turn is their difference.
        return (float) ReflectionHelpers.getField(turn, "mToDegrees") - (float) ReflectionHelpers.getField(turn, "mFromDegrees");
    }

    @Test
    public void crossingNorthTurnsTheNeedleAFewDegrees() {
        // The needle turns by the negative of the heading change and takes the short way across
        // north: 359 to 1 is a change of +2, so the needle turns -2, not 358.
        assertEquals(-2f, nextTurn(359f, 1f), 0.001f);
        assertEquals(2f, nextTurn(1f, 359f), 0.001f);
        assertEquals(-90f, nextTurn(0f, 90f), 0.001f);
        // rotateNeedle also refreshes the heading text from the new azimuth of 90.
        assertEquals("90° E (पूर्व)", screen.compassHelper.headingText.getText().toString());
    }

    @Test
    public void magnetometerAccuracyShowsAsLowMediumOrHigh() {
        Sensor magnetometer = screen.compassHelper.magnetometer;
        screen.compassHelper.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertEquals("LOW", screen.compassHelper.accuracyText.getText().toString());
        screen.compassHelper.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        assertEquals("MEDIUM", screen.compassHelper.accuracyText.getText().toString());
        screen.compassHelper.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals("HIGH", screen.compassHelper.accuracyText.getText().toString());
        // An accuracy change from the accelerometer and an unreliable status from the magnetometer
        // both leave the label at HIGH.
        screen.compassHelper.onAccuracyChanged(screen.compassHelper.accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        screen.compassHelper.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
        assertEquals("HIGH", screen.compassHelper.accuracyText.getText().toString());
    }

    @Test
    public void infoCalibrateShareAndBackThroughALoadedInterstitial() throws Exception {
        screen.infoImage.performClick();
        assertEquals("Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        screen.calibrateText.performClick();
        assertEquals("Calibrate Compass", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        shadowOf(screen).clickMenuItem(R.id.menuBarShare);
        assertTrue(Screens.sharedText(screen).startsWith("Get an advance marathi compass"));

        // With the interstitial marked loaded, confirming the exit dialog uses the ad: isLoaded
        // turns false, and the screen still finishes soon after.
        screen.interstitialAd.markLoaded();
        screen.onBackPressed();
        assertEquals("Are you sure you want to exit Compass?",
                shadowOf(Screens.latestDialog()).getMessage().toString());
        Screens.tap(DialogInterface.BUTTON_POSITIVE);
        assertFalse(screen.interstitialAd.isLoaded());
        assertTrue(Screens.finishesSoon(screen));
    }
}
