/*
 * Stand-in for the ad service's AdView (com.google.ads): the ad service is not rebuilt. A plain
 * grey bar that a layout can hold; it stays invisible until loadAd, which fetches nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
		setBackgroundColor(Color.GRAY);
		setVisibility(INVISIBLE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void loadAd(AdRequest request) {
		setVisibility(VISIBLE);
	}
}
