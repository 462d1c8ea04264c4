/*
 * Fills an autocomplete field with country names from DatabaseHandler.getCountryVal and, on
 * Search, looks up the typed name with getISDCODEVal. A match shows the country name and its code
 * in a panel that is hidden at the start of every search; no match puts a red error on the input
 * field. Database failures while loading names leave the field with no suggestions, and failures
 * during a search show a toast.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is used for implementing search functionality based on input of user and this is used for setting countryname,ISDcode, all details.
 * 
 * 
 */
public class Magical_CountryFragment extends Fragment {

	AutoCompleteTextView autoCompleteTvCountry;
	String[] countrys, isdcodes;
	private static final String COUNTRYNAME = "country";
	private static final String ISDCODEVAL = "isdcodeval";
	/**
	 * Starts at 3, so the first click makes it 4 and resets it to 0; it then counts 1, 2, 3 and
	 * wraps again on every fourth click.
	 */
	int subpress = 3;

	DatabaseHandler db;
	Button search;
	RelativeLayout tl1;
	TextView isdcodeval, countrynameval;
	List<Contact> contacts;
	ArrayList<HashMap<String, String>> DetailsList = new ArrayList<HashMap<String, String>>();
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		context = getActivity().getApplicationContext();

		View v = inflater.inflate(R.layout.magical_countrycode_fragment, container, false);
		try {
			search = (Button) v.findViewById(R.id.search);
			tl1 = (RelativeLayout) v.findViewById(R.id.rellayout1);
			countrynameval = (TextView) v.findViewById(R.id.countrynameVal);
			isdcodeval = (TextView) v.findViewById(R.id.isdcodeval);
			autoCompleteTvCountry = (AutoCompleteTextView) v.findViewById(R.id.autoCompleteTvCountry);
		} catch (Exception e) {
		}
		try {
			db = new DatabaseHandler(context);
			countrys = db.getCountryVal();

		} catch (Exception e) {
			// An empty array gives the adapter no suggestions but still lets it be built.
			countrys = new String[0];
		}
		ArrayAdapter<String> ark = new ArrayAdapter<String>(context, R.layout.single_item, countrys);

		autoCompleteTvCountry.setAdapter(ark);

		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Hiding the panel first means a failed search shows no leftover result from
					// the previous one.
					tl1.setVisibility(View.GONE);

					subpress = subpress + 1;
					if (subpress == 4)
						subpress = 0;

					String countryval = autoCompleteTvCountry.getText().toString().trim();

					db = new DatabaseHandler(context);

					contacts = db.getISDCODEVal(countryval);

					if (contacts.size() > 0) {
						// With several matching rows, each one overwrites the texts, so the last
						// row's code is shown.
						for (Contact cn : contacts) {
							countrynameval.setText(countryval);
							// The code is taken from the contact's _iconval field.
							isdcodeval.setText(String.valueOf(cn._iconval));
							tl1.setVisibility(View.VISIBLE);
						}
					} else
						ErrorMessege(true, "Invalid Country name.");
				} catch (Exception e) {
					Toast.makeText(getActivity(), "exception at db.", Toast.LENGTH_LONG).show();
				}
			}
		});
		return v;
	}

	/**
	 * The red span covers the whole message, and nothing is shown when err is false.
	 */
	protected void ErrorMessege(boolean err, String msg) {

		try {

			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
			ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
			if (err)
				autoCompleteTvCountry.setError(ssbuilder);

		} catch (Exception e) {
		}
	}
}
