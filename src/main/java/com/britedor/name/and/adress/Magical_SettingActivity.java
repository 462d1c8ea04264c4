/*
 * Shows the call-popup settings screen and saves its choices to the default shared preferences,
 * where OutgoingCallReceiver reads them on each outgoing call. Two switches store the "inChecked"
 * and "outChecked" booleans, both defaulting to true. A spinner stores the popup position index
 * under "pos" as a string. onCreate loads the banner and StartApp ads, puts the saved values back
 * into the widgets, then attaches listeners that commit each change at once.
 */
package com.britedor.name.and.adress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.List;

@SuppressLint("NewApi")
public class Magical_SettingActivity extends ActionBarActivity {
    SharedPreferences app_Preferences;
    int backClick;
    int pos;
    SharedPreferences.Editor editor;
    List<Contact> contacts;
    Context context;
    private Button rateBtn;
    private Button LikeBtn;
    boolean adshow_setting = false;
    Switch incoming, outgoing;
    DatabaseHandler db;
    String mobile;
    Boolean out, in, invalidmobile;
    IncomingCallReceiver rc;
    OutgoingCallReceiver orc;
    Boolean isOn;
    private boolean incomingcall;
    private boolean outgoingcall, detectEnabled;
    Spinner infoPos;
    /**
     * Spinner order sets the meaning of the stored "pos" index: 0 is top, 1 center and 2 bottom.
     * OutgoingCallReceiver maps that index to toast gravity, so reordering this array changes what
     * saved indexes mean.
     */
    String []mapItems={"TOP","CENTER","BOTTOM"};
    private ToggleButton buttonToggleDetect;
    private TextView textViewDetectState;
    private StartAppAd startAppAd = new StartAppAd(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magical_setting_main);
        StartAppSDK.init(this, getString(R.string.ApplicationID), true);
        startAppAd.loadAd();
        // Everything in this block shares one catch that ignores the exception. A failure at any
        // step, such as a missing view, silently skips all later setup, including the listeners.
        try {

            AdmobLoad();

            app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
            editor = app_Preferences.edit();

            incoming = (Switch) findViewById(R.id.incoming);
            outgoing = (Switch) findViewById(R.id.outgoing);

            incomingcall = app_Preferences.getBoolean("inChecked", true);
            outgoingcall = app_Preferences.getBoolean("outChecked", true);

            infoPos = (Spinner) findViewById(R.id.infoPos);
            // "pos" is saved with putString, so it must be read with getString and parsed; the
            // default "0" selects the first entry, TOP.
            pos = Integer.parseInt(app_Preferences.getString("pos", "0"));
            incoming.setChecked(incomingcall);
            outgoing.setChecked(outgoingcall);
            infoPos.setAdapter(new Utilmethods().createSpinAdapter(mapItems,getApplicationContext()));
            infoPos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SharedPreferences.Editor editor = app_Preferences.edit();
                    editor.putString("pos", String.valueOf(position));
                    editor.commit();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // This runs after the listener is attached, so the spinner's selection callback may
            // write the same index back to "pos"; that rewrite changes nothing.
            infoPos.setSelection(pos);

            incoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click fires after the switch has toggled, so isChecked already holds the
                    // new state that gets stored.
                    if (incoming.isChecked()) {
                        editor.putBoolean("inChecked", true);
                        editor.commit();
                    } else {
                        editor.putBoolean("inChecked", false);
                        editor.commit();
                    }
                }

            });
            outgoing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (outgoing.isChecked()) {
                        editor.putBoolean("outChecked", true);
                        editor.commit();
                    } else {
                        editor.putBoolean("outChecked", false);
                        editor.commit();
                    }
                }
            });

        } catch (Exception e) {
        }
    }
    private void AdmobLoad() {
        AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    /**
     * The super call closes the screen first, then StartApp gets its back-press hook.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startAppAd.onBackPressed();
    }
}
