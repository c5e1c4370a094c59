// Stand-in for the Facebook SDK's Settings (ad install tracking), which no registry serves.
// It contacts no server: the install is only logged.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class Settings {

	public static void publishInstallAsync(Context context, String applicationId) {
		Log.d("Settings", "publishInstall " + applicationId);
	}
}
