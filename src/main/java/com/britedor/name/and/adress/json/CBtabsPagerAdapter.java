/*
 * Supplies a two-page tab pager: blocked numbers at position 0 and the blocked call log at
 * position 1, with matching tab titles.
 */
package com.britedor.name.and.adress.json;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.britedor.name.and.adress.Magical_BlockCallLogFragment;
import com.britedor.name.and.adress.Magical_BlockNumbersFragment;

public class CBtabsPagerAdapter extends FragmentPagerAdapter {

	/* blocked contacts and blocked call logs */
	final int PAGE_COUNT = 2;

	public CBtabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public Fragment getItem(int index) {
		// Any position other than 0 or 1 returns null; getCount keeps the pager within those two.
		Fragment fragment = null;

		switch (index) {
		case 0:
			fragment = new Magical_BlockNumbersFragment();
			break;
		case 1:
			fragment = new Magical_BlockCallLogFragment();
			break;
		}

		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = null;
		// Titles must stay in the same order as the fragments in getItem.
		switch (position) {
		case 0:
			title = "Blocked Contacts";
			break;
		case 1:
			title = "Blocked Call logs";
			break;
		}
		return title;
	}

}
