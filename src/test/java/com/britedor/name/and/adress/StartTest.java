/*
 * Checks that the splash screen, once started, opens the home activity by itself.
 */
package com.britedor.name.and.adress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void splashOpensHomeAfterItsTimer() throws InterruptedException {
		Magical_SplashActivity splash = startApp();
		Intent next = null;
		// Polls every 100 ms for up to about ten seconds, because the splash starts the next
		// activity from a timer.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(Magical_HomeActivity.class.getName(), next.getComponent().getClassName());
	}
}
