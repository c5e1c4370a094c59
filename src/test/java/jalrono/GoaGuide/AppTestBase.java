package jalrono.GoaGuide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import jalrono.GoaGuide.Db.DbAdapter;
import jalrono.GoaGuide.Db.DbHelper;
import jalrono.GoaGuide.Db.FavoritePoi;
import jalrono.GoaGuide.Db.PDbAdapter;
import jalrono.GoaGuide.Db.PDbHelper;
import jalrono.GoaGuide.Utils.Global;
import jalrono.GoaGuide.Utils.Util;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Robolectric keeps the app's static state from one test to the next while each test gets a new
 * Application and data folder: the database singletons and caches are pointed at this test's.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void resetAppState() throws Exception {
		set(DbHelper.class, "dbHelper", null);
		set(PDbHelper.class, "pDbHelper", null);
		DbHelper.initialize(RuntimeEnvironment.getApplication());
		PDbHelper.initialize(RuntimeEnvironment.getApplication());
		set(DbAdapter.class, "dbHelper", DbHelper.getDbHelper());
		set(DbAdapter.class, "db", null);
		set(PDbAdapter.class, "dbHelper", PDbHelper.getDbHelper());
		set(PDbAdapter.class, "db", null);
		set(FavoritePoi.class, "allFavoritePois", null);
		Global.inGoa = false;
		Util.resetLocation();
	}

	static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Starts the app as its host does and lets the 1 s splash pass. */
	static HomeActivity startHome() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		idle(1500);
		return controller.get();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
