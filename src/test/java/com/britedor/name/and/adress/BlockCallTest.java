/*
 * Checks what a ringing call does once a number is on the block list. The test runtime has no
 * endCall method, so a NoSuchMethodError that names endCall counts as proof that the call was
 * being ended.
 */
package com.britedor.name.and.adress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BlockCallTest extends AppTest {

	@Test
	public void ringingCallFromABlockedNumberIsEnded() {
		block(blockerAddDialog(), "Spam", "9810099999");
		NoSuchMethodError ended = assertThrows(NoSuchMethodError.class, () -> CallInfoTest.ring("+919810099999"));
		assertTrue(ended.getMessage(), ended.getMessage().contains("endCall"));
	}

	@Test
	public void ringingCallFromAnotherNumberGoesThrough() {
		block(blockerAddDialog(), "Spam", "9810099999");
		// This number differs from the blocked one, so the broadcast must return without throwing.
		CallInfoTest.ring("+919810012345");
		DBclass blocked = new DBclass(RuntimeEnvironment.getApplication()).openDatabase();
		assertEquals(0, blocked.getAllContactValues().getCount());
	}
}
