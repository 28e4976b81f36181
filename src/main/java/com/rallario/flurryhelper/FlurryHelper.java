/*
 * Static entry points that open and close a Flurry analytics session for an Activity and pass
 * event logging on to FlurryValueParser. The session calls catch any exception and only print its
 * stack trace, so a failed start or stop never reaches the caller.
 */
package com.rallario.flurryhelper;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

public class FlurryHelper {
	public static final void onDoodleCreate(Activity activity){
	}
	
	public static final void onDoodleStart(Activity activity, String version,
			String FlurryKey) {
		try {
			FlurryAgent.onStartSession(activity, FlurryKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final void onDoodleStop(Activity activity) {
		try {
			FlurryAgent.onEndSession(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void logEvent(String event) {
		FlurryValueParser.logEvent(event);
	}
	
	public static void logEvent(String event, boolean timed) {
		FlurryValueParser.logEvent(event, timed);
	}
	
	/**
	 * On the first class-based call, FlurryValueParser scans flurryClass for annotated fields and
	 * keeps that result for all later calls.
	 */
	public static void logEvent(Class<?> flurryClass, String event, Object value) {
		FlurryValueParser.logEvent(flurryClass, event, value);	
	}
}
