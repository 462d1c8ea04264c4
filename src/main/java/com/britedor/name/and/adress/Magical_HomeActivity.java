/*
 * Home screen that opens the app's call, contact and code tools, shows banner and interstitial
 * ads, and may list other apps fetched from a server. Each tile's click shows its own interstitial
 * if one is loaded; otherwise it opens the destination directly. When an ad is closed, its
 * listener opens the same destination and reloads all seven ads. When online, onCreate starts
 * FrontLinkDataFetch. It fetches and parses the list off the main thread, picks up to three
 * entries at random, and signals front_page_link_Handler, which builds the grid on the UI thread.
 */
package com.britedor.name.and.adress;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rampo.updatechecker.UpdateChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Magical_HomeActivity extends ActionBarActivity {
	/**
	 * Menu tiles found in onCreate; each one gets a click listener that leads to one screen.
	 */
	RelativeLayout search_lay,contacts_lay, calllogs_lay, callblock_lay, stdcodes_lay,
	isdcodes_lay, callsetting_lay, rate_lay, rel3;
	GridView bottom_grid;
	RecordHolder RecordHolder;

	static Boolean isInternetPresent;
	ListView listview;
	boolean adshow = false;

	ProgressDialog mProgressDialog;

	SharedPreferences app_Preferences1;
	SharedPreferences.Editor editor1;

	SharedPreferences pref;
	SharedPreferences.Editor editor;

	private Context mContext;


	Button exit, cancel;
	DisplayImageOptions display_image_options;
	/**
	 * One interstitial per destination, so each ad's onAdClosed knows which screen to open. All
	 * seven use the same ad unit id.
	 */
	InterstitialAd mInterstitialAd1;
	InterstitialAd mInterstitialAd2;
	InterstitialAd mInterstitialAd3;
	InterstitialAd mInterstitialAd4;
	InterstitialAd mInterstitialAd5;
	InterstitialAd mInterstitialAd6;
	InterstitialAd mInterstitialAd7;


	/**
	 * Back opens ExitActivity and finishes this activity, so returning from the exit screen does
	 * not come back here.
	 */
	@Override
	public void onBackPressed() {

		adshow = true;
		Intent i = new Intent(getApplicationContext(), ExitActivity.class);
		startActivity(i);
		finish();
	}



	/**
	 * Several independent try blocks swallow exceptions. A failure in one block leaves later
	 * statements in that block unrun, for example listeners not attached, while the next block
	 * still runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magical_home_activity);


		UpdateChecker checker = new UpdateChecker(Magical_HomeActivity.this);
		UpdateChecker.start();
		try
		{
			//define layout
			search_lay = (RelativeLayout) findViewById(R.id.search_lay);
			contacts_lay = (RelativeLayout) findViewById(R.id.contacts_lay);
			calllogs_lay = (RelativeLayout) findViewById(R.id.calllogs_lay);
			callblock_lay = (RelativeLayout) findViewById(R.id.callblock_lay);
			stdcodes_lay = (RelativeLayout) findViewById(R.id.stdcodes_lay);
			isdcodes_lay = (RelativeLayout) findViewById(R.id.isdcodes_lay);
			callsetting_lay = (RelativeLayout) findViewById(R.id.callsetting_lay);
			rate_lay = (RelativeLayout) findViewById(R.id.rate_lay);

			// Ads are created and requested before the click listeners below are attached. The
			// listeners call isLoaded on these fields, and that would fail if the fields were
			// still null.
			AdmobLoad();

			mContext = this;
			// Initializes the shared ImageLoader singleton. This must happen before
			// BottomLinkListAdapter calls displayImage on it.
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			display_image_options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.exit_sample_loading)
			.showImageForEmptyUri(R.drawable.exit_sample_loading)
			.showImageOnFail(R.drawable.exit_sample_loading).cacheInMemory(true)
			.cacheOnDisc(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

			// The server list is only fetched when isOnline reports a connected network; offline,
			// the link grid stays hidden.
			if (isOnline()) {
				FrontLinkDataFetch front_link_data_fetch = new FrontLinkDataFetch();
				front_link_data_fetch.execute();
			}
		}
		catch(Exception e)
		{

		}
		try
		{
			// Tints the action bar with the app colour; failures only lose the styling.
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.backroundcolor))); 
		}
		catch(Exception e)
		{

		}

		// Each tile follows one pattern: show the matching interstitial if it is loaded, else
		// start the screen now. After an ad, that ad's onAdClosed starts the screen, so the user
		// arrives either way.
		try
		{
			//click event
			search_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					adshow = true;

					// isLoaded is false while a request is pending or has failed, so the user is
					// never blocked waiting for an ad.
					if (mInterstitialAd4.isLoaded()) {
						mInterstitialAd4.show();
					} else {
						startActivity(new Intent(getApplicationContext(), Magical_Search_CallActivity.class));
					}
				}
			});
			contacts_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					adshow = true;

					if (mInterstitialAd1.isLoaded()) {
						mInterstitialAd1.show();
					} else {
						startActivity(new Intent(getApplicationContext(), Magical_All_ContactsActivity.class));
					}
				}
			});
			calllogs_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					adshow = true;

					if (mInterstitialAd2.isLoaded()) {
						mInterstitialAd2.show();
					} else {
						startActivity(new Intent(getApplicationContext(), Magical_Recent_CallActivity.class));
					}
				}
			});

			// A nested try keeps a failure here from skipping the std, isd, setting and rate
			// listeners attached after it.
			try {
				callblock_lay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							adshow = true;

							if (mInterstitialAd5.isLoaded()) {
								mInterstitialAd5.show();
							} else {
								startActivity(new Intent(Magical_HomeActivity.this,
										Magical_Contact_BlockActivity.class));
							}
						} catch (Exception e) {

						}
					}
				});

			} catch (Exception e) {

			}

			stdcodes_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					adshow = true;

					if (mInterstitialAd6.isLoaded()) {
						mInterstitialAd6.show();
					} else {
						startActivity(new Intent(getApplicationContext(), Magical_STDCodeActivity.class));
					}
				}
			});
			isdcodes_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					adshow = true;

					if (mInterstitialAd7.isLoaded()) {
						mInterstitialAd7.show();
					} else {
						startActivity(new Intent(getApplicationContext(), Magical_ISDCodeActivity.class));
					}
				}
			});
			callsetting_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Magical_SplashActivity.osVersion is a static set elsewhere and compared as a
					// number, e.g. 3.0 takes the first branch and 4.4 the second.
					try {
						// Older OS versions use the settings activity
						if (Magical_SplashActivity.osVersion < 3.2) {
							adshow = true;

							if (mInterstitialAd3.isLoaded()) {
								mInterstitialAd3.show();
							} else {
								startActivity(new Intent(Magical_HomeActivity.this,
										Magical_SettingActivity.class));
							}
						} else {
							// Newer OS versions use the preference screen
							adshow = true;
							// This branch opens PreferenceClass with no interstitial, so
							// mInterstitialAd3 is only shown on the older-version branch.
							startActivity(new Intent(getApplicationContext(),
									PreferenceClass.class));
						}
					} catch (Exception e) {

					}

				}
			});
			rate_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Tries the Play Store app's market: scheme first. If no activity handles it,
					// ActivityNotFoundException falls back to the web URL in a browser.
					Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName())));
					}
				}
			});

		}
		catch(Exception e)
		{

		}

	}
	// admob method
	private void AdmobLoad() {
		// Banner Ads

		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
		// The banner in R.id.google_ad_banner loads once here and is not reloaded by
		// requestreloadintrestial.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// interstitial Ads
		mInterstitialAd1 = new InterstitialAd(this);
		// Each block repeats a pattern: create the ad, set the unit id, attach a listener, then
		// start the first load. Only onAdClosed does any work.
		mInterstitialAd1.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd1.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.

			}

			@Override
			public void onAdLoaded() {

			}

			// Closing the ad continues the navigation the click started, because the click
			// listener skipped startActivity when it showed the ad.
			@Override
			public void onAdClosed() {
				startActivity(new Intent(getApplicationContext(),
						Magical_All_ContactsActivity.class));
				// Reloads every interstitial, not just this one, since a shown interstitial cannot
				// be shown again.
				requestreloadintrestial();
			}

		});
		mInterstitialAd1.loadAd(new AdRequest.Builder().build());


		mInterstitialAd2 = new InterstitialAd(this);
		mInterstitialAd2.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd2.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.

			}

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdClosed() {
				startActivity(new Intent(getApplicationContext(),
						Magical_Recent_CallActivity.class));
				requestreloadintrestial();
			}

		});
		mInterstitialAd2.loadAd(new AdRequest.Builder().build());

		mInterstitialAd3 = new InterstitialAd(this);
		mInterstitialAd3.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd3.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.

			}

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdClosed() {
				startActivity(new Intent(Magical_HomeActivity.this,
						Magical_SettingActivity.class));
				requestreloadintrestial();
			}

		});
		mInterstitialAd3.loadAd(new AdRequest.Builder().build());

		mInterstitialAd4 = new InterstitialAd(this);
		mInterstitialAd4.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd4.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.

			}

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdClosed() {
				startActivity(new Intent(getApplicationContext(),
						Magical_Search_CallActivity.class));
				requestreloadintrestial();
			}

		});
		mInterstitialAd4.loadAd(new AdRequest.Builder().build());


		mInterstitialAd5 = new InterstitialAd(this);
		mInterstitialAd5.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd5.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.

			}

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdClosed() {
				startActivity(new Intent(Magical_HomeActivity.this,
						Magical_Contact_BlockActivity.class));
				requestreloadintrestial();
			}

		});
		mInterstitialAd5.loadAd(new AdRequest.Builder().build());


		mInterstitialAd6 = new InterstitialAd(this);
		mInterstitialAd6.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd6.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.

			}

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdClosed() {
				startActivity(new Intent(getApplicationContext(),
						Magical_STDCodeActivity.class));
				requestreloadintrestial();
			}

		});
		mInterstitialAd6.loadAd(new AdRequest.Builder().build());

		mInterstitialAd7 = new InterstitialAd(this);
		mInterstitialAd7.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd7.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.

			}

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdClosed() {
				startActivity(new Intent(getApplicationContext(),
						Magical_ISDCodeActivity.class));
				requestreloadintrestial();
			}

		});
		mInterstitialAd7.loadAd(new AdRequest.Builder().build());

	}







	// reload all interstitial ads
	protected void requestreloadintrestial() {

		// Issues a fresh request on all seven ads, including ones that are still loaded and
		// unshown.
		mInterstitialAd1.loadAd(new AdRequest.Builder().build());
		mInterstitialAd2.loadAd(new AdRequest.Builder().build());
		mInterstitialAd3.loadAd(new AdRequest.Builder().build());
		mInterstitialAd4.loadAd(new AdRequest.Builder().build());
		mInterstitialAd5.loadAd(new AdRequest.Builder().build());
		mInterstitialAd6.loadAd(new AdRequest.Builder().build());
		mInterstitialAd7.loadAd(new AdRequest.Builder().build());

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		// Inflates R.menu.share; returning true makes the menu visible.
		inflater.inflate(R.menu.share, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Shares the app's Play Store web URL as plain text through a chooser.
		case R.id.menu_like:

			String url = "http://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName();
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Subject Here");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
			startActivity(Intent.createChooser(sharingIntent, "Application Share"));
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		// Reached only after the share case breaks out of the switch; other items return from the
		// default branch.
		return false;
	}
	/**
	 * Returns true only if there is an active network that is connected or connecting, available
	 * and connected. A null network info ends the check early and returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// The && chain short-circuits, so getActiveNetworkInfo is only called again after netInfo
		// was non-null.
		return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Grid adapter for the fetched app links. Each cell shows the app's icon, loaded by URL, and
	 * its name.
	 */
	private class BottomLinkListAdapter extends ArrayAdapter<VideoExitItem.VideoExitAllData> {
		Context context;
		int layoutId;
		ArrayList<VideoExitItem.VideoExitAllData> temp_data = new ArrayList<VideoExitItem.VideoExitAllData>();

		public BottomLinkListAdapter(Context mcontext, int layoutResId,
				ArrayList<VideoExitItem.VideoExitAllData> items) {
			super(mcontext, layoutResId, items);
			layoutId = layoutResId;
			context = mcontext;
			temp_data = items;
		}

		/**
		 * Uses the view-holder pattern: a new row is inflated and its holder is stored with
		 * setTag; a recycled row gets its holder back from getTag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(layoutId, parent, false);

				// The holder is kept in the activity-wide RecordHolder field, which each getView
				// call overwrites before it uses it.
				RecordHolder = new RecordHolder();
				RecordHolder.bottom_icon = (ImageView) row
						.findViewById(R.id.bottom_icon);
				RecordHolder.bottom_name = (TextView) row
						.findViewById(R.id.bottom_name);
				row.setTag(RecordHolder);
			} else {
				// A recycled row keeps its holder, so findViewById is not repeated for that row.
				RecordHolder = (RecordHolder) row.getTag();
			}

			VideoExitItem.VideoExitAllData all_data = temp_data.get(position);
			imageLoader.displayImage(all_data.getAppIcon(),
					RecordHolder.bottom_icon);
			RecordHolder.bottom_name.setText(all_data.getAppName());
			// Restarts the rotation animation every time a cell is bound, recycled cells included.
			RecordHolder.bottom_icon.startAnimation(AnimationUtils.loadAnimation(Magical_HomeActivity.this, R.anim.rotate_indefinitely));
			return row;
		}

	}

	/**
	 * Caches one row's icon and name views between getView calls.
	 */
	static class RecordHolder {
		ImageView bottom_icon;
		TextView bottom_name;
	}

	/**
	 * Every parsed entry, minus this app's own package, filled by getFrontLinkData on the
	 * background thread.
	 */
	ArrayList<VideoExitItem.VideoExitAllData> front_page_link_first_arrary_data = new ArrayList<VideoExitItem.VideoExitAllData>();
	/**
	 * Up to three distinct entries picked at random from the first list. The Handler reads it on
	 * the UI thread after the background task sends message 0.
	 */
	ArrayList<VideoExitItem.VideoExitAllData> front_page_link_final_arrary_data = new ArrayList<VideoExitItem.VideoExitAllData>();
	/**
	 * Indices already picked in this draw, used to reject repeats.
	 */
	ArrayList<Integer> randomnumber;

	/**
	 * Shared singleton; it is only usable after the init call in onCreate.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	// front apps data link
	@SuppressLint("HandlerLeak")
	private Handler front_page_link_Handler = new Handler() {
		// Created on the main thread while the activity is built, so handleMessage runs on the UI
		// thread, where views may be changed.
		@Override
		public void handleMessage(Message msg) {
			// The task sends 0 on success and 99 when it catches an exception. Only 0 is handled,
			// so 99 leaves the screen unchanged.
			switch (msg.what) {
			case 0: {

				// An empty final list, e.g. the server listed only this app, shows nothing.
				if (front_page_link_final_arrary_data.size() > 0) {
					watchfrontLink(front_page_link_final_arrary_data);
				}
				break;
			}

			}
		}
	};

	String link = "";


	String frontserverlink;
	String App_pakage_name;

	/**
	 * Makes video_link_layout visible, inflates the grid layout into it, and binds the picked
	 * apps. Tapping a cell opens that app's store page.
	 */
	@SuppressLint("NewApi") private void watchfrontLink(final ArrayList<VideoExitItem.VideoExitAllData> data) {

		int i = 0;
		if (i <= data.size()) {

			RelativeLayout video_link_layout = (RelativeLayout) findViewById(R.id.video_link_layout);
			video_link_layout.setVisibility(View.VISIBLE);

			// inflate the layout
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.magical_front_link_layout,
					null);
			// addView appends, so each call adds another grid view to video_link_layout.
			video_link_layout.addView(view);

			GridView bottom_grid = (GridView) view
					.findViewById(R.id.bottom_gridview);

			BottomLinkListAdapter bottom_link_adapter = new BottomLinkListAdapter(
					mContext, R.layout.magical_front_listitem, data);
			bottom_grid.setAdapter(bottom_link_adapter);

			// Same store-then-browser fallback as the rate tile, using the tapped entry's package
			// name.
			bottom_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ data.get(position).getPkgName())));
					} catch (android.content.ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ data.get(position).getPkgName())));
					}

				}
			});
		}

	}

	/**
	 * Runs on the background thread. It POSTs this app's package name as form field "packagename"
	 * to link, then parses the reply {"data":[{"AppName","PkgName","AppIcon"},...]} into
	 * front_page_link_first_arrary_data.
	 */
	private void getFrontLinkData() {
		DefaultHttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(link);

		try {

			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

			// Only one field is sent, although the list is sized for three.
			nameValuePairs.add(new BasicNameValuePair("packagename",
					mContext.getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			try {
				// Network errors are caught here, so parsing below then runs on whatever
				// frontserverlink holds.
				HttpResponse httpServerResponse = httpclient.execute(httppost);
				HttpEntity ServerEntity = httpServerResponse.getEntity();
				frontserverlink = EntityUtils.toString(ServerEntity);
			} catch (Exception e) {
				e.toString();
			}
			Log.i("Response : ", frontserverlink);

			// A reply without a "data" array or with a missing key throws JSONException, which the
			// outer catch swallows. Entries added before that point stay in the list.
			JSONObject jsonobject = new JSONObject(frontserverlink);
			JSONArray jsonArray = jsonobject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				String app_name = jb.getString("AppName");
				String pkg_name = jb.getString("PkgName");
				String app_icon = jb.getString("AppIcon");

				App_pakage_name = getApplicationContext().getPackageName().trim();

				// skip this application itself
				if(!pkg_name.equals(App_pakage_name)){
				// Entries naming this app's own package are dropped, so the grid only links to
				// other apps.
				VideoExitItem.VideoExitAllData all_data_first = new VideoExitItem.VideoExitAllData();

				all_data_first.setAppName(app_name);
				all_data_first.setPkgName(pkg_name);
				all_data_first.setAppIcon(app_icon);

				front_page_link_first_arrary_data.add(all_data_first);
				// The whole growing list is passed to setLinkData after every add, so the last
				// call hands over the full filtered list.
				VideoExitItem.VideoExitAllData.setLinkData(front_page_link_first_arrary_data);
				}
			}

		} catch (JSONException jso) {

		} catch (IOException ioe) {

		}
	}

	/**
	 * Background wrapper: doInBackground fetches and selects, and the Handler does the UI work.
	 * onPreExecute and onPostExecute only call the superclass.
	 */
	private class FrontLinkDataFetch extends AsyncTask<Void, Void, Void> {@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Runs on the worker thread; it fills front_page_link_first_arrary_data before the
			// selection below reads it.
			getFrontLinkData();

			if (front_page_link_first_arrary_data.size() > 0) {


				// for unique data select randomly
				Random rand = new Random();
				// Replaces the field with a new list instead of clearing it, so the Handler reads
				// the list built in this run.
				front_page_link_final_arrary_data = new ArrayList<VideoExitItem.VideoExitAllData>(3);
				randomnumber = new ArrayList<Integer>(3);

				// Picks min(3, size) distinct entries. With 5 entries, draws of 4, 1, 4, 0 give
				// indices 4, 1, 0: the second 4 is rejected and the pick is redrawn.
				for (int i = 0; i < 3 && i < front_page_link_first_arrary_data.size(); i++) {

					int values = rand.nextInt(front_page_link_first_arrary_data
							.size());

					// i-- repeats this iteration after a duplicate index. The loop stops because
					// the bound never asks for more distinct indices than the list holds.
					if (randomnumber.contains(values))
						i--;
					else {
						randomnumber.add(values);

						front_page_link_final_arrary_data.add(front_page_link_first_arrary_data.get(values));
					}
				}


			}
			// Message 0 is sent even when nothing was parsed; the Handler then finds an empty list
			// and does nothing.
			front_page_link_Handler.sendMessage(front_page_link_Handler
					.obtainMessage(0));

		} catch (Exception e) {
			// Any exception from fetching or selecting sends 99, which the Handler ignores.
			front_page_link_Handler.sendMessage(front_page_link_Handler
					.obtainMessage(99));
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
	}


}
