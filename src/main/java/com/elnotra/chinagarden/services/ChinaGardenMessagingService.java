/*
 * Handles incoming Firebase data messages. A payload must carry message, fromusername, tousername
 * and a numeric time. A valid one raises a fixed "Order status changed" system notification that
 * opens MainActivity. A malformed payload is logged with its full map and produces no
 * notification. Any notification payload is only written to the debug log.
 */
package com.elnotra.chinagarden.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.elnotra.chinagarden.Diagnostic;
import com.elnotra.chinagarden.activities.MainActivity;
import com.elnotra.chinagarden.enumflags.DiagnosticFlag;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class ChinaGardenMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String,String> map = remoteMessage.getData();
            boolean hasTime;
            // Long.parseLong throws NumberFormatException for a missing (null) key as well as for
            // non-numeric text, so both cases leave hasTime false.
            try {
                Long.parseLong(map.get("time"));
                hasTime = true;
            } catch (NumberFormatException e)
            {
                hasTime = false;
            }

            String message = map.get("message");
            String fromUsername = map.get("fromusername");
            String toUsername = map.get("tousername");

            if (message == null || fromUsername == null || toUsername == null || !hasTime) {
                Diagnostic.LogError(DiagnosticFlag.Notification, "Mismatch: " + map.toString());
                return;
            }



            // Of the payload fields, only tousername is passed on, and it only feeds the
            // notification ID; the body text is a fixed string.
            CreateNotification(toUsername, "Order status changed", 1);


            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log
                        .d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            }
        }
    }

    private void CreateNotification(String username, String messageBody, long timeStamp) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The fixed request code 123 with FLAG_UPDATE_CURRENT makes every such notification share
        // one PendingIntent, updated in place each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 123, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification.Builder(this)
                .setContentIntent(pendingIntent)
                .setContentTitle("Order Update")
                .setContentText(messageBody)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setLargeIcon((Bitmap) null)
                .setSmallIcon(android.R.drawable.btn_plus)
                .build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Using the username's hash as the ID makes a new notification for the same username
        // replace the earlier one instead of adding another.
        notificationManager.notify(username.hashCode() /* ID of notification */, notification);
    }

}
