/*
 * Builds the six typefaces once when the application starts and keeps them in static fields, so
 * screens read them after onCreate has run; before that they are null.
 */
package jalrono.GoaGuide.Utils;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The application; holds the Roboto typefaces that the screens set on their texts.
 */
public class JalronoApp extends Application {

	public static Typeface rbtRegular, rbtBold, rbtLight, rbtThin, rbtCondonsed, rbtBoldCondonsed;

	@Override
	public void onCreate() {
		super.onCreate();
		rbtRegular = Typeface.create("sans-serif", Typeface.NORMAL);
		rbtBold = Typeface.create("sans-serif", Typeface.BOLD);
		rbtLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
		rbtThin = Typeface.create("sans-serif-thin", Typeface.NORMAL);
		// The condensed family is created twice, once normal and once bold.
		rbtCondonsed = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
		rbtBoldCondonsed = Typeface.create("sans-serif-condensed", Typeface.BOLD);
	}
}
