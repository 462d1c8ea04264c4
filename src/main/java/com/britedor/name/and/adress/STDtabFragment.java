/*
 * Looks up a city by STD code. On creation it fills an auto-complete field with the codes the
 * database handler returns. The search button then asks the handler for the typed code. A match
 * shows the state name and the code in a result panel, while empty or unknown input puts a red
 * error on the input field. Failures during view lookup and database setup are swallowed, so a
 * missing view fails later, where it is first used.
 */
package com.britedor.name.and.adress;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class STDtabFragment extends Fragment {

	public Context context;
	int subpress = 3;
	SharedPreferences app_Preferences;
	DatabaseHandler db;
	Button search;
	AutoCompleteTextView autoCompleteTvStdcode;
	RelativeLayout tl2;
	TextView cityname1val;
	TextView stdcode1val;
	List<Contact> contacts;
	String cities[];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The application context, not the activity, is kept for the database handler and the
		// adapter.
		context = getActivity().getApplicationContext();
		final View v = inflater.inflate(R.layout.magical_stdcode_fragment,
				container, false);
		try {
			/* Find by STD Code */
			search = (Button) v.findViewById(R.id.search1);
			tl2 = (RelativeLayout) v.findViewById(R.id.rellayout2);
			cityname1val = (TextView) v.findViewById(R.id.cityname1Val);
			stdcode1val = (TextView) v.findViewById(R.id.stdcode1Val);
			/* find by STD Code with Auto Complete */
			autoCompleteTvStdcode = (AutoCompleteTextView) v
					.findViewById(R.id.autoCompleteTvStdCode);
		} catch (Exception e) {
		}
		/* Database handler */
		try {
			db = new DatabaseHandler(context);
			/* code for setting city codes to Auto complete text view */
			cities = db.getStdCodes();
		} catch (Exception e) {
			// Any failure loading the codes leaves an empty array, so the field still gets an
			// adapter but offers no suggestions.
			cities = new String[0];
		}

		/* Adapter for Auto Complete */
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.single_item, cities);
		autoCompleteTvStdcode.setAdapter(adapter);

		/* Perform action on click Here we used setonclicklistner */
		search.setOnClickListener(new View.OnClickListener() {
			String stdcode;

			@Override
			public void onClick(View v) {
				try {
					// Hiding the panel first means a previous result never stays visible when this
					// search fails or the input is empty.
					tl2.setVisibility(View.GONE);
					subpress++;

					stdcode = autoCompleteTvStdcode.getText().toString()
							.trim();
					// Input is trimmed first, so a field holding only spaces gets the same error
					// as an empty one.
					if (stdcode.length() <= 0) {
						ErrorMessege(true, "Enter any STD code.");
					} else {
						db = new DatabaseHandler(context);
						contacts = db.getCity(stdcode);
						if (contacts.size() > 0) {
							// Every match writes the same two views, so the last contact wins;
							// with two matches, the second one's state name is shown.
							for (Contact cn : contacts) {
								cityname1val.setText(cn.getStatename());
								stdcode1val.setText(stdcode);
								tl2.setVisibility(View.VISIBLE);
							}
						} else {
							ErrorMessege(true, "Invalid STD code.");
						}
					}
				} catch (Exception e) {
					// Any exception in the lookup, including one from the handler, ends here as a
					// long toast.
					Toast.makeText(getActivity(), "exception at db.", Toast.LENGTH_LONG).show();
				}

			}
		});// End Of search Button

		return v;
	}// End of on create view

	/* setting Error Messages */
	protected void ErrorMessege(boolean err, String msg) {
		try {
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
			// The span runs from 0 to the message length, so the whole error text is red.
			ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
			if (err) {
				autoCompleteTvStdcode.setError(ssbuilder);
			}
		} catch (Exception e) {
		}
	}

}// end of stdtabfragment class
