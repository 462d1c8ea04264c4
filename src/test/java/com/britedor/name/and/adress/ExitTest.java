/*
 * Reaches the exit screen by pressing back on Home, then checks its cancel and rate buttons. With
 * no active network, an alert must ask the user to connect.
 */
package com.britedor.name.and.adress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ExitTest extends AppTest {

	int dialogsBeforeExit;

	ExitActivity exit() {
		Magical_HomeActivity home = home();
		// Counts the dialogs shown so far, so the first test can check that the exit screen opens
		// no new dialog while a network is present.
		dialogsBeforeExit = ShadowDialog.getShownDialogs().size();
		home.onBackPressed();
		return opened(home, ExitActivity.class);
	}

	@Test
	public void cancelGoesHomeAndRateOpensTheStore() {
		ExitActivity exit = exit();
		assertEquals(dialogsBeforeExit, ShadowDialog.getShownDialogs().size());
		exit.findViewById(R.id.close).performClick();
		assertEquals(Magical_HomeActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
		exit.findViewById(R.id.rate).performClick();
		// Rate opens the store page through the market: scheme.
		assertEquals("market://" + HomeTest.STORE, shadowOf(exit).getNextStartedActivity().getDataString());
	}

	@Test
	public void withoutNetworkItAsksToConnect() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection, and the alert then appears once the exit
		// screen opens.
		shadowOf(network).setActiveNetworkInfo(null);
		exit();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Please Connect Internet !!!!", shadowOf(alert).getMessage().toString());
	}
}
