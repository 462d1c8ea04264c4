/*
 * Stand-in for com.rampo.updatechecker: the store's update check finds nothing to update.
 */
package com.rampo.updatechecker;

import android.app.Activity;

public class UpdateChecker {

	public UpdateChecker(Activity activity) {
	}

	public static void start() {
	}
}
