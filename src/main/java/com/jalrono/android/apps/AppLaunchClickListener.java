package com.jalrono.android.apps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app of the given package when it is installed, else its page in the market.
 */
public class AppLaunchClickListener implements View.OnClickListener {

	private final String packageName;
	private final Context context;

	public AppLaunchClickListener(String packageName, Context context) {
		this.packageName = packageName;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		if (Utils.appInstalledOrNot(context, packageName)) {
			intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		}
		// an installed app without a launcher screen also gets its market page
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		}
		context.startActivity(intent);
	}
}
