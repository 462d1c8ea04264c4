/*
 * Feeds call log entries through PhoneProvider and checks the recent calls screen: type icon,
 * duration, time, operator and region in each row. It also checks the call detail screen a row
 * opens and the dial intent from that screen. A long press on an unnamed caller must add the
 * caller to the block list.
 */
package com.britedor.name.and.adress;

import static com.britedor.name.and.adress.ContactsTest.blockList;
import static com.britedor.name.and.adress.ContactsTest.longPress;
import static com.britedor.name.and.adress.ContactsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.text.DateFormat;
import java.util.Date;

import org.junit.Test;

public class CallLogsTest extends AppTest {
	/**
	 * A fixed call time. The expected text is formatted with the same default DateFormat, so the
	 * check holds in the locale and time zone the test runs in.
	 */
	static final long WHEN = 1765360800000L;

	static int icon(View row, int id) {
		// Compares the drawable resource the image was created from, so the icon choice is checked
		// without pixels.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void callLogShowsTypeDurationOperatorAndStateAndOpensTheCall() {
		// Three calls: an incoming one of 65 seconds, an outgoing one of zero seconds, and a
		// missed one from an unknown series.
		PhoneProvider.register().call("+919810012345", CallLog.Calls.INCOMING_TYPE, WHEN, 65)
				.call("9820012345", CallLog.Calls.OUTGOING_TYPE, WHEN, 0)
				.call("+911234567890", CallLog.Calls.MISSED_TYPE, WHEN, 0);
		Magical_Recent_CallActivity logs = tap(home(), R.id.calllogs_lay, Magical_Recent_CallActivity.class);
		finishBackgroundWork();
		ListView list = (ListView) logs.findViewById(R.id.calllog_listview);
		assertEquals(3, list.getAdapter().getCount());
		// The third row is built through the adapter's getView rather than read as a laid-out
		// child.
		View in = list.getChildAt(0), out = list.getChildAt(1), missed = list.getAdapter().getView(2, null, list);
		assertEquals("+919810012345", text(in, R.id.tv1));
		// Duration is shown as hh:mm:ss, so 65 seconds reads as 0 hours, 1 minute and 5 seconds,
		// "00:01:05".
		assertEquals("00:01:05", text(in, R.id.tv2));
		assertEquals(DateFormat.getDateTimeInstance().format(new Date(WHEN)), text(in, R.id.tv3));
		assertEquals("Airtel", text(in, R.id.tv4));
		assertEquals("Delhi", text(in, R.id.tv5));
		assertEquals(R.drawable.in, icon(in, R.id.calltype));
		assertEquals(R.drawable.airtel, icon(in, R.id.icon));
		assertEquals("Vodafone", text(out, R.id.tv4));
		assertEquals("00:00:00", text(out, R.id.tv2));
		assertEquals(R.drawable.out, icon(out, R.id.calltype));
		// An unknown series shows "Number not found." with a full stop in the row.
		assertEquals("Number not found.", text(missed, R.id.tv4));
		assertEquals(R.drawable.miscall, icon(missed, R.id.calltype));

		// Clicking the row starts the detail screen for that entry. Its call button then dials the
		// logged number as a tel: URI.
		list.performItemClick(in, 0, 0);
		Magical_CallActivity call = opened(logs, Magical_CallActivity.class);
		View shown = call.getWindow().getDecorView();
		assertEquals("+919810012345", text(shown, R.id.tv2));
		assertEquals("Airtel", text(shown, R.id.tv3));
		assertEquals("Delhi", text(shown, R.id.tv4));
		assertEquals("00:01:05", text(shown, R.id.tv6));
		assertEquals(R.drawable.in, icon(shown, R.id.calltype));
		call.findViewById(R.id.call).performClick();
		assertEquals("tel:+919810012345", shadowOf(call).getNextStartedActivity().getDataString());
	}

	@Test
	public void longPressAddsAnUnnamedCallerToTheBlockList() {
		PhoneProvider.register().call("9820012345", CallLog.Calls.OUTGOING_TYPE, WHEN, 0);
		Magical_Recent_CallActivity logs = tap(home(), R.id.calllogs_lay, Magical_Recent_CallActivity.class);
		finishBackgroundWork();
		longPress((ListView) logs.findViewById(R.id.calllog_listview), 0, "Add to Block list");
		Cursor blocked = blockList();
		blocked.moveToFirst();
		// Column 1 holds the name and column 2 the number. A caller with no contact name is stored
		// as "Unknown".
		assertEquals("Unknown", blocked.getString(1));
		assertEquals("9820012345", blocked.getString(2));
	}
}
