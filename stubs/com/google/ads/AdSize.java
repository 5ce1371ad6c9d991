/*
 * Stand-in for the ad service's AdSize (com.google.ads): the ad service is not rebuilt. Only the
 * banner size that the screens ask for.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
