/*
 * Runs the compass screen: it wires a CompassView helper to the needle image and two text views,
 * registers it for accelerometer and magnetometer events while the screen is visible, and shows a
 * banner ad plus a preloaded interstitial. Leaving goes through one path: the device back button
 * and every non-share action bar item open a confirm dialog. That dialog's Yes shows the
 * interstitial if it is loaded and otherwise calls showProcessingAndExit. When an interstitial is
 * shown, its close callback calls showProcessingAndExit, which shows a non-cancelable dialog and
 * finishes the activity after processingDelay milliseconds.
 */
package sydetor.infotech.landvaluationlandareaconverter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.sensor.ui.AdSizeResolver;
import app.sensor.ui.CompassView;

import java.util.Timer;
import java.util.TimerTask;

public class Compass extends AppCompatActivity {

    // App related controls, views and objects
    public ImageView infoImage;
    public TextView calibrateText;
    /**
     * Holds the sensor manager and sensor handles the lifecycle methods use; the activity only
     * assigns its views and registers or unregisters it as the listener.
     */
    public CompassView compassHelper;
    public Animation clickAnimation;
    public Context activityContext;

    // Ad related controls, views and objects
    public AdView bannerAd;
    public FrameLayout adContainer;
    /**
     * Loaded once in onCreate; showExitDialog shows it only when isLoaded() reports true, and the
     * screen then finishes from its close callback.
     */
    public InterstitialAd interstitialAd;
    /**
     * Milliseconds the processing dialog stays up before the activity finishes; 1000 means a one
     * second wait.
     */
    public int processingDelay = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        // Setting the toolbar as default action bar.
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Enabling back button on action bar.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activityContext = this;

        // Setting up the adaptive banner ad
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The resolved size fixes the container's minimum height before the ad loads, so the
        // layout keeps that space reserved; a 50 dp tall size on a density 2.0 screen reserves 100
        // pixels.
        AdSize adSize = new AdSizeResolver().resolveAdSize(activityContext);
        int minHeight = adSize.getHeightInPixels(activityContext);
        adContainer.setMinimumHeight(minHeight);

        bannerAd = new AdView(activityContext);
        bannerAd.setAdUnitId(getString(R.string.banner_main));
        adContainer.addView(bannerAd);

        // Unit id and size are both set before loadAd below, as the banner view needs both before
        // it loads.
        bannerAd.setAdSize(adSize);
        Log.d("AdLog", "Banner adSize " + adSize);

        AdRequest.Builder mAdRequestBuilder = new AdRequest.Builder();
        // The builder has nothing added to it, so this is a default request.
        AdRequest mAdRequest = new AdRequest(mAdRequestBuilder);
        bannerAd.loadAd(mAdRequest);

