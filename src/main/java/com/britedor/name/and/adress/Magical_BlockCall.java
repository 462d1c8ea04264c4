/*
 * On a phone-state broadcast in the ringing state, compares the incoming number with every
 * block-list row and ends the call on a match, logging it with a timestamp. Each broadcast opens
 * DBclass, reads all block entries into cr, and closes both at the end. cutCall relies on cr still
 * sitting on the matched row and on telephonyService having been set inside the loop.
 */
package com.britedor.name.and.adress;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("NewApi")
public class Magical_BlockCall extends BroadcastReceiver {
	TelephonyManager tm;
	DBclass CBdb;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		try {
			CBdb = new DBclass(context);
			CBdb.openDatabase();
			cr = CBdb.getAllValues();
		} catch (Exception e) {
			Toast.makeText(context, "exception at db" + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
		try {
			SimpleDateFormat simpledateformat = new SimpleDateFormat(
					"dd-MM-yyyy");
			String date = simpledateformat.format(Calendar.getInstance()
					.getTime());
			// Day-month-year date followed by the default locale's time format.
			datetime = date + " "
					+ DateFormat.getTimeInstance().format(Calendar.getInstance().getTime());
		} catch (Exception e) {
		}

		Bundle b = intent.getExtras();
		isBlockedno = false;
		// Only the ringing state is handled; other states just close the cursor and database.
		if (b.getString(TelephonyManager.EXTRA_STATE).equalsIgnoreCase(
				TelephonyManager.EXTRA_STATE_RINGING)) {

			incomingnumber = b.getString("incoming_number");
			for (int i = 0; i < cr.getCount(); i++) {
				try {
					cr.moveToPosition(i);
					tm = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					// Reach the hidden ITelephony through reflection
					Class c = Class.forName(tm.getClass().getName());
					// The hidden getITelephony method is looked up through reflection before each
					// row's match test.
					Method m = c.getDeclaredMethod("getITelephony");
					m.setAccessible(true);
					telephonyService = (ITelephony) m.invoke(tm);

					// Suffix match, so a stored "9876543210" matches an incoming "+919876543210".
					if (incomingnumber.endsWith(cr.getString(2))) {
						isBlockedno = true;
						// Breaking here leaves cr on the matched row, which cutCall reads.
						break;
					}

				} catch (Exception e) {
				}

			}

			if (isBlockedno) {
				cutCall();
			}
		}
		try {
			cr.close();
			CBdb.closeDatabase();
		} catch (Exception e) {
		}
	}

	private String incomingnumber;
	String cbname;
	String datetime;
	Context context;

	ITelephony telephonyService;
	Boolean isBlockedno = false;
	Cursor cr;

	// Ends the incoming call and logs it as a blocked call
	public void cutCall() {
		try {
			telephonyService.endCall();

			// Logs the matched row's columns 1 and 2 with datetime into the table that
			// Magical_BlockCallLogFragment lists.
			CBdb.insertconValues(cr.getString(1),
					cr.getString(2), datetime);

		} catch (Exception e) {
			Toast.makeText(context, "exception at insert.", 3000)
					.show();
		}
	}
}
