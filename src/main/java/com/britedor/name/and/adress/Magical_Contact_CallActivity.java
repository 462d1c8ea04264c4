/*
 * Shows one entry of the static Magical_All_ContactsActivity.CantactList, chosen by
 * Magical_All_ContactsActivity.listpos, with its icon, name, number, operator and state, while the
 * date, duration and call-type views are hidden. Two buttons act on the number shown on screen:
 * one opens the messaging app addressed to it, the other places a call. An AdMob banner is loaded
 * in onCreate. Each onResume checks that the "findmobilenumberlocation" database file exists and
 * opens the splash screen when it does not.
 */
package com.britedor.name.and.adress;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;

/*
 * Shows the selected contact's details with options to call or message it.
 * 
 */
public class Magical_Contact_CallActivity extends ActionBarActivity {
	/**
	 * Map keys into each CantactList entry; onCreate reads ICON, NAME, NO, OPERATOR and STATE.
	 */
	private static final String NAME = "name";
	private static final String NO = "no";
	private static final String DATE = "date";
	private static final String DURATION = "duration";
	private static final String OPERATOR = "operator";
	private static final String STATE = "state";
	private static final String ICON = "icon";
	private static final String CALLTYPE = "calltype";
	private static final String PHNo = "phno";
	private static final String PATH = "path";

	TextView name, no, date, duration, operator, state;
	ImageView icon, callType;
	Button send, call;
	int pos;
	ProgressDialog Dialog;
	double lat;
	double lng;
	private GoogleMap googleMap;
	DatabaseHandler db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magical_call_main);

		name = (TextView) findViewById(R.id.tv1);
		no = (TextView) findViewById(R.id.tv2);
		operator = (TextView) findViewById(R.id.tv3);
		state = (TextView) findViewById(R.id.tv4);
		date = (TextView) findViewById(R.id.tv5);
		duration = (TextView) findViewById(R.id.tv6);
		send = (Button) findViewById(R.id.msg);
		call = (Button) findViewById(R.id.call);
		icon = (ImageView) findViewById(R.id.icon);
		callType = (ImageView) findViewById(R.id.calltype);
		AdmobLoad();

		try {
			// The ICON value is an Integer drawable resource id; any failure here, such as a
			// missing key, skips the rest of this block and leaves the remaining views with their
			// layout text.
			int callicon = (Integer) Magical_All_ContactsActivity.CantactList.get(Magical_All_ContactsActivity.listpos).get(ICON);
			callType.setVisibility(View.GONE);

			icon.setImageDrawable(getResources().getDrawable(callicon));
			name.setText(Magical_All_ContactsActivity.CantactList.get(Magical_All_ContactsActivity.listpos).get(NAME).toString());
			no.setText(Magical_All_ContactsActivity.CantactList.get(Magical_All_ContactsActivity.listpos).get(NO).toString());
			duration.setVisibility(View.GONE);

			date.setVisibility(View.GONE);

			operator.setText(Magical_All_ContactsActivity.CantactList.get(Magical_All_ContactsActivity.listpos).get(OPERATOR)
					.toString());
			state.setText(Magical_All_ContactsActivity.CantactList.get(Magical_All_ContactsActivity.listpos).get(STATE)
					.toString());

			// osVersion is compared as a number, so 3.2 or 4.0 passes and 3.1 does not.
			if (Magical_SplashActivity.osVersion > 3.1) {
				getSupportActionBar().setDisplayShowHomeEnabled(true);

				getSupportActionBar().setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(R.color.backroundcolor)));
			}
		} catch (Exception e) {
		}

		// Wraps the shared static counter back to 0 once it has reached 4.
		if (Magical_All_ContactsActivity.subpress == 4)
			Magical_All_ContactsActivity.subpress = 0;

		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// ACTION_VIEW with the mms-sms type and an "address" extra opens a
					// conversation with the shown number and an empty body.
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.putExtra("sms_body", "");
					sendIntent.putExtra("address", no.getText().toString().trim());
					sendIntent.setType("vnd.android-dir/mms-sms");
					startActivity(sendIntent);
				} catch (Exception e) {
					Toast.makeText(Magical_Contact_CallActivity.this, "Exception Occured", Toast.LENGTH_SHORT).show();
				}
			}
		});

		call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// ACTION_CALL dials at once rather than showing the dialer; without call
					// permission startActivity throws, and the toast below is shown.
					Intent intent = new Intent(Intent.ACTION_CALL);
					// A shown number of "9876543210" becomes the URI "tel:9876543210".
					intent.setData(Uri.parse("tel:" + no.getText().toString().trim()));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(Magical_Contact_CallActivity.this, "Sorry, Exception Occured", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Requires a google_ad_banner view in the layout; the request is built with default options.
	 */
	private void AdmobLoad() {

		// Look up the AdView as a resource and load a request.
		AdView mAdView = (AdView) this.findViewById(R.id.google_ad_banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	@Override
	public void onResume() {
		super.onResume();

		db = new DatabaseHandler(Magical_Contact_CallActivity.this);

		// getDatabasePath resolves the name inside the app's own databases directory, so this
		// tests only for that file.
		boolean b = getApplicationContext().getDatabasePath("findmobilenumberlocation").exists();
		// without the database go back to the splash screen
		if (!b) {
			// This activity is not finished, so backing out of the splash screen returns here.
			startActivity(new Intent(Magical_Contact_CallActivity.this, Magical_SplashActivity.class));
		}

	}

}
