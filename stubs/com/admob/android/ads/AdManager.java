package com.admob.android.ads;

/**
 * Stand-in for the AdMob SDK's AdManager, which no package registry serves: it only keeps the
 * settings the game hands it. No ads are fetched.
 */
public class AdManager {
	static String publisherId;
	static boolean allowUseOfLocation;
	static String[] testDevices;

	public static void setPublisherId(String id) {
		publisherId = id;
	}

	public static void setAllowUseOfLocation(boolean allow) {
		allowUseOfLocation = allow;
	}

	public static void setTestDevices(String[] devices) {
		testDevices = devices;
	}
}
