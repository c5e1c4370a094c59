// Stand-in for the Facebook SDK's AppEventsLogger (app activation events), which no registry
// serves. It contacts no server: the activation is only logged.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	public static void activateApp(Context context, String applicationId) {
		Log.d("AppEventsLogger", "activateApp " + applicationId);
	}
}
