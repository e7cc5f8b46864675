/*
 * Values a plot of land from a rate quoted per one area unit and a quantity measured in another,
 * and shows the total in a result card that can be shared. The user types the rate and the
 * quantity and picks a unit for each from two spinners backed by the same six-entry areaUnits
 * list. calculate converts the rate into the quantity's unit before multiplying. It is static and
 * works only through the activity's public widget fields, so onCreate must assign them first; here
 * it is called from the interstitial's close callback. share works only after calculate has made
 * the result card visible, and any menu item other than share closes the screen.
 */
package sydetor.infotech.landvaluationlandareaconverter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.listeners.CloseActivityListener;
import app.listeners.CopyValuationResultListener;
import app.listeners.CountUnitSelectedListener;
import app.listeners.RateUnitSelectedListener;
import app.listeners.ValuationClickListener;
import app.listeners.ValuationShareClickListener;
import app.sensor.ui.AdSizeResolver;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DecimalFormat;

public class LandValuation extends AppCompatActivity {
    /**
     * Public fields; the static calculate reads and writes them through its LandValuation
     * argument, and they stay null until onCreate assigns them.
     */
    public Context context;
    public FrameLayout adContainer;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    public Spinner ratePerSpinner;
    public Spinner rateForSpinner;
    public Button calculateButton;
    public TextView resultText1;
    public TextView resultText2;
    public TextView resultText3;
    public EditText ratePerInput;
    public EditText rateForInput;
    public CardView resultCard;
    public LinearLayout menuLayout;
    public LinearLayout copyLayout;
    public LinearLayout shareLayout;
    public LinearLayout doneLayout;
    public Animation clickAnimation;
    public Animation slideUpAnimation;
    /**
     * Order matters: each spinner's selected item id is its position in this array, so 0 is Sq.Ft
     * through 5 Bigha, and the numeric branches in calculate depend on that mapping. Both spinners
     * show these same String objects, which the reference comparison in calculate relies on.
     */
    public static final String[] areaUnits = new String[] {
            "Sq.Ft (चौ.फूट)","Sq.Mtrs (चौ. मीटर)",
            "Guntha (गुंठा)","Acre (एकर)",
            "Hectare (हेक्टर)","Bigha (बिघा)",
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_valuation);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Get a support ActionBar corresponding to this toolbar
        // and enable the Up button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //Ads section
        context=this;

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

        // One interstitial is created and requested at startup; its listener below requests a
        // fresh one each time it is closed, then runs calculate.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_main));
        AdRequest.Builder interstitialRequestBuilder = new AdRequest.Builder();
        AdRequest interstitialRequest = new AdRequest(interstitialRequestBuilder);
        interstitialAd.loadAd(interstitialRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The reload is wrapped on its own and any failure is ignored, so a problem
                // requesting the next ad never stops the calculation that follows.
                try {
                    // Load the next interstitial
                    AdRequest.Builder nextRequestBuilder = new AdRequest.Builder();
                    AdRequest nextRequest = new AdRequest(nextRequestBuilder);
                    interstitialAd.loadAd(nextRequest);
                }
                catch(Exception e) {}

                try {
                    //Finally total the data
                    calculate(LandValuation.this);

                } catch (Exception e) {
                    // calculate throws NumberFormatException on blank or non-numeric input. The
                    // exception lands here and is handed to Crashlytics instead of escaping the
                    // callback.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

        clickAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.button_click);
        slideUpAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up_from_bottom);

        //Get the Widget References
        resultText1=findViewById(R.id.textViewtextViewResult1);
        resultText2=findViewById(R.id.textViewtextViewResult2);
        resultText3=findViewById(R.id.textViewtextViewResult3);

        calculateButton = (Button) findViewById(R.id.buttonCalculate);

        ratePerInput = (EditText) findViewById(R.id.editTextRatePer);
        rateForInput = (EditText) findViewById(R.id.editTextRateFor);

