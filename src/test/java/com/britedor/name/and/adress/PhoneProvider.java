/*
 * Fake contacts and call-log provider for Robolectric tests, filled through contact() and call().
 * register() must run before the app queries, so both authorities reach this one instance. Each
 * query builds a new MatrixCursor from the current lists and records it in answered.
 */
package com.britedor.name.and.adress;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/** The device's contacts and call log, with the rows a test gives them. */
public class PhoneProvider extends ContentProvider {
	final List<String[]> contacts = new ArrayList<String[]>();
	/**
	 * Each row follows the call-log columns in query, with the cached name always null.
	 */
	final List<Object[]> calls = new ArrayList<Object[]>();
	/**
	 * Every cursor query has returned, in call order.
	 */
	final List<Cursor> answered = new ArrayList<Cursor>();

	static PhoneProvider register() {
		PhoneProvider provider = Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
		// The call log shares this instance, so the rows a test adds are seen under both
		// authorities.
		ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, provider);
		return provider;
	}

	PhoneProvider contact(String name, String number) {
		contacts.add(new String[] { name, number });
		return this;
	}

	PhoneProvider call(String number, int type, long date, long duration) {
		calls.add(new Object[] { null, number, type, date, duration });
		return this;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		// A first path segment of calls gives the call log; any other path is answered from
		// contacts.
		if (path.get(0).equals("calls")) {
			MatrixCursor cursor = new MatrixCursor(new String[] { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
					CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION });
			for (Object[] call : calls)
				cursor.addRow(call);
			answered.add(cursor);
			return cursor;
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.CommonDataKinds.Phone.NUMBER });
		for (int i = 0; i < contacts.size(); i++) {
			String id = String.valueOf(i + 1);
			String number = contacts.get(i)[1];
			boolean row;
			if (path.get(0).equals("phone_lookup"))
				row = PhoneNumberUtils.compare(number, path.get(1));
			else if (selection != null)
				row = selection.endsWith(" " + id);
			else
				row = path.size() < 3 || path.get(path.size() - 1).equals(id);
			if (row)
				cursor.addRow(new Object[] { id, id, contacts.get(i)[0], "1", number });
		}
		answered.add(cursor);
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
