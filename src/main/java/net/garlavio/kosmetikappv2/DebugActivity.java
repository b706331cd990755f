/*
 * Debug screen that binds the Firebase instance token, Picasso image-cache statistics and the
 * blog-article notification preference into its layout. The layout receives the activity through
 * setActivity, so its views can call the public View-taking methods. Two of those methods copy the
 * token or the statistics to the clipboard and confirm with a snackbar. The other two only report
 * that the feature is not available.
 */
package net.garlavio.kosmetikappv2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.StatsSnapshot;

import net.garlavio.kosmetikappv2.binding.DebugActivityBinding;

public class DebugActivity extends AppCompatActivity {
    /**
     * Statistics captured once in onCreate; copying reuses this snapshot rather than taking a
     * fresh one.
     */
    private StatsSnapshot picasso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugActivityBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_debug);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get Prefs
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Get Picasso stats snapshot
        picasso = Picasso.with(this).getSnapshot();

        // Bind data to view
        binding.setActivity(this);
        // The token is fetched here for display and fetched again when copied.
        binding.setFirebaseId(FirebaseInstanceId.getInstance().getToken());
        binding.setVersion(picasso.toString());
        // Falls back to false when the preference has never been stored.
        binding.setArticleNotification(prefs.getBoolean("notifications_blog_article", false));
    }

    /**
     * Copies the current token as plain text and confirms with a long snackbar.
     */
    public void copyFirebaseIdToClipboard(View view) {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", FirebaseInstanceId.getInstance().getToken());
        clipboard.setPrimaryClip(clip);
        Snackbar.make(view, getString(R.string.content_copied_to_clipboard_snackbar), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    /**
     * Copies the text of the snapshot taken in onCreate, so the statistics reflect the moment the
     * screen opened.
     */
    public void copyPicassoStatsToClipboard(View view) {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", picasso.toString());
        clipboard.setPrimaryClip(clip);
        Snackbar.make(view, getString(R.string.content_copied_to_clipboard_snackbar), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    /**
     * Shows only a long snackbar with a not-available message; openAndroidDevMetricsAnalyzer below
     * does the same.
     */
    public void openLeakCanaryAnalyzer(View view) {
        Snackbar.make(view, getString(R.string.debug_notavailableinrelease), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    public void openAndroidDevMetricsAnalyzer(View view) {
        Snackbar.make(view, getString(R.string.debug_notavailableinrelease), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }
}
