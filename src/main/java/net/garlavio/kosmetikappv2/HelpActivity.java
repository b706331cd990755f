/*
 * Help screen with a toolbar that has the up button enabled, and an ad banner. It initializes the
 * Mobile Ads SDK with the app id from resources, then loads a banner with two registered test
 * devices.
 */
package net.garlavio.kosmetikappv2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = (AdView) this.findViewById(R.id.admob_helpactivity_banner);
        // Initialization comes before the ad request is built and loaded below.
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(getString(R.string.admob_testdevice_sekl_opo))
                .build();
        
        adView.loadAd(request);
    }


}
