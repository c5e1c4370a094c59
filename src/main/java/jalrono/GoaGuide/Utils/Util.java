/*
 * Static helpers shared by the screens: the user's last coordinates, rounding, word
 * capitalisation, copying assets to files, the app's version name, and the icon for an action. The
 * icon is found by matching the action's name against a fixed name list, whose order the two icon
 * arrays follow.
 */
package jalrono.GoaGuide.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import jalrono.GoaGuide.Db.Action;
import jalrono.GoaGuide.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Util {

	// The user's last fix; 0 means none, as Poi and Action read it.
	public static Double currentLatitude = 0.0;
	public static Double currentLongitude = 0.0;

	// Action names in the order of the icon arrays below.
	private static final String[] ACTION_NAMES = { "SOS", "Events", "Grab a Bite",
			"Hit the Beach", "Be Sporty", "Go Shopping", "Get Pampered",
			"Party all Night", "Get Wasted", "Escape the Madness",
			"Unique Experiences" };
	/**
	 * iconOf reads icons[i] at the index where the name matched, so each icon array needs an entry
	 * at the same position as every name in ACTION_NAMES.
	 */
	private static final int[] ACTION_ICONS = { R.drawable.sos, R.drawable.events,
			R.drawable.grab_a_bite, R.drawable.hit_the_beach, R.drawable.be_sporty,
			R.drawable.go_shopping, R.drawable.get_pampered, R.drawable.party_all_night,
			R.drawable.get_wasted, R.drawable.escape_the_madness,
			R.drawable.unique_experiences };
	/**
	 * The gray set for the side menu, in the same order as the names.
	 */
	private static final int[] MENU_ACTION_ICONS = { R.drawable.sos_gray,
			R.drawable.events_gray, R.drawable.grab_a_bite_gray,
			R.drawable.hit_the_beach_gray, R.drawable.be_sporty_gray,
			R.drawable.go_shopping_gray, R.drawable.get_pampered_gray,
			R.drawable.party_all_night_gray, R.drawable.get_wasted_gray,
			R.drawable.escape_the_madness_gary, R.drawable.unique_experiences_gray };

	public static void resetLocation() {
		currentLatitude = 0.0;
		currentLongitude = 0.0;
	}

	public static double roundTwoDecimals(double d) {
		// Scales by 100, rounds half up to a long and scales back: 3.14159 gives 314.159, then
		// 314, then 3.14.
		return Math.round(d * 100) / 100.0;
	}

	/**
	 * Capitalises each word and lowercases the rest: "BAGA beach" gives "Baga Beach".
	 */
	public static String UpperLowerCaseStringFormat(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.toLowerCase());
		for (int i = 0; i < sb.length(); i++) {
			// Only a space marks the start of a word, so "north-goa" gives "North-goa", and a tab
			// does not start a new word.
			if (i == 0 || sb.charAt(i - 1) == ' ') {
				sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
			}
		}
		return sb.toString();
	}

	/**
	 * Copies an asset into the directory under the same name; an existing copy is kept unless
	 * overwrite is set.
	 */
	public static void copyAssetFile(Context context, String assetName, String dir, boolean overwrite) throws IOException {
		File out = new File(dir, assetName);
		if (out.exists() && !overwrite) {
			return;
		}
		InputStream in = context.getAssets().open(assetName);
		OutputStream os = new FileOutputStream(out);
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			os.write(buffer, 0, n);
		}
		os.close();
		in.close();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// When the package manager cannot find the app's own package, an empty string is
			// returned rather than the exception.
			return "";
		}
	}

	public static void renderActionIcon(ImageView imageView, Action action) {
		imageView.setImageResource(iconOf(action, ACTION_ICONS));
	}

	public static void renderMenuActionIcon(ImageView imageView, Action action) {
		imageView.setImageResource(iconOf(action, MENU_ACTION_ICONS));
	}

	// Names match ignoring case; an unknown action gets the generic icon.
	private static int iconOf(Action action, int[] icons) {
		for (int i = 0; i < ACTION_NAMES.length; i++) {
			// Matching stops at the first name that is equal ignoring case, so "grab a bite" gets
			// the Grab a Bite icon.
			if (ACTION_NAMES[i].equalsIgnoreCase(action.getName())) {
				return icons[i];
			}
		}
		return R.drawable.action_icon;
	}
}