        resultCard = (CardView) findViewById(R.id.cardViewResult);
        menuLayout=(LinearLayout) findViewById(R.id.linearLayoutMenu);
        // Card and menu start hidden; calculate is what reveals them, and share checks the card's
        // visibility to decide whether there is anything to send.
        resultCard.setVisibility(View.INVISIBLE);
        menuLayout.setVisibility(View.INVISIBLE);

        copyLayout=(LinearLayout) findViewById(R.id.linearLayoutCopy);
        shareLayout=(LinearLayout) findViewById(R.id.linearLayoutShare);
        doneLayout=(LinearLayout) findViewById(R.id.linearLayoutDone);

        // Get the Spinner View
        ratePerSpinner = (Spinner)findViewById(R.id.spinnerRatePer);
        rateForSpinner = (Spinner)findViewById(R.id.spinnerRateFor);

        // Spinner Drop down elements
        ArrayAdapter<String> areaUnitsAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item,areaUnits);
        // Specify the layout to use when the list of choices appears
        areaUnitsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        ratePerSpinner.setAdapter(areaUnitsAdapter);
        rateForSpinner.setAdapter(areaUnitsAdapter);

        //Set Listeners
        ratePerSpinner.setOnItemSelectedListener(new RateUnitSelectedListener(LandValuation.this));
        rateForSpinner.setOnItemSelectedListener(new CountUnitSelectedListener(LandValuation.this));
        calculateButton.setOnClickListener(new ValuationClickListener(LandValuation.this));
        copyLayout.setOnClickListener(new CopyValuationResultListener(LandValuation.this));
        shareLayout.setOnClickListener(new ValuationShareClickListener(LandValuation.this));
        doneLayout.setOnClickListener(new CloseActivityListener(LandValuation.this));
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
        // Only the share item is handled specially; every other item, including the Up arrow
        // enabled in onCreate, finishes the activity before the call falls through to the
        // superclass.
        if(item.getItemId() == R.id.menuBarShare){
            // Share functionality
            share();
        }
        else{
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts the rate to be per the quantity's unit, multiplies, and writes three lines of text
     * before revealing the result. Example: rate 100 per Sq.Ft and quantity 2 Guntha; the rate
     * becomes 100 × 1089 = 108900 per Guntha and the total 217800. Both inputs are parsed before
     * any view changes, so unparseable text leaves the previous result on screen.
     */
    public static void calculate(LandValuation l) {
        //Get Input data
        String ratePerString = String.valueOf(l.ratePerInput.getText());
        String rateForString = String.valueOf(l.rateForInput.getText());
        //Parse the Double
        double rate=Double.parseDouble(ratePerString);
        double count=Double.parseDouble(rateForString);
        double result;
        // Prints at most four fraction digits and drops trailing zeros, so 2.5 shows as 2.5 and
        // 3.0 as 3.
        DecimalFormat decimalFormat=new DecimalFormat("#,##,##,###.####");
        // Same unit on both sides: no conversion is needed and the rate multiplies the quantity
        // directly, e.g. 500 per Acre for 3 Acre gives 1500.
        if (l.ratePerSpinner.getSelectedItem()==l.rateForSpinner.getSelectedItem()){
            result=rate*count;
            l.resultText1.setText("Total value of "+decimalFormat.format(count)+" "+l.rateForSpinner.getSelectedItem()+" will be ");
            l.resultText2.setText("₹ "+decimalFormat.format(result)+"/- Approx.");
            l.resultText3.setText("With rate of ₹ "+decimalFormat.format(rate)+" / "+l.ratePerSpinner.getSelectedItem()+".");
        }else {
            // Ids equal positions in areaUnits. The outer test picks the rate's unit, the inner
            // one the quantity's unit, and each factor is how many rate units fit in one quantity
            // unit, turning a price per rate unit into a price per quantity unit. No inner case
            // repeats the outer id because that pair already took the branch above.
            if (l.ratePerSpinner.getSelectedItemId() == 0) {
            if (l.rateForSpinner.getSelectedItemId() == 1) {
                rate = rate * 10.763912; //1 sq.mtr. equals 10.763912 sq.ft.
            } else if (l.rateForSpinner.getSelectedItemId() == 2) {
                rate = rate * 1089.0000; //1 guntha equals 1089 sq.ft.
            } else if (l.rateForSpinner.getSelectedItemId() == 3) {
                rate = rate * 43560.0; //1 acre equals 43560 sq.ft.
            } else if (l.rateForSpinner.getSelectedItemId() == 4) {
                rate = rate * 107639.274992; //1 hectare equals 107639.274992 sq.ft.
            } else if (l.rateForSpinner.getSelectedItemId() == 5) {
                rate = rate * 17427.000; //1 bigha equals 17427 sq.ft.
            }
            } else if (l.ratePerSpinner.getSelectedItemId() == 1) {
                if (l.rateForSpinner.getSelectedItemId() == 0) {
                    rate = rate * 0.092903; //1 sq.ft. equals 0.092903 sq.mtr.
                } else if (l.rateForSpinner.getSelectedItemId() == 2) {
                    rate = rate * 101.171400; //1 guntha equals 101.1714 sq.mtr.
                } else if (l.rateForSpinner.getSelectedItemId() == 3) {
                    rate = rate * 4046.856; //1 acre equals 4046.856 sq.mtr.
                } else if (l.rateForSpinner.getSelectedItemId() == 4) {
                    rate = rate * 10000.014826; //1 hectare equals 10000.014826 sq.mtr.
                } else if (l.rateForSpinner.getSelectedItemId() == 5) {
                    rate = rate * 1618.742400; //1 bigha equals 1618.7424 sq.mtr.
                }
            } else if (l.ratePerSpinner.getSelectedItemId() == 2) {
                // Example: 40000 per Guntha with the quantity in Acre gives 40000 × 40 = 1600000
                // per Acre.
                if (l.rateForSpinner.getSelectedItemId() == 0) {
                    rate = rate * 0.000918; //1 sq.ft. equals 0.000918 guntha
                } else if (l.rateForSpinner.getSelectedItemId() == 1) {
                    rate = rate * 0.009884; //1 sq.mtr. equals 0.009884 guntha
                } else if (l.rateForSpinner.getSelectedItemId() == 3) {
                    rate = rate * 40.000000; //1 acre equals 40 guntha
                } else if (l.rateForSpinner.getSelectedItemId() == 4) {
                    rate = rate * 98.842309; //1 hectare equals 98.842309 guntha
                } else if (l.rateForSpinner.getSelectedItemId() == 5) {
                    rate = rate * 16.000000; //1 bigha equals 16 guntha
                }
            } else if (l.ratePerSpinner.getSelectedItemId() == 3) {
                if (l.rateForSpinner.getSelectedItemId() == 0) {
                    rate = rate * 0.000023; //1 sq.ft. equals 0.000023 acre
                } else if (l.rateForSpinner.getSelectedItemId() == 1) {
                    rate = rate * 0.000247; //1 sq.mtr. equals 0.000247 acre
                } else if (l.rateForSpinner.getSelectedItemId() == 2) {
                    rate = rate * 0.025000; //1 guntha equals 0.025 acre
                } else if (l.rateForSpinner.getSelectedItemId() == 4) {
                    rate = rate * 2.471058; //1 hectare equals 2.471058 acre
                } else if (l.rateForSpinner.getSelectedItemId() == 5) {
                    rate = rate * 0.400000; //1 bigha equals 0.4 acre
                }
            } else if (l.ratePerSpinner.getSelectedItemId() == 4) {
                if (l.rateForSpinner.getSelectedItemId() == 0) {
                    rate = rate * 0.000009; //1 sq.ft. equals 0.000009 hectare
                } else if (l.rateForSpinner.getSelectedItemId() == 1) {
                    rate = rate * 0.000100; //1 sq.mtr. equals 0.0001 hectare
                } else if (l.rateForSpinner.getSelectedItemId() == 2) {
                    rate = rate * 0.010117; //1 guntha equals 0.010117 hectare
                } else if (l.rateForSpinner.getSelectedItemId() == 3) {
                    rate = rate * 0.404685; //1 acre equals 0.404685 hectare
                } else if (l.rateForSpinner.getSelectedItemId() == 5) {
                    rate = rate * 0.161874; //1 bigha equals 0.161874 hectare
                }
            } else if (l.ratePerSpinner.getSelectedItemId() == 5) {
                // Example: 1000000 per Bigha with the quantity in Acre gives 1000000 × 2.5 =
                // 2500000 per Acre.
                if (l.rateForSpinner.getSelectedItemId() == 0) {
                    rate = rate * 0.000057; //1 sq.ft. equals 0.000057 bigha
                } else if (l.rateForSpinner.getSelectedItemId() == 1) {
                    rate = rate * 0.000618; //1 sq.mtr. equals 0.000618 bigha
                } else if (l.rateForSpinner.getSelectedItemId() == 2) {
                    rate = rate * 0.062500; //1 guntha equals 0.0625 bigha
                } else if (l.rateForSpinner.getSelectedItemId() == 3) {
                    rate = rate * 2.500000; //1 acre equals 2.5 bigha
                } else if (l.rateForSpinner.getSelectedItemId() == 4) {
                    rate = rate * 6.177644; //1 hectare equals 6.177644 bigha
                }
            }
            // rate now holds the price per quantity unit, so the product is the total; for 100 per
            // Sq.Ft and 2 Guntha this is 108900 × 2 = 217800.
            result = rate * count;
            l.resultText1.setText("Total value of " + decimalFormat.format(count) + " " + l.rateForSpinner.getSelectedItem() + " will be ");
            // The second line also shows the converted rate, labelled with the quantity's unit.
            l.resultText2.setText("₹ " + decimalFormat.format(result) + "/- Approx." + "\n(With rate of ₹ " + decimalFormat.format(rate) + " / " + l.rateForSpinner.getSelectedItem() + ")");
            // rate was overwritten by the conversion, so the original entry is parsed again from
            // ratePerString to show the rate as the user typed it, in the rate's own unit.
            l.resultText3.setText("Or\nWith rate of ₹ " + decimalFormat.format(Double.parseDouble(ratePerString)) + " / " + l.ratePerSpinner.getSelectedItem() + ".");
        }
        // Runs after both branches: making the card visible is what share later checks, and the
        // same slideUpAnimation instance is started on the card and the menu together.
        l.resultCard.setVisibility(View.VISIBLE);
        l.menuLayout.setVisibility(View.VISIBLE);
        l.resultCard.startAnimation(l.slideUpAnimation);
        l.menuLayout.startAnimation(l.slideUpAnimation);
    }
    /**
     * Joins the three result lines with a blank line before the third; share calls this only when
     * the result card is visible, so the text comes from a completed calculation.
     */
    public final String getShareText() {
        return resultText1.getText().toString()+"\n"
                +resultText2.getText().toString()+"\n\n"
                +resultText3.getText().toString();
    }

    /**
     * Builds a plain-text ACTION_SEND with the app name as subject and the result text plus a
     * share_content line as body, and lets the user pick the target through a chooser. Until
     * calculate has run, the card is still INVISIBLE from onCreate and a toast is shown instead.
     */
    public final void share() {
        if(resultCard.getVisibility()==View.VISIBLE){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            String shareMessage;
            shareMessage = getShareText();
            shareMessage = shareMessage + "\n\nPowered by "+ context.getResources().getString(R.string.share_content);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            context.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }else {
            Toast.makeText(context, "Please perform valuation first", Toast.LENGTH_SHORT).show();
        }
    }
}
