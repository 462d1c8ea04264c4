/*
 * Supplies a two-tab pager for STD codes: city search at position 0 and the STD code lookup
 * fragment at position 1, each with a matching title.
 */
package com.britedor.name.and.adress.json;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.britedor.name.and.adress.Magical_CityFragment;
import com.britedor.name.and.adress.STDtabFragment;

public class STDtabsPagerAdapter extends FragmentPagerAdapter {

	/* Cities by searching STD code */
	final int PAGE_COUNT = 2;

	public STDtabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public Fragment getItem(int index) {
		Fragment fragment = null;

		switch (index) {
		case 0:
			fragment = new Magical_CityFragment();
			break;
		case 1:
			fragment = new STDtabFragment();
			break;
		}

		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = null;
		// Unknown positions give a null title; these cases must keep the order used in getItem.
		switch (position) {
		case 0:
			title = "Find by City";
			break;
		case 1:
			title = "Find by STD Code";
			break;
		}
		return title;
	}

}
