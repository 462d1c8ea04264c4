/*
 * Checks that each tile of Home starts its screen, that the rate tile falls back to the web page,
 * that the share menu item sends a store link, and that back opens the exit screen.
 */
package com.britedor.name.and.adress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTest {
	/**
	 * The store path shared by the market: and web links, so both forms in these tests come from
	 * one place.
	 */
	static final String STORE = "details?id=com.britedor.name.and.adress";

	@Test
	public void eachTileStartsItsScreen() {
		Magical_HomeActivity home = home();
		// Tiles and screens are paired by index, so both arrays must keep the same order and
		// length.
		int[] tiles = { R.id.search_lay, R.id.contacts_lay, R.id.calllogs_lay, R.id.callblock_lay, R.id.stdcodes_lay,
				R.id.isdcodes_lay, R.id.callsetting_lay };
		Class<?>[] screens = { Magical_Search_CallActivity.class, Magical_All_ContactsActivity.class,
				Magical_Recent_CallActivity.class, Magical_Contact_BlockActivity.class, Magical_STDCodeActivity.class,
				Magical_ISDCodeActivity.class, PreferenceClass.class };
		// getNextStartedActivity takes the started intents in turn, so one Home serves every tile.
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		home.findViewById(R.id.rate_lay).performClick();
		Intent rate = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://" + STORE, rate.getDataString());
	}

	@Test
	public void rateOpensTheWebPageWhereNoMarketAnswers() {
		Magical_HomeActivity home = home();
		String web = "http://play.google.com/store/apps/" + STORE;
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// Only the web intent resolves. With activity checking on, the market intent cannot start,
		// so the started intent must be the web address.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		home.findViewById(R.id.rate_lay).performClick();
		assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareSendsTheStoreLinkThroughAChooser() {
		Magical_HomeActivity home = home();
		shadowOf(home).clickMenuItem(R.id.menu_like);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent travels inside the chooser's EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("http://play.google.com/store/apps/" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backOpensExit() {
		Magical_HomeActivity home = home();
		home.onBackPressed();
		assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Home finishes itself after starting the exit screen.
		assertEquals(true, home.isFinishing());
	}
}
