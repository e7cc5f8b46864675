/*
 * Converts a length typed into any one of seven fields (centimeter, meter, kilometer, mile, inch,
 * foot, yard) into all the others as the user types, and lets the results be shared. Each field
 * gets its own TextWatcher; the edited field's value is scaled to centimeters, handed to a
 * LengthUnits object, and the other six fields are filled from its getters. Filling a field fires
 * that field's own watcher, so the shared updating flag makes those nested calls return at once.
 * Back and every non-share menu item go through confirmExit, which shows a loaded interstitial
 * whose close runs finishWithProgress, or calls finishWithProgress directly; that shows a blocking
 * dialog and finishes after exitDelay milliseconds.
 */
package sydetor.infotech.landvaluationlandareaconverter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.listeners.CopyLengthResultListener;
import app.listeners.LengthDoneClickListener;
import app.listeners.LengthShareClickListener;
import app.sensor.ui.AdSizeResolver;
import app.sensor.ui.LengthUnits;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Timer;
import java.util.TimerTask;

public class LengthConverter extends AppCompatActivity {
    /**
     * All view fields are assigned in onCreate; the watchers, share and getShareText read them, so
     * none of these may run before onCreate.
     */
    public Context context;
    public FrameLayout adContainer;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    public EditText centimeterInput;
    public EditText meterInput;
    public EditText kilometerInput;
    public EditText mileInput;
    public EditText inchInput;
    public EditText footInput;
    public EditText yardInput;
    public LinearLayout copyLayout;
    public LinearLayout shareLayout;
    public LinearLayout doneLayout;
    public Animation clickAnimation;
    /**
     * Milliseconds the progress dialog stays up in finishWithProgress before the activity
     * finishes.
     */
    public int exitDelay=1000;

