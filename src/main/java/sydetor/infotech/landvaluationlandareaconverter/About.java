/*
 * Shows the about screen: a version line read from the package manager, list rows that either send
 * a view intent for a URI held in a string resource or fill a shared text panel, and a scrollable
 * app-info section. Row clicks make either infoPanel or appInfoScroll visible with a slide-up
 * animation. Both back paths hide whichever is visible, infoPanel before appInfoScroll, and leave
 * the screen only when neither is shown. The credits and disclaimer rows share infoText, so the
 * last row tapped decides what the panel shows.
 */
package sydetor.infotech.landvaluationlandareaconverter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {

    // Back button button on action bar.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any action bar item, the up arrow included, runs the same layered close as the device
        // back button; returning true marks the item handled even when only a panel was hidden.
        if(infoPanel.getVisibility() == View.VISIBLE)
            infoPanel.setVisibility(View.INVISIBLE);
        else if(appInfoScroll.getVisibility() == View.VISIBLE)
            appInfoScroll.setVisibility(View.INVISIBLE);
        else
            finish();

        return true;
    }

    // Back button on device
    @Override
    public void onBackPressed() {
        // Hides one layer per press: a visible info panel first, then the app-info scroll view,
        // and only then defers to the default back handling, which leaves the screen.
        if(infoPanel.getVisibility() == View.VISIBLE)
            infoPanel.setVisibility(View.INVISIBLE);
        else if(appInfoScroll.getVisibility() == View.VISIBLE)
            appInfoScroll.setVisibility(View.INVISIBLE);
        else
            super.onBackPressed();
    }

    // App related controls, views and objects
    public LinearLayout appInfoLayout, privacyPolicyLayout, termsLayout, creditsLayout, disclaimerLayout;
    /**
     * infoPanel and appInfoScroll are the two overlays the row clicks reveal; their visibility is
     * the only state both back handlers read.
     */
    public RelativeLayout infoPanel;
    public ScrollView appInfoScroll;
    public TextView infoText, versionText;
    /**
     * clickAnimation is one instance started on whichever row was tapped, and slideUpAnimation is
     * likewise shared by both overlays.
     */
    public Animation clickAnimation, slideUpAnimation;
    public Context activityContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Enabling back button on action bar.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Kept as a field so the anonymous click listeners and the version lookup use the activity
        // itself as context.
        activityContext = this;

        // Load animations
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_from_bottom_about);

        // Get list panel references
        appInfoLayout = (LinearLayout) findViewById(R.id.LinearLayoutAppInfo);
        versionText = (TextView) findViewById(R.id.textViewAppVersion);
        privacyPolicyLayout = (LinearLayout) findViewById(R.id.LinearLayoutPrivacyPolicy);
        termsLayout = (LinearLayout) findViewById(R.id.LinearLayoutTermsAndConditions);
        creditsLayout = (LinearLayout) findViewById(R.id.LinearLayoutCredits);
        disclaimerLayout = (LinearLayout) findViewById(R.id.LinearLayoutDisclaimer);

        // Getting references of info panel
        infoPanel = (RelativeLayout) findViewById(R.id.relativeLayoutShowInfo);
        infoText = (TextView) findViewById(R.id.textViewShowInfo);
        appInfoScroll = (ScrollView) findViewById(R.id.scrollViewAppInfo);

        // Setting scroll and link for info text
        infoText.setMovementMethod(new ScrollingMovementMethod());
        // LinkMovementMethod replaces the method set on the line before and, as a subclass of
        // ScrollingMovementMethod, still scrolls while also making links in the fromHtml text
        // tappable.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());

        // Setting app version
        try {
            // Looks up this app's own package with flags 0; a versionName of "1.2" would show
            // "Version 1.2".
            String versionName = activityContext.getPackageManager().getPackageInfo(activityContext.getPackageName(), 0).versionName;
            String appVersion = "Version " + versionName;
            versionText.setText(appVersion);
        }
        catch (PackageManager.NameNotFoundException e) {
            // A failed name lookup leaves the version line empty rather than stopping the screen.
            versionText.setText("");
        }

        // Setting click listener on app info layout
        appInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appInfoLayout.startAnimation(clickAnimation);
                // Only sets the scroll view visible; it stays so until a back press or the up
                // arrow hides it.
                appInfoScroll.setVisibility(View.VISIBLE);
                appInfoScroll.startAnimation(slideUpAnimation);
            }
        });


        // Setting click listener on privacy policy layout
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyPolicyLayout.startAnimation(clickAnimation);
                // The system picks which installed app handles the view intent for this parsed
                // URI.
                Uri uri = Uri.parse(getResources().getString(R.string.privacy_policy));
                Intent openPrivacyIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(openPrivacyIntent);
            }
        });


        // Setting click listener on terms and conditions layout
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                termsLayout.startAnimation(clickAnimation);
                Uri uri = Uri.parse(getResources().getString(R.string.terms_and_conditions));
                Intent openTermsIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(openTermsIntent);
            }
        });


        // Setting click listener on credits layout
        creditsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditsLayout.startAnimation(clickAnimation);
                // Scrolls back to the top first so the new text isn't shown at the offset left
                // from reading the other entry.
                infoText.scrollTo(0, 0);
                infoText.setText(Html.fromHtml(getResources().getString(R.string.credits)));
                infoPanel.setVisibility(View.VISIBLE);
                infoPanel.startAnimation(slideUpAnimation);
            }
        });


        // Setting click listener on disclaimer layout
        disclaimerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disclaimerLayout.startAnimation(clickAnimation);
                infoText.scrollTo(0, 0);
                // Same panel and text view as credits, so showing the disclaimer replaces the
                // credits text.
                infoText.setText(Html.fromHtml(getResources().getString(R.string.disclaimer)));
                infoPanel.setVisibility(View.VISIBLE);
                infoPanel.startAnimation(slideUpAnimation);
            }
        });
    }
}
