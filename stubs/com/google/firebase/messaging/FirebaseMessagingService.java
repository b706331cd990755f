// Stand-in for Firebase Cloud Messaging (not served by any registry): a service that turns the
// intent it is started with ("from" extra plus other String extras) into a RemoteMessage.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/** Base for the app's service that receives messages. */
public class FirebaseMessagingService extends Service {

    /**
     * Delivers the intent's extras as a message: the "from" extra is the sender and every other
     * String extra is data. An intent without extras delivers nothing.
     */
    @Override
    @SuppressWarnings("deprecation")
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && !extras.isEmpty()) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!"from".equals(key) && value instanceof String) {
                    data.put(key, (String) value);
                }
            }
            onMessageReceived(new RemoteMessage(extras.getString("from"), data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Binding is not supported. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with each received message; the app overrides it. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
