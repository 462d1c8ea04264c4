/*
 * Stand-in for Google Mobile Ads' interstitial: no ad ever fills, so isLoaded() stays false
 * and the app goes straight on.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		// Fails at once, unlike the SDK's later callback.
		if (listener != null)
			listener.onAdFailedToLoad(3); // no fill
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
