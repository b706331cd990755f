/*
 * Robolectric tests that reach the help and about screens through the main activity's navigation
 * drawer, and start the debug screen directly, then check what each screen shows and does on a
 * tap. The helpers collect every TextView under a view, find one by the start of its text, read
 * the value beside a debug label, read the clipboard, and click a view and read the snackbar it
 * raises. The snackbar helper moves the main looper's clock forward, so posted work and snackbar
 * timeouts actually run inside a test.
 */
package net.garlavio.kosmetikappv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 7: the help, about and debug screens (jobs 8-10). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Starts MainActivity, picks the drawer item and starts the screen it asks for. */
    private static <T extends Activity> T openFromDrawer(int item, Class<T> screen) throws Exception {
        // Set before MainActivity is built, so any read it starts finds an empty brands and
        // products tree instead of a file named by an earlier test through the same global system
        // property.
        TestDatabase.use("{\"brands\":{},\"products\":{}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent the main activity sent, so any extras it
        // carries reach the new activity.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Depth-first in child order, adding to and returning the same list; buttons count too, since
     * they are TextViews.
     */
    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static TextView withText(Activity activity, String text) {
        for (TextView view : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // A prefix match, so a label with a value appended to it (e.g. prefix + " false") is
            // still found; the first match in tree order wins.
            if (view.getText().toString().startsWith(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Clicks the view and returns the text of the snackbar it shows. The last one (LENGTH_LONG) is let go
     * first; a second of time lets a stale one from an earlier activity step aside for the new one.
     */
    private static String snackbarAfterClick(Activity activity, View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Fails if a snackbar is still showing, because finding its text after the click would
        // then not prove that this click raised it.
        assertNull(activity.findViewById(android.support.design.R.id.snackbar_text));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        // Null when the click raised no snackbar, which makes the caller's assertEquals fail
        // against the expected text.
        return snackbar == null ? null : snackbar.getText().toString();
    }

    /** The value shown under a debug row's label. */
    private static String valueOf(Activity activity, int label) {
        // Expects the label to be child 0 of its row and the value child 1.
        ViewGroup row = (ViewGroup) withText(activity, activity.getString(label)).getParent();
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    private static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads item 0 of the primary clip, so it throws if nothing has been copied yet.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void helpShowsItsTableAndLoadsItsBanner() throws Exception {
        HelpActivity help = openFromDrawer(R.id.nav_help, HelpActivity.class);
        List<String> shown = new ArrayList<>();
        for (TextView text : texts(help.findViewById(R.id.tableLayout1), new ArrayList<>())) {
            shown.add(text.getText().toString());
        }
        // Order and count both matter: the table must hold exactly these four TextViews, in this
        // order.
        assertEquals(Arrays.asList(help.getString(R.string.help_circles), help.getString(R.string.help_vegan),
                help.getString(R.string.help_natural), help.getString(R.string.help_filter)), shown);
        AdView banner = help.findViewById(R.id.admob_helpactivity_banner);
        assertEquals(help.getString(R.string.admob_banner_unit_id), banner.getAdUnitId());
        // The ads SDK adds its ad frame when an ad is requested (isLoading() turns false when the load fails).
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void helpContentFillsTheScreenBelowItsBarWhenTheScreenGetsShorter() throws Exception {
        HelpActivity help = openFromDrawer(R.id.nav_help, HelpActivity.class);
        View content = (View) help.findViewById(R.id.tableLayout1).getParent();
        CoordinatorLayout frame = (CoordinatorLayout) content.getParent();
        // A frame 100 px shorter than the laid-out one.
        int height = frame.getHeight() - 100; // e.g. split screen
        // Only measures and does not lay out, so the measured heights reflect the new size while
        // getHeight keeps the old one.
        frame.measure(MeasureSpec.makeMeasureSpec(frame.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The content must take exactly what is left below the first child: e.g. a 1000 px frame
        // less 100 gives 900, and with a 150 px bar the content measures 750.
        assertEquals(height - frame.getChildAt(0).getMeasuredHeight(), content.getMeasuredHeight());
    }

    @Test
    public void aboutGoesUpAndItsFifthTapOpensDebug() throws Exception {
        AboutActivity about = openFromDrawer(R.id.nav_about, AboutActivity.class);
        ActionBar bar = about.getSupportActionBar();
        assertEquals(about.getString(R.string.nav_about), bar.getTitle());
        // The home-as-up bit must be set among the display options, whatever the other bits are.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertNotNull(((Toolbar) about.findViewById(R.id.toolbar)).getNavigationIcon());
        assertEquals(MainActivity.class.getName(),
                about.getSupportParentActivityIntent().getComponent().getClassName());

        TextView link = withText(about, about.getString(R.string.about_link));
        ShadowActivity shadow = shadowOf(about);
        // The tap count is static and outlives a test: tap until the debug screen opens to restart it.
        Intent started = null;
        // Stops at the first tap that starts an activity, whatever count earlier tests left
        // behind; the checks below expect the count to begin again after that tap.
        for (int i = 0; i < 5 && started == null; i++) {
            link.performClick();
            started = shadow.getNextStartedActivity();
        }
        assertNotNull("five taps open nothing", started);
        // Taps one to four must start nothing.
        for (int tap = 1; tap <= 4; tap++) {
            link.performClick();
            assertNull("tap " + tap, shadow.getNextStartedActivity());
        }
        // The fifth tap must open DebugActivity again, so the screen opens once every five taps.
        link.performClick();
        assertEquals(DebugActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void debugShowsTokenStatsAndArticleSetting() {
        // Started directly, without going through MainActivity or the drawer.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // FirebaseInstanceId keeps one token per process and stores it in a file, so this is the
        // value the screen read.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertFalse(token.isEmpty());
        assertEquals(token, valueOf(debug, R.string.debug_firebase_id));
        // Only the start of the stats text is fixed; the numbers after it vary.
        assertTrue(valueOf(debug, R.string.debug_picasso_stats).startsWith("StatsSnapshot{maxSize="));
        String prefix = debug.getString(R.string.debug_articlenotification_prefix);
        assertEquals(prefix + " false", withText(debug, prefix).getText().toString());

        // commit writes synchronously, so the activity built next reads true; the one already
        // showing is not checked again.
        PreferenceManager.getDefaultSharedPreferences(debug).edit().putBoolean("notifications_blog_article", true).commit();
        debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals(prefix + " true", withText(debug, prefix).getText().toString());
    }

    @Test
    public void debugCopiesTokenAndStatsAndAnalyzersAreNotAvailable() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        String copied = debug.getString(R.string.content_copied_to_clipboard_snackbar);
        // The click goes to the row holding the label and its value, not to the label alone.
        View tokenRow = (View) withText(debug, debug.getString(R.string.debug_firebase_id)).getParent();
        assertEquals(copied, snackbarAfterClick(debug, tokenRow));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), clipboard(debug));
        View statsRow = (View) withText(debug, debug.getString(R.string.debug_picasso_stats)).getParent();
        assertEquals(copied, snackbarAfterClick(debug, statsRow));
        // The clipboard must hold the same stats text that the row displays.
        assertEquals(valueOf(debug, R.string.debug_picasso_stats), clipboard(debug));
        String notAvailable = debug.getString(R.string.debug_notavailableinrelease);
        // These two entries are clicked as the text views themselves, and each must answer only
        // with the not-available message.
        assertEquals(notAvailable, snackbarAfterClick(debug, withText(debug, debug.getString(R.string.debug_leakcanary))));
        assertEquals(notAvailable, snackbarAfterClick(debug, withText(debug, debug.getString(R.string.debug_metrics))));
    }
}
