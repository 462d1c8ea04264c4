package com.britedor.name.and.adress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as the launcher does and follows it from screen to screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * A single thread runs AsyncTasks one at a time, in the order they were started.
	 */
	final ExecutorService background = Executors.newSingleThreadExecutor();

	@Before
	public void runAsyncTasksInOrder() {
		// Routes every AsyncTask started in a test onto the background executor, so
		// finishBackgroundWork can wait for them.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void stopBackgroundWork() throws InterruptedException {
		background.shutdownNow();
		// Threads whose class name starts with IncomingCallReceiver's name are interrupted and
		// joined for up to 5 seconds each. Otherwise they could show toasts during the next test.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith(IncomingCallReceiver.class.getName())) {
				thread.interrupt();
				thread.join(5000);
			}
		}
	}

	/** Waits for the AsyncTasks started so far, then delivers their results and lays the screen out. */
	void finishBackgroundWork() {
		try {
			// The executor is single-threaded, so this empty task finishes only after every task
			// queued before it. The 20-second limit turns a hang into a failure.
			background.submit(() -> { }).get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Runs main-looper work posted within 100 ms, including onPostExecute, and then lays the
		// screen out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The launcher's start: the splash fills the database on a first run. */
	Magical_SplashActivity startApp() {
		Magical_SplashActivity splash = Robolectric.buildActivity(Magical_SplashActivity.class).setup().get();
		finishBackgroundWork();
		return splash;
	}

	/** Home as the splash opens it, with the database filled. */
	Magical_HomeActivity home() {
		startApp();
		return Robolectric.buildActivity(Magical_HomeActivity.class).setup().get();
	}

	/** Taps a tile of Home and opens the screen it starts. */
	static <T extends Activity> T tap(Magical_HomeActivity home, int tile, Class<T> screen) {
		home.findViewById(tile).performClick();
		return opened(home, screen);
	}

	/**
	 * Set by blockerAddDialog. Subclasses read it afterwards.
	 */
	Magical_Contact_BlockActivity blocker;

	/** Opens the call blocker from Home and the add dialog of its Blocked Contacts tab. */
	Dialog blockerAddDialog() {
		blocker = tap(home(), R.id.callblock_lay, Magical_Contact_BlockActivity.class);
		finishBackgroundWork();
		blocker.findViewById(R.id.add_block_contact).performClick();
		return ShadowDialog.getLatestDialog();
	}

	static void block(Dialog dialog, String name, String number) {
		((EditText) dialog.findViewById(R.id.contact_name)).setText(name);
		((EditText) dialog.findViewById(R.id.phone_number)).setText(number);
		dialog.findViewById(R.id.btn_block).performClick();
	}

	/** Opens the screen that {@code from} has just started. */
	static <T extends Activity> T opened(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails when another screen was started. If nothing was started, next is null and this
		// throws.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}
}
