/*
 * String emptiness checks, plus a check of whether a package name is installed, asked of the
 * PackageManager.
 */
package com.jalrono.android.apps;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

	public static boolean isEmpty(String string) {
		// Only null or zero length counts as empty; " " is not empty.
		return string == null || string.equalsIgnoreCase("");
	}

	public static boolean isNotEmpty(String string) {
		return !isEmpty(string);
	}

	public static boolean appInstalledOrNot(Context ctx, String uri) {
		PackageManager packageManager = ctx.getPackageManager();
		boolean app_installed = false;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed; the
			// returned info is discarded.
			packageManager.getPackageInfo(uri,
					PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
}
