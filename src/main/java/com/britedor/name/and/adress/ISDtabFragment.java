/*
 * Lets the user look up countries by ISD code. onCreateView finds the views, loads every code from
 * DatabaseHandler into the autocomplete field's suggestions and wires the search button. Each
 * search clears DetailsList and hides the result layout. It then queries getCountry, fills one map
 * per matching Contact and shows them through CustomListAdapter. An empty or unmatched code
 * instead puts a red error on the input field.
 */
package com.britedor.name.and.adress;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ISDtabFragment extends Fragment {
	Button search;
	AutoCompleteTextView autoCompleteTvIsdcode;
	ListView listview;
	int subpress = 3;
	Context context;
	TextView countryname1val, isdcode1val;
	ArrayList<HashMap<String, String>> DetailsList = new ArrayList<HashMap<String, String>>();
	private static final String COUNTRYNAME = "country", ISDCODEVAL = "isdcodeval";
	RelativeLayout tl2;
	
	DatabaseHandler db;
	int listpos;
	List<Contact> contacts;
	String countrys[],isdcodes[];

 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{   
		// The application context outlives this fragment and is used for the database and
		// adapters.
		context = getActivity().getApplicationContext(); 
		View v = inflater.inflate(R.layout.magical_isdcode_fragment, container, false);

		try{
			search = (Button) v.findViewById(R.id.search);
			tl2 = (RelativeLayout)v.findViewById(R.id.rellayout2);
			autoCompleteTvIsdcode = (AutoCompleteTextView) v.findViewById(R.id.autoCompleteTvIsdCode);
			listview = (ListView) v.findViewById(R.id.isd_list);
		} catch (Exception e)
		{

		}
		try {
			db= new DatabaseHandler(context);
			isdcodes= db.getIsdCodes();

		} catch(Exception e)
		{
			// If loading fails, an empty array still lets the autocomplete adapter be built, just
			// with no suggestions.
			isdcodes = new String[0];
		}
		//adapter for autoComplete TextBox
		autoCompleteTvIsdcode.setAdapter(new ArrayAdapter<String>(context, R.layout.single_item, isdcodes));

		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					subpress = subpress + 1;
					tl2.setVisibility(View.GONE);
					// Results from the previous search are cleared and hidden before the new
					// query. An invalid code therefore leaves the list empty.
					DetailsList.clear();
					String isdcode = autoCompleteTvIsdcode.getText().toString().trim();

					if(isdcode.length()>0)
					{
						db = new DatabaseHandler(context);
						contacts = db.getCountry(isdcode);
						// Every match gets the typed code as its ISD value. Entering "91" with two
						// matching contacts gives two rows, both showing 91.
						if(contacts.size() > 0)
						{
							for (Contact cn : contacts) {
								HashMap<String, String> map1 = new HashMap<String, String>();
								map1.put(COUNTRYNAME, cn.getStatename());
								map1.put(ISDCODEVAL, isdcode);
								DetailsList.add(map1);
								tl2.setVisibility(View.VISIBLE);
							}
							// A new adapter over DetailsList is set for each search that finds
							// matches.
							listview.setAdapter(new CustomListAdapter(context,DetailsList));
						}
						else
						{
							ErrorMessege(true, "Invalid ISD code.");  
						}						
					}
					else
					{
						ErrorMessege(true, "Enter any ISD code.");  
					}   
				}
				catch(Exception e)
				{
					Toast.makeText(getActivity(), "exception at db.", Toast.LENGTH_LONG).show();
				}
			}	
		});
		return v;
	}

	/**
	 * Wraps the whole message in a red span and shows it as the input field's error, only when err
	 * is true. Any failure is swallowed.
	 */
	protected void ErrorMessege(boolean err, String msg) {
		try
		{
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
			ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
			if(err)
			{
				autoCompleteTvIsdcode.setError(ssbuilder);
			}
		} 
		catch(Exception e)
		{}  
	}   

	/**
	 * Row count comes from listData, but the text comes from the outer DetailsList. Both are the
	 * same object, as passed in by the search handler, so they agree.
	 */
	public class CustomListAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		private ArrayList<HashMap<String, Object>> listData;
	
		public CustomListAdapter(Context context, ArrayList listData)
		{
			this.listData = listData;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {  
				// Inflating with a null parent means the row's root layout parameters are not
				// taken from the list.
				convertView = layoutInflater.inflate(R.layout.magical_country_list, null);
				holder = new ViewHolder();
				holder.isd = (TextView) convertView.findViewById(R.id.tv2);
				holder.country = (TextView) convertView.findViewById(R.id.tv1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}   
			try
			{
				// Each row shows its map's ISD code and country name. A missing key makes toString
				// throw, which the empty catch swallows and which leaves the row's old text in
				// place.
				holder.isd.setText(DetailsList.get(position).get(ISDCODEVAL).toString());
				holder.country.setText(DetailsList.get(position).get(COUNTRYNAME).toString());
			}
			catch(Exception e)
			{   
			}
			return convertView;
		}

		class ViewHolder{
			TextView isd;
			TextView country;
		}
	}
}
