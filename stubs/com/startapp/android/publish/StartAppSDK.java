/*
 * Stand-in for the StartApp SDK's initialiser: there is no ad network to join.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
