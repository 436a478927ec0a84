package com.admob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the AdMob SDK's AdView, which no package registry serves: a plain grey bar where
 * the ad would show. No ads are fetched.
 */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
	}
}
