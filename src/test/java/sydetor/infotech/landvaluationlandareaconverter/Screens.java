package sydetor.infotech.landvaluationlandareaconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opens the app's screens the way a user does, from the main screen, and reads what they show. */
final class Screens {

    private Screens() {
    }

    static MainActivity main() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Taps a card on the main screen and starts the screen that it asked for. */
    static <T extends Activity> T open(int cardId, Class<T> screen) {
        MainActivity main = main();
        main.findViewById(cardId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void tap(int button) {
        latestDialog().getButton(button).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text that the chooser started by a share offers. */
    static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    static String clipboardText(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The exit paths finish from a timer's own thread after a short delay. */
    static boolean finishesSoon(Activity activity) throws InterruptedException {
        for (int i = 0; i < 60 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }
        return activity.isFinishing();
    }
}
