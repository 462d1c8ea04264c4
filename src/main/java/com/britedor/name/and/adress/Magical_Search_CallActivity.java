/*
 * Looks up the operator and region for the leading digits of a phone number and shows them with a
 * map marker. The Find button checks the entry against the country spinner and stores the query
 * prefix in mobile and a padded number in mobileno. It then runs getCallDetails, which queries
 * DatabaseHandler on a worker thread into the contacts field. onPostExecute either maps a
 * two-digit prefix to a fixed operator list when the selected item id is 3, or copies each
 * returned Contact into the views, looks up a saved contact name and calls setMarker. The layouts
 * t1 and t2 stay hidden until a result is shown.
 */
package com.britedor.name.and.adress;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.List;

@SuppressLint("NewApi")
public class Magical_Search_CallActivity extends ActionBarActivity {
	ProgressDialog Dialog;
	public Context ctx; 
	/**
	 * mobile holds the 3- or 4-character prefix sent to the database query; the Pakistan branch
	 * later overwrites it with a 2-character prefix.
	 */
	String mobile,state,operator,operatorVal,stateVal;
	EditText mobilenum;
	int operatoriconid, backClick,mobilestrts;
	/**
	 * Written by doInBackground on the worker thread and read in onPostExecute; set to null when
	 * the query throws.
	 */
	List<Contact> contacts;
	TextView statename, operatorname, contactname,countryname;
	Intent intent;
	Spinner countryType;
	RelativeLayout t1,t2;
	/**
	 * Static, so the last shown position and label are kept across instances of this activity.
	 */
	public static String areaAddress;
	static String lat, lng;
	GoogleMap googlemap;
	ImageView operatoricon;
	String mobileno,callerName;
	Context context;
	Button find;
	SharedPreferences pref,app_Preferences;
	SharedPreferences.Editor editor;
	AssetManager assetManager;
	AlertDialog.Builder alertbox;
	private ShareActionProvider mShareActionProvider;
	private StartAppAd startAppAd = new StartAppAd(this);
	

	Boolean invalidmobile = false;
	/**
	 * Indexed by Contact.getIconVal(): 25 entries, so values 0 to 24. An index outside that range
	 * throws inside the result loop and ends in the "Exception at map" toast.
	 */
	Integer[] icons = { R.drawable.invalid, R.drawable.aircel,
			R.drawable.airtel, R.drawable.bsnlcdma, R.drawable.bsnlgsm,
			R.drawable.datacom, R.drawable.mtnldolphin,
			R.drawable.etisalatindia, R.drawable.idea,
			R.drawable.loopmobile, R.drawable.mtsindia, R.drawable.pingcdma,
			R.drawable.reliancemobilecdma, R.drawable.reliancemobilegsm,
			R.drawable.spicecommunications, R.drawable.stel,
			R.drawable.ttewntyfour, R.drawable.tatadocomo,
			R.drawable.tataindicom, R.drawable.uninor,
			R.drawable.virginmobilecdma, R.drawable.virginmobilegsm,
			R.drawable.vodafone, R.drawable.videoconmobile,R.drawable.reliancejio };
	/**
	 * Indexed by fixed positions in the Pakistan branch of onPostExecute; index 0 is also used for
	 * the SCOM prefix.
	 */
	Integer[] pakicons = { R.drawable.invalid, R.drawable.moblink,
			R.drawable.telenor, R.drawable.ufone, R.drawable.warid,
			R.drawable.zong };
	int subpress = 2;
	/**
	 * Spinner labels in display order; the length rules and the Pakistan branch test the selected
	 * item id, not this text.
	 */
	String[] select = { "INDIA", "USA", "CANADA","PAKISTAN"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magical_call_search);
		
		// The ad SDK is initialised with the application id before startAppAd.loadAd, which relies
		// on it.
		StartAppSDK.init(this, getString(R.string.ApplicationID), true);
		startAppAd.loadAd();
		
