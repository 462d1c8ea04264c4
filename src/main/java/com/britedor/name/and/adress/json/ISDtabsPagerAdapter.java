/*
 * Supplies a two-tab pager for country calling codes: country search at position 0 and ISD code
 * search at position 1, each with a matching title.
 */
package com.britedor.name.and.adress.json;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.britedor.name.and.adress.ISDtabFragment;
import com.britedor.name.and.adress.Magical_CountryFragment;

public class ISDtabsPagerAdapter extends FragmentPagerAdapter {

	/* countries find by search */
	final int PAGE_COUNT = 2;

	public ISDtabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public Fragment getItem(int index) {
		// The pager calls this only when it has no fragment for the position yet, so each call
		// builds a new one.
		Fragment fragment = null;

		switch (index) {
		case 0:
			fragment = new Magical_CountryFragment();
			break;
		case 1:
			fragment = new ISDtabFragment();
			break;
		}

		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = null;
		switch (position) {
		case 0:
			title = "Find by Country";
			break;
		case 1:
			title = "Find by ISD Code";
			break;
		}
		return title;
	}

}
