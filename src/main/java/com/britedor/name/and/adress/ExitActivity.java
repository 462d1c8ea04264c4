/*
 * Shows an exit screen with three buttons (quit the process, go back to the home activity, open
 * this app's store page) and a grid of other apps fetched from a server. onCreate wires the
 * buttons and sets up the shared ImageLoader. If a network is up it starts VideoExitAllDataFetch;
 * otherwise it shows an alert. The task posts this app's package name, parses the JSON reply into
 * firstarrary_data_exit, shuffles it into finalarrary_data_exit and messages handle_link_exit. On
 * the main thread the handler passes the shuffled list to watchLink, which binds it to the grid
 * through GridViewAdapter; tapping a cell opens that app's store page.
 */
package com.britedor.name.and.adress;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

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
public class ExitActivity extends Activity {
	/**
	 * This app's package name, trimmed, compared with each fetched PkgName so that entries naming
	 * this app are left out of the grid.
	 */
	String appPkg_name;
	Button yes_exit, cancel_exit,rate_exit;
	TextView exit_page_rating;
	/* Exit page link getData code */
	String allapplink = "";
	/**
	 * Raw response body. Because it is a field, a request that throws leaves its earlier value
	 * (null on the first call) for the JSON parse that follows.
	 */
	String serverstring;
	/**
	 * Cell backgrounds are picked by grid position modulo 6, so the colours repeat every six
	 * cells: position 7 gets index 1, the purple selector.
	 */
	int[] background_color_arrary = {
			R.drawable.exit_listitem_red_block_selector,
			R.drawable.exit_listitem_purple_block_selector,
			R.drawable.exit_listitem_brown_block_selector,
			R.drawable.exit_listitem_orange_block_selector,
			R.drawable.exit_listitem_lime_block_selector,
			R.drawable.exit_listitem_cyan_block_selector };

	/**
	 * Rating images come from grid position modulo 5, not from fetched data: positions 0, 4 and 5
	 * get rating_5, rating_1 and rating_5.
	 */
	int[] app_rating_arrary = { R.drawable.rating_5, R.drawable.rating_4,
			R.drawable.rating_3, R.drawable.rating_2, R.drawable.rating_1 };

	/* Variables related to data insertion into different ArraryList */
	ArrayList<VideoExitItem.VideoExitAllData> firstarrary_data_exit = new ArrayList<VideoExitItem.VideoExitAllData>();
	/**
	 * Shuffled list shown in the grid. The background task replaces it, and the handler reads it
	 * only after the task's message arrives.
	 */
	ArrayList<VideoExitItem.VideoExitAllData> finalarrary_data_exit = new ArrayList<VideoExitItem.VideoExitAllData>();

	GridView gridView_exit;
	Context context;

	/* Random number Section */
	ArrayList<Integer> randomArrary;

