/*
 * Shows STD code data as swipeable pages. onCreate first initialises the StartApp SDK and loads an
 * ad. It then attaches an STDtabsPagerAdapter, built on the support fragment manager, to the pager
 * view; any setup failure is ignored. Back presses run the default handling and are then passed to
 * the ad.
 */
package com.britedor.name.and.adress;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.britedor.name.and.adress.json.STDtabsPagerAdapter;

public class Magical_STDCodeActivity extends FragmentActivity
{	
	//Start StartApp SDK
			private StartAppAd startAppAd = new StartAppAd(this);

	    @Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.magical_stdcodes);
	        
	        //Start StartApp SDK
			StartAppSDK.init(this, getString(R.string.ApplicationID), true);
			startAppAd.loadAd();
			
	        try{
	         ViewPager vpPager = (ViewPager) findViewById(R.id.pager);
	         STDtabsPagerAdapter adapterViewPager = new STDtabsPagerAdapter(getSupportFragmentManager());
	         vpPager.setAdapter(adapterViewPager);
	        }catch(Exception e){}
	    }
	    
	    //On Back pressed
		 @Override
		 public void onBackPressed() 
		 {
		 	super.onBackPressed();
		    startAppAd.onBackPressed();
		 }
}
