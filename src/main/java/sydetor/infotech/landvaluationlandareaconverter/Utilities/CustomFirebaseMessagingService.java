/*
 * Handles incoming push messages. The optional "link" value from the data payload is passed along
 * only when a notification payload is present. In that case it posts a local notification that
 * opens MainActivity, and MainActivity opens the link in a browser. The string "null" marks an
 * absent link throughout. Data-only messages are logged and show nothing.
 */
package sydetor.infotech.landvaluationlandareaconverter.Utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import sydetor.infotech.landvaluationlandareaconverter.MainActivity;
import sydetor.infotech.landvaluationlandareaconverter.R;

import java.util.Objects;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    public String logTag = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(logTag, "From: " + remoteMessage.getFrom());

        // The text "null" stands for no link. MainActivity and createNotification both test for it
        // with contains.
        String href = "null";

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(logTag, "Message data payload: " + remoteMessage.getData());
            // When the payload has no "link" key, Objects.toString turns the null into "null", so
            // the sentinel is kept.
            href = Objects.toString(remoteMessage.getData().get("link"));
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(logTag, "Message Notification Body: " + remoteMessage.getNotification().getTitle() + " " + remoteMessage.getNotification().getBody());
            String messageTitle = remoteMessage.getNotification().getTitle();
            String messageBody = remoteMessage.getNotification().getBody();

            createNotification(messageTitle, messageBody, href);
        }
    }

    @Override
    public void onNewToken(String token) {
        // Only logs the event. The token is neither stored nor sent anywhere.
        Log.d(logTag, "Refreshed token received");
    }

    private void createNotification(String messageTitle, String messageBody, String href) {
        Log.d(logTag, "createNotification: " + messageTitle + " " + messageBody + " " + href);

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra is added only for a real link. A link with "null" anywhere in its text is
        // dropped as well.
        if (!href.contains("null")) {
            intent.putExtra("link", href);
        }
        // A string resource id serves as the request code, and the same number is reused as the
        // notification id below. FLAG_CANCEL_CURRENT replaces an earlier pending intent with this
        // code, so the newest link extra wins. FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                R.string.notification_request_code_default, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);

        String channelId = getString(R.string.notification_channel_id_default);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_notification_icon)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.green_500))
                        .setSound(defaultSoundUri)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.notification_channel_name_default),
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }

        // A fixed id is used, so each new notification replaces the previous one instead of
        // stacking.
        if (notificationManager != null)
            notificationManager.notify(R.string.notification_request_code_default, notificationBuilder.build());
    }
}