	/**
	 * Process-wide singleton. onCreate initialises it before the fetch starts, and the adapter's
	 * displayImage calls need it initialised.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/* Back is ignored on this screen */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Created as the activity is built on the main thread, so handleMessage runs there and may
	 * touch views. Code 0 means the fetch finished; any other code, such as 99, falls to default
	 * and the grid stays empty.
	 */
	private Handler handle_link_exit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// With no entries there is nothing to bind, so the grid keeps no adapter.
				if (finalarrary_data_exit.size() > 0) {
					watchLink(finalarrary_data_exit);
					
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The network and JSON work runs off the main thread. Results reach the UI only through
	 * handle_link_exit messages, not through onPostExecute.
	 */
	private class VideoExitAllDataFetch extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				getExitLinkData();
				if (firstarrary_data_exit.size() > 0) {
					// shuffle the fetched entries into finalarrary_data_exit
					Random randomnumber = new Random();
					finalarrary_data_exit = new ArrayList<VideoExitItem.VideoExitAllData>(
							firstarrary_data_exit.size());
					randomArrary = new ArrayList<Integer>(
							firstarrary_data_exit.size());
					int j = 0;
					// Rejection shuffle: draw random indexes and keep each one only the first time
					// it appears, until every index is used. With 3 entries, the draws 2, 2, 0, 1
					// keep 2, skip the repeated 2, then keep 0 and 1, giving the order item2,
					// item0, item1.
					while (j < firstarrary_data_exit.size()) {
						int onerandomnumber = randomnumber
								.nextInt(firstarrary_data_exit.size());
						if (randomArrary.contains(onerandomnumber)) {
							continue;
						}
						randomArrary.add(onerandomnumber);
						finalarrary_data_exit.add(firstarrary_data_exit.get(onerandomnumber));
						j++;
					}
				}

				// Sent after the shuffle even when nothing was fetched. The handler then finds an
				// empty list and does nothing.
				handle_link_exit.sendMessage(handle_link_exit.obtainMessage(0));
			} catch (Exception e) {

				// Exceptions not handled inside getExitLinkData end up here, for example a null
				// serverstring reaching the JSONObject constructor.
				handle_link_exit.sendMessage(handle_link_exit.obtainMessage(99));
			}
			return null;
		}
	}

	/**
	 * Posts this app's package name as a form field, reads the reply as a string and appends one
	 * VideoExitAllData per entry of its "data" array to firstarrary_data_exit. JSON and I/O errors
	 * are swallowed here. The list is only appended to, so a second call in the same activity
	 * would add duplicates.
	 */
	private void getExitLinkData() {
		if (!allapplink.equals("")) {
			DefaultHttpClient httppost_exitlink = new DefaultHttpClient();
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			HttpPost pathtomyPHPexitlink = new HttpPost(allapplink);
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						3);
				nameValuePairs.add(new BasicNameValuePair("packagename",
						context.getPackageName()));
				UrlEncodedFormEntity form_nameValuePairs = new UrlEncodedFormEntity(
						nameValuePairs);
				pathtomyPHPexitlink.setEntity(form_nameValuePairs);
				try {
					HttpResponse serverResponse = httppost_exitlink
							.execute(pathtomyPHPexitlink);
					serverstring = EntityUtils
							.toString(serverResponse.getEntity());
				} catch (Exception e) {
					e.toString();

				}
				// Expects a root object holding a "data" array whose items have AppName, PkgName
				// and AppIcon strings. A missing key throws JSONException and abandons the rest of
				// the array.
				JSONObject jObjectroot = new JSONObject(serverstring);
				JSONArray jArray = jObjectroot.getJSONArray("data");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject incoming = jArray.getJSONObject(i);
					String appName = incoming.getString("AppName");
					String pkgName = incoming.getString("PkgName");
					String appIcon = incoming.getString("AppIcon");
					appPkg_name = getApplicationContext().getPackageName()
							.trim();
					if (!pkgName.equals(appPkg_name)) {
						VideoExitItem.VideoExitAllData obj = new VideoExitItem.VideoExitAllData();
						obj.setAppName(appName);
						obj.setPkgName(pkgName);
						obj.setAppIcon(appIcon);
						firstarrary_data_exit.add(obj);
						// The static store receives the same list object again after each accepted
						// entry.
						VideoExitItem.VideoExitAllData.setVideoExitAllData(firstarrary_data_exit);
						
					}
				}
			} catch (JSONException e) {
				e.toString();
			} catch (IOException e) {
				e.toString();
			}
		}
	}

	/**
	 * Caches the views of one grid cell. It is attached to the row with setTag, so recycled rows
	 * skip the findViewById lookups.
	 */
	static class RecordHolder {
		ImageView exit_page_appicon, exit_page_apprating;
		TextView exit_page_appName;
		RelativeLayout exit_page_listitem_layout;
	}

	/**
	 * Shared scratch reference that getView overwrites on every call. It is only valid for the row
	 * currently being bound.
	 */
	RecordHolder RecordHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.exit_link_layout);
		context = ExitActivity.this;
		yes_exit = (Button) findViewById(R.id.yes);
		yes_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the task to the background first, then kills this app's own process.
				moveTaskToBack(true);
				int pid = android.os.Process.myPid();
				android.os.Process.killProcess(pid);
				System.exit(0);
				finish();
			}
		});
		cancel_exit = (Button) findViewById(R.id.close);
		cancel_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the home activity and closes the exit screen, since back is disabled
				// here.
				Intent i = new Intent(getApplicationContext(),
						Magical_HomeActivity.class);
				startActivity(i);
				finish();
			}
		});

		rate_exit = (Button) findViewById(R.id.rate);
		rate_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tries the market: scheme first. If no installed activity handles it, the catch
				// opens the same store page as a web URL.
				Uri uri = Uri.parse("market://details?id="
    					+getApplicationContext().getPackageName());
    			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    			 try {
 	    			startActivity(goToMarket);
 	    		}catch (ActivityNotFoundException e) {
 	    			startActivity(new Intent(Intent.ACTION_VIEW,
 	    					Uri.parse("http://play.google.com/store/apps/details?id="
 	    							+ getApplicationContext().getPackageName())));
 	    		}
			}
		});
		
		// Code related to Exit gridview dynamic
		imageLoader.init(ImageLoaderConfiguration.createDefault(ExitActivity.this));
		display_image_options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.exit_sample_loading)
				.showImageForEmptyUri(R.drawable.exit_sample_loading)
				.showImageOnFail(R.drawable.exit_sample_loading)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The fetch starts only when isOnline reports a usable connection. Otherwise the grid
		// stays empty and the alert explains why.
		if (isOnline()) {
			new VideoExitAllDataFetch().execute();
		} else {
			String mess = "Please Connect Internet !!!!";
			dialog_message(mess);
		}

	}

	DisplayImageOptions display_image_options;

	/**
	 * Binds the list to the grid and sets the click handler. The click handler indexes the same
	 * list the adapter shows, so the tapped cell and the opened package match.
	 */
	private void watchLink(final ArrayList<VideoExitItem.VideoExitAllData> MyArrList) {
		int i = 0;
		if (i <= MyArrList.size()) {
			gridView_exit = (GridView) findViewById(R.id.gridView_exit);
			GridViewAdapter adp = new GridViewAdapter(ExitActivity.this,
					R.layout.exit_listview_listitem, MyArrList);
			gridView_exit.setAdapter(adp);

			gridView_exit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					try {
						// Same market-then-web fallback as the rate button, using the tapped
						// entry's package name.
						context.startActivity(new Intent(
								Intent.ACTION_VIEW, Uri
										.parse("market://details?id="
												+ MyArrList.get(position)
														.getPkgName())));

					} catch (android.content.ActivityNotFoundException anfe) {
						context
								.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ MyArrList.get(position).getPkgName())));
					}

				}
			});
		}
	}

	// Grid View Adapter for dynamic
	private class GridViewAdapter extends ArrayAdapter<VideoExitItem.VideoExitAllData> {
		Context context;
		int ResourceId_layout;
		ArrayList<VideoExitItem.VideoExitAllData> exit_data = new ArrayList<VideoExitItem.VideoExitAllData>();

		public GridViewAdapter(Context context, int resourceId,
				ArrayList<VideoExitItem.VideoExitAllData> object) {
			super(context, resourceId, object);
			this.ResourceId_layout = resourceId;
			this.context = context;
			this.exit_data = object;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// A fresh row is inflated and given a new holder only when there is no recycled view
			// to reuse.
			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(ResourceId_layout, parent, false);

				RecordHolder = new RecordHolder();
				RecordHolder.exit_page_appicon = (ImageView) row
						.findViewById(R.id.exit_page_appicon);

				RecordHolder.exit_page_apprating = (ImageView) row
						.findViewById(R.id.exit_page_apprating);
				RecordHolder.exit_page_appName = (TextView) row
						.findViewById(R.id.exit_page_appname);
				RecordHolder.exit_page_listitem_layout = (RelativeLayout) row
						.findViewById(R.id.exit_page_listitem_layout);
				row.setTag(RecordHolder);
			} else {
				RecordHolder = (RecordHolder) row.getTag();
			}
			// Background and rating depend only on position, so a recycled row is fully reset on
			// every bind.
			int random_back_no = position % background_color_arrary.length;
			RecordHolder.exit_page_listitem_layout
					.setBackgroundResource(background_color_arrary[random_back_no]);
			int random_rating_no = position % app_rating_arrary.length;
			RecordHolder.exit_page_apprating
					.setImageResource(app_rating_arrary[random_rating_no]);
			// Icons load asynchronously by URL. Until an icon arrives, the view shows whatever the
			// loader's defaults display.
			VideoExitItem.VideoExitAllData adData = exit_data.get(position);
			imageLoader.displayImage(adData.getAppIcon(),
					RecordHolder.exit_page_appicon);
			RecordHolder.exit_page_appName.setText(adData.getAppName());
			RecordHolder.exit_page_appName.setTextSize(18);
			return row;
		}
	}

	// to check if user is connected with internet or not
	public boolean isOnline() {
		// Counts as online only if an active network exists and reports connected-or-connecting,
		// available and connected. With no active network, netInfo is null and the result is
		// false.
		ConnectivityManager cm1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm1.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()
				&& cm1.getActiveNetworkInfo().isAvailable()
				&& cm1.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	// dialog box if user is not connected with internet
	public void dialog_message(String s) {
		final AlertDialog alertDialog = new AlertDialog.Builder(
				ExitActivity.this).create();
		alertDialog.setTitle("Alert !");
		alertDialog.setMessage(s);
		// Not cancelable, so only the OK button dismisses the alert.
		alertDialog.setCancelable(false);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
