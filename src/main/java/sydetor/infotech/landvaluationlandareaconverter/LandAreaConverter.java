/*
 * Runs a screen that converts a land area typed into any one of nine fields into all the others,
 * and also shows banner and interstitial ads and offers a share action. All fields share one text
 * watcher body. It scales the typed number into the value shown in the guntha field, hands that to
 * a ScaleConverter, and writes the converter's getters back into the other fields. The isUpdating
 * flag keeps those writes from starting further conversions. Back and toolbar exits go through a
 * confirmation dialog, then either the interstitial, whose close callback exits, or straight to a
 * timed processing dialog that finishes the activity.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.AreaDoneClickListener;
import app.listeners.AreaShareClickListener;
import app.listeners.CopyAreaResultListener;
import app.sensor.ui.AdSizeResolver;
import app.sensor.ui.ScaleConverter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Timer;
import java.util.TimerTask;

public class LandAreaConverter extends AppCompatActivity 
{
	public EditText gunthaInput;
	public EditText acreInput;
	public EditText hectareInput;
	public EditText bighaInput;
	public EditText sqFootInput;
	public EditText sqMetersInput;
	public EditText satbaraHectareInput;
	public EditText satbaraRInput;
	public EditText satbaraSqMetersInput;
	public LinearLayout copyLayout;
	public LinearLayout shareLayout;
	public LinearLayout doneLayout;
	public Animation buttonAnim;
	/**
	 * Raised while a watcher writes the other fields. setText on those fields fires their own
	 * watchers synchronously, and those nested calls see the flag and skip converting. Every path
	 * through afterTextChanged lowers it again, the catch included.
	 */
	public boolean isUpdating = false;
	/**
	 * Milliseconds the processing dialog stays up in showProcessingAndExit before the activity
	 * finishes, so 1000 gives one second.
	 */
	public int delayMillis = 1000;
	
	// This is our banner ad
	public AdView adView;
	// This is our interstital ad 
	public InterstitialAd interstitialAd;
	// All banner ads will be inside this container layout
	public FrameLayout adContainer;
	
	/**
	 * Set to this activity in onCreate and used for dialogs, resources and the share chooser.
	 * confirmExit, shareResult and showProcessingAndExit need onCreate to have set it first.
	 */
	public Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_land_area_converter);		
		
		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
	    setSupportActionBar(myToolbar);
	    if (getSupportActionBar() != null)
	    {
	    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    }
	    
	    context = LandAreaConverter.this;
	    
	    // Ad Settings Start
	    
	    // Reference Frame Layout
		adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        
        // Let us resolve the banner ad size for the device. 
        AdSize adSize = new AdSizeResolver().resolveAdSize(context);
        
        // Set container minimum height according to the ad size
        adContainer.setMinimumHeight(adSize.getHeightInPixels(context));
       
        // Start loading the Banner ad in the background
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_main));   
        // The container's minimum height was already set from the resolved size, so the banner's
        // space is reserved before the ad arrives.
        adContainer.addView(adView);
        adView.setAdSize(adSize);
        Log.d("AdLog", "Banner adSize "+adSize);
        
        // Initiate a generic Request to load the Banner ad
        AdRequest.Builder builder = new AdRequest.Builder();        
        AdRequest adRequest = new AdRequest(builder);
        adView.loadAd(adRequest);
        
        // Create the interstitial ad.
        interstitialAd = new InterstitialAd(this);
    	// Set the adUnitId
    	interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_main));
        
        // Create ad request
        AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
        
        // Build the ad request
        AdRequest interstitialAdRequest = new AdRequest(interstitialBuilder);
    	
        // The interstitial is requested as soon as the screen opens so it can be ready when the
        // user confirms exit. confirmExit shows it only if isLoaded reports true.
        interstitialAd.loadAd(interstitialAdRequest);
        
        // When the ad is shown, confirmExit does not exit by itself, so closing the ad is what
        // leaves the screen on that path.
        interstitialAd.setAdListener(new AdListener() 
        {
     	   @Override
           public void onAdClosed() 
     	   {
     		  try
     		  {
     			  // Show the processing dialog and finish current activity. 
     			  
     			  showProcessingAndExit();
     		  }
     		  catch(Exception e)
				{
					// If there is any runtime error, record it with Crashlytics
					FirebaseCrashlytics.getInstance().recordException(e);
				}     		  
           }
        });
        
        // Ad Settings End
        
        gunthaInput = (EditText) findViewById(R.id.editTextGuntha);
        acreInput = (EditText) findViewById(R.id.editTextAcre);
        hectareInput = (EditText) findViewById(R.id.editTextHectare);
        bighaInput = (EditText) findViewById(R.id.editTextBigha);
        sqFootInput = (EditText) findViewById(R.id.editTextSqFoot);
        sqMetersInput = (EditText) findViewById(R.id.editTextSqMtrs);
        
        satbaraHectareInput = (EditText) findViewById(R.id.editTextSatbaraHectare);
        satbaraRInput = (EditText) findViewById(R.id.editTextSatbaraR);
        satbaraSqMetersInput = (EditText) findViewById(R.id.editTextSatbaraSqMtrs);
        
        // All nine fields get the same watcher, and the branch taken inside it is chosen by the id
        // of the field passed here.
        bindTextWatcher(gunthaInput);
        bindTextWatcher(acreInput);
        bindTextWatcher(hectareInput);
        bindTextWatcher(bighaInput);
        bindTextWatcher(sqFootInput);
        bindTextWatcher(sqMetersInput);
        bindTextWatcher(satbaraHectareInput);
        bindTextWatcher(satbaraRInput);
        bindTextWatcher(satbaraSqMetersInput);
        
        copyLayout = (LinearLayout) findViewById(R.id.linearLayoutCopy);        
        shareLayout = (LinearLayout) findViewById(R.id.linearLayoutShare);
        doneLayout = (LinearLayout) findViewById(R.id.linearLayoutDone);
        
        buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        
        // Each listener is given this activity, so its public fields and methods are what the
        // listener works on.
        copyLayout.setOnClickListener(new CopyAreaResultListener(LandAreaConverter.this));
        shareLayout.setOnClickListener(new AreaShareClickListener(LandAreaConverter.this));
        doneLayout.setOnClickListener(new AreaDoneClickListener(LandAreaConverter.this));
	}
	
	@Override 
	public void onBackPressed() 
	{
		// Back does not finish directly but opens the same confirmation as the toolbar, which lets
		// the interstitial be shown first.
		confirmExit(); 
	}
			
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menubar_share, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{		 
		// Only the share item is matched by id. Every other item, including the up arrow enabled
		// in onCreate, opens the exit confirmation.
		if (item.getItemId() == R.id.menuBarShare)
		{
			shareResult();
		}
		else
		{
			confirmExit();
		}
		
		// The base class result is returned even after the item was handled here.
		return super.onOptionsItemSelected(item);		
	}
	
	public void bindTextWatcher(final EditText input)
	{
		input.addTextChangedListener(new TextWatcher() 
	    {
		    public void afterTextChanged(Editable s) 
		    {
		    	Log.d("test", "afterTextChanged "+s.toString());
		    	try
		    	{
		    		// Nested calls caused by the setText writes below arrive with the flag up and
		    		// do nothing, so one edit gives one conversion and no loop.
		    		if(!isUpdating)
		    		{
		    	        isUpdating = true;
		    	        
		    	        String inputString = s.toString();
		    	        
		    	        // Empty text or a lone "." clears every field instead of being parsed. Any
		    	        // other text that Double.parseDouble rejects throws and is recorded by the
		    	        // catch below, which lowers the flag again.
		    	        if (inputString.length() > 0 && !inputString.equals("."))
		    	        {
			    	        // Text such as "1.2.3" or "-" makes parseDouble throw. The catch
			    	        // records it, and no field changes.
			    	        double sourceValue = Double.parseDouble(inputString);
		    	        	// A fresh converter for each edit, so no value carries over from an
		    	        	// earlier conversion.
		    	        	ScaleConverter areaConverter = new ScaleConverter();		    	        	
			    	        
			    	        // Guntha goes to the converter unscaled, since in every other branch
			    	        // the converter's own value is what fills the guntha field.
			    	        if (input.getId() == R.id.editTextGuntha)
			    	        {
			    	        	// Each branch leaves the edited field out of its writes, so the
			    	        	// user's text stays exactly as typed.
			    	        	areaConverter.setValue(sourceValue);			    	        	
			    	        	acreInput.setText(areaConverter.getAcres());	   
			    	        	hectareInput.setText(areaConverter.getHectares());
			    	        	bighaInput.setText(areaConverter.getBighas());
			    	        	sqFootInput.setText(areaConverter.getSquareFeet());
			    	        	sqMetersInput.setText(areaConverter.getSquareMeters());	
			    	        	
			    	        	satbaraHectareInput.setText(areaConverter.getWholeUnits());
			    	        	satbaraRInput.setText(areaConverter.getRemainder());	
			    	        	satbaraSqMetersInput.setText(areaConverter.formatZero());	
			    	        	
				    	        isUpdating = false;
			    	        }
			    			else if (input.getId() == R.id.editTextAcre)
			    	        {
			    	    		// Each non-guntha branch first scales its input into the
			    	    		// converter's unit. For example, 2 acres give setValue(80.0), and
			    	    		// getValue then fills the guntha field.
			    	    		areaConverter.setValue(sourceValue * 40.0);		    	    		 
			    	    		gunthaInput.setText(areaConverter.getValue());	
			    	    		hectareInput.setText(areaConverter.getHectares());
			    	    		bighaInput.setText(areaConverter.getBighas());
			    	    		sqFootInput.setText(areaConverter.getSquareFeet());
			    	    		sqMetersInput.setText(areaConverter.getSquareMeters());		    
			    	    		
			    	    		satbaraHectareInput.setText(areaConverter.getWholeUnits());
			    	        	satbaraRInput.setText(areaConverter.getRemainder());	
			    	        	satbaraSqMetersInput.setText(areaConverter.formatZero());	

			    				isUpdating = false;
			    	        } 
			    			else if (input.getId() == R.id.editTextHectare)
			    	        {
			    	    		// 0.5 hectare gives 0.5 × 98.842309 = 49.4211545.
			    	    		areaConverter.setValue(sourceValue * 98.842309);
			    	    		gunthaInput.setText(areaConverter.getValue());	
			    	    		acreInput.setText(areaConverter.getAcres());
			    	    		bighaInput.setText(areaConverter.getBighas());
			    	    		sqFootInput.setText(areaConverter.getSquareFeet());
			    	    		sqMetersInput.setText(areaConverter.getSquareMeters());	
			    	    		
			    	    		Log.d("calci2", String.valueOf(areaConverter.getWholeUnits()));
			    	    		
			    	    		satbaraHectareInput.setText(areaConverter.getWholeUnits());
			    	        	satbaraRInput.setText(areaConverter.getRemainder());	
			    	        	satbaraSqMetersInput.setText(areaConverter.formatZero());	

			    				isUpdating = false;
			    	        }
			    			else if (input.getId() == R.id.editTextBigha)
			    	        {
			    	    		// 0.5 bigha gives setValue(8.0).
			    	    		areaConverter.setValue(sourceValue * 16.0);
			    	    		gunthaInput.setText(areaConverter.getValue());	
			    	    		acreInput.setText(areaConverter.getAcres());
			    	    		hectareInput.setText(areaConverter.getHectares());
			    	    		sqFootInput.setText(areaConverter.getSquareFeet());
			    	    		sqMetersInput.setText(areaConverter.getSquareMeters());		    
			    	    		
			    	    		satbaraHectareInput.setText(areaConverter.getWholeUnits());
			    	        	satbaraRInput.setText(areaConverter.getRemainder());	
			    	        	satbaraSqMetersInput.setText(areaConverter.formatZero());	

			    				isUpdating = false;
			    	        } 
			    			else if (input.getId() == R.id.editTextSqFoot)
			    	        {
			    	    		// 1089 sq ft gives 1089 × 0.000918 = 0.999702.
			    	    		areaConverter.setValue(sourceValue * 0.000918);
			    	    		gunthaInput.setText(areaConverter.getValue());	
			    	    		acreInput.setText(areaConverter.getAcres());
			    	    		hectareInput.setText(areaConverter.getHectares());
			    	    		bighaInput.setText(areaConverter.getBighas());
			    	    		sqMetersInput.setText(areaConverter.getSquareMeters());
			    				
			    	    		satbaraHectareInput.setText(areaConverter.getWholeUnits());
			    	        	satbaraRInput.setText(areaConverter.getRemainder());	
			    	        	satbaraSqMetersInput.setText(areaConverter.formatZero());

			    				isUpdating = false;
			    	        }
			    			else if (input.getId() == R.id.editTextSqMtrs)
			    	        {
			    	    		// 100 sq m gives 0.9884, the same factor the satbara sum uses for
			    	    		// its square-metre part.
			    	    		areaConverter.setValue(sourceValue * 0.009884);
			    	    		 
			    	    		gunthaInput.setText(areaConverter.getValue());	
			    	    		acreInput.setText(areaConverter.getAcres());
			    	    		hectareInput.setText(areaConverter.getHectares());
			    	    		bighaInput.setText(areaConverter.getBighas());
			    	    		sqFootInput.setText(areaConverter.getSquareFeet());
			    	    		
			    	    		satbaraHectareInput.setText(areaConverter.getWholeUnits());
			    	        	satbaraRInput.setText(areaConverter.getRemainder());	
			    	        	satbaraSqMetersInput.setText(areaConverter.formatZero());

			    				isUpdating = false;
			    	        } 
			    			
			    			// The satbara ids match nothing in the chain above, so for them only
			    			// this block runs. It reads all three parts, not just the edited one,
			    			// because the total depends on every part.
			    			if(input.getId() == R.id.editTextSatbaraHectare || 
			    					input.getId() == R.id.editTextSatbaraR || input.getId() == R.id.editTextSatbaraSqMtrs)
			    	        {
			    				double satbaraHectareValue, satbaraRValue, satbaraSqMetersValue;
			    				String tempString;
			    				tempString = satbaraHectareInput.getText().toString();
			    				// A blank or lone "." part counts as 0, so the three parts can be
			    				// filled one at a time. For example, only "2" in the hectare part
			    				// gives 197.684618.
			    				if(tempString.length() > 0 && !tempString.equals("."))
			    				{
			    					satbaraHectareValue = Double.parseDouble(tempString);
			    				}
			    				else
			    				{
			    					satbaraHectareValue = 0.0;
			    				}
			    	    		
			    				tempString = satbaraRInput.getText().toString();
			    	    		if(tempString.length() > 0 && !tempString.equals("."))
			    				{			    	    			
			    			        satbaraRValue = Double.parseDouble(tempString);
			    				}
			    				else
			    				{
			    					satbaraRValue = 0.0;
			    				}
			    	    		
			    	    		tempString = satbaraSqMetersInput.getText().toString();
			    	    		if(tempString.length() > 0 && !tempString.equals("."))
			    				{
			    					satbaraSqMetersValue = Double.parseDouble(tempString);
			    				}
			    				else
			    				{
			    					satbaraSqMetersValue = 0.0;
			    				}
			    	    		
			    	    		// The three parts are summed in guntha, 1 R being 100 sq m. For example, 1 hectare,
			    	    		// 5 R and 50 sq m give 98.842309 + 4.942115 + 0.4942 = 104.278624. The
			    	    		// satbara fields themselves are not rewritten, so the split the
			    	    		// user typed stays as entered.
			    	    		areaConverter.setValue(satbaraSqMetersValue * 0.009884 + (satbaraHectareValue * 98.842309 + satbaraRValue * 0.98842309));
			    	    		
			    	    		gunthaInput.setText(areaConverter.getValue());	
			    	    		acreInput.setText(areaConverter.getAcres());
			    	    		hectareInput.setText(areaConverter.getHectares());
			    	    		bighaInput.setText(areaConverter.getBighas());
			    	    		sqFootInput.setText(areaConverter.getSquareFeet());
			    	    		sqMetersInput.setText(areaConverter.getSquareMeters());
			    	        }
		    	        }
		    	        else
		    	        {
		    	        	// Clearing any one field, even a single satbara part, empties all
		    	        	// nine, so the other satbara parts are lost as well.
		    	        	gunthaInput.setText("");	
		    	    		acreInput.setText("");
		    	    		hectareInput.setText("");
		    	    		bighaInput.setText("");
		    	    		sqFootInput.setText("");
		    	    		sqMetersInput.setText("");
		    	    		
		    	    		satbaraHectareInput.setText("");
		    	        	satbaraRInput.setText("");	
		    	        	satbaraSqMetersInput.setText("");
		    	        }
		    			
		    	        // Lowered here for every path that ends without an exception. The satbara
		    	        // block and the clearing branch rely on this line, as they set no flag of
		    	        // their own.
		    	        isUpdating = false;
		    		}
		    	}
		    	catch(Exception e)
				{
					// If there is any runtime error, record it with Crashlytics
					FirebaseCrashlytics.getInstance().recordException(e);
					isUpdating = false;
				} 
	        }
	    
	        // Required by TextWatcher. All the work happens in afterTextChanged.
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	        {         	
	        }
	        
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {         	
	        }
	    });
	}
	
	/**
	 * The six unit lines and the satbara heading are always written, even when the fields are
	 * empty. Each satbara line is added only when its field has text, so an untouched split leaves
	 * just the heading.
	 */
	public final String buildShareText()
	{		
		StringBuilder sbMessage= new StringBuilder();
		
		sbMessage.append("Guntha(गुंठा): ");	
		sbMessage.append(gunthaInput.getText());	
		sbMessage.append("\nAcre(एकर): ");	
		sbMessage.append(acreInput.getText());	
		sbMessage.append("\nHectare(हेक्टर): ");	
		sbMessage.append(hectareInput.getText());	
		sbMessage.append("\nBigha(बिघा): ");	
		sbMessage.append(bighaInput.getText());	
		sbMessage.append("\nSq.Ft.(चौ.फूट): ");	
		sbMessage.append(sqFootInput.getText());	
		sbMessage.append("\nSq.Meter(चौ. मीटर): ");	
		sbMessage.append(sqMetersInput.getText());

		
		sbMessage.append("\n\nSatbara Utara(७/१२ उतारा):");
		String strMessage = sbMessage.toString();
				
		if(satbaraHectareInput.getText().length() > 0)
		{
			strMessage = strMessage + "\nHectare(हेक्टर): ";			
			strMessage = strMessage + satbaraHectareInput.getText();			
		}	
		
		if(satbaraRInput.getText().length() > 0)
		{
			strMessage = strMessage + "\nR(आर): ";
			strMessage = strMessage + satbaraRInput.getText();	
		}		
		
		if(satbaraSqMetersInput.getText().length() > 0)
		{
			strMessage = strMessage + "\nSq.Meter(चौ. मीटर): ";
			strMessage = strMessage + satbaraSqMetersInput.getText();	
		}
		
		return strMessage;
	}
	
	public void confirmExit()
	{
		// The dialog is built on context, so it needs onCreate to have run first.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// Creating AlertDialog
		builder.setIcon(R.drawable.question_mark)
				.setTitle("Confirm")
				.setMessage("Are you sure you want to exit "+ context.getResources().getString(R.string.title_activity_land_area_converter)+"?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					// Only Yes has a listener. No and cancelling just close the dialog and keep
					// the screen open.
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// If the interstitial has not loaded, the screen exits at once. Otherwise
						// the exit waits for onAdClosed.
						if(interstitialAd != null && interstitialAd.isLoaded())
						{
							// Show the interstitial ad.
							interstitialAd.show();
						}
						else
						{
							showProcessingAndExit();
						}						
					}
				}).setNegativeButton("No", null).setCancelable(true).create().show();
	}
	
	public final void shareResult()
	{
		// An empty guntha field is taken as no conversion yet, since every completed conversion
		// leaves text there. The user then gets a toast instead of a share of blank values.
		if (gunthaInput.getText().length() > 0)
		{			    
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	    	
	    	// Launch Share Intent
	    	shareIntent.setType("text/plain");
	    	
	    	// Set Share Data
	    	String message = buildShareText()+"\n\nArea converted with help of "+context.getResources().getString(R.string.share_content);
			// The subject is the app name, while the body is the built text plus a trailing line
			// from the share_content resource.
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));			
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);			
			// The chooser lets the user pick the receiving app each time, and it is started from
			// context, which is this activity.
			context.startActivity(Intent.createChooser(shareIntent, "Share via"));
		}
		else
		{
			Toast.makeText(context, "Please perform area conversion first", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void showProcessingAndExit()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Processing...");
		builder.setMessage("Processing your request.\nPlease Wait !!!");
		// Not cancelable, so back cannot dismiss it while the timer runs.
		builder.setCancelable(false);
		
		final AlertDialog dialog = builder.create();
		
		// Show AlertDialog
		dialog.show();
		
		// A one-shot timer that run cancels after firing, so its thread does not linger once the
		// activity is finishing.
		final Timer timer = new Timer();
		
		TimerTask timerTask = new TimerTask() 
		{			
			// Runs once, delayMillis after scheduling. It closes the dialog, releases the timer,
			// then finishes the activity.
			@Override
			public void run() 
			{
				dialog.dismiss();
				timer.cancel(); //this will cancel the timer of the system				
				finish();
			}
		};       
	
		// this will call run() function after delayMillis milliseconds.
		timer.schedule(timerTask, delayMillis);
	}
}
