/*
 * Shows the ISD code tabs by attaching an ISDtabsPagerAdapter to the pager in the shared
 * magical_stdcodes layout, after initialising StartApp and loading an ad. A failure while setting
 * up the pager is swallowed, so the screen still opens without tabs. Back presses run the default
 * handling first and then notify StartApp.
 */
package com.britedor.name.and.adress;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.britedor.name.and.adress.json.ISDtabsPagerAdapter;

/**
 * This is ISDCodeActivity.This is used for setting tabs using viewpager and setting adapter.
 * 
 * 
 */
public class Magical_ISDCodeActivity extends FragmentActivity {

    // Declare an instance of StartAppAd
    private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magical_stdcodes);

        StartAppSDK.init(this, getString(R.string.ApplicationID), true);
        // Load an ad
        startAppAd.loadAd();
		try {
			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(new ISDtabsPagerAdapter(getSupportFragmentManager()));
		} catch (Exception e) {
		}

	}

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        startAppAd.onBackPressed();
    }


}
