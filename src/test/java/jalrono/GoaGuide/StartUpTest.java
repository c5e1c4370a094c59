/*
 * Starts HomeActivity with external storage mounted and checks the start-up work. The content
 * database must exist and hold places, and the favourites database must be empty. goa.map must be
 * on external storage, and the rows may appear only once the splash has been removed.
 */
package jalrono.GoaGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;
import android.view.ViewGroup;

import jalrono.GoaGuide.Db.DbAdapter;
import jalrono.GoaGuide.Db.PDbAdapter;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class StartUpTest extends AppTestBase {

	@Test
	public void startCreatesBothDatabasesCopiesTheMapAndShowsRowsAfterTheSplash() {
		// Storage is marked mounted before the activity is built, so the map copy made during
		// start-up can succeed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("goaguide.db").exists());
		Cursor c = DbAdapter.query("SELECT count(*) FROM pois", null);
		assertTrue(c.getInt(0) > 0);
		c = PDbAdapter.query("SELECT count(*) FROM favorite_pois", null);
		assertEquals(0, c.getInt(0));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "goa.map").exists());

		ViewGroup rows = (ViewGroup) home.findViewById(R.id.actionsLayout);
		// At 900 ms the splash is still up and there are no rows; by 1900 ms it is removed and all
		// 11 rows are in.
		idle(900);
		assertNotNull(home.findViewById(R.id.splash_view));
		assertEquals(0, rows.getChildCount());
		idle(1000);
		assertNull(home.findViewById(R.id.splash_view));
		assertEquals(11, rows.getChildCount());
	}
}
