/*
 * Turns Firebase data messages from the blog-articles topic into a status bar notification that
 * opens the article URL. The user's preferences decide whether it is shown, whether it vibrates
 * and which sound plays.
 */
package net.garlavio.kosmetikappv2.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.garlavio.kosmetikappv2.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getFrom() gives the sender, and only the blog-articles topic has a case, so messages
        // from any other sender fall through the switch with no effect.
        switch (remoteMessage.getFrom()) {
            case "/topics/blog-articles":
                if (remoteMessage.getData().size() > 0) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                    // The blog notification setting defaults to off, so nothing is shown until the
                    // user turns it on.
                    Boolean enabled = sharedPref.getBoolean("notifications_blog_article", false);

                    String titel = remoteMessage.getData().get("title");
                    String url = remoteMessage.getData().get("url");
                    String image = remoteMessage.getData().get("thumbnailUrl");

                    // A notification needs a non-empty title, a non-empty URL and the setting
                    // enabled; if any is missing, the message is dropped silently.
                    if(titel != null && !titel.equals("") && url != null && !url.equals("") && enabled) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Request code 0 with FLAG_ONE_SHOT means this pending intent can be sent
                        // only once.
                        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                        // If no ringtone has been stored, the system default notification sound
                        // URI is used.
                        String ringTone = sharedPref.getString("notifications_blog_article_ringtone", "content://settings/system/notification_sound");
                        Integer defaults = Notification.DEFAULT_LIGHTS;
                        // Lights are always among the defaults; the vibrate bit is OR-ed in only
                        // when the vibrate preference is true.
                        if (sharedPref.getBoolean("notifications_blog_article_vibrate", false)) {
                            defaults = defaults | Notification.DEFAULT_VIBRATE;
                        }

                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                                .setDefaults(defaults)
                                .setSmallIcon(R.mipmap.ic_stat_benachrichtigung_icon)
                                .setContentTitle(titel)
                                .setContentText(getString(R.string.article_notification_title))
                                .setAutoCancel(true)
                                .setSound(Uri.parse(ringTone))
                                .setContentIntent(pendingIntent);

                        NotificationManager notificationManager = (NotificationManager)
                                getSystemService(Context.NOTIFICATION_SERVICE);

                        // With the fixed id 0, each new article notification replaces the previous
                        // one instead of stacking.
                        notificationManager.notify(0, notificationBuilder.build());
                    }
                }
                break;
        }
    }
}
