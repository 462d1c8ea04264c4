/*
 * Keeps a screen of blocked phone numbers. The list is a cursor from DBclass bound to an adapter,
 * and a dialog adds entries that are either typed in or filled from the system contact picker. The
 * cursor field cr is shared state: updateList replaces it, and the adapter reads rows from it by
 * position, including when a delete is confirmed. The dialog's EditTexts are kept in fields so
 * onActivityResult can fill them after the picker returns. The database is opened in onCreateView
 * and closed in onDestroyView, and onResume reloads the list.
 */
package com.britedor.name.and.adress;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("NewApi") public class Magical_BlockNumbersFragment extends Fragment{
	/**
	 * Database helper opened in onCreateView and closed in onDestroyView; the inserts, reads and
	 * deletes below all go through it.
	 */
	DBclass CBdb;
	ImageView add_block_contact;
	ListView number_block_listView;
	/**
	 * Current result of getAllValues. updateList closes the previous cursor before replacing it,
	 * and the adapter's count and row text come from whatever cursor this holds at that moment.
	 */
	Cursor cr;
	Button btn_block,btn_cancel,addcontacts;
	/**
	 * These point at the EditTexts of the most recently opened add dialog, so onActivityResult can
	 * write the picked contact into them.
	 */
	EditText contact_name,phone_number;
	Integer position;
	TextView text,tvnote;
	public Context context;
	listAdapter mAdapter;
	RelativeLayout layview;
	TextView imgtxt;
	/**
	 * Request code used both to start the contact picker and to match its result in
	 * onActivityResult; this class never assigns it, so both sides use 0.
	 */
	protected int PICK_CONTACT_REQUEST;
	/**
	 * Row badge colours are chosen by list position modulo the array length. With eight entries,
	 * position 10 gets index 2, and the colours repeat every eight rows.
	 */
	private int[] colors = new int[]{
			Color.parseColor("#00FFFF"),
            Color.parseColor("#DDA0DD"),
            Color.parseColor("#9ACD32"),
            Color.parseColor("#CD853F"),
            Color.parseColor("#6495ED"),
            Color.parseColor("#FFC0CB"),
            Color.parseColor("#8FBC8F"),
            Color.parseColor("#E9967A")
    };
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		context = getActivity().getApplicationContext();
    	View v = inflater.inflate(R.layout.magical_numbers_block_fragment, container, false);
    	CBdb = new DBclass(getActivity());
		// Opened before updateList below, which queries it.
		CBdb.openDatabase();
		number_block_listView = (ListView) v.findViewById(R.id.number_block_listView);
		text = (TextView) v.findViewById(R.id.text);
		updateList();
		
		add_block_contact = (ImageView) v.findViewById(R.id.add_block_contact);
		add_block_contact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try
                {
                  // A fresh dialog is built on every tap, and the contact_name and phone_number
                  // fields are rebound to its views.
                  final Dialog dialog = new Dialog(getActivity());
                 dialog.setContentView(R.layout.magical_insert);
                 dialog.setTitle("Add Blocked Contact");
                 contact_name=(EditText)dialog.findViewById(R.id.contact_name);
                 phone_number=(EditText)dialog.findViewById(R.id.phone_number);
                 addcontacts=(Button)dialog.findViewById(R.id.add_contact);
                 addcontacts.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try
			            {
							// Restricting the type to phone entries makes the picker return a
							// phone data row, whose DISPLAY_NAME and NUMBER columns
							// onActivityResult reads.
							Intent intent= new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
		                     intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
		                     // Started from the fragment, so the result is delivered to this
		                     // fragment's onActivityResult.
		                     startActivityForResult(intent,PICK_CONTACT_REQUEST);
			            }
						catch(Exception e)
			            {
							
			            }
					}
				});
                 btn_block=(Button)dialog.findViewById(R.id.btn_block);
                 btn_block.setOnClickListener(new View.OnClickListener()
                 {                 
                     @Override
                     public void onClick(View v) 
                     {
                    	 try
                    	 {
                             String Name=contact_name.getText().toString().trim();
                             String Number=phone_number.getText().toString().trim();
                             // An empty name is reported first, then an empty number, then a
                             // number shorter than 10 characters. For example, "12345" (5
                             // characters) gets the length error, while "9876543210" (10) is
                             // saved. Only the length is checked, not whether the characters are
                             // digits.
                             if(Name!=null && Name.length() >0)
                            {
                         	if(Number!=null && Number.length()>0){
                         		if(Number.length()>0 && Number.length()<10)
                         			phone_number.setError("Enter atleast 10 digits");
                         		else
                         		{
                         			// On success the dialog closes and updateList requeries, so
                         			// the new row appears.
                         			CBdb.insertValues(Name, Number);
                         			Toast.makeText(getActivity(), "saved successfulluy", 3000).show();
                                    dialog.dismiss();
                                    updateList();
                         		}
                         		}
                         		else
                         			phone_number.setError("Please enter number");                          		
                            }
                            else                            	
                            contact_name.setError("Please enter name");
                            
                    	 }
                    	catch(Exception e1)
                    	{
                    		Toast.makeText(getActivity(), "exception at db.", Toast.LENGTH_LONG).show();
                    	}
                       }
                     });
                 // The cancel button is wired after show(); it only dismisses the dialog and saves
                 // nothing.
                 dialog.show();
                 btn_cancel=(Button)dialog.findViewById(R.id.btn_cancel);
                 btn_cancel.setOnClickListener(new View.OnClickListener()
                  {
                    @Override
                    public void onClick(View v)
                    {
                      dialog.dismiss();
                     }
                  }); 
                }
                catch(Exception e)
                {
                	Toast.makeText(getActivity(), "exception", 3000).show();
                }
			}
		});

		return v;

	}
	/**
	 * Closes the old cursor, fetches all rows and binds a new adapter; the empty-state text is
	 * shown only when the query returns no rows. Exceptions are caught and ignored.
	 */
	void updateList(){
		try{
			// Closing first keeps only one list cursor open; the adapter built next reads the new
			// one.
			if (cr != null)
				cr.close();
			cr = CBdb.getAllValues();
			mAdapter = new listAdapter(getActivity());
			try{
				if(cr.getCount() > 0)
					text.setVisibility(View.GONE);
				else
					text.setVisibility(View.VISIBLE);
			}catch(Exception e){}
			
			number_block_listView.setAdapter(mAdapter);
		}catch(Exception e){
			
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
            // Handles only the picker started with PICK_CONTACT_REQUEST, and only when the user
            // actually chose an entry.
            if (requestCode == PICK_CONTACT_REQUEST) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();

                    // This local cr shadows the cursor field, so the list cursor is not touched
                    // here.
                    ContentResolver cr = getActivity().getContentResolver();

                    // Fill the dialog fields from the picked phone entry
                    Cursor cur = cr.query(contactData, null, null, null,null);
                    if (cur.getCount() > 0) {

                    // Each row overwrites both fields, so if the query returns several rows the
                    // dialog shows the last one.
                    while(cur.moveToNext()){
                        String Name = cur.getString(cur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                        String stringNumber = cur.getString(cur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                        contact_name.setText(Name);
                        phone_number.setText(stringNumber);
                    }
                    }
                    cur.close();
                }
            }
        } catch(Exception ex) {
			
        }
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with openDatabase in onCreateView; a recreated view opens it again there.
		CBdb.closeDatabase();
	}
	@Override
	public void onResume() {
		super.onResume();
		try{
			// Reloads the list every time the fragment resumes, in addition to the load in
			// onCreateView.
			updateList();
		}catch(Exception e){}
		
	}
	/**
	 * Adapter over the shared cursor field. It keeps no copy of the data, so the row count and
	 * text reflect the cursor that updateList last installed.
	 */
	class listAdapter extends BaseAdapter{

		Context context;
		public listAdapter(Context c) {
			context = c;
        }

		public listAdapter(Magical_BlockNumbersFragment blockNumbersFrgmt) {
		}
				
		public int getCount() {
			
			return cr.getCount();
		}
		public Object getItem(int arg0) {			
			// Rows are read straight from the cursor in getView, so no item object or id is
			// exposed.
			return null;
		}
		public long getItemId(int arg0) {			
			return 0;
		}
		/**
		 * Inflates a row view and moves the cursor to the row's position. It reads column 1 as the
		 * name and column 2 as the number; column 0 is used later as the key for deletion.
		 */
		public View getView(final int position, View convertView, ViewGroup par) {

			try
			{
				LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    	convertView = inflator.inflate(R.layout.magical_callblock_listview, par, false);	
		    	final TextView t2= (TextView) convertView.findViewById(R.id.textview2);	
		    	final TextView t3= (TextView) convertView.findViewById(R.id.textview3);
		    	// layview and imgtxt are fragment fields overwritten for each row; they are used
		    	// only within this call.
		    	layview = (RelativeLayout)convertView.findViewById(R.id.circlerel);
				imgtxt = (TextView)convertView.findViewById(R.id.idicon);
				
				cr.moveToPosition(position);
				try
				{
				// The row background must be a LayerDrawable whose shape_id layer is a
				// GradientDrawable; otherwise the cast fails and the row keeps its default colour.
				GradientDrawable mDrawable = (GradientDrawable) ((LayerDrawable) layview.getBackground()).findDrawableByLayerId(R.id.shape_id);
				mDrawable.setColor(colors[position % colors.length]);
				}
				catch(Exception e)
				{
				
				}
		    	t2.setText(cr.getString(1));
		    	t3.setText(cr.getString(2));	
				
		    	try
				{
					// The badge shows the upper-cased first character of the name. A null or empty
					// name throws here, and the handler then shows "U" and "Unknown" instead.
					String firstlet = cr.getString(1).substring(0, 1).toUpperCase().trim();
					imgtxt.setText(firstlet);
					
				}catch(Exception e){
					imgtxt.setText("U");
					t2.setText("Unknown");
				}
			}
			catch(Exception e)
			{
				Toast.makeText(getActivity(), "exception at LIST.", 3000).show();
			}	    	
        	// This is outside the try above, so the delete button is still wired when filling the
        	// row text fails.
        	Button delete= (Button) convertView.findViewById(R.id.deletebutton1);
        	
        	delete.setOnClickListener(new View.OnClickListener() {
        	
        		@Override
        		public void onClick(View view) {
        			try{
        			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("Delete");
					builder.setMessage("Do you want to delete block contact?");
					builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
		        		
		        		@Override
		        		public void onClick(DialogInterface dialogInterface, int i) {
		        			
		        			try{
		        				// position is the one captured when this row was bound. The cursor
		        				// is moved again because binding other rows has moved it; column 0
		        				// is then passed to deleteOneRecord before updateList reloads.
		        				cr.moveToPosition(position);
		        				CBdb.deleteOneRecord(cr.getString(0));
		        				updateList();
		        			}catch(Exception e){
		        				Toast.makeText(getActivity(), "exception at db.", 3000).show();
		        			}
		        			
		        			
		        		}
		        	});
					// Cancel does nothing beyond the dialog's own dismissal.
					builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
        			}catch(Exception e){
        				
        			}
					
        		}
        	});
			return convertView;

       }

		
	}

}
