/*
 * Stand-in for the Flurry Analytics Android SDK (com.flurry.android.FlurryAgent, its old static
 * session API), which no registry serves. Written from its callers (DoodleGame, MainActivity and
 * com.rallario.flurryhelper); it has only the members they call. Nothing is sent anywhere: the
 * sessions and events it is given are kept here and written to the Android log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	/**
	 * Every event logged, oldest first, as its name, followed by " timed" for a timed event or
	 * by its parameters sorted by key, e.g. "#Coins_Purchase {day=3.0, dollars=0.99, level=5.0}".
	 */
	public static final List<String> loggedEvents = new ArrayList<String>();

	/**
	 * Sessions started and not yet ended.
	 */
	public static int openSessions;

	private FlurryAgent() {
	}

	public static synchronized void onStartSession(Context context, String apiKey) {
		openSessions++;
		Log.i(TAG, "session started (" + apiKey + "), open sessions: " + openSessions);
	}

	/**
	 * Ends one open session; with none open it only logs.
	 */
	public static synchronized void onEndSession(Context context) {
		if (openSessions > 0) {
			openSessions--;
		}
		Log.i(TAG, "session ended, open sessions: " + openSessions);
	}

	public static void logEvent(String eventId) {
		keep(eventId);
	}

	public static void logEvent(String eventId, boolean timed) {
		keep(timed ? eventId + " timed" : eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		keep(eventId + " " + new TreeMap<String, String>(parameters));
	}

	/**
	 * Events only go into loggedEvents and the Android log, unlike Flurry, which sends them to its
	 * servers.
	 */
	private static synchronized void keep(String event) {
		loggedEvents.add(event);
		Log.i(TAG, "event " + event);
	}
}
