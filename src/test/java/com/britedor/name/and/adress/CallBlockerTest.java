/*
 * Exercises the Blocked Contacts and Blocked Call Logs tabs of the call blocker screen, each test
 * starting from the dialog that blockerAddDialog opens. Entries are checked both in the list rows
 * and directly in the database through ContactsTest.blockList. A change in either the adapter or
 * the storage therefore shows up. Every read of the list follows finishBackgroundWork, so pending
 * AsyncTasks have delivered their results first.
 */
package com.britedor.name.and.adress;

import static com.britedor.name.and.adress.ContactsTest.blockList;
import static com.britedor.name.and.adress.ContactsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CallBlockerTest extends AppTest {

	ListView blockedContacts() {
		// Flushes background work so the list holds the latest rows. The view is read from the
		// blocker field, so blockerAddDialog must have run before this.
		finishBackgroundWork();
		return (ListView) blocker.findViewById(R.id.number_block_listView);
	}

	@Test
	public void addingThroughTheDialogListsTheNumberAndDeletingAsksFirst() {
		block(blockerAddDialog(), "Spam Caller", "9810099999");
		ListView list = blockedContacts();
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("Spam Caller", text(row, R.id.textview2));
		assertEquals("9810099999", text(row, R.id.textview3));
		// The round icon shows the first letter of the name, so "Spam Caller" gives "S".
		assertEquals("S", text(row, R.id.idicon));
		// The empty-list text is hidden while a row exists and must show again after the last
		// delete.
		assertEquals(View.GONE, blocker.findViewById(R.id.text).getVisibility());

		row.findViewById(R.id.deletebutton1).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Cancelling the confirmation must leave the entry stored, so the count stays at 1.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		finishBackgroundWork();
		assertEquals(1, blockList().getCount());
		// The same row is clicked again; only the positive button of its confirmation deletes the
		// entry.
		row.findViewById(R.id.deletebutton1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		finishBackgroundWork();
		assertEquals(0, blockList().getCount());
		assertEquals(0, blockedContacts().getChildCount());
		assertEquals(View.VISIBLE, blocker.findViewById(R.id.text).getVisibility());
	}

	@Test
	public void dialogChecksNameAndNumberAndStoresNothingElse() {
		Dialog dialog = blockerAddDialog();
		// Each case holds a name, a number and the expected error. A six-digit number falls short
		// of the ten digits required.
		String[][] cases = { { "", "9810099999", "Please enter name" }, { "Spam", "", "Please enter number" },
				{ "Spam", "981009", "Enter atleast 10 digits" } };
		for (String[] c : cases) {
			EditText name = (EditText) dialog.findViewById(R.id.contact_name);
			EditText number = (EditText) dialog.findViewById(R.id.phone_number);
			// Errors are cleared before each case, so a message left by the previous case cannot
			// pass the check.
			name.setError(null);
			number.setError(null);
			block(dialog, c[0], c[1]);
			// The error lands on the name field when the name is empty and on the number field
			// otherwise.
			assertEquals(c[2], String.valueOf((c[0].isEmpty() ? name : number).getError()));
		}
		// None of the rejected inputs may reach the store.
		assertEquals(0, blockList().getCount());
	}

	@Test
	public void pickingAContactFillsTheDialog() {
		PhoneProvider.register().contact("Asha", "+91 98200 12345");
		Dialog dialog = blockerAddDialog();
		dialog.findViewById(R.id.add_contact).performClick();
		// The picking request is read back and fed to receiveResult, so the result reaches the
		// screen under the request code it used.
		Intent pick = shadowOf(blocker).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(blocker).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1")));
		assertEquals("Asha", ((EditText) dialog.findViewById(R.id.contact_name)).getText().toString());
		dialog.findViewById(R.id.btn_block).performClick();
		// The picked number is stored as the contact holds it, with its spaces and +91 prefix.
		assertEquals("+91 98200 12345", text(blockedContacts().getChildAt(0), R.id.textview3));
	}

	@Test
	public void menuItemOpensTheSameDialog() {
		// The first dialog is dismissed so that the next getLatestDialog call returns the dialog
		// the menu opens.
		blockerAddDialog().dismiss();
		shadowOf(blocker).clickMenuItem(R.id.addnumber);
		block(ShadowDialog.getLatestDialog(), "Spam", "9810099999");
		assertEquals(1, blockList().getCount());
		// After saving from the menu's dialog, the screen starts itself again.
		assertEquals(Magical_Contact_BlockActivity.class.getName(),
				shadowOf(blocker).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void blockedCallLogsTabListsTheBlockedCalls() {
		blockerAddDialog().dismiss();
		// With no blocked calls stored, the Blocked Call Logs tab shows its empty text.
		assertEquals(View.VISIBLE, blocker.findViewById(R.id.textview).getVisibility());

		// A blocked-call entry is written straight to the store. A fresh blockerAddDialog call
		// then rebuilds the screen, so the tab reads the entry when it is created.
		new DBclass(RuntimeEnvironment.getApplication()).openDatabase().insertconValues("Spam", "9810099999", "10-12-2026 10:00:00");
		blockerAddDialog().dismiss();
		ListView calls = (ListView) blocker.findViewById(R.id.listView1);
		assertEquals(View.GONE, blocker.findViewById(R.id.textview).getVisibility());
		View row = calls.getChildAt(0);
		assertEquals("Spam", text(row, R.id.textview1));
		assertEquals("9810099999", text(row, R.id.textview2));
		assertEquals("10-12-2026 10:00:00", text(row, R.id.textview3));
	}
}
