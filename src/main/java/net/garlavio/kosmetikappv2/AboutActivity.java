/*
 * Shows the about layout through data binding and makes its toolbar the action bar with an up
 * arrow. It also gives the layout a DebugTapHandler as its presenter variable and loads a banner
 * ad into adView.
 */
package net.garlavio.kosmetikappv2;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import net.garlavio.kosmetikappv2.binding.AboutActivityBinding;
import net.garlavio.kosmetikappv2.utils.DebugTapHandler;

/**
 * About screen; five taps on its link open the debug screen.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AboutActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_about);

        setSupportActionBar(binding.toolbar);
        // getSupportActionBar returns this toolbar only after the setSupportActionBar call above;
        // before it, the call would give null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.setPresenter(new DebugTapHandler());

        // Requests from the listed devices get test ads.
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(getString(R.string.admob_testdevice_sekl_opo))
                .build();
        binding.adView.loadAd(request);
    }
}
