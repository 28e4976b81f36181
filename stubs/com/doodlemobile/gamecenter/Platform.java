/*
 * Stand-in for Doodle Mobile's "gamecenter" ad and cross-promotion service
 * (com.doodlemobile.gamecenter.Platform), a closed library that no registry serves. Written from
 * its callers (DoodleGame and MainActivity); it has only the members they call. It shows no ad and
 * opens nothing: its handler takes the messages and writes them to the Android log.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class Platform {
	private static final String TAG = "Platform";

	private static Handler handler;

	private Platform() {
	}

	public static synchronized void onCreate(Activity activity) {
		Log.i(TAG, "onCreate " + activity.getClass().getName());
		getHandler();
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	/**
	 * Drops messages still waiting, such as a delayed full-screen request.
	 */
	public static synchronized void onDestroy() {
		Log.i(TAG, "onDestroy");
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * The handler the game sends its requests to, running on the main thread (made again if the
	 * main looper was replaced, as between Robolectric tests).
	 */
	public static synchronized Handler getHandler() {
		if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Log.i(TAG, "message " + msg.what + " (" + describe(msg.what) + "), no ad shown");
				}
			};
		}
		return handler;
	}

	/**
	 * No full-screen ad is ever shown.
	 */
	public static boolean isFullScreenShowing() {
		return false;
	}

	/**
	 * What the callers send each message for.
	 */
	private static String describe(int what) {
		switch (what) {
		case 0:
			return "full-screen ad, first display";
		case 1:
			return "full-screen ad";
		case 2:
			return "more games";
		case 4:
			return "game created";
		case 5:
			return "show banner ad";
		case 6:
			return "hide banner ad";
		default:
			return "unknown";
		}
	}
}
