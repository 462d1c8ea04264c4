/*
 * Checks the contacts screen against contacts fed through PhoneProvider. It also provides helpers
 * the other tests share: text reads a TextView's text, longPress picks an entry from a row's menu,
 * and blockList reads the block list straight from DBclass. Every cursor the provider answered
 * must be closed once the screen has loaded.
 */
package com.britedor.name.and.adress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ContactsTest extends AppTest {

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Long-presses a row and picks an entry of the menu that opens. */
	static void longPress(ListView list, int row, String entry) {
		// The row must already be laid out. getChildAt returns null for a row that is not, and the
		// click then throws.
		list.getChildAt(row).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView entries = menu.getListView();
		// Entries are matched by label, so the menu order may change. If no label matches, nothing
		// is clicked.
		for (int i = 0; i < entries.getCount(); i++)
			if (entries.getAdapter().getItem(i).toString().equals(entry))
				entries.performItemClick(null, i, i);
	}

	static Cursor blockList() {
		// Opens a new database handle on each call and returns the getAllValues cursor. Callers
		// must move the cursor before reading a column.
		return new DBclass(RuntimeEnvironment.getApplication()).openDatabase().getAllValues();
	}

	@Test
	public void contactsShowOperatorAndStateAndOpenCallAndMessage() {
		// Covers a +91 number written with spaces, a short number from no known series, and a
		// ten-digit number that starts with 91.
		PhoneProvider phone = PhoneProvider.register().contact("Asha", "+91 98200 12345").contact("Bob", "555 0100")
				.contact("Chitra", "91981 01234");
		Magical_All_ContactsActivity contacts = tap(home(), R.id.contacts_lay, Magical_All_ContactsActivity.class);
		finishBackgroundWork();
		for (Cursor answered : phone.answered)
			assertTrue(answered.isClosed());
		ListView list = (ListView) contacts.findViewById(R.id.calllog_listview);
		assertEquals(3, list.getAdapter().getCount());
		View asha = list.getChildAt(0), bob = list.getChildAt(1);
		assertEquals("Asha", text(asha, R.id.tv1));
		// Spaces and the plus sign are dropped, so "+91 98200 12345" shows as "919820012345" and
		// is found under its own series.
		assertEquals("919820012345", text(asha, R.id.tv4));
		assertEquals("Vodafone", text(asha, R.id.tv5));
		assertEquals("Mumbai", text(asha, R.id.tv3));
		assertEquals("Bob", text(bob, R.id.tv1));
		assertEquals("Number not found.", text(bob, R.id.tv5));
		// a ten-digit number of its own: its leading 91 is no country code (9810 would be Airtel)
		assertEquals("Number not found.", text(list.getChildAt(2), R.id.tv5));

		// The detail screen repeats the name, number, operator and region of the clicked row.
		list.performItemClick(asha, 0, 0);
		Magical_Contact_CallActivity details = opened(contacts, Magical_Contact_CallActivity.class);
		assertEquals("Asha", text(details.getWindow().getDecorView(), R.id.tv1));
		assertEquals("919820012345", text(details.getWindow().getDecorView(), R.id.tv2));
		assertEquals("Vodafone", text(details.getWindow().getDecorView(), R.id.tv3));
		assertEquals("Mumbai", text(details.getWindow().getDecorView(), R.id.tv4));
		details.findViewById(R.id.call).performClick();
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call button dials with ACTION_CALL and the digits-only number.
		assertEquals("tel:919820012345", call.getDataString());
		details.findViewById(R.id.msg).performClick();
		Intent message = shadowOf(details).getNextStartedActivity();
		// Messaging goes through the SMS MIME type, with the number in the address extra.
		assertEquals("vnd.android-dir/mms-sms", message.getType());
		assertEquals("919820012345", message.getStringExtra("address"));
	}

	@Test
	public void longPressAddsAContactToTheBlockList() {
		PhoneProvider.register().contact("Asha", "+91 98200 12345");
		Magical_All_ContactsActivity contacts = tap(home(), R.id.contacts_lay, Magical_All_ContactsActivity.class);
		finishBackgroundWork();
		ListView list = (ListView) contacts.findViewById(R.id.calllog_listview);
		longPress(list, 0, "Call");
		// The menu's Call entry dials the same digits-only number as the detail screen.
		assertEquals("tel:919820012345", shadowOf(contacts).getNextStartedActivity().getDataString());
		longPress(list, 0, "Add to Block list");
		Cursor blocked = blockList();
		blocked.moveToFirst();
		// The contact's name is stored together with the digits-only number.
		assertEquals("Asha", blocked.getString(1));
		assertEquals("919820012345", blocked.getString(2));
	}
}
