/*
 * On a ringing-phone broadcast, this receiver looks up the caller's contact name and derives a
 * short prefix from the incoming number. It then shows a black toast with an operator icon and
 * operator/state text. onReceive reads the preferences and the name, then hands the number to
 * getDetails. getDetails picks the prefix by country-code rules. It then either queries
 * DatabaseHandler for matching rows or, when ispak is set, maps a two-digit prefix to a fixed
 * operator list. fireLongToast re-shows the built toast from a background thread. The methods
 * share ctx, pos, width, callerName, mobile, ispak and imageToast through fields.
 */
package com.britedor.name.and.adress;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

@SuppressLint("NewApi")
public class IncomingCallReceiver extends BroadcastReceiver {
	String state, mobile, callerName;
	DatabaseHandler db;
	/**
	 * Set to true only by the 92-based branches in getDetails; when true, the database lookup is
	 * skipped and the fixed two-digit operator list is used.
	 */
	Boolean ispak = false;
	public boolean incomingcall, outgoingcall;
	public boolean isOn;
	List<Contact> contacts;
	SharedPreferences app_Preferences;
	Toast imageToast;
	Thread fireThread;
	public Context ctx;
	int mobilestrts, width;
	/**
	 * Indexed by Contact.getIconVal(), so icon values must lie in 0..24; anything else throws
	 * inside getDetails and that toast is never shown.
	 */
	Integer[] icons = { R.drawable.invalid, R.drawable.aircel,
			R.drawable.airtel, R.drawable.bsnlcdma, R.drawable.bsnlgsm,
			R.drawable.datacom, R.drawable.mtnldolphin,
			R.drawable.etisalatindia, R.drawable.idea, R.drawable.loopmobile,
			R.drawable.mtsindia, R.drawable.pingcdma,
			R.drawable.reliancemobilecdma, R.drawable.reliancemobilegsm,
			R.drawable.spicecommunications, R.drawable.stel,
			R.drawable.ttewntyfour, R.drawable.tatadocomo,
			R.drawable.tataindicom, R.drawable.uninor,
			R.drawable.virginmobilecdma, R.drawable.virginmobilegsm,
			R.drawable.vodafone, R.drawable.videoconmobile,R.drawable.reliancejio };
	/**
	 * Indexed by fixed positions in the operator branch of getDetails, not by a database value.
	 */
	Integer[] pakicons = { R.drawable.invalid, R.drawable.moblink,
			R.drawable.telenor, R.drawable.ufone, R.drawable.warid,
			R.drawable.zong };
	/**
	 * Picks the toast gravity: 1 is vertical centre, 2 is bottom, and any other value is top;
	 * every placement fills the screen width.
	 */
	int pos = 0;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		try {

			app_Preferences = PreferenceManager.getDefaultSharedPreferences(context);
			ctx = context;
			if (bundle != null) {
				try {
					// The preference is stored as a string; a non-numeric value throws before the
					// two flags are read, and the empty catch leaves them at their field values.
					pos = Integer.parseInt(app_Preferences.getString("pos",
							"0"));
					incomingcall = app_Preferences.getBoolean("inChecked", true);
					outgoingcall = app_Preferences.getBoolean("outChecked",
							true);

				} catch (Exception e) {

				}
				// A missing "state" extra throws here and the outer catch silently ends handling;
				// only ringing calls with incoming display enabled go on.
				if (bundle.getString("state").equalsIgnoreCase(
						TelephonyManager.EXTRA_STATE_RINGING)
						&& incomingcall) {
					width = ctx.getResources().getDisplayMetrics().widthPixels;
					String phonenumber = bundle.getString("incoming_number");
					// A missing "incoming_number" extra throws here and is swallowed by the outer
					// catch.
					phonenumber = phonenumber.trim();
					// trim only strips the ends, so a number with an inner space is still
					// rejected, as are service codes containing * or #.
					if (!phonenumber.contains("*")
							&& !phonenumber.contains("#")
							&& !phonenumber.contains(" ")) {
						try {

							Uri lookupUri = Uri
									.withAppendedPath(
											PhoneLookup.CONTENT_FILTER_URI,
											Uri.encode(phonenumber));
							// PhoneLookup matches stored contacts by number; with no row,
							// callerName keeps its current value and the toast falls back to the
							// raw number when it is null.
							Cursor c = ctx.getContentResolver().query(lookupUri,
									new String[] { PhoneLookup.DISPLAY_NAME },
									null, null, null);
							if (c.moveToFirst()) {
								callerName = c.getString(c
										.getColumnIndex(PhoneLookup.DISPLAY_NAME));
							}
							c.close();

						} catch (Exception e) {
							// Any query failure, including a null cursor, makes the toast show the
							// number instead of a name.
							callerName=null;
						}

						getDetails(phonenumber);
					}
				}

			}
		} catch (Exception e) {

		}
	}

	public void getDetails(String mobileno) {

		// Only numbers of five or more characters get a new prefix; shorter ones leave mobile
		// unchanged.
		if (mobileno.length() > 0 && mobileno.length() > 4) {
			try {
				// Branches are tried in order with contains, not startsWith; e.g. "+919876543210"
				// gives substring(3,7) = "9876", and "+923001234567" gives "300".
				if (mobileno.contains("+91")) {
					mobile = mobileno.substring(3, 7);
				} else if (mobileno.contains("+1")) {
					mobile = mobileno.substring(2, 5);
				} else if (mobileno.contains("+001")) {
					mobile = mobileno.substring(4, 7);
				} else if (mobileno.contains("+92")) {
					mobile = mobileno.substring(3, 6);
					ispak = true;
				}

				else if (mobileno.length() > 10 && mobileno.substring(0, 2).contains("91")) {
					mobile = mobileno.substring(2, 6);
				} else if (mobileno.length() > 10 && mobileno.substring(0, 2).contains("92")) {
					ispak = true;
					mobile = mobileno.substring(2, 5);
				} else if (mobileno.substring(0, 1).contains("1")) {
					mobile = mobileno.substring(1, 4);
				} else if (mobileno.substring(0, 3).contains("001")) {
					mobile = mobileno.substring(3, 6);
				} else if (mobileno.substring(0, 1).contains("0")) {
					// A leading trunk 0 is dropped and four digits are kept, e.g. "09876543210"
					// gives "9876".
					mobile = mobileno.substring(1, 5);
				} else if (mobileno.substring(0, 1).contains("+")) {
					mobile = mobileno.substring(1, 5);
				} else {
					// Plain national numbers use their first four digits, e.g. "9876543210" gives
					// "9876".
					mobile = mobileno.substring(0, 4);
				}

			} catch (Exception e) {

			}
		}
		try {
			// Any database error is treated the same as no match, which leads to the operator-list
			// or "Number not found" path.
			db = new DatabaseHandler(ctx);
			if (ispak) {

				contacts = null;
			} else {

				contacts = db.getContactVal(mobile);
			}
		} catch (Exception e) {
			contacts = null;
		}
		try {
			if (contacts != null && contacts.size() > 0) {
				// Every matching row builds and fires its own toast; each repeat thread reads the
				// imageToast field when it shows, so it shows whichever toast was built last.
				for (Contact cn : contacts) {
					String log = "OperatorName: " + cn.getOperatorname()
							+ " ,State Name: " + cn.getStatename()
							+ " ,Icon Val: " + cn.getIconVal();
					Log.d("Name: ", log);

					imageToast = new Toast(ctx);
					if (pos == 1) {
						imageToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
					}

					else if (pos == 2) {
						imageToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
					} else {
						imageToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);

					}

					LinearLayout layout = new LinearLayout(ctx);

					layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setBackgroundColor(Color.BLACK);
					layout.setPadding(2, 4, 2, 4);

					TextView txt = new TextView(ctx);
					if (callerName == null)
						txt.setText(" " + mobileno + "\n "
								+ cn.getOperatorname() + "\n "
								+ cn.getStatename());
					else
						txt.setText(" " + callerName + "\n "
								+ cn.getOperatorname() + "\n "
								+ cn.getStatename());
					

					ImageView img = new ImageView(ctx);

					
					// Text size steps by screen width in pixels: under 360 uses 15, 360 to 499
					// uses 16, and 500 or more uses 17 with larger padding.
					if (width < 360) {
						txt.setTextSize(15);

					} else if (width < 500) {
						txt.setTextSize(16);

					} else {
						img.setPadding(2, 4, 2, 4);
						layout.setPadding(4, 8, 4, 8);

						txt.setTextSize(17);

					}
					txt.setTypeface(Typeface.DEFAULT_BOLD);
					txt.setTextColor(Color.WHITE);
					
					img.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.MATCH_PARENT));
					// An out-of-range icon value throws here, and the outer catch stops this and
					// any later rows.
					img.setImageResource(icons[cn.getIconVal()]);

					layout.addView(img);
					layout.addView(txt);
					imageToast.setView(layout);
					imageToast.setDuration(Toast.LENGTH_LONG);
					fireLongToast();

				}
			} else {
				if (ispak) {
					// Keeps the first two prefix digits, e.g. "300" becomes "30"; only 30 to 35
					// produce the operator toast.
					mobile = mobile.substring(0, 2);
					if (mobile.equals("31") || mobile.equals("32")
							|| mobile.equals("33") || mobile.equals("34")
							|| mobile.equals("35") || mobile.equals("30")) {

						imageToast = new Toast(ctx);
						if (pos == 1) {
							imageToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL,
									0, 0);
						}

						else if (pos == 2) {
							imageToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
						} else {
							imageToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);

						}
						LinearLayout layout = new LinearLayout(ctx);

						layout.setLayoutParams(new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
						layout.setOrientation(LinearLayout.HORIZONTAL);

						layout.setBackgroundColor(Color.BLACK);
						layout.setPadding(2, 4, 2, 4);
						

						TextView txt = new TextView(ctx);
						String opr = "";
						ImageView img = new ImageView(ctx);
						img.setLayoutParams(new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT));

						// For prefix 35, pakicons[0] is used as the icon.
						if (mobile.equals("30")) {
							opr = "Mobilink";
							img.setImageResource(pakicons[1]);
						} else if (mobile.equals("31")) {
							opr = "ZONG";
							img.setImageResource(pakicons[5]);
						} else if (mobile.equals("32")) {
							opr = "Warid";
							img.setImageResource(pakicons[4]);
						} else if (mobile.equals("33")) {
							opr = "Ufone";
							img.setImageResource(pakicons[3]);
						} else if (mobile.equals("34")) {
							opr = "Telenor";
							img.setImageResource(pakicons[2]);
						} else if (mobile.equals("35")) {
							opr = "SCOM";
							img.setImageResource(pakicons[0]);
						}
						if (callerName == null)
							txt.setText(" " + mobileno + "\n " + opr
									+ "\n Pakistan");
						else
							txt.setText(" " + callerName + "\n " + opr
									+ "\n Pakistan");

						// The image is added before the text, so the icon sits to the left in the
						// horizontal layout.
						layout.addView(img);

						if (width < 360) {
							txt.setTextSize(15);

						} else if (width < 500) {
							txt.setTextSize(16);

						} else {
							img.setPadding(2, 4, 2, 4);
							layout.setPadding(4, 8, 4, 8);

							txt.setTextSize(17);

						}
						txt.setTypeface(Typeface.DEFAULT_BOLD);
						txt.setTextColor(Color.WHITE);
					
						
						layout.addView(txt);

						imageToast.setView(layout);
						imageToast.setDuration(Toast.LENGTH_LONG);
						fireLongToast();

					} else {
						// A two-digit prefix outside 30 to 35 gets the short fallback message.
						Toast.makeText(ctx, "Number not found",
								Toast.LENGTH_SHORT).show();
					}
				} else
					Toast.makeText(ctx, "Number not found", Toast.LENGTH_SHORT)
							.show();

			}
		} catch (Exception e) {
		}
	}

	// Shows the toast repeatedly to keep it on screen longer than LENGTH_LONG
	private void fireLongToast() {
		// Shows the toast five times, 1850 ms apart, about 9.25 seconds in total; count only
		// advances after a show.
		fireThread = new Thread() {
			@Override
			public void run() {
				int count = 0;
				try {
					while (count < 5) {
						if (imageToast != null) {
							imageToast.show();
							sleep(1850);
							count++;
						}
					}
				} catch (Exception e) {
					// An interrupt or a failed show ends the loop and cancels the toast.
					Log.e("LongToast", "", e);
					imageToast.cancel();
				}
			}
		};
		fireThread.start();
	}
}
