/*
 * Looks up a city's STD code. The AutoCompleteTextView is filled with city names from
 * DatabaseHandler.getCityVal, and the find button queries getSTDCODEVal for the typed city. A
 * match fills the result panel, and no match puts a red error on the input through ErrorMessege.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.util.List;

public class Magical_CityFragment extends Fragment{
	AdView adView;
	int subpress = 3;
	AutoCompleteTextView autoCompleteTvCity;
	Button find;
	List<Contact> contacts;
	DatabaseHandler db;
	String[] cities;
	RelativeLayout tl1;
	private static final String STDCODEVAL = "isdcodeval"; 
	private static final String CITYNAME = "cityval";	
	TextView citynameval,stdcodeval;
	public Context context;
	

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		context = getActivity().getApplicationContext();
		
    	View v = inflater.inflate(R.layout.magical_citycode_fragment, container, false);	
    	 

    	try
    	{
    		find =(Button)v.findViewById(R.id.submit);	
    		
    		tl1=(RelativeLayout)v.findViewById(R.id.rellayout1);
    		citynameval=(TextView)v.findViewById(R.id.citynameVal);
    		stdcodeval=(TextView)v.findViewById(R.id.stdcodeVal);
    		autoCompleteTvCity=(AutoCompleteTextView)v.findViewById(R.id.autoCompleteTvCity);
    	}
    	catch(Exception e)
    	{
    		
    	}
    	
	try
	{	
    	db= new DatabaseHandler(context);
    	// If loading fails, the adapter gets an empty array, so the field offers no suggestions
    	// but still accepts typing.
    	cities = db.getCityVal();
	}
	catch(Exception e)
	{
		Toast.makeText(getActivity(), "exception at db.", Toast.LENGTH_LONG).show();
		cities = new String[0];
	}
    	autoCompleteTvCity.setAdapter(new ArrayAdapter<String>(context, R.layout.single_item, cities));  
    	

    	
    	find.setOnClickListener(new View.OnClickListener()
        {

			@Override
			public void onClick(View v)
			{
				

				// Hidden first so that a previous result is not left on screen when the new lookup
				// finds nothing.
				tl1.setVisibility(View.GONE);
				
				String cityval= autoCompleteTvCity.getText().toString().trim();
				db= new DatabaseHandler(context);
				contacts = db.getSTDCODEVal(cityval);
				
				if(contacts.size()>0)
				{
					// Each match writes the same two views, so the last contact returned is the
					// one shown. Its _iconval is prefixed with 0, so 22 displays as 022.
					for (Contact cn : contacts)
					{
						citynameval.setText(cityval);
						stdcodeval.setText("0"+String.valueOf(cn._iconval));
						tl1.setVisibility(View.VISIBLE);
					}
			
				}
				else{
					ErrorMessege(true, "Invalid City name.");
					
					
				}
			}
    		
        });	 	

    	
		return v;

	}

/**
 * Colours the whole message red with a span from 0 to its length, and sets it as the input's error
 * only when err is true.
 */
protected void ErrorMessege(boolean err,String msg)
{
try{
	ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
	SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
	ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);        
	if(err){
		autoCompleteTvCity.setError(ssbuilder);
	}
}catch(Exception e){}
}
}
