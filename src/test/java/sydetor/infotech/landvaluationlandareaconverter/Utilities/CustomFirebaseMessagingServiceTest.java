/*
 * Calls the messaging service's onMessageReceived directly with three pushes and inspects what the
 * notification manager holds afterwards. A push without a notification posts nothing. A push with
 * a notification and a "link" is posted on the default channel with its title and body, and
 * tapping it opens the main activity with that link. A later push without a link reuses the same
 * notification id and carries no link extra.
 */
package sydetor.infotech.landvaluationlandareaconverter.Utilities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

import sydetor.infotech.landvaluationlandareaconverter.MainActivity;
import sydetor.infotech.landvaluationlandareaconverter.R;

@RunWith(RobolectricTestRunner.class)
public class CustomFirebaseMessagingServiceTest {

    @Test
    public void aMessageWithANotificationIsPostedOnTheChannelWithItsLink() {
        // setupService creates the service and runs its onCreate before any message arrives.
        CustomFirebaseMessagingService service = Robolectric.setupService(CustomFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        // The notification is null here, so even with empty data nothing may be posted.
        service.onMessageReceived(new RemoteMessage("sender", Collections.<String, String>emptyMap(), null));
        assertTrue(notifications.getAllNotifications().isEmpty());

        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("link", "https://example.com/news"),
                new RemoteMessage.Notification("New rates", "Rates are out")));
        assertEquals(1, notifications.getAllNotifications().size());
        // Notifications are looked up by the integer value of this string resource id, so the
        // service must post under that id.
        Notification posted = notifications.getNotification(R.string.notification_request_code_default);
        assertEquals(service.getString(R.string.notification_channel_id_default), posted.getChannelId());
        // The channel must be registered with the manager, not only named on the notification.
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
        assertEquals("New rates", shadowOf(posted).getContentTitle().toString());
        assertEquals("Rates are out", shadowOf(posted).getContentText().toString());
        // The pending intent's saved intent is what a tap would start.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("https://example.com/news", opens.getStringExtra("link"));

        // The data holds a key other than "link". Posting under the same id replaces the earlier
        // notification, so the link extra must not carry over.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("topic", "rates"),
                new RemoteMessage.Notification("Rates", "Without a link")));
        posted = notifications.getNotification(R.string.notification_request_code_default);
        assertEquals("Without a link", shadowOf(posted).getContentText().toString());
        assertFalse(shadowOf(posted.contentIntent).getSavedIntent().hasExtra("link"));
    }
}