    /**
     * Re-entry guard shared by all seven watchers: true while one watcher is writing into the
     * other fields, so the watchers those writes trigger return without converting again. The
     * normal end of the watcher and its catch both reset it to false.
     */
    public boolean updating=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_length_converter);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Get a support ActionBar corresponding to this toolbar
        // and enable the Up button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        context=this;

        //Ads section
        adContainer = findViewById(R.id.ad_view_container);
        final AdSizeResolver adSizeUtil = new AdSizeResolver();
        AdSize adSize = adSizeUtil.resolveAdSize(context);

        // Reserves the banner's height in pixels in the container before any ad has loaded into
        // it.
        adContainer.setMinimumHeight(adSize.getHeightInPixels(context));

        bannerAd = new AdView(context);
        bannerAd.setAdUnitId(getString(R.string.banner_main));
        adContainer.addView(bannerAd);
        bannerAd.setAdSize(adSize);

        Log.d("AdLog","Banner adSize " + adSize);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        bannerAd.loadAd(adRequest);

        // Requested at startup so it can be ready when the user confirms exit in confirmExit.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_main));
        AdRequest.Builder interstitialRequestBuilder = new AdRequest.Builder();
        AdRequest interstitialRequest = new AdRequest(interstitialRequestBuilder);
        interstitialAd.loadAd(interstitialRequest);
        // When onAdClosed() is invoked, the screen exits through finishWithProgress, keeping the
        // same dialog and delay. Failures are handed to Crashlytics.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                try {
                    finishWithProgress();

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
        //Get the Widget References
        centimeterInput=(EditText) findViewById(R.id.editTextCentimeter);
        meterInput = (EditText) findViewById(R.id.editTextMeter);
        kilometerInput = (EditText) findViewById(R.id.editTextKilometer);
        mileInput = (EditText) findViewById(R.id.editTextMile);
        inchInput=(EditText) findViewById(R.id.editTextInch);
        footInput=(EditText) findViewById(R.id.editTextFoot);
        yardInput=(EditText) findViewById(R.id.editTextYard);
        //Set Listener
        addConversionWatcher(centimeterInput);
        addConversionWatcher(meterInput);
        addConversionWatcher(kilometerInput);
        addConversionWatcher(mileInput);
        addConversionWatcher(inchInput);
        addConversionWatcher(footInput);
        addConversionWatcher(yardInput);
        //Actions
        copyLayout=(LinearLayout) findViewById(R.id.linearLayoutCopy);
        shareLayout=(LinearLayout) findViewById(R.id.linearLayoutShare);
        doneLayout=(LinearLayout) findViewById(R.id.linearLayoutDone);
        clickAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.button_click);

        copyLayout.setOnClickListener(new CopyLengthResultListener(this));
        shareLayout.setOnClickListener(new LengthShareClickListener(this));
        doneLayout.setOnClickListener(new LengthDoneClickListener(this));
    }

    //Manage Back key Press
    @Override
    public void onBackPressed()
    {
        // Back is intercepted so it asks for confirmation through confirmExit rather than
        // finishing at once.
        confirmExit();
    }

    // Add menu button click handler
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menubar_share, menu);
        return true;
    }

    // Add menu button click/select handler
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than share, including the Up arrow enabled in onCreate, opens the exit
        // confirmation instead of finishing directly.
        if(item.getItemId() == R.id.menuBarShare){
            // Share functionality
            share();
        }
        else{
            confirmExit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The below method is to add conversion watcher to the given edit text
     */
    public void addConversionWatcher(final EditText editText){
        TextWatcher textWatcher=new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                Log.d("test","afterTextChanged " + s.toString());
                try{
                // Set while this or another watcher is filling the fields; the setText calls below
                // re-enter here once for each target field and must not start a second conversion.
                if (updating==true) {
                    return;
                }
                updating = true;
                String text=s.toString();
                // An empty field or a lone decimal point clears all seven fields, including the
                // one being edited; anything else must parse as a double or it lands in the catch.
                if(text.length()>0&&!text.equals(".")) {
                    double value = Double.parseDouble(text);
                    // A new converter per change, fed only through setCentimeters; each branch
                    // below picks the factor that turns the edited unit into centimeters and skips
                    // writing back into the field being edited.
                    LengthUnits lengthConverter = new LengthUnits();
                    if(editText.getId()==R.id.editTextCentimeter) {
                        lengthConverter.setCentimeters(value);
                        meterInput.setText(lengthConverter.getMeters());
                        kilometerInput.setText(lengthConverter.getKilometers());
                        mileInput.setText(lengthConverter.getMiles());
                        inchInput.setText(lengthConverter.getInches());
                        footInput.setText(lengthConverter.getFeet());
                        yardInput.setText(lengthConverter.getYards());
                    }
                    else if(editText.getId()==R.id.editTextMeter){
                        // Example: 1.5 meters gives setCentimeters(150), and the centimeter field
                        // and the other five are filled from the converter's getters.
                        lengthConverter.setCentimeters(value*100);
                        centimeterInput.setText(lengthConverter.getCentimeters());
                        kilometerInput.setText(lengthConverter.getKilometers());
                        mileInput.setText(lengthConverter.getMiles());
                        inchInput.setText(lengthConverter.getInches());
                        footInput.setText(lengthConverter.getFeet());
                        yardInput.setText(lengthConverter.getYards());
                    }
                    else if(editText.getId()==R.id.editTextKilometer){
                        lengthConverter.setCentimeters(value*100000);
                        centimeterInput.setText(lengthConverter.getCentimeters());
                        meterInput.setText(lengthConverter.getMeters());
                        mileInput.setText(lengthConverter.getMiles());
                        inchInput.setText(lengthConverter.getInches());
                        footInput.setText(lengthConverter.getFeet());
                        yardInput.setText(lengthConverter.getYards());
                    }
                    else if(editText.getId()==R.id.editTextMile){
                        // Miles use 160934 centimeters per mile, so 2 miles gives
                        // setCentimeters(321868).
                        lengthConverter.setCentimeters(value*160934);
                        centimeterInput.setText(lengthConverter.getCentimeters());
                        meterInput.setText(lengthConverter.getMeters());
                        kilometerInput.setText(lengthConverter.getKilometers());
                        inchInput.setText(lengthConverter.getInches());
                        footInput.setText(lengthConverter.getFeet());
                        yardInput.setText(lengthConverter.getYards());
                    }
                    else if(editText.getId()==R.id.editTextInch){
                        lengthConverter.setCentimeters(value*2.54);
                        centimeterInput.setText(lengthConverter.getCentimeters());
                        meterInput.setText(lengthConverter.getMeters());
                        kilometerInput.setText(lengthConverter.getKilometers());
                        mileInput.setText(lengthConverter.getMiles());
                        footInput.setText(lengthConverter.getFeet());
                        yardInput.setText(lengthConverter.getYards());
                    }
                    else if(editText.getId()==R.id.editTextFoot){
                        // Example: 3 feet gives 3 × 30.48 = 91.44 centimeters, the same value 1
                        // yard produces in the branch below.
                        lengthConverter.setCentimeters(value*30.48);
                        centimeterInput.setText(lengthConverter.getCentimeters());
                        meterInput.setText(lengthConverter.getMeters());
                        kilometerInput.setText(lengthConverter.getKilometers());
                        mileInput.setText(lengthConverter.getMiles());
                        inchInput.setText(lengthConverter.getInches());
                        yardInput.setText(lengthConverter.getYards());
                    }
                    else if(editText.getId()==R.id.editTextYard){
                        lengthConverter.setCentimeters(value*91.44);
                        centimeterInput.setText(lengthConverter.getCentimeters());
                        meterInput.setText(lengthConverter.getMeters());
                        kilometerInput.setText(lengthConverter.getKilometers());
                        mileInput.setText(lengthConverter.getMiles());
                        inchInput.setText(lengthConverter.getInches());
                        footInput.setText(lengthConverter.getFeet());
                    }
                    else {
                        return;
                    }
                }
                else {
                    centimeterInput.setText("");
                    meterInput.setText("");
                    kilometerInput.setText("");
                    mileInput.setText("");
                    inchInput.setText("");
                    footInput.setText("");
                    yardInput.setText("");
                }
                // Clearing the guard here is what lets the user's next change convert again.
                updating = false;
                }catch (Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                    updating = false;
                }
            }
        };

        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Lists all seven fields with bilingual labels, one per line, using whatever text each field
     * currently holds.
     */
    public final String getShareText() {
        return "Centimeter(सेंटीमीटर): "+centimeterInput.getText()+"\n"
                +"Meter(मीटर): "+meterInput.getText()+"\n"
                +"Kilometer(किलोमीटर): "+kilometerInput.getText()+"\n"
                +"Mile(मैल): "+mileInput.getText()+"\n"
                +"Inch(इंच): "+inchInput.getText()+"\n"
                +"Foot(फूट): "+footInput.getText()+"\n"
                +"Yard(यार्ड): "+yardInput.getText();
    }

    public final void share() {
        // Every conversion branch either reads its input from the centimeter field or writes into
        // it, so a non-empty centimeter field is taken as the sign that something has been
        // converted.
        if(centimeterInput.getText().length()>0){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            String shareMessage = getShareText();
            shareMessage = shareMessage + "\n\nLength converted with help of " + context.getResources().getString(R.string.share_content);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            context.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }else {
            Toast.makeText(context, "Please perform length conversion first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then after exitDelay milliseconds dismisses it and
     * finishes the activity. The task runs on the Timer's own thread and cancels that Timer so it
     * ends after this single run. Both exit paths end here: confirmExit calls it when no
     * interstitial is ready, and the interstitial's onAdClosed calls it after the ad.
     */
    public void finishWithProgress(){
        // prepare the alert box
        AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
        // set the message to display
        alertBox.setTitle("Processing...");
        alertBox.setMessage("Processing your request.\nPlease Wait !!!");
        // Not cancelable, so a back press cannot dismiss the dialog during the delay.
        alertBox.setCancelable(false);
        // Show dlg
        final AlertDialog dialog = alertBox.create();
        dialog.show();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                dialog.dismiss(); // close the dialog
                timer.cancel(); // stop the timer thread
                finish();//end this activity
            }
        }, exitDelay); // run after exitDelay milliseconds

    }
    /**
     * Asks before leaving. Yes either shows the preloaded interstitial, whose close callback then
     * calls finishWithProgress, or calls finishWithProgress itself; No has a null listener and
     * only closes the box, as does a back press, since the box is cancelable.
     */
    public void confirmExit() {
        // prepare the alert box
        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        alertbox.setIcon(R.drawable.question_mark);
        // set the message to display
        alertbox.setTitle("Confirm");
        // The message names the screen through the title_activity_length_converter string.
        alertbox.setMessage("Are you sure you want to exit "+context.getResources().getString(R.string.title_activity_length_converter)+"?");
        // set a positive/yes button and create a listener
        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            // do something when the button is clicked
            public void onClick(DialogInterface dialog, int which) {
                // The null check and isLoaded() choose the path. When either fails, exit runs
                // straight through finishWithProgress.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }else{
                    finishWithProgress();
                }
            }
        });

        // set a negative/no button
        alertbox.setNegativeButton("No", null);
        alertbox.setCancelable(true);
        // display box
        alertbox.create().show();
    }
}
