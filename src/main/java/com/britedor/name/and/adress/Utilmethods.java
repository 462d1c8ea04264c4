/*
 * Builds string adapters for spinners; each wraps an array of labels and restyles the row views
 * the base adapter inflates. The two plain factories use the app's spinner item layout and give
 * centred black text, with a white background in the open list. The extra-large variant uses the
 * platform's spinner item layout, colours its text from the backroundcolor resource, and pads the
 * closed view on the left instead of centring it. Every override casts the row view to TextView,
 * so each layout's root must be a text view.
 */
package com.britedor.name.and.adress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/*
 * All utilities
 */
@SuppressLint("ResourceAsColor")
public class Utilmethods {
	/* Customize the spinner method (here just text color, gravity, background) */
	@SuppressLint("ResourceAsColor")
	public ArrayAdapter<String> createSpinAdapter(String[] vals, Context context) {

		// The adapter is an inner class, so it is tied to this Utilmethods instance.
		return (new SpinAdapter(context, R.layout.simple_spinner_item, vals));
	}

	/* for Auto pay spinner */
	@SuppressLint("ResourceAsColor")
	public ArrayAdapter<String> creatSpinAdapterAutoPay(String[] vals, Context context) {

		return (new SpinAdapterAutoPay(context, R.layout.simple_spinner_item,
				vals));
	}

	
	/* for spinner in android nexus 7 or xlarge screen */
	@SuppressLint("ResourceAsColor")
	public ArrayAdapter<String> creatSpinAdapterXlarge(String[] vals,
			Context context) {
		return (new SpinAdapterXlarge(context,
				android.R.layout.simple_spinner_item, vals));
	}
	
	
	/**
	 * Styling is reapplied on every call because the base adapter may hand back a recycled view
	 * that still has older settings.
	 */
	class SpinAdapter extends ArrayAdapter<String> {
		SpinAdapter(Context context, int resource, String[] objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = super.getView(position, convertView, parent);
			((TextView) vi).setGravity(Gravity.CENTER);
			((TextView) vi).setTextColor(Color.BLACK);
			return vi;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// Only the drop-down rows get the white background; the closed spinner keeps the
			// layout's own background.
			View vi = super.getDropDownView(position, convertView, parent);
			((TextView) vi).setGravity(Gravity.CENTER); 
			((TextView) vi).setBackgroundColor(Color.WHITE);
			((TextView) vi).setTextColor(Color.BLACK);
			return vi;
		}
	}// End of Adapter

	

	
	/* spinner Adapter for auto pay edit */
	class SpinAdapterAutoPay extends ArrayAdapter<String> {
		/**
		 * Styled the same as SpinAdapter: centred black text, with white rows in the open list.
		 */
		SpinAdapterAutoPay(Context context, int resource, String[] objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = super.getView(position, convertView, parent);
			((TextView) vi).setGravity(Gravity.CENTER);
			((TextView) vi).setTextColor(Color.BLACK);
			return vi;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View vi = super.getDropDownView(position, convertView, parent);
			((TextView) vi).setGravity(Gravity.CENTER);
			((TextView) vi).setBackgroundColor(Color.WHITE);
			((TextView) vi).setTextColor(Color.BLACK);
			return vi;
		}
	}// End of Adapter
	
	
	
	
	class SpinAdapterXlarge extends ArrayAdapter<String> {
		SpinAdapterXlarge(Context context, int resource, String[] objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View vi = super.getView(position, convertView, parent);
			((TextView) vi).setTextColor(getContext().getResources().getColor(R.color.backroundcolor));
			((TextView) vi).setPadding(10, 0, 0, 0); 
		
			return vi;
		}
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View vi = super.getDropDownView(position, convertView, parent);
			((TextView) vi).setGravity(Gravity.CENTER);
			((TextView) vi).setBackgroundColor(Color.WHITE);
			((TextView) vi).setTextColor(getContext().getResources().getColor(R.color.backroundcolor));
			return vi;
		}
	}// End of Adapter
	
	
	
	

}// End Of Utility class
