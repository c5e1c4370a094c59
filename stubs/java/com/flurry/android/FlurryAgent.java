// Stand-in for Flurry's FlurryAgent (analytics), which no registry serves. It contacts no
// server: each call is logged under the tag "FlurryAgent".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void setContinueSessionMillis(long millis) {
		Log.d(TAG, "continueSessionMillis " + millis);
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "startSession " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "endSession " + context.getClass().getSimpleName());
	}

	public static void onPageView() {
		Log.d(TAG, "pageView");
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.d(TAG, "event " + eventId + " " + parameters);
	}
}
