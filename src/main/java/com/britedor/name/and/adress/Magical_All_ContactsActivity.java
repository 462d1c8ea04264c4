/*
 * Lists every device contact that has a phone number, tagging each with an operator name, region
 * and icon looked up from a local table by the number's leading digits. onCreate opens the
 * block-list database, wires up the list and ads, and starts an AsyncTask. In the background, that
 * task fills the static CantactList through getCallDetails(). When it completes, it binds the list
 * through CustomListAdapter. Taps and long presses store the row index in listpos. The context
 * menu reads listpos to call, message or block that contact, and a tap opens
 * Magical_Contact_CallActivity, after an interstitial when one is loaded.
 */
package com.britedor.name.and.adress;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class Magical_All_ContactsActivity extends ActionBarActivity {

	Cursor phones;
	public Context context;
	List<Contact> contacts;
	DatabaseHandler db;
	static int subpress = 2;

	/**
	 * Static, so rows persist across activity instances; doInBackground clears it before each
	 * reload. Each map carries the NAME, NO, OPERATOR, STATE and ICON keys.
	 */
	static ArrayList<HashMap<String, Object>> CantactList = new ArrayList<HashMap<String, Object>>();
	ListView calllog_listview;
	ProgressDialog Dialog;
	/**
	 * Keys of each row map in CantactList; getCallDetails writes them and the adapter reads them
	 * back through the same constants.
	 */
	private static final String NAME = "name", PHNo = "phno",
			DATE = "date", DURATION = "duration",
			STATE = "state", NO = "no",
			OPERATOR = "operator", ICON = "icon";
	TextView info;
	AssetManager assetManager;
	InputStream is;
	String cname, cnum;
	DBclass CBdb;
	int backClick;
	InterstitialAd mInterstitialAd;
	Intent intent;
	/**
	 * Row index last tapped or long-pressed; onContextItemSelected reads it to find the contact,
	 * so it has to be set before the menu opens.
	 */
	static int listpos;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	boolean first;
	Cursor contactCursor;
	String mobileno, mobile, operator, name;
	String operatorVal, stateVal;
	LayoutInflater inflater;
	String state;
	Boolean exception = false;
	Boolean invalidmobile = false;
	Boolean valid = true;
	int operatoricon = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magical_allcall_logs);
		// The startAppAd field is created at construction, so it already exists here once the SDK
		// is initialised on this line.
		StartAppSDK.init(this, getString(R.string.ApplicationID), true);
	    startAppAd.loadAd();
		try {
			context = getApplicationContext();
			pref = PreferenceManager.getDefaultSharedPreferences(this);
			editor = pref.edit();

			info = (TextView) findViewById(R.id.info);
			 
			calllog_listview = (ListView) findViewById(R.id.calllog_listview);
			CBdb = new DBclass(Magical_All_ContactsActivity.this);
			// The block-list database stays open for the activity's lifetime and is closed in
			// onDestroy.
			CBdb.openDatabase();

			// Registering the list makes a long press open the menu built in onCreateContextMenu.
			registerForContextMenu(calllog_listview);

			try {
				getSupportActionBar().setDisplayShowHomeEnabled(true);
				getSupportActionBar().setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(R.color.backroundcolor)));
			} catch (Exception e) {
			}
			try {
				// Contacts load off the UI thread; the list stays empty until onPostExecute sets
				// the adapter.
				new getCallDetails().execute();
			} catch (Exception e) {
			}
			// AdmobLoad creates mInterstitialAd, which the tap handler below reads.
			AdmobLoad();
			calllog_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
				public boolean onItemLongClick(AdapterView<?> a, View v,
						int position, long id) {
					listpos = position;
					// Returning false leaves the long press unconsumed, so the context menu still
					// opens after listpos is recorded.
					return false;
				}
			});
			calllog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long arg) {
					try {
						listpos = position;
						subpress++;
						// With a loaded interstitial, the next screen is started from the ad's
						// onAdClosed callback; otherwise it is started directly here.
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						} else {
							startActivity(new Intent(
									getApplicationContext(),
									Magical_Contact_CallActivity.class));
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
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));
		// A failed load leaves isLoaded false, so taps then go straight to
		// Magical_Contact_CallActivity.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {

				startActivity(new Intent(getApplicationContext(),
						Magical_Contact_CallActivity.class));

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}
		});

		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	private ShareActionProvider mShareActionProvider;
     private StartAppAd startAppAd = new StartAppAd(this);
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share, menu);
		// Return true to display menu
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.menu_like:
			// Shares a store link built from this app's package name through a chooser.
			String url = "http://play.google.com/store/apps/details?id="
					+ getApplicationContext().getPackageName();
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareheader = "Subject Here";
			String sharebody = url;
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareheader);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
			startActivity(Intent.createChooser(sharingIntent, "Application Share"));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Context Menu");
		// All three items reuse the view id as their item id, so onContextItemSelected tells them
		// apart by title.
		menu.add(0, v.getId(), 0, "Call");
		menu.add(0, v.getId(), 0, "Message");
		menu.add(0, v.getId(), 0, "Add to Block list");
	}

	public boolean onContextItemSelected(MenuItem item) {
		// Name and number of the row saved in listpos, read from the NAME and NO keys.
		cname = CantactList.get(listpos).get("name").toString();
		cnum = CantactList.get(listpos).get("no").toString();
		if (item.getTitle() == "Call") {
			try {
				intent = new Intent(Intent.ACTION_CALL);
				// ACTION_CALL places the call at once rather than opening the dialer; a refusal,
				// such as a missing call permission, is swallowed.
				intent.setData(Uri.parse("tel:" + cnum));
				startActivity(intent);
			} catch (Exception e) {
				}

		} else if (item.getTitle() == "Message") {
			try {

				Intent sendIntent = new Intent(Intent.ACTION_VIEW); 
				sendIntent.putExtra("sms_body", "");
				sendIntent.putExtra("address", cnum);
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);
			} catch (Exception e) {
				}
		} else if (item.getTitle() == "Add to Block list") {
			try {
				// When the display name is the number itself, e.g. name and number both
				// "9876543210", the entry is stored under "Unknown".
				if (cname.equals(cnum)) {
					cname = "Unknown";
				}
			// Adds the entry to the block list that Magical_BlockCall reads on each incoming call.
			CBdb.insertValues(cname, cnum);
			Toast.makeText(getApplicationContext(),
					"Contact added to Blocklist.", Toast.LENGTH_LONG).show();
	} catch (Exception e) {
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Binds CantactList rows to list items; the count comes from listData, which onPostExecute
	 * passes as that same list.
	 */
	public class CustomListAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> listData;
		private LayoutInflater layoutInflater;

		public CustomListAdapter(Context aContext,
				ArrayList listData) {
			this.listData = listData;
			layoutInflater = LayoutInflater.from(aContext);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary
			// calls
			// to findViewById() on each row.
			ViewHolder holder = null;

			// When convertView is not null, we can reuse it directly, there is no
			// need
			// to re-inflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.
			if (convertView == null) {
				try {
					convertView = layoutInflater.inflate(
							R.layout.magical_calllog_list_item, null);

					// Creates a ViewHolder and stores references to the children
					// views
					// we want to bind data to.
					holder = new ViewHolder();
					holder.callType = (ImageView) convertView
							.findViewById(R.id.calltype);
					holder.icon = (ImageView) convertView.findViewById(R.id.icon);
					holder.phNo = (TextView) convertView.findViewById(R.id.tv1);
					holder.duration = (TextView) convertView.findViewById(R.id.tv2);
					holder.date = (TextView) convertView.findViewById(R.id.tv3);
					holder.operator = (TextView) convertView.findViewById(R.id.tv4);
					holder.state = (TextView) convertView.findViewById(R.id.tv5);

					convertView.setTag(holder);
				} catch (Exception e) {
				}
			} else {
				// Get the ViewHolder back to get fast access to the TextView
				// and the ImageView.
				holder = (ViewHolder) convertView.getTag();

			}

			// Bind the data efficiently with the holder.
			try {
				// The call-log item layout is reused: tv1 shows the name, tv3 the state, tv4 the
				// number and tv5 the operator, while the duration and call-type views are hidden.
				// ICON holds a drawable id from the icons array.
				holder.icon.setImageDrawable(getResources().getDrawable(
						(Integer) CantactList.get(position).get(ICON)));
				holder.phNo.setText(CantactList.get(position).get(NAME)
						.toString());
				holder.duration.setVisibility(View.GONE);
				holder.callType.setVisibility(View.GONE);
				holder.date.setText(CantactList.get(position).get(STATE)
						.toString());
				holder.operator.setText(CantactList.get(position).get(NO)
						.toString());
				holder.state.setText(CantactList.get(position).get(OPERATOR)
						.toString());
			} catch (Exception e) {
			}

			return convertView;

		}

		class ViewHolder {
			ImageView icon;
			TextView phNo;
			TextView duration;
			TextView date;
			ImageView callType;
			TextView operator;
			TextView state;
		}
	}

	/**
	 * Shows a non-cancelable progress dialog, rebuilds CantactList in the background, then either
	 * binds it or shows a message in info.
	 */
	private class getCallDetails extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {
			try {
				Dialog = new ProgressDialog(Magical_All_ContactsActivity.this);
				Dialog.setCancelable(false);
				Dialog.setMessage("Please wait...");
				Dialog.show();
			} catch (Exception e) {
			}
		}

		protected String doInBackground(String... args) {
			try {
				// Clearing first keeps a reload from appending duplicate rows.
				CantactList.clear();
			} catch (Exception e) {
			}
			try {
				getCallDetails();
			} catch (Exception e) {
			}
			// Returns the last prefix computed; onPostExecute does not use it.
			return mobile;
		}

		protected void onPostExecute(String result) {
			try {
				if (Dialog.isShowing()) {
					Dialog.dismiss();
				}
				// With no rows, the message is shown and no adapter is set.
				if (CantactList.size() <= 0) {
					info.setText("NO CONTACTS EXISTS.");
					info.setVisibility(View.VISIBLE);
					return;
				}
			} catch (Exception e) {
				return;
			}
			try {
				CustomListAdapter adapter = new CustomListAdapter(context,
						CantactList);
				calllog_listview.setAdapter(adapter);
			} catch (Exception e) {
				try {
					info.setText("Exception occured while retriving your contacts.");
					info.setVisibility(View.VISIBLE);
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * For each contact whose HAS_PHONE_NUMBER is "1", takes the first phone row, keeps only its
	 * digits, derives a prefix, and looks it up with DatabaseHandler.getContactVal. It then
	 * appends a row map with the operator, state, icon, name and number.
	 */
	private void getCallDetails() {

		try {
			// The icon value stored in the lookup table indexes this array; index 0 is the
			// fallback for unmatched or invalid numbers.
			Integer icons[] = { R.drawable.invalid, R.drawable.aircel,
					R.drawable.airtel, R.drawable.bsnlcdma, R.drawable.bsnlgsm,
					R.drawable.datacom, R.drawable.mtnldolphin,
					R.drawable.etisalatindia, R.drawable.idea,
					R.drawable.loopmobile, R.drawable.mtsindia,
					R.drawable.pingcdma, R.drawable.reliancemobilecdma,
					R.drawable.reliancemobilegsm, R.drawable.spicecommunications,
					R.drawable.stel, R.drawable.ttewntyfour,
					R.drawable.tatadocomo, R.drawable.tataindicom,
					R.drawable.uninor, R.drawable.virginmobilecdma,
					R.drawable.virginmobilegsm, R.drawable.vodafone,
					R.drawable.videoconmobile, R.drawable.reliancejio };

			contactCursor = getApplicationContext().getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI, null, null, null,
					null);

			while (contactCursor.moveToNext()) {
				String contactId = contactCursor
						.getString(contactCursor
								.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
				// Only contacts with a phone number; the first number is used
				if (contactCursor
						.getString(
								contactCursor
										.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
						.equalsIgnoreCase("1")) {
					phones = getApplicationContext().getContentResolver()
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = " + contactId, null, null);
					// Only the contact's first phone number is used.
					phones.moveToFirst();
					try {

						mobileno = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						// Removes every non-digit, including a leading '+'; e.g. "+91 98765-43210"
						// becomes "919876543210".
						mobileno = mobileno.replaceAll("[^0-9]", "");

					} catch (Exception e) {
						// An empty number fails the length test below, so the row gets "Number not
						// found.".
						mobileno = "";
					}
					phones.close();
					try {

						name = contactCursor
								.getString(contactCursor
										.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

					} catch (Exception e) {
					}
					// valid is a field, so it is reset for each contact.
					valid = true;

					final HashMap<String, Object> listMap = new HashMap<String, Object>();
					// Numbers of four digits or fewer skip the prefix lookup.
					if (mobileno.length() > 0 && mobileno.length() > 4) {

						// Extract the operator prefix from the number
						try {
							// Worked cases on digit-only numbers: "919876543210" takes the 91
							// branch and gives "9876", "09876543210" gives "9876" by the leading
							// 0, "9876543210" gives "9876" by the else branch, and "14155550123"
							// gives "415" by the leading 1.
							if (mobileno.contains("+91")) {
								mobile = mobileno.substring(3, 7);

							} else if (mobileno.contains("+1")) {
								mobile = mobileno.substring(2, 5);
							} else if (mobileno.contains("+001")) {
								mobile = mobileno.substring(4, 7);
							} else if (mobileno.length() > 10 && mobileno.substring(0, 2).contains("91")) {
								mobile = mobileno.substring(2, 6);
							} else if (mobileno.substring(0, 1).contains("1")) {
								mobile = mobileno.substring(1, 4);
							} else if (mobileno.substring(0, 3).contains("001")) {
								mobile = mobileno.substring(3, 6);
							} else if (mobileno.substring(0, 1).contains("0")) {
								mobile = mobileno.substring(1, 5);
							} else if (mobileno.substring(0, 1).contains("+")) {
								mobile = mobileno.substring(1, 5);
							} else {
								mobile = mobileno.substring(0, 4);
							}
						} catch (Exception e) {
							// An index error marks the number invalid, so it gets the fallback
							// row.
							valid = false;
						}
					} else {
						valid = false;
					}
					if(valid){
						try {
							DatabaseHandler db = new DatabaseHandler(context);

							// When several table rows match the prefix, the loop leaves the last
							// one's values in the map.
							contacts = db.getContactVal(mobile);
							if (contacts.size() > 0) {
								for (Contact cn : contacts) {
									String log = "OperatorName: "
											+ cn.getOperatorname() + " ,State Name: "
											+ cn.getStatename() + " ,Icon Val: "
											+ cn.getIconVal();
									listMap.put(OPERATOR, cn.getOperatorname());
									listMap.put(STATE, cn.getStatename());
									// getIconVal must be a valid index into icons; an out-of-range
									// value throws into the catch below, leaving the row with no
									// operator, state or icon entries.
									listMap.put(ICON, icons[cn.getIconVal()]);
									// Writing Contacts to log
									Log.d("Name: ", log);
								}
							} else {

								listMap.put(OPERATOR, "Number not found.");
								listMap.put(STATE, "");
								listMap.put(ICON, icons[0]);

							}
						} catch (Exception e) {
						}
					}
					else{
						listMap.put(OPERATOR, "Number not found.");
						listMap.put(STATE, "");
						listMap.put(ICON, icons[0]);
					}

					try {
						// Name and number are added whichever branch filled the operator fields.
						listMap.put(NAME, name);
						listMap.put(NO, mobileno);
						CantactList.add(listMap);
					} catch (Exception e) {
					}
				}
			}
			contactCursor.close();
		} catch (Exception e) {
			if (contactCursor != null)
				contactCursor.close();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back presses are also passed to the ad SDK.
		startAppAd.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the block-list database opened in onCreate.
		CBdb.closeDatabase();
	}
}
