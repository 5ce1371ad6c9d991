/*
 * Stand-in for the ad service's InterstitialAd (com.google.ads): the ad service is not rebuilt.
 * It is ready once an ad is loaded and while the network is up, and show() shows nothing.
 */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd {

	private static volatile boolean offline = false;

	private volatile boolean ready = false;

	/** Only a test's own call sets this: while offline, no loaded ad is ready. */
	public static void setOffline(boolean offline) {
		InterstitialAd.offline = offline;
	}

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		ready = true;
	}

	public boolean isReady() {
		return ready && !offline;
	}

	public void show() {
	}
}
