package com.adwhirl;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for the AdWhirl SDK's AdWhirlLayout, which no package registry serves: a plain grey
 * bar that keeps the SDK key it was given. No ads are fetched.
 */
public class AdWhirlLayout extends FrameLayout {
	final String sdkKey;

	public AdWhirlLayout(Activity activity, String sdkKey) {
		super(activity);
		this.sdkKey = sdkKey;
		setBackgroundColor(Color.GRAY);
	}
}
