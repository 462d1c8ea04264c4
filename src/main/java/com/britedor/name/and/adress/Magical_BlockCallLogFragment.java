/*
 * Shows the blocked-call log from DBclass.getAllContactValues, each row with three columns and a
 * coloured circle holding the first letter of column 0. The database opens in onCreateView and
 * closes in onDestroyView. onResume calls updateList, which swaps in a fresh cursor and adapter so
 * calls blocked in the meantime appear. The adapter reads the shared cur field directly, so its
 * rows depend on that cursor staying open.
 */
package com.britedor.name.and.adress;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Magical_BlockCallLogFragment extends Fragment {

	public Context context;
	ListView listview1;
	TextView textview;
	Cursor cur;
	list2Adapter cAdapter;
	DBclass CBdb;
	Integer position;
	RelativeLayout layview;
	TextView imgtxt;
	/**
	 * Row colours cycle through this palette by position.
	 */
	private int[] colors = new int[] { Color.parseColor("#00FFFF"),
			Color.parseColor("#DDA0DD"), Color.parseColor("#9ACD32"),
			Color.parseColor("#CD853F"), Color.parseColor("#6495ED"),
			Color.parseColor("#FFC0CB"), Color.parseColor("#8FBC8F"),
			Color.parseColor("#E9967A") };

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();

		View view = inflater.inflate(
				R.layout.magical_calllog_fragment, container, false);

		CBdb = new DBclass(getActivity());
		CBdb.openDatabase();

		listview1 = (ListView) view.findViewById(R.id.listView1);

		textview = (TextView) view.findViewById(R.id.textview);

		return view;
	}

	void updateList() {
		try {
			// Closes the previous cursor before replacing it.
			if (cur != null)
				cur.close();
			cur = CBdb.getAllContactValues();
			cAdapter = new list2Adapter(getActivity());
			try {
				// textview is the empty-state message, visible only when the log has no rows.
				if (cur.getCount() > 0) {
					textview.setVisibility(View.GONE);
				} else {
					textview.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				}

			listview1.setAdapter(cAdapter);
		} catch (Exception e) {
		}

	}

	class list2Adapter extends BaseAdapter {
		Context context;

		public list2Adapter(Context c) {
			context = c;
		}

		public list2Adapter(Magical_BlockCallLogFragment blockCallLogFrgmt) {
		}

		public int getCount() {
			return cur.getCount();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			try {

				// A new row view is inflated on every call; convertView is not reused.
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.magical_calllogs_block_fragment,
								parent, false);
				// Moves the shared cursor to this row; the getString calls below depend on it.
				cur.moveToPosition(position);
				layview = (RelativeLayout) convertView
						.findViewById(R.id.circlerel);

				imgtxt = (TextView) convertView.findViewById(R.id.idicon);

				final TextView textview1 = (TextView) convertView
						.findViewById(R.id.textview1);
				final TextView textview2 = (TextView) convertView
						.findViewById(R.id.textview2);
				final TextView textview3 = (TextView) convertView
						.findViewById(R.id.textview3);
				textview1.setText(cur.getString(0));
				textview2.setText(cur.getString(1));
				textview3.setText(cur.getString(2));
				try {
					// The initial letter of column 0; if that value is null or empty the call
					// throws and the row shows "U" and "Unknown".
					imgtxt.setText(cur.getString(0).substring(0, 1)
							.toUpperCase().trim());
				} catch (Exception e) {
					imgtxt.setText("U");
					textview1.setText("Unknown");
				}

			} catch (Exception e) {
				Toast.makeText(getActivity(), "exception at listview.", 3000)
						.show();
				return convertView;
			}
			// Tint the circle behind the initial letter
			try {
				// Needs layview's background to be a LayerDrawable holding a GradientDrawable with
				// id shape_id; otherwise the tint is skipped.
				GradientDrawable drawable = (GradientDrawable) ((LayerDrawable) layview
						.getBackground()).findDrawableByLayerId(R.id.shape_id);
				// With eight colours, position 10 gives 10 % 8 = 2, the third colour.
				drawable.setColor(colors[position % colors.length]);
			} catch (Exception e) {
			}

			return convertView;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		CBdb.closeDatabase();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Reloads on every resume so the list reflects the current log.
			this.updateList();
		} catch (Exception e) {
		}
	}

}
