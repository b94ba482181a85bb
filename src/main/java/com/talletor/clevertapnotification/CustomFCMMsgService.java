package com.talletor.clevertapnotification;

import android.os.Build;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives Firebase messages, copies the data payload into a Bundle, stores it and passes the same
 * Bundle to CleverTap.
 */
public class CustomFCMMsgService extends FirebaseMessagingService {

    String channelName = "Loylty_Channel";

    /**
     * Called when a message is received; stores its data and hands it to CleverTap.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Bundle dataMap = new Bundle();
        // Any exception in this block is swallowed, so a message that fails here is dropped
        // without notice.
        try {
            // With an empty data map nothing is stored, but the empty Bundle is still passed on
            // below.
            if (remoteMessage.getData().size() > 0) {
                Map<String, String> params = remoteMessage.getData();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    dataMap.putString(entry.getKey(), entry.getValue());
                }
                NotificationDataMgr notificationDataMgr = new NotificationDataMgr();

                notificationDataMgr.saveNotification(dataMap);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Include a channel if targeting SDK 26 or above
                // Channel ID(id), Channel Name(name), Channel Description(description) are required

                CleverTapAPI.a(getApplicationContext(), channelName,channelName,"Your Channel Description");
            }
            CleverTapAPI.createNotification(getApplicationContext(), dataMap);
        } catch (Exception ignoredException) {
        }
    }

}
