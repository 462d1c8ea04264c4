/*
 * Hosts a tab pager over the magical_stdcodes layout and lets the user add a name and number to
 * the DBclass table through a dialog opened from the options menu. The dialog can be filled by
 * picking a phone contact; onActivityResult writes the picked name and number into the dialog's
 * fields, which are held in instance fields. A valid save inserts the pair, then starts a new
 * instance of this activity and finishes the current one. StartApp ads are set up in onCreate and
 * told about back presses.
 */
package com.britedor.name.and.adress;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.britedor.name.and.adress.json.CBtabsPagerAdapter;

/*
 * This is BlockActivity . This is used for blocking the phone numbers (we blocking that numbers we can store in database table.
 * 
 * 
 */
@SuppressLint("NewApi")
public class Magical_Contact_BlockActivity extends FragmentActivity {

	/**
	 * Never assigned in the shown code, so it holds the int default 0; the same value is sent with
	 * the pick intent and matched in onActivityResult.
	 */
	protected int PICK_CONTACT_REQUEST;

	private CBtabsPagerAdapter cbAdapter;
	private ActionBar actionBar;
	/**
	 * Rebound each time the add dialog is built, so onActivityResult fills the fields of the most
	 * recently opened dialog.
	 */
	EditText contact_name, phone_number;
	Button btn_block, btn_cancel, addcontacts;
	/**
	 * Opened in onCreate; if that step throws, it stays null and a later insert fails into the
	 * toast handler of the block button.
	 */
	DBclass CBdb;
	ListView list;
	Cursor cr;
	Magical_BlockNumbersFragment fragment;

	Integer position;
	// Declare an instance of StartAppAd
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magical_stdcodes);

		// The SDK is initialised before the ad instance loads its ad.
		StartAppSDK.init(this, getString(R.string.ApplicationID), true);
		// Load an ad
		startAppAd.loadAd();
		// Any failure in the pager or database setup is swallowed, leaving the screen shown
		// without those parts.
		try {
			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(new CBtabsPagerAdapter(getSupportFragmentManager()));
			CBdb = new DBclass(Magical_Contact_BlockActivity.this);
			CBdb.openDatabase();
		} catch (Exception e) {
		}
	}

	/**
	 * Inflates the menu with the add-number action.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.addcontact_block, menu);
		return true;
	}

	/**
	 * In this method implemented all works of addnumberspage and firing actions
	 * on Addnumber button.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		final int id = item.getItemId();

		// Only the add-number item is handled here; every other item, and any failure while
		// building the dialog, falls through to the superclass.
		if (id == R.id.addnumber) {
			try {
				// A fresh dialog and fresh listeners are created on every tap of the menu item.
				final Dialog dialog = new Dialog(Magical_Contact_BlockActivity.this);
				dialog.setContentView(R.layout.magical_insert);
				dialog.setTitle("Add Blocked Contact");

				contact_name = (EditText) dialog.findViewById(R.id.contact_name);

				phone_number = (EditText) dialog.findViewById(R.id.phone_number);
				addcontacts = (Button) dialog.findViewById(R.id.add_contact);
				addcontacts.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
							// Typing the pick to phone items means the returned URI refers to a
							// phone row, which is why both DISPLAY_NAME and NUMBER are read from
							// it.
							intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
							startActivityForResult(intent, PICK_CONTACT_REQUEST);
						} catch (Exception e) {
						}
					}
				});
				btn_block = (Button) dialog.findViewById(R.id.btn_block);
				btn_block.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Trimming makes a whitespace-only entry count as empty, so it gets
							// the "Please enter" error.
							String Name = contact_name.getText().toString().trim();
							String Number = phone_number.getText().toString().trim();
							// finding name is empty or not
							if (Name != null && Name.length() > 0) {
								// finding number is empty or not
								if (Number != null && Number.length() > 0) {
									// number must have at least 10 digits
									if (Number.length() > 0 && Number.length() < 10) {
										phone_number.setError("Enter atleast 10 digits");
									} else {
										CBdb.insertValues(Name, Number);
										Toast.makeText(getApplicationContext(), "saved successfulluy", 3000).show();
										dialog.dismiss();
										// The new instance builds a new pager adapter; finishing
										// this one keeps a single copy on the back stack.
										Intent intent = new Intent(Magical_Contact_BlockActivity.this,
												Magical_Contact_BlockActivity.class);
										startActivity(intent);
										finish();
									}
								} else {
									phone_number.setError("Please enter number");
								}
							} else {
								contact_name.setError("Please enter name");
							}
						}

						catch (Exception e) {
							// Any failure while saving leaves the dialog open with this toast.
							Toast.makeText(getApplicationContext(), "exception at db.", Toast.LENGTH_LONG).show();
						}
					}
				});

				dialog.show();
				btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

				btn_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				return true;
			} catch (Exception e) {
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == PICK_CONTACT_REQUEST) {
			// check whether the result is ok
			try {

				// A cancelled pick leaves the dialog fields as they were.
				if (resultCode == Activity.RESULT_OK) {
					// Get the URI that points to the selected contact
					Uri contactUri = data.getData();
					// Query the selected contact's row
					Cursor c = getContentResolver().query(contactUri, null, null, null, null);
					if (c.getCount() > 0) {
						// If the cursor held several rows, each overwrites the fields, so the last
						// row wins.
						while (c.moveToNext()) {

							String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

							String stringNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							contact_name.setText(name);
							phone_number.setText(stringNumber);
						}

					}
					c.close();
				}

			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// The default handling runs first, then StartApp is notified.
		startAppAd.onBackPressed();
	}

}
