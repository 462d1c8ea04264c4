/*
 * Sends phone-state and outgoing-call broadcasts to the app and checks the caller toast: the
 * number or contact name, the operator, the region and the toast's gravity. The toast is shown
 * from a receiver thread, so firstToast polls for it. Cases that expect no toast check after a
 * sleep or straight after the broadcast. Two settings screens are covered: the preference screen,
 * and the activity Home opens when the build reports an older release. Each turns off one call
 * direction. ring is also used by BlockCallTest.
 */
package com.britedor.name.and.adress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class CallInfoTest extends AppTest {

	static void broadcast(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Idling the main looper delivers the broadcast to registered receivers before the caller
		// goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void ring(String number) {
		// Builds the broadcast for a ringing call, carrying the RINGING state and the caller's
		// number.
		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
	}

	static void dial(String number) {
		broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
	}

	/** The first toast shown, waiting for the receiver's thread that shows it. */
	static Toast firstToast() throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds. If no toast arrives it returns null,
		// so the assertions fail instead of hanging.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++)
			Thread.sleep(50);
		return ShadowToast.getLatestToast();
	}

	static String callerInfo(Toast toast) {
		// The text sits in child 1 of the toast's custom view. Its lines are number or name,
		// operator and region, each with a leading space and joined by newlines.
		return ((TextView) ((ViewGroup) toast.getView()).getChildAt(1)).getText().toString();
	}

	@Test
	public void incomingCallShowsNumberOperatorAndStateAtTheTop() throws InterruptedException {
		startApp();
		ring("+919810012345");
		Toast toast = firstToast();
		assertEquals(" +919810012345\n Airtel\n Delhi", callerInfo(toast));
		// With the position preference at its default, the toast sits at the top and spans the
		// width.
		assertEquals(Gravity.TOP | Gravity.FILL_HORIZONTAL, toast.getGravity());
	}

	@Test
	public void incomingCallShowsTheContactsNameWhereTheDeviceKnowsIt() throws InterruptedException {
		startApp();
		// The contact is registered after startApp, yet its name replaces the number, so the
		// contacts are looked up per call.
		PhoneProvider.register().contact("Ravi", "+91 98100 12345");
		ring("+919810012345");
		assertEquals(" Ravi\n Airtel\n Delhi", callerInfo(firstToast()));
	}

	@Test
	public void incomingPakistaniCallGoesByThePrefix() throws InterruptedException {
		startApp();
		// A +92 number is found by its prefix and shows the country as its region.
		ring("+923001234567");
		assertEquals(" +923001234567\n Mobilink\n Pakistan", callerInfo(firstToast()));
	}

	@Test
	public void incomingUnknownSeriesSaysNumberNotFound() throws InterruptedException {
		startApp();
		// A +91 number from no known series gives the plain text toast.
		ring("+911234567890");
		assertEquals("Number not found", ShadowToast.getTextOfLatestToast());
		ring("+923901234567");
		// A +92 number with an unknown prefix gives the same text, and each call shows one toast,
		// two in all.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Number not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void outgoingCallShowsNumberOperatorAndState() throws InterruptedException {
		startApp();
		// An outgoing number without a country code is looked up as dialled.
		dial("9820012345");
		assertEquals(" 9820012345\n Vodafone\n Mumbai", callerInfo(firstToast()));
	}

	@Test
	public void preferenceScreenOnThisAndroidSwitchesIncomingOff() throws InterruptedException {
		PreferenceClass settings = tap(home(), R.id.callsetting_lay, PreferenceClass.class);
		CheckBoxPreference incoming = (CheckBoxPreference) settings.findPreference("inChecked");
		CheckBoxPreference outgoing = (CheckBoxPreference) settings.findPreference("outChecked");
		ListPreference pos = (ListPreference) settings.findPreference("pos");
		assertEquals("0", pos.getValue());
		assertEquals(3, pos.getEntries().length);
		incoming.setChecked(false);
		ring("+919810012345");
		// The sleep gives the receiver thread time to show a toast if one were wrongly shown.
		Thread.sleep(300);
		assertNull(ShadowToast.getLatestToast());

		// Outgoing stays checked by default, so dialling still shows a toast.
		assertEquals(true, outgoing.isChecked());
		dial("9820012345");
		assertNotNull(ShadowToast.getLatestToast());
	}

	@Test
	public void settingScreenOnOlderAndroidSetsPositionAndSwitchesOutgoingOff() throws InterruptedException {
		// The older release string makes Home open Magical_SettingActivity instead of the
		// preference screen.
		ShadowBuild.setVersionRelease("2.3.3");
		Magical_SettingActivity settings = tap(home(), R.id.callsetting_lay, Magical_SettingActivity.class);
		((Spinner) settings.findViewById(R.id.infoPos)).setSelection(1);
		// Idling lets the spinner's listener run. Position 1 gives CENTER_VERTICAL gravity, which
		// the last assertion checks.
		shadowOf(Looper.getMainLooper()).idle();
		Switch outgoing = (Switch) settings.findViewById(R.id.outgoing);
		// The switch starts checked, so one click turns outgoing off.
		outgoing.performClick();
		assertFalse(outgoing.isChecked());

		dial("9820012345");
		assertNull(ShadowToast.getLatestToast());
		ring("+919810012345");
		assertEquals(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, firstToast().getGravity());
	}
}
