/*
 * Shows the details of one call entry chosen in Magical_Recent_CallActivity, reading it from that
 * class's static CallLogList at index listpos through the key constants below. Buttons let the
 * user text or call that number. onCreate fills the views once and loads a banner ad; onResume
 * checks that the database file exists and starts the splash activity when it does not.
 */
package com.britedor.name.and.adress;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;

import java.io.File;

@SuppressWarnings("deprecation")
public class Magical_CallActivity extends ActionBarActivity {
	/**
	 * Map keys for the entries in Magical_Recent_CallActivity.CallLogList; each must match the key
	 * used when that list was built.
	 */
	private static final String PATH = "path";
	private static final String NO = "no";
	private static final String CALLTYPE = "calltype";
	private static final String PHNo = "phno";
	private static final String ICON = "icon";
	private static final String STATE = "state";
	private static final String OPERATOR = "operator";
	private static final String DATE = "date";
	private static final String DURATION = "duration";

	ProgressDialog Dialog;
	DatabaseHandler db;
	private GoogleMap googleMap;
	double lat;
	double lng;
	TextView name,no,operator,state,date,duration;
	Button send, call;
	int pos;
	ImageView icon,callType;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magical_call_main);
		
		try
		{
			name = (TextView)findViewById(R.id.tv1);
			no = (TextView)findViewById(R.id.tv2);
			operator = (TextView)findViewById(R.id.tv3);
			state = (TextView)findViewById(R.id.tv4);
			date = (TextView)findViewById(R.id.tv5);
			duration = (TextView)findViewById(R.id.tv6);
			send = (Button)findViewById(R.id.msg);
			call = (Button)findViewById(R.id.call);

			icon = (ImageView)findViewById(R.id.icon);
			callType = (ImageView)findViewById(R.id.calltype);		
			
			try{
				// Styles the support action bar only when the static osVersion is above 3.1;
				// errors are ignored so the screen still loads.
				if(Magical_SplashActivity.osVersion > 3.1){
					try{
						getSupportActionBar().setDisplayShowHomeEnabled(true);
						getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.backroundcolor)));
					}catch(Exception e){}
				}
			}catch(Exception e){
				
				}
			AdmobLoad();
			
			try
			{
			// A null CALLTYPE just clears the image, but ICON is unboxed to int, so a missing icon
			// throws. Any exception here skips the remaining text fields, which keep their layout
			// defaults.
			Integer drawable = (Integer) Magical_Recent_CallActivity.CallLogList.get(Magical_Recent_CallActivity.listpos).get(CALLTYPE);
			int cicon = (Integer) Magical_Recent_CallActivity.CallLogList.get(Magical_Recent_CallActivity.listpos).get(ICON);		
			callType.setImageDrawable(drawable == null ? null : getResources().getDrawable(drawable));
			icon.setImageDrawable(getResources().getDrawable(cicon));
			name.setText(Magical_Recent_CallActivity.CallLogList.get(Magical_Recent_CallActivity.listpos).get(PHNo).toString());
			no.setText(Magical_Recent_CallActivity.CallLogList.get(Magical_Recent_CallActivity.listpos).get(NO).toString());
			duration.setText(Magical_Recent_CallActivity.CallLogList.get(Magical_Recent_CallActivity.listpos).get(DURATION).toString());
			date.setText(Magical_Recent_CallActivity.CallLogList.get(Magical_Recent_CallActivity.listpos).get(DATE).toString());
			operator.setText(Magical_Recent_CallActivity.CallLogList.get(Magical_Recent_CallActivity.listpos).get(OPERATOR).toString());
			state.setText(Magical_Recent_CallActivity.CallLogList.get(Magical_Recent_CallActivity.listpos).get(STATE).toString());
			}
			catch(Exception e)
			{
				
			}
			
			if(Magical_Recent_CallActivity.subpress == 4){
				Magical_Recent_CallActivity.subpress = 0;
			}
			
			send.setOnClickListener (new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try{
						
						// Opens the messaging app with an empty body, addressed to the trimmed
						// number shown on screen.
						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					    sendIntent.putExtra("sms_body", ""); 
					    sendIntent.putExtra("address", no.getText().toString().trim());
					    sendIntent.setType("vnd.android-dir/mms-sms");
					    startActivity(sendIntent);
						
					}catch(Exception e){
						Toast.makeText(Magical_CallActivity.this, "Exception Occured", Toast.LENGTH_SHORT).show();
						
					}
				}
			});
			
			call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try{
						
						// ACTION_CALL places the call directly rather than opening the dialer, and
						// needs the CALL_PHONE permission; a failure is shown as a toast and
						// logged.
						Intent intent = new Intent(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:"+no.getText().toString().trim()));
						startActivity(intent);
						
					}catch(Exception e){
						Toast.makeText(Magical_CallActivity.this, "Sorry, Exception Occured", Toast.LENGTH_SHORT).show();
						Log.e("call exception", e.getMessage());
					}
				}
			});
		}
		catch(Exception e)
		{
			
		}
	}
	/**
	 * Requests a banner ad for the google_ad_banner view; it is called once from onCreate.
	 */
	private void AdmobLoad() {
		
		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		db = new DatabaseHandler(this);
		 // If the database file is missing, the splash activity is started; this activity is not
		 // finished, so it stays on the back stack.
		 File database=getApplicationContext().getDatabasePath("findmobilenumberlocation");
	     if (database.exists()) {
	        }
	     else
	     {
	    	 Intent intent=new Intent(this,Magical_SplashActivity.class);
	   		 startActivity(intent);
	     }
	}
}
