/*
 * Keeps call-blocking data in an SQLite database of two tables: callblocktable holds one name and
 * number per row under an autoincrement rowid, and calllogtable holds one contact name, number and
 * time per row. An inner SQLiteOpenHelper creates both tables. openDatabase must run before any
 * insert, query or delete, because they all use the CBdb handle it sets, and closeDatabase
 * releases that handle. Queries hand back raw cursors that the caller walks and closes.
 */
package com.britedor.name.and.adress;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBclass {

	public static final String DATABASE_NAME = "callblocking";//database Name
	public static final String TABLE_NAME = "callblocktable";//table Name
	public static final String TABLE_NAME2 = "calllogtable";//table Name

	public static final int DATABASE_VERSION = 1;
	public static final String COL_ROWID = "rowid";//create table fields
	public static final String COL_NAME = "personname";
	public static final String COL_MOBILENUMBER ="mobilenumber";
	public static final String COL_BNAME = "contactname";
	public static final String COL_CONTACTNUMBER = "contactnumber";
	public static final String COL_TIME = "time";
	

	DBHelper dbHelper;
	SQLiteDatabase CBdb;
	Context context;
	
	String CREATE_TABLE = "create table callblocktable(rowid integer primary key autoincrement,"+COL_NAME+" text not null,"+COL_MOBILENUMBER+" text not null"+")";
	String CREATE_TABLE2 = "create table calllogtable("+COL_BNAME+" text not null,"+COL_CONTACTNUMBER +" text not null,"+COL_TIME+" text not null"+")";
	
	public DBclass(Context context){
		
		this.context = context;
		dbHelper = new DBHelper(this.context);
	}
	
	public DBclass(Magical_BlockCall magical_BlockCall) {
		
	}

	DBclass openDatabase(){
		
		// getWritableDatabase runs DBHelper.onCreate only when the database file does not yet
		// exist; returning this lets a caller chain the next call onto openDatabase.
		CBdb = dbHelper.getWritableDatabase();
		return this;
	}

	void closeDatabase(){
		
		dbHelper.close();
	}
	

	long insertValues(String name, String mobilenumber){
		
		ContentValues con = new ContentValues();
		con.put(COL_NAME, name);
		con.put(COL_MOBILENUMBER, mobilenumber);
		// insert returns the new rowid, or -1 when the row is rejected, for example a null name or
		// number hitting a not null column.
		return CBdb.insert(TABLE_NAME,null,con);
		}
	
	long insertconValues(String Bname,String ConNumber,String Time){
			
		ContentValues con = new ContentValues();
		con.put(COL_BNAME, Bname);
		con.put(COL_CONTACTNUMBER, ConNumber);
		con.put(COL_TIME, Time);
		return CBdb.insert(TABLE_NAME2,null,con);
		
		}
	Cursor getAllValues(){
		
			// With no selection or order, every block row comes back in SQLite's own order; the
			// caller owns the cursor and must close it.
			return CBdb.query(TABLE_NAME,new String[]{COL_ROWID,COL_NAME,COL_MOBILENUMBER},null, null, null, null, null);
		
		}
	Cursor getAllContactValues(){
		
		return CBdb.query(TABLE_NAME2,new String[]{COL_BNAME,COL_CONTACTNUMBER,COL_TIME},null, null, null, null, null);
	
	}
	void deleteOneRecord(String rowid) {
		
		CBdb.delete(TABLE_NAME, COL_ROWID + "=?", new String[]{String.valueOf(rowid)});
	
	}

		class DBHelper extends SQLiteOpenHelper{

		public DBHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			
			// Both tables are created together in the one onCreate pass, and that pass runs only
			// for a fresh database file.
			db.execSQL(CREATE_TABLE);
			System.out.println("databasetable created....");
			db.execSQL(CREATE_TABLE2);
			System.out.println("databasetable created....");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		
	}
}
