/*
 * Shows the preferences defined in R.xml.settings on a tinted list background and shows a StartApp
 * ad as soon as the screen opens.
 */
package com.britedor.name.and.adress;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.video.VideoListener;

public class PreferenceClass extends PreferenceActivity {
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            addPreferencesFromResource(R.xml.settings);
            StartAppSDK.init(this, getString(R.string.ApplicationID), true);
            // The ad is shown first, and only then is a rewarded video loaded. The video-completed
            // callback does nothing, and any exception in this setup is ignored.
            startAppAd.showAd();
            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
            getListView().setBackgroundColor(Color.parseColor("#a8cee0"));
            startAppAd.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                }
            });
        } catch (Exception ex) {
        }
    }
}
