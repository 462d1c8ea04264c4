/*
 * Keeps phone-lookup data in an SQLite database of three tables: number details keyed by mobile
 * number (operator, state, icon value, latitude, longitude), STD codes by city, and ISD codes by
 * country. Contact carries rows for all three, so for the code tables its statename field holds
 * the city or country and its iconval field holds the numeric code. The add methods open the
 * writable database, insert one row and close it. The query methods run a select, copy the cursor
 * into Contact lists or String arrays, and close only the cursor.
 */
package com.britedor.name.and.adress;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	
	// Database Name
	private static final String DATABASE_NAME = "findmobilenumberlocation";
	
	// Contacts table name
	private static final String TABLE_MOBILENUMBERFINDER = "mobileNumberfinder";
	// ISD codes table name
	private static final String TABLE_ISDCODES = "isdcodes";
	// STD codes table name
	private static final String TABLE_STDCODES = "stdcodes";
	
	// Contacts Table Columns names
	private static final String KEY_MOBILENUMBER = "mobilenumber";
	private static final String KEY_OPERATORNAME = "operatorname";
	private static final String KEY_STATENAME = "statename";
	private static final String KEY_ICONVAL = "iconval";
	private static final String KEY_LAT = "lat";
	private static final String KEY_LANG = "lang";
	
	// Contacts Table Columns names for std
	private static final String KEY_CITY = "city";
	private static final String KEY_STDCODE = "stdcode";
	
	// Contacts Table Columns names for isd
	private static final String KEY_COUNTRY = "country";
	private static final String KEY_ISDCODE = "isdcode";
		
	/**
	 * Nothing is opened here; the database file and its tables are made on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// mobilenumber is declared INTEGER PRIMARY KEY, so it becomes the row's rowid and each
		// number can be stored only once.
		String CREATE_MOBILENUMBER_TABLE = "CREATE TABLE " + TABLE_MOBILENUMBERFINDER + "("
				+ KEY_MOBILENUMBER + " INTEGER PRIMARY KEY," + KEY_OPERATORNAME + " TEXT,"
				+ KEY_STATENAME + " TEXT,"+ KEY_ICONVAL + " INTEGER," + KEY_LAT + " TEXT," + KEY_LANG + " TEXT" + ")";
		db.execSQL(CREATE_MOBILENUMBER_TABLE);
		
		// The STD and ISD tables have no key or unique constraint, so a city, country or code can
		// be inserted more than once, and the lookups below then return one Contact per matching
		// row.
		String CREATE_STDCODES_TABLE = "CREATE TABLE " + TABLE_STDCODES + "("
				+ KEY_CITY + " TEXT," + KEY_STDCODE + " INTEGER )";
		db.execSQL(CREATE_STDCODES_TABLE);
		
		String CREATE_ISDCODES_TABLE = "CREATE TABLE " + TABLE_ISDCODES + "("
				+ KEY_COUNTRY + " TEXT," + KEY_ISDCODE + " INTEGER )";
		db.execSQL(CREATE_ISDCODES_TABLE);
		
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOBILENUMBERFINDER);
		// All three tables are dropped before onCreate rebuilds them, so any version change
		// discards every stored row; IF EXISTS keeps a drop from failing when a table is absent.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STDCODES);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ISDCODES);
		
		// Creating tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete)
	 * Operations
	 */
	
	// Adding new contact
	void addContact(Contact contact) {
		
		SQLiteDatabase db = this.getWritableDatabase();

		// insert's result is not kept; a second row with the same mobilenumber is rejected by the
		// primary key and the earlier row stays as it was.
		ContentValues values = new ContentValues();
		// Contact holds the number as an int, so only values up to Integer.MAX_VALUE, 2147483647,
		// can pass through here.
		values.put(KEY_MOBILENUMBER, contact.getMobilenumber());
		values.put(KEY_OPERATORNAME, contact.getOperatorname());
		values.put(KEY_STATENAME, contact.getStatename());
		values.put(KEY_ICONVAL, contact.getIconVal());
		values.put(KEY_LAT, contact.getLat());
		values.put(KEY_LANG, contact.getLang());
		
		// Inserting Row
		db.insert(TABLE_MOBILENUMBERFINDER, null, values);
		db.close(); // Closing database connection
	}
	
	// Adding new STD code
	void addStdValue(Contact contact) {
				
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// The city travels in statename and the STD code in iconval; addIsdValue uses the same two
		// fields for country and ISD code.
		values.put(KEY_CITY, contact.getStatename());
		values.put(KEY_STDCODE, contact.getIconVal());
				
		// Inserting Row
		db.insert(TABLE_STDCODES, null, values);
		db.close(); // Closing database connection
	}
	
	// Adding new ISD code
	void addIsdValue(Contact contact) {
			
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_COUNTRY, contact.getStatename());
		values.put(KEY_ISDCODE, contact.getIconVal());
			
		// Inserting Row
		db.insert(TABLE_ISDCODES, null, values);
		db.close(); // Closing database connection
	}
	
	// Getting single contact
	Contact getContact(int id) {
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_MOBILENUMBERFINDER, new String[] { 
				KEY_MOBILENUMBER,KEY_OPERATORNAME, 
				KEY_STATENAME, KEY_ICONVAL, KEY_LAT, KEY_LANG }, KEY_MOBILENUMBER + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		// moveToFirst returns false on an empty result, so an unknown id yields null rather than a
		// Contact, and callers must check for it.
		if (!cursor.moveToFirst()) {
			cursor.close();
			return null; // no row with this id
		}

		// Columns are read by position in the order requested above; a NULL iconval makes
		// getString return null, and Integer.parseInt then throws NumberFormatException.
		Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2), Integer.parseInt(cursor.getString(3)), cursor.getString(4), cursor.getString(5));
		cursor.close();
		// return contact
		return contact;
	}
	
	// Getting All Contacts
	public List<Contact> getAllContacts() {
		
		List<Contact> contactList = new ArrayList<Contact>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_MOBILENUMBERFINDER;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				// SELECT * returns columns in table-definition order, so indexes 0 to 5 are
				// mobilenumber, operatorname, statename, iconval, lat and lang as created in
				// onCreate; reordering that CREATE statement would shift every index here.
				contact.setMobilenumber(Integer.parseInt(cursor.getString(0)));
				contact.setOperatorname(cursor.getString(1));
				contact.setStatename(cursor.getString(2));
				contact.setIconVal(Integer.parseInt(cursor.getString(3)));
				contact.setLat(cursor.getString(4));
				contact.setLang(cursor.getString(5));
				
				// Adding contact to list
				contactList.add(contact);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return contact list
		return contactList;
	}
	
	// Getting All STD Contacts
	public List<Contact> getAllSTDContacts() {
		
		List<Contact> contactList = new ArrayList<Contact>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_STDCODES;
 
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
 
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				// Index 0 is city and 1 is stdcode, following the column order of the STD table's
				// CREATE statement.
				contact.setStatename(cursor.getString(0));
				contact.setIconVal(Integer.parseInt(cursor.getString(1)));
				
				// Adding contact to list
				contactList.add(contact);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
 
		// return contact list
		return contactList;
	}
	
	// Getting Mobile Number Details
	public List<Contact> getContactVal(String mobileno) {
		
		List<Contact> contactList = new ArrayList<Contact>();
		
		// Select Query
		String selectQuery = "SELECT "+KEY_OPERATORNAME+", "+KEY_STATENAME+","+KEY_ICONVAL+","+
				KEY_LAT+","+KEY_LANG+" FROM "+TABLE_MOBILENUMBERFINDER+" WHERE "+KEY_MOBILENUMBER+
				" = ?";
 
		SQLiteDatabase db = this.getWritableDatabase();
		// The number is bound as a text argument, and the INTEGER column's affinity makes SQLite
		// compare it numerically, so "98765" matches a stored 98765; since mobilenumber is the
		// key, the list holds at most one Contact.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(mobileno) });
 
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				
				// mobilenumber is not selected, so index 0 is operatorname, and each returned
				// Contact keeps mobilenumber at its default 0.
				contact.setOperatorname(cursor.getString(0));
				contact.setStatename(cursor.getString(1));
				contact.setIconVal(Integer.parseInt(cursor.getString(2)));
				contact.setLat(cursor.getString(3));
				contact.setLang(cursor.getString(4));
				
				// Adding contact to list
				contactList.add(contact);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
 
		// return contact list
		return contactList;
	}
	
	// Getting STD Codes
	public List<Contact> getSTDCODEVal(String cityval) {
		
		List<Contact> contactList = new ArrayList<Contact>();
		// Select Query
		String selectQuery = "SELECT "+KEY_STDCODE+" FROM "+TABLE_STDCODES+" WHERE "+KEY_CITY+" LIKE ?";
 
		SQLiteDatabase db = this.getWritableDatabase();
		// LIKE with no wildcard matches the whole city name, ignoring case for ASCII letters, so
		// "delhi" finds "Delhi"; a caller can add % to match part of a name.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(cityval) });
 
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setIconVal(Integer.parseInt(cursor.getString(0)));
				
				// Adding contact to list
				contactList.add(contact);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
 
		// return contact list
		return contactList;
	}
	
	// Getting City value
	public List<Contact> getCity(String stdcode) {
		
		List<Contact> contactList = new ArrayList<Contact>();
		// Select Query
		String selectQuery = "SELECT "+KEY_CITY+" FROM "+TABLE_STDCODES+" WHERE "+KEY_STDCODE+" = ?";
 
		SQLiteDatabase db = this.getWritableDatabase();
		// The code arrives as a string and is compared against the INTEGER stdcode column, so "22"
		// matches a stored 22.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(stdcode) });
 
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				
				contact.setStatename(cursor.getString(0));
				
				// Adding contact to list
				contactList.add(contact);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
 
		// return contact list
		return contactList;
	}

	public String[] getCityVal()
	{
		String searchQuery  = "SELECT "+KEY_CITY+" FROM "+TABLE_STDCODES+"";
		SQLiteDatabase db = this.getWritableDatabase();
	
		Cursor cursor = db.rawQuery(searchQuery, null);
		// getCount on the new cursor settles the empty case, which returns a zero-length array
		// rather than null, and sizes the array below.
		if (cursor.getCount() <= 0)
		{
			cursor.close();
			return new String[0];
		}
			
		final String[] recordsArray = new String[cursor.getCount()];
		
		int i = 0;
		// A new cursor sits before the first row, so the first moveToNext lands on row 0; with
		// three cities the loop fills recordsArray[0] to [2] and ends with i at 3.
		while (cursor.moveToNext())
		{
			recordsArray[i] = cursor.getString(cursor
					.getColumnIndex(KEY_CITY));
			i++;
		}
		cursor.close();
		return recordsArray;
		
	}
	
	public String[] getStdCodes()
	{
		String searchQuery  = "SELECT "+KEY_STDCODE+" FROM "+TABLE_STDCODES;
		SQLiteDatabase db = this.getWritableDatabase();
	
		Cursor cursor = db.rawQuery(searchQuery, null);
		if (cursor.getCount() <= 0)
		{
			cursor.close();
			return new String[0];
		}
			
		final String[] recordsArray = new String[cursor.getCount()];
		
		int i = 0;
		while (cursor.moveToNext())
		{
			// getString on the INTEGER stdcode column gives the number as text, so a stored 22
			// comes back as "22".
			recordsArray[i] = cursor.getString(cursor
					.getColumnIndex(KEY_STDCODE));
			i++;
		}
		cursor.close();
		return recordsArray;
		
	}
	
	// Getting ISD codes for a country
	public List<Contact> getISDCODEVal(String countryval) {
		
		List<Contact> contactList = new ArrayList<Contact>();
		// Select Query
		String selectQuery = "SELECT "+KEY_ISDCODE+" FROM "+TABLE_ISDCODES+" WHERE "+KEY_COUNTRY+" LIKE ?";
 
		SQLiteDatabase db = this.getWritableDatabase();
		// Same matching as getSTDCODEVal: the whole country name, case-insensitive for ASCII
		// letters, unless the caller adds % wildcards.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(countryval) });
 
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setIconVal(Integer.parseInt(cursor.getString(0)));
				
				// Adding contact to list
				contactList.add(contact);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
 
		// return contact list
		return contactList;
	}
	
	// Getting country value
	public List<Contact> getCountry(String isdcode) {
		
		List<Contact> contactList = new ArrayList<Contact>();
		// Select Query
		String selectQuery = "SELECT "+KEY_COUNTRY+" FROM "+TABLE_ISDCODES+" WHERE "+KEY_ISDCODE+" = ?";
 
		SQLiteDatabase db = this.getWritableDatabase();
		// ISD codes are not unique, so every country stored under the given code is returned, each
		// in its own Contact's statename.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(isdcode) });
 
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				
				contact.setStatename(cursor.getString(0));
				
				// Adding contact to list
				contactList.add(contact);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
 
		// return contact list
		return contactList;
	}

	public String[] getCountryVal()
	{
		String searchQuery  = "SELECT "+KEY_COUNTRY+" FROM "+TABLE_ISDCODES+"";
		SQLiteDatabase db = this.getWritableDatabase();
	
		Cursor cursor = db.rawQuery(searchQuery, null);
		if (cursor.getCount() <= 0)
		{
			cursor.close();
			return new String[0];
		}
			
		// Same steps as getCityVal: the row count sizes the array, and an empty table gives a
		// zero-length array.
		final String[] recordsArray = new String[cursor.getCount()];
		
		int i = 0;
		while (cursor.moveToNext())
		{
			recordsArray[i] = cursor.getString(cursor
					.getColumnIndex(KEY_COUNTRY));
			i++;
		}
		cursor.close();
		return recordsArray;
		
	}
	
	public String[] getIsdCodes()
	{
		String searchQuery  = "SELECT "+KEY_ISDCODE+" FROM "+TABLE_ISDCODES;
		SQLiteDatabase db = this.getWritableDatabase();
	
		Cursor cursor = db.rawQuery(searchQuery, null);
		if (cursor.getCount() <= 0)
		{
			cursor.close();
			return new String[0];
		}
			
		final String[] recordsArray = new String[cursor.getCount()];
		
		int i = 0;
		while (cursor.moveToNext())
		{
			recordsArray[i] = cursor.getString(cursor
					.getColumnIndex(KEY_ISDCODE));
			i++;
		}
		cursor.close();
		return recordsArray;
		
	}
	
	// Updating single contact
	public int updateContact(Contact contact) {
		
		// Only operator, state and icon value are written, so the row's lat and lang keep their
		// stored values.
		SQLiteDatabase db = this.getWritableDatabase();
 
		ContentValues values = new ContentValues();
		values.put(KEY_OPERATORNAME, contact.getOperatorname());
		values.put(KEY_STATENAME, contact.getStatename());
		values.put(KEY_ICONVAL, contact.getIconVal());
 
		// updating row
		return db.update(TABLE_MOBILENUMBERFINDER, values, KEY_MOBILENUMBER + " = ?",
				new String[] { String.valueOf(contact.getMobilenumber()) });
	}

	// Deleting single contact
	public void deleteContact(Contact contact) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		// The row is found only by the contact's mobilenumber; the Contact's other fields play no
		// part in the delete.
		db.delete(TABLE_MOBILENUMBERFINDER, KEY_MOBILENUMBER + " = ?",
				new String[] { String.valueOf(contact.getMobilenumber()) });
		db.close();
	}

	// Getting contacts Count
	public int getContactsCount() {
		
		String countQuery = "SELECT  * FROM " + TABLE_MOBILENUMBERFINDER;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		// The count comes from running a select over every row and reading the cursor's row count;
		// the cursor is closed before the value is returned.
		int count = cursor.getCount();
		cursor.close();
 
		// return count
		return count;
	}
}
