/*
 * Stand-in for the ad service's InterstitialAd (com.google.ads): the ad service is not rebuilt.
 * It is ready once an ad is loaded, and show() shows nothing.
 */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd {

	private volatile boolean ready = false;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
	}
}