		// Any exception here ends setup silently, so a missing view can leave the Find button
		// without its listener.
		try {
			// Shared Preferences
			context = this.getApplicationContext();
			pref = PreferenceManager.getDefaultSharedPreferences(this);
			editor = pref.edit();
			try {
				operatorname = (TextView) findViewById(R.id.operator);
				operatoricon = (ImageView) findViewById(R.id.operatorImage);
				statename = (TextView) findViewById(R.id.state);
				contactname = (TextView) findViewById(R.id.name);
				countryname = (TextView) findViewById(R.id.country);
				t1 = (RelativeLayout) findViewById(R.id.maplay);
				t2 = (RelativeLayout) findViewById(R.id.mainviewlay);
				mobilenum = (EditText) findViewById(R.id.et1);
				find = (Button) findViewById(R.id.submit);
				countryType = (Spinner) findViewById(R.id.spincountry);

				// If the map fragment or map is unavailable, googlemap stays null; setMarker's own
				// try then swallows the resulting failure.
				try {
					SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
							.findFragmentById(R.id.map);
					googlemap = fragment.getMap();
					googlemap.setMapType(GoogleMap.MAP_TYPE_NORMAL);			
				} catch (Exception e) {
				}
				try {
					getSupportActionBar().setDisplayShowHomeEnabled(true);
					getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.backroundcolor)));
				} catch (Exception e) {
				}

			} catch (Exception e) {
			}
			// Only adds the warning toast; t1 is hidden on the next lines in every case.
			if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
				t1.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "Sorry, 3D Maps are not Supported your Device", Toast.LENGTH_LONG).show();

			} 
			// Both result panels stay hidden until onPostExecute has something to show.
			t1.setVisibility(View.GONE);
			t2.setVisibility(View.GONE);
			AdmobLoad();
			
			countryType.setAdapter(new Utilmethods().createSpinAdapter(select,
					getApplicationContext()));

			// select country type

			countryType
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							String ss = parent.getItemAtPosition(position).toString();														
							// Only changes the hint and clears any error; the digit-count rules
							// are applied again on click from the selected item id.
							if(ss!="USA" && ss!="CANADA" && ss!="PAKISTAN"){
								mobilenum.setError(null);
								mobilenum.setHint("First 4 or 10 digits.");
								}
							else{
								mobilenum.setError(null);
								mobilenum.setHint("First 3 or 10 digits.");
								}
						}

						@Override
						public void onNothingSelected(AdapterView<?> adapterView) {
						}
					});
			
			// Find button for submit
			find.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						t2.setVisibility(View.GONE);
						t1.setVisibility(View.GONE);
						mobilenum.setError(null);
						mobileno = mobilenum.getText().toString().trim();
						// Each failed check only puts a red error on the field through
						// ErrorMessege; no query is started.
						if (mobileno == null || mobileno.length() <= 0) {
							ErrorMessege("Please enter any number.");
						}
						else if (countryType.getSelectedItemId() >= 1
								&& (mobileno.length() > 0)
								&& (mobileno.length() < 3)) {
							ErrorMessege("Please enter atlest 3 numbers.");
						} else if (countryType.getSelectedItemId() < 1
								&& (mobileno.length() > 0)
								&& (mobileno.length() < 4)) {
							ErrorMessege("Please enter atlest 4 numbers.");
						} else {

							// Example: item id 0 and "98765" give mobile "9876" and mobilestrts 9.
							// A non-digit first character makes parseInt throw, the outer catch
							// swallows it, and no lookup runs.
							if (countryType.getSelectedItemId() >= 1
									&& mobileno.length() >= 3) {
								mobile = mobileno.substring(0, 3);
								mobilestrts = Integer.parseInt(mobileno
										.substring(0, 1));
							} else if (countryType.getSelectedItemId() < 1
									&& (mobileno.length() >= 4)) {
								mobile = mobileno.substring(0, 4);
								mobilestrts = Integer.parseInt(mobileno
										.substring(0, 1));
							}

							// Pads short entries to 10 characters, e.g. "987" becomes
							// "987XXXXXXX". That is then length 10, so the 4-digit padding below
							// cannot also apply.
							if (mobileno.length() == 3) {
								mobileno += "XXXXXXX";
							}
							if (mobileno.length() == 4) {
								mobileno += "XXXXXX";
							}
							try {
								// execute runs onPreExecute on the UI thread first, so the
								// progress dialog is up before the query starts.
								new getCallDetails()
										.execute();
								
							} catch (Exception e) {
								Toast.makeText(
										getApplicationContext(),
										"exeption at g",
										3000).show();
							}
						}
					} catch (Exception e) {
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
	 * Colours the whole message red with a span from 0 to its length and shows it as the error on
	 * the number field.
	 */
	protected void ErrorMessege(String msg) {
		try {
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
			ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
			mobilenum.setError(ssbuilder);
		} catch (Exception e) {
		}
	}

	/**
	 * Adds an OK button whose handler does nothing beyond the default dismissal, then shows the
	 * builder's dialog. Any exception is ignored.
	 */
	protected void alertShow() {
		try {
			alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			// display box
			alertbox.show();

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.share, menu);
	
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.menu_like:
						
			// The shared text is the store listing URL built from this app's package name.
			String url = "http://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName();
			
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
			startActivity(Intent.createChooser(sharingIntent,
					"Application Share"));
			break;
		default:
			// Unhandled items go to the superclass; true is returned only after the share chooser
			// starts.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private class getCallDetails extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			Dialog = new ProgressDialog(Magical_Search_CallActivity.this);
			Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			Dialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
			Dialog.setMessage("Please wait...");
			Dialog.show();
		}

		@Override
		protected String doInBackground(
				String... urls) {
			try {
				// connection to database for query execution
				DatabaseHandler db = new DatabaseHandler(Magical_Search_CallActivity.this);
				// get result
				contacts = db.getContactVal(mobile);

			} catch (Exception e) {
				contacts = null;
			}
			return mobile;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (Dialog.isShowing()) {
					Dialog.dismiss();
				}
				// Pakistan selected: operator is taken from the number prefix
				if (countryType.getSelectedItemId() == 3) {
					mobile = mobileno.substring(0, 2);
					// Any other two-character prefix falls to the "Phone number not found." error
					// below.
					if(mobile.equals("31")||mobile.equals("32")||mobile.equals("33")||mobile.equals("34")||mobile.equals("35")||mobile.equals("30")){
					if (mobile.equals("30"))
					// moblink
					{
						operatorname.setText("Mobilink");
						operatoricon.setImageDrawable(getResources().getDrawable(pakicons[1]));

					} else if (mobile.equals("31"))
					// zong
					{
						operatorname.setText("ZONG");
						operatoricon.setImageDrawable(getResources().getDrawable(pakicons[5]));

					} else if (mobile.equals("32"))
					// warid
					{
						operatorname.setText("Warid");
						operatoricon.setImageDrawable(getResources().getDrawable(
								pakicons[4]));

					}

					else if (mobile.equals("33"))
					// Ufone
					{
						operatorname.setText("Ufone");
						operatoricon.setImageDrawable(getResources().getDrawable(
								pakicons[3]));

					}

					else if (mobile.equals("34"))
					// Telenor
					{
						operatorname.setText("Telenor");
						operatoricon.setImageDrawable(getResources().getDrawable(
								pakicons[2]));

					}

					else if (mobile.equals("35"))
					// scom
					{
						operatorname.setText("SCOM");
						operatoricon.setImageDrawable(getResources().getDrawable(
								pakicons[0]));

					}				
					statename.setText("Pakistan");
					contactname.setVisibility(View.GONE);
					countryname.setVisibility(View.GONE);
					t2.setVisibility(View.VISIBLE);
					t1.setVisibility(View.VISIBLE);

					// The same fixed coordinates and label are used for every Pakistan match.
					lat = "24.8600";
					lng = "67.0100";
					areaAddress = "Pakistan";
					// call to view map
					setMarker(lat, lng, areaAddress);
				} else
					ErrorMessege("Phone number not found.");
				}
				
				else if (contacts.size() > 0) {
					try {
						operatoricon.setVisibility(View.VISIBLE);
						// Each contact overwrites the same views, and setMarker clears the map, so
						// only the last contact's text and marker remain.
						for (Contact cn : contacts) {
							String log = cn.getOperatorname()
									+ cn.getStatename() + cn.getIconVal();
							statename.setText("State: ");
							operatorname.setText(cn.getOperatorname());
							statename.setText(cn.getStatename());
							// contact name
							try {
								// getContactname sets callerName. A saved name replaces the
								// country label; otherwise the selected spinner text is shown.
								getContactname();
								if (callerName != null) {
									contactname.setVisibility(View.VISIBLE);
									contactname.setText(callerName);
									countryname.setVisibility(View.GONE);
								} else {
									callerName = null;
									contactname.setVisibility(View.GONE);
									countryname.setText(countryType
											.getSelectedItem().toString());
									countryname.setVisibility(View.VISIBLE);

								}
							} catch (Exception e) {
							}

							t1.setVisibility(View.VISIBLE);
							t2.setVisibility(View.VISIBLE);
							operatoricon.setImageDrawable(getResources().getDrawable(
									icons[cn.getIconVal()]));
							// Writing Contacts to log
							Log.d("Name: ", log);

							lat = cn.getLat();
							lng = cn.getLang();
							areaAddress = cn.getStatename();

							// call to view map
							setMarker(lat, lng, areaAddress);
						}
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),"Exception at map", Toast.LENGTH_LONG).show();
					}

				} else
					ErrorMessege("Phone number not found.");
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "exception at db.", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Being offline only adds a warning toast; the marker is still placed. Unparsable coordinates
	 * or a null map throw and are swallowed, leaving the map as it was. The camera zoom level is
	 * 5.
	 */
	private void setMarker(String lat, String lang, String msg) {
		try {
			if (!isNetworkConnected()) {
				Toast.makeText(Magical_Search_CallActivity.this,"Please connect Internet to view the Maps ", Toast.LENGTH_LONG).show();
			}

			double latitude = Double.parseDouble(lat);
			double longitude = Double.parseDouble(lang);
			googlemap.getUiSettings().setZoomControlsEnabled(true);
			googlemap.getUiSettings().setCompassEnabled(true);
			googlemap.getUiSettings().setRotateGesturesEnabled(true);
			googlemap.getUiSettings().setZoomGesturesEnabled(true);
			// Removes any earlier marker so only the current result is shown.
			googlemap.clear();
			googlemap.addMarker(new MarkerOptions()
					.position(new LatLng(latitude, longitude)).title(msg));
			// Zoom in, animating the camera.
			googlemap.animateCamera(CameraUpdateFactory.newCameraPosition(
		            new CameraPosition.Builder().target(new LatLng(latitude, longitude))
		                .zoom(5).build()));

		} catch (Exception e) {
		}
	}

	// Get name from Contacts
	public void getContactname() {
		try {

			// Reset first so that a failed or empty lookup leaves callerName null.
			callerName = null;
			// Re-reads the field, replacing the padded mobileno with the typed text, e.g.
			// "987XXXXXXX" back to "987". The phone lookup therefore uses only the digits entered.
			mobileno = mobilenum.getText().toString().trim();
			Uri uri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(mobileno));
			ContentResolver cr = getApplicationContext()
					.getContentResolver();
			Cursor cursor = cr.query(uri,
					new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME },
					null, null, null);
			// Only the first matching row's display name is used.
			if (cursor.moveToFirst()) {
				callerName = cursor.getString(cursor
						.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			}
			cursor.close();
		} catch (Exception e) {
			callerName = null;
		}
	}

	private boolean isNetworkConnected() {

		ConnectivityManager cm;
		NetworkInfo ni = null;
		try {
			cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			ni = cm.getActiveNetworkInfo();
		} catch (Exception e) {
		}
		// True whenever an active network entry exists. It is also false when the service lookup
		// throws.
		return ni != null;
	}
	
	@Override
	public void onBackPressed() {
		// The ad SDK is notified after the default back handling.
		super.onBackPressed();
		startAppAd.onBackPressed();
	}
}
