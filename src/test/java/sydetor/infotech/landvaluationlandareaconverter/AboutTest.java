/*
 * Drives the About screen the way a user reaches it: open the main screen's drawer, pick About,
 * then start About with the intent that tap produced. The test then checks the link rows and the
 * info panels, and that back and up close them one layer at a time.
 */
package sydetor.infotech.landvaluationlandareaconverter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static About openFromDrawer() {
        MainActivity main = Screens.main();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Menu drawerMenu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals("About", drawerMenu.findItem(R.id.nav_about).getTitle().toString());
        // performIdentifierAction runs the drawer item's handler as a tap would, and the intent it
        // starts is then read from the main activity's shadow.
        drawerMenu.performIdentifierAction(R.id.nav_about, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(About.class.getName(), intent.getComponent().getClassName());
        // About is started from the captured intent, not a fresh one, so it receives whatever the
        // drawer put on it.
        return Robolectric.buildActivity(About.class, intent).setup().get();
    }

    @Test
    public void showsVersionPanelsAndLinksAndBackClosesThemInOrder() {
        About about = openFromDrawer();
        assertEquals("Version 1.0", about.versionText.getText().toString());
        assertTrue(about.getSupportActionBar().isShowing());
        assertEquals(View.INVISIBLE, about.infoPanel.getVisibility());
        assertEquals(View.INVISIBLE, about.appInfoScroll.getVisibility());

        // Each link row starts a view intent whose data is the URL in the matching string
        // resource; getNextStartedActivity consumes that intent, so the next call sees the terms
        // one.
        about.privacyPolicyLayout.performClick();
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(about.getString(R.string.privacy_policy)), opened.getData());
        about.termsLayout.performClick();
        assertEquals(Uri.parse(about.getString(R.string.terms_and_conditions)),
                shadowOf(about).getNextStartedActivity().getData());

        about.disclaimerLayout.performClick();
        assertEquals(View.VISIBLE, about.infoPanel.getVisibility());
        assertTrue(about.infoText.getText().toString().startsWith("Disclaimer"));
        about.appInfoLayout.performClick();
        about.creditsLayout.performClick();
        assertTrue(about.infoText.getText().toString().startsWith("Credits"));
        // The credits text must not show raw <b> tags.
        assertFalse(about.infoText.getText().toString().contains("<b>"));
        assertEquals(View.VISIBLE, about.appInfoScroll.getVisibility());

        // Back first hides only the info panel, and up then hides the app info list without
        // finishing. Only a back with both closed finishes the screen.
        about.onBackPressed();
        assertEquals(View.INVISIBLE, about.infoPanel.getVisibility());
        assertEquals(View.VISIBLE, about.appInfoScroll.getVisibility());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertEquals(View.INVISIBLE, about.appInfoScroll.getVisibility());
        assertFalse(about.isFinishing());
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }
}