        // Creating interstitial ad
        interstitialAd  = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_main));
        AdRequest.Builder mAdInterstitialRequestBuilder = new AdRequest.Builder();
        AdRequest mAdInterstitialRequest = new AdRequest(mAdInterstitialRequestBuilder);
        // Loaded here so it has time to finish before the user asks to leave; if it isn't ready by
        // then, the exit path skips it.
        interstitialAd.loadAd(mAdInterstitialRequest);
        // When onAdClosed() is called back, the screen ends through the same processing path as a
        // "Yes" with no interstitial. Any exception is passed to Crashlytics instead of
        // propagating.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                try {
                    showProcessingAndExit();
                }
                catch (Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

        // Preparing the compass
        compassHelper = new CompassView(getApplicationContext());
        // These view fields are assigned in onCreate, before onStart first registers the helper as
        // a listener.
        compassHelper.needleImage = (ImageView) findViewById(R.id.imageViewCompass);
        compassHelper.accuracyText = (TextView) findViewById(R.id.textViewAccuracy);
        compassHelper.headingText = (TextView) findViewById(R.id.textViewTopCurrentDegree);

        // Get list panel references
        infoImage = (ImageView) findViewById(R.id.imageViewInfo);
        calibrateText = (TextView) findViewById(R.id.textViewCalibrate);

        // Load animations
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);

        // Setting click listener on info icon
        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoImage.startAnimation(clickAnimation);

                // Built on the activity context, which a dialog needs; a null positive listener
                // just closes the dialog when Ok is tapped.
                new AlertDialog.Builder(activityContext)
                        .setIcon(R.drawable.ic_baseline_info_24)
                        .setTitle("Info")
                        .setMessage("Don\u2019t use this compass near electrical wire, metal body or any other magnetic field as it might show you false direction.")
                        .setPositiveButton("Ok", null)
                        .setCancelable(true)
                        .create()
                        .show();
            }
        });

        // Setting click listener on calibrate text
        calibrateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calibrateText.startAnimation(clickAnimation);

                new AlertDialog.Builder(activityContext)
                        .setIcon(R.drawable.ic_baseline_info_24)
                        .setTitle("Calibrate Compass")
                        .setMessage("To calibrate sensors for compass, twist your phone in a figure of 8 motion (\u221E).")
                        .setPositiveButton("Ok", null)
                        .setCancelable(true)
                        .create()
                        .show();
            }
        });
    }


    // Share menu item and back button on action bar.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; any other item, including the up arrow, opens the
        // exit confirmation instead of leaving directly.
        if(item.getItemId() == R.id.menuBarShare)
        {
            // Inviting friends.
            Intent inviteIntent = new Intent(android.content.Intent.ACTION_SEND);
            inviteIntent.setType("text/plain");
            // The shared text is this fixed invitation followed by the share_content string
            // resource, and the subject is the app name.
            String app_invitation_content = "Get an advance marathi compass, which will help you to perform marking on land, plantation and civil work planning.\nDon't waste your time searching for the best app, choose 'Land Valuation' and simplify the process!\nGet it now!\n\n"
                    + activityContext.getResources().getString(R.string.share_content);
            inviteIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activityContext.getResources().getString(R.string.app_name));
            inviteIntent.putExtra(android.content.Intent.EXTRA_TEXT, app_invitation_content);
            // The chooser lets the user pick the target app for the plain-text send intent.
            activityContext.startActivity(Intent.createChooser(inviteIntent, "Share via"));
        }
        else
            showExitDialog();

        return super.onOptionsItemSelected(item);
    }


    // Creating options menu on action bar.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menubar_share, menu);
        return true;
    }


    // Back button on device
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    // Sensor functions
    @Override
    public void onPause() {
        super.onPause();
        // unregisterListener with only the listener removes it from both sensors in one call, so
        // no events arrive while the screen is paused.
        compassHelper.sensorManager.unregisterListener(compassHelper);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the helper for both sensors at the game rate; onStart registers the same pair,
        // and the single-listener unregister calls in onPause and onStop remove it from every
        // sensor at once.
        compassHelper.sensorManager.registerListener(compassHelper, compassHelper.accelerometer, SensorManager.SENSOR_DELAY_GAME);
        compassHelper.sensorManager.registerListener(compassHelper, compassHelper.magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onStart() {
        super.onStart();
        compassHelper.sensorManager.registerListener(compassHelper, compassHelper.accelerometer, SensorManager.SENSOR_DELAY_GAME);
        compassHelper.sensorManager.registerListener(compassHelper, compassHelper.magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onStop() {
        super.onStop();
        compassHelper.sensorManager.unregisterListener(compassHelper);
    }

    public void showExitDialog(){
        // Because the dialog is cancelable, tapping outside it or pressing back closes it the same
        // way as No.
        new AlertDialog.Builder(activityContext)
                .setIcon(R.drawable.question_mark)
                .setTitle("Confirm")
                .setMessage("Are you sure you want to exit Compass?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A null ad, or a false result from isLoaded(), falls back to the
                        // processing dialog. After show() is called, leaving the screen is left to
                        // the callback set in onCreate.
                        if (interstitialAd != null) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                            else {
                                showProcessingAndExit();
                            }
                        }
                        else {
                            showProcessingAndExit();
                        }
                    }
                })
                .setNegativeButton("No", null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Ends the screen; both a Yes with no ready interstitial and the interstitial close callback
     * arrive here.
     */
    public void showProcessingAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setTitle("Processing...");
        builder.setMessage("Processing your request.\nPlease Wait !!!");
        // Not cancelable, so the user can't dismiss it and stay on the screen while the timer is
        // pending.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // A new Timer per call; its task dismisses the dialog, cancels the timer so its thread
        // ends, and finishes the activity after processingDelay, e.g. 1000 ms.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                timer.cancel();
                finish();
            }
        }, processingDelay);
    }
}
