// Stand-in for Firebase Instance ID (not served by any registry): a service that, when started,
// tells the app its token may have changed.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base for the app's service that is told when the instance ID token changes. */
public class FirebaseInstanceIdService extends Service {

    /** Calls {@link #onTokenRefresh()} and then stops this start of the service. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Binding is not supported. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called when the token is created or changed; the app overrides it. */
    public void onTokenRefresh() {
    }
}
