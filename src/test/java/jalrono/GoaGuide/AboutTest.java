/*
 * Opens About from the second entry of the home menu and checks which download entries it shows.
 * It also checks that an installed app starts through its launcher activity, that an app not
 * installed opens its market page, that the trip planner opens a web address, and that the up
 * button finishes the screen.
 */
package jalrono.GoaGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.jalrono.android.apps.AboutFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPackageManager;

public class AboutTest extends AppTestBase {

	@Test
	public void aboutOpensFromTheMenuAndLaunchesOrOffersApps() throws Exception {
		HomeActivity home = startHome();
		ViewGroup menu = (ViewGroup) home.findViewById(R.id.menu_layout);
		menu.getChildAt(1).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(AboutFragment.class.getName(), open.getComponent().getClassName());

		// one app installed with a launcher screen
		ShadowPackageManager pm = shadowOf(home.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.jalrono.mypnr";
		pm.installPackage(info);
		ComponentName launcher = new ComponentName("com.jalrono.mypnr", "com.jalrono.mypnr.Main");
		pm.addActivityIfNotPresent(launcher);
		// The package manager gives a launch intent only for an activity with a MAIN and LAUNCHER
		// filter, so both the activity and this filter are registered; without them
		// AppLaunchClickListener would fall back to the market page.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(launcher, filter);

		AboutFragment about = Robolectric.buildActivity(AboutFragment.class, open).setup().get();
		assertEquals(View.GONE, about.findViewById(R.id.download_ingoa).getVisibility());
		assertEquals(View.VISIBLE, about.findViewById(R.id.download_train).getVisibility());

		about.findViewById(R.id.download_mypnr).performClick();
		assertEquals(launcher, shadowOf(about).getNextStartedActivity().getComponent());

		about.findViewById(R.id.download_train).performClick();
		// The train app is not installed here, so the click gives the market details URI built
		// from its package name.
		assertEquals("market://details?id=com.jalrono.train.ixitrain", shadowOf(about).getNextStartedActivity().getDataString());

		about.findViewById(R.id.trip_planner).performClick();
		assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("http://m.travelsite.example/"));

		about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		// android.R.id.home is the id of the action bar's up button.
		assertTrue(about.isFinishing());
	}
}
