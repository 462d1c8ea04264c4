package com.britedor.name.and.adress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BlockCallTest extends AppTest {

	/** Opens the call blocker from Home and the add dialog of its Blocked Contacts tab. */
	Dialog addDialog() {
		Magical_Contact_BlockActivity blocker = tap(home(), R.id.callblock_lay, Magical_Contact_BlockActivity.class);
		finishBackgroundWork();
		blocker.findViewById(R.id.add_block_contact).performClick();
		return ShadowDialog.getLatestDialog();
	}

	static void fill(Dialog dialog, String name, String number) {
		((EditText) dialog.findViewById(R.id.contact_name)).setText(name);
		((EditText) dialog.findViewById(R.id.phone_number)).setText(number);
		dialog.findViewById(R.id.btn_block).performClick();
	}

	@Test
	public void ringingCallFromABlockedNumberIsEnded() {
		fill(addDialog(), "Spam", "9810099999");
		NoSuchMethodError ended = assertThrows(NoSuchMethodError.class, () -> CallInfoTest.ring("+919810099999"));
		assertTrue(ended.getMessage(), ended.getMessage().contains("endCall"));
	}

	@Test
	public void ringingCallFromAnotherNumberGoesThrough() {
		fill(addDialog(), "Spam", "9810099999");
		CallInfoTest.ring("+919810012345");
		DBclass blocked = new DBclass(RuntimeEnvironment.getApplication()).openDatabase();
		assertEquals(0, blocked.getAllContactValues().getCount());
	}
}
