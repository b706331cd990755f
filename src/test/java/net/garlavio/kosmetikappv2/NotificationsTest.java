/*
 * Checks that the messaging service posts a blog-article notification only for the articles topic,
 * only while the settings switch is on, and only with a title and a URL. It checks the
 * notification's texts, its view intent, its lights and vibrate defaults and its sound. send()
 * packs from, title and url as Intent extras, runs the service through create and startCommand,
 * and returns every notification the shadow NotificationManager currently holds. click() toggles a
 * preference by clicking its row, and the switch starts off in each test. One more test checks
 * that the token-refresh service logs the token.
 */
package net.garlavio.kosmetikappv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.support.design.widget.NavigationView;
import android.widget.ListView;

import net.garlavio.kosmetikappv2.services.MyFirebaseInstanceIDService;
import net.garlavio.kosmetikappv2.services.MyFirebaseMessagingService;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Issue 8: blog-article notifications, token refresh and their settings (jobs 11-13). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * The topic that counts as a blog article; any other sender is ignored.
     */
    private static final String ARTICLES = "/topics/blog-articles";
    private static final String URL = "https://blog.example.org/neue-mascara";
    /**
     * Key of the settings switch that turns article notifications on.
     */
    private static final String SWITCH = "notifications_blog_article";

    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Clicks the preference's row in the settings list, as a tap does. */
    @SuppressWarnings("deprecation")
    private static void click(PreferenceActivity settings, String key) {
        // The preference's row is found by comparing each adapter item with the preference object
        // by identity; fail() is reached if no row matches.
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == settings.findPreference(key)) {
                // getChildAt(i) indexes attached views, which equals position i only while the
                // list starts at its first row.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        fail("no row for " + key);
    }

    private static List<Notification> send(String from, String title, String url) {
        Context context = RuntimeEnvironment.getApplication();
        // The three extras carry the message the service reads.
        Intent message = new Intent(context, MyFirebaseMessagingService.class)
                .putExtra("from", from).putExtra("title", title).putExtra("url", url);
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // getAllNotifications lists what is currently posted, so a notification that was replaced
        // is not counted twice.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    @SuppressWarnings("deprecation")
    public void articleFromSettingTurnedOnOpensItsUrl() throws Exception {
        // An empty database is enough for MainActivity to start.
        TestDatabase.use("{\"brands\":{},\"products\":{}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // The settings item starts SettingsActivity by intent; its component is checked, and then
        // that same intent builds the activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // A single click turns the switch on, since it starts off, as the last test here shows.
        click(Robolectric.buildActivity(SettingsActivity.class, intent).setup().get(), SWITCH);

        List<Notification> posted = send(ARTICLES, "Neue Mascara", URL);
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The notification's title is the article's title, and its text is the fixed string
        // resource.
        assertEquals("Neue Mascara", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(main.getString(R.string.article_notification_title),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent; its saved intent must view the article's URL.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(URL), open.getData());
        // With vibrate off, the defaults are exactly DEFAULT_LIGHTS; the vibrate test expects
        // DEFAULT_VIBRATE ORed in.
        assertEquals(Notification.DEFAULT_LIGHTS, notification.defaults);
        assertEquals(Uri.parse("content://settings/system/notification_sound"), notification.sound);
    }

    @Test
    public void tokenRefreshLogsTheToken() {
        // The refreshed token is then read from FirebaseInstanceId and must appear in one of the
        // service's log lines.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseIDService").stream()
                .anyMatch(log -> log.msg.equals("Refreshed token: " + token)));
    }

    @Test
    public void noArticleWhileOffFromOtherTopicsOrWithoutTitleOrUrl() {
        // The first send comes before the switch is turned on, so it must post nothing; each later
        // send breaks one rule: a wrong topic, an empty title, an empty URL or a null URL.
        assertEquals(0, send(ARTICLES, "Neue Mascara", URL).size());
        click(settings(), SWITCH);
        assertEquals(0, send("/topics/other", "Neue Mascara", URL).size());
        assertEquals(0, send(ARTICLES, "", URL).size());
        assertEquals(0, send(ARTICLES, "Neue Mascara", "").size());
        assertEquals(0, send(ARTICLES, "Neue Mascara", null).size());
    }

    @Test
    public void vibrateSettingAddsDefaultVibrate() {
        SettingsActivity settings = settings();
        click(settings, SWITCH);
        click(settings, "notifications_blog_article_vibrate");
        assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE,
                send(ARTICLES, "Neue Mascara", URL).get(0).defaults);
    }

    /**
     * The two articles differ in title and URL, yet only one notification remains, so the second
     * reuses the first one's slot.
     */
    @Test
    public void secondArticleReplacesTheFirst() {
        click(settings(), SWITCH);
        send(ARTICLES, "Neue Mascara", URL);
        List<Notification> posted = send(ARTICLES, "Neuer Lippenstift", URL + "-2");
        assertEquals(1, posted.size());
        assertEquals("Neuer Lippenstift", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
