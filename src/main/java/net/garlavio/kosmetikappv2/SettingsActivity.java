package net.garlavio.kosmetikappv2;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Notification settings: the blog-article switch, its ringtone and vibration, stored in the
 * default shared preferences that MyFirebaseMessagingService and DebugActivity read.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_notification);
    }
}
