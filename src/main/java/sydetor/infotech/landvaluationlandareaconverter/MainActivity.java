/*
 * Runs the home screen. onCreate builds the toolbar and opens any "link" extra in a browser. It
 * then sets up a banner ad and an interstitial ad, attaches listener objects to four cards, and
 * connects the navigation drawer. The "link" extra is written by CustomFirebaseMessagingService,
 * and both sides treat the text "null" as meaning no link. Back presses go through a chain: close
 * the drawer, else finish at once if the thank-you screen is up, else ask in a dialog. If the
 * dialog fails, showThankYouMessage shows a countdown overlay and finishes the activity 3.5
 * seconds later.
 */
package sydetor.infotech.landvaluationlandareaconverter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.listeners.CountOneRunnable;
import app.listeners.CountThreeRunnable;
import app.listeners.CountTwoRunnable;
import app.listeners.ExitConfirmListener;
import app.listeners.MainActivityCallback;
import app.listeners.NoOpDialogListener;
import app.listeners.OpenAreaConverterListener;
import app.listeners.OpenCompassListener;
import app.listeners.OpenLengthConverterListener;
import app.listeners.OpenValuationListener;
import app.sensor.ui.AdSizeResolver;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the activity itself. It stays null until onCreate assigns it, and the ad views, the
     * exit dialog and shareApp all depend on it, so it must be set before them.
     */
    public Context context;
    public InterstitialAd interstitialAd;
    public AdView bannerAdView;
    public FrameLayout adViewContainer;
    public Animation buttonClickAnimation;

    /**
     * Set only by showThankYouMessage. Once it is true, a back press finishes straight away
     * instead of asking again.
     */
    public boolean thankYouShown = false;

    public CardView landValuationCard, areaConverterCard, lengthConverterCard, compassCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Open the link handed over by a push notification, if there is one.
        try {
            // A launch without extras, or without a "link" string, makes requireNonNull throw, and
            // the empty catch below swallows it, so an ordinary launch just skips this block. Any
            // link whose text contains "null", including the literal "null", is also skipped.
            if(!Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras()).getString("link")).contains("null")) {
                String link = getIntent().getExtras().getString("link");
                Log.d("MyFirebaseMsgService", "Link Present: "+link);
                Intent openLinkIntent = new Intent(Intent.ACTION_VIEW);
                openLinkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                openLinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                openLinkIntent.setData(Uri.parse(link));
                startActivity(openLinkIntent);
            }
        }catch (Exception ignored){};

        context = MainActivity.this;

        // Runs after MobileAds has initialised. It resolves the ad size again and sets it as the
        // container's minimum height, so the layout keeps room for the banner. It looks up the
        // container into a local variable of the same name rather than using the field. Any
        // failure is reported to Crashlytics instead of crashing.
        OnInitializationCompleteListener loadListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                try {
                    Log.d("AdLog", "AdMob Initialization Complete");

                    FrameLayout adViewContainer = findViewById(R.id.ad_view_container);

                    AdSizeResolver adSizeResolver = new AdSizeResolver();
                    AdSize adSize = adSizeResolver.resolveAdSize(context);
                    int heightInPixels = adSize.getHeightInPixels(context);
                    adViewContainer.setMinimumHeight(heightInPixels);

                }catch (Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        };

        MobileAds.initialize(this, loadListener);


        // The banner is created and loaded right away and does not wait for the initialisation
        // callback above. The callback only adjusts the container height.
        adViewContainer = findViewById(R.id.ad_view_container);
        AdSizeResolver adSizeResolver = new AdSizeResolver();
        AdSize adSize = adSizeResolver.resolveAdSize(context);
        bannerAdView = new AdView(context);
        bannerAdView.setAdUnitId(getString(R.string.banner_main));
        adViewContainer.addView(bannerAdView);
        bannerAdView.setAdSize(adSize);

        Log.d("AdLog", "Banner adSize "+adSize);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        bannerAdView.loadAd(adRequest);

        // The interstitial is requested here only once, when the activity is created. Its ad
        // events go to MainActivityCallback, which is given this activity.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ext));

        AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
        AdRequest interstitialRequest = interstitialBuilder.build();
        interstitialAd.loadAd(interstitialRequest);
        interstitialAd.setAdListener(new MainActivityCallback(MainActivity.this));

        landValuationCard =  findViewById(R.id.cardViewLandValuation);
        areaConverterCard = findViewById(R.id.cardViewAreaConverter);
        lengthConverterCard = findViewById(R.id.cardViewLengthConverter);
        compassCard = findViewById(R.id.cardViewCompass);

        // Loaded once and kept in a public field. Nothing in this class plays it.
        buttonClickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);

        landValuationCard.setOnClickListener(new OpenValuationListener(MainActivity.this));

        areaConverterCard.setOnClickListener(new OpenAreaConverterListener(MainActivity.this));

        lengthConverterCard.setOnClickListener(new OpenLengthConverterListener(MainActivity.this));

        compassCard.setOnClickListener(new OpenCompassListener(MainActivity.this));

        // Called only for its side effect of creating the analytics instance. The returned object
        // is not stored.
        FirebaseAnalytics.getInstance(this);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button. syncState makes the
        // indicator match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Returns true when SensorManager lists at least one accelerometer, and false when the list is
     * empty.
     */
    public static boolean hasAccelerometer(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return !sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty();
    }

    /**
     * Same check as hasAccelerometer, but for a magnetic-field sensor.
     */
    public static boolean hasMagnetometer(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return !sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD).isEmpty();
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Order matters here. An open drawer is closed first. An exit that is already under way
        // finishes without a second prompt. Otherwise the user confirms through the dialog, and
        // CANCEL does nothing.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (thankYouShown) {
            finish();
        } else {
            try {
                new AlertDialog.Builder(context)
                        .setTitle("Exit")
                        .setIcon(R.drawable.question_mark)
                        .setMessage("Are you sure you want to exit?")
                        .setPositiveButton("YES", new ExitConfirmListener(MainActivity.this))
                        .setNegativeButton("CANCEL", NoOpDialogListener.instance)
                        .setCancelable(true)
                        .create()
                        .show();
            } catch (Exception ignored) {
                // If building or showing the dialog throws, the countdown exit runs instead, so
                // back always leads to an exit path.
                showThankYouMessage();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menubar_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menuBarShare) {
            // After sharing, the item is still passed to super, and super's return value is
            // returned for every item.
            shareApp();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Only the About entry is handled. True is returned for any item, including ones that are
        // not handled.
        if (item.getItemId() == R.id.nav_about) {
            startActivity(new Intent(context, About.class));
        }
        return true;
    }

    /**
     * Sends a plain-text ACTION_SEND through a chooser. The fixed promotional text ends with the
     * share_application string resource, and the app name is used as the subject.
     */
    public void shareApp() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        String shareMessage = "*Land Valuation, Land Area & Length Converter*\n\n" +
                "In India, various measurement units are being used to measure land. This makes measurement, conversion and valuation task very difficult. To overcome this problem, we have developed all-in-one measurement app.\n\n" +
                "➤ Features:\n" +
                "• Land valuation\n" +
                "• Area converter\n" +
                "• Length converter\n" +
                "• Compass\n\n" +
                "Don't waste your time searching for the best app, choose 'Land Valuation' and simplify the process!\n" +
                "Get it now!\n\n" +
                this.context.getResources().getString(R.string.share_application);
        i.putExtra(Intent.EXTRA_SUBJECT, this.context.getResources().getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, shareMessage);
        this.context.startActivity(Intent.createChooser(i, "Share via"));
    }

    public void showThankYouMessage() {

        try {
            // The overlay is inflated with attachToRoot false and then added explicitly, so it
            // sits on top of whatever frameLayoutContainer already holds.
            FrameLayout frameLayout = findViewById(R.id.frameLayoutContainer);
            View thankYouLayout = getLayoutInflater().inflate(R.layout.content_thank_you_message, frameLayout, false);

            frameLayout.addView(thankYouLayout);

            // Throws if there is no support action bar. The catch then skips everything after it:
            // the overlay stays added but is not made visible, and thankYouShown stays false.
            Objects.requireNonNull(getSupportActionBar()).hide();

            frameLayout.setVisibility(View.VISIBLE);

            thankYouShown = true;

            TextView textViewTitle = findViewById(R.id.textViewTitle);
            TextView textViewTimer = findViewById(R.id.textViewTimer);

            Animation popUp = AnimationUtils.loadAnimation(MainActivity.this, R.anim.pop_up);
            Animation buttonClick = AnimationUtils.loadAnimation(MainActivity.this, R.anim.button_click);

            textViewTitle.startAnimation(popUp);
            // Each delay counts from now on the main thread, so the three runnables fire about 1,
            // 2 and 3 seconds after this call.
            new Handler(Looper.getMainLooper()).postDelayed(new CountThreeRunnable(textViewTimer, buttonClick), 1000);
            new Handler(Looper.getMainLooper()).postDelayed(new CountTwoRunnable(textViewTimer, buttonClick), 2000);
            new Handler(Looper.getMainLooper()).postDelayed(new CountOneRunnable(textViewTimer, buttonClick), 3000);

            // Close the app once the countdown has run out.
            final Timer timer = new Timer();
            // A Timer runs its task on its own background thread. Cancelling it inside run ends
            // that thread after this single task. finish is called from that thread 3500 ms after
            // scheduling, half a second after the last countdown step.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    finish();
                }
            }, 3500);
        } catch (Exception ignored){}
    }
}
