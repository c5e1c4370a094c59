/*
 * Runs the model lookups against the database built from the shipped SQL: image, action and
 * category queries by id, favourite updates, reopening after close, distance ordering, and the
 * order of actions for an hour and for the side menu.
 */
package jalrono.GoaGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jalrono.GoaGuide.Db.Action;
import jalrono.GoaGuide.Db.Boot;
import jalrono.GoaGuide.Db.Category;
import jalrono.GoaGuide.Db.DbAdapter;
import jalrono.GoaGuide.Db.FavoritePoi;
import jalrono.GoaGuide.Db.PDbAdapter;
import jalrono.GoaGuide.Db.Poi;
import jalrono.GoaGuide.Db.PoiAction;
import jalrono.GoaGuide.Db.PoiCategory;
import jalrono.GoaGuide.Db.PoiImage;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataLookupTest extends AppTestBase {

	@Test
	public void lookupsWorkAgainstTheShippedSchema() {
		Boot.initializeDb(RuntimeEnvironment.getApplication());

		assertEquals("P001.jpg", PoiImage.findAllByPoiId(1, 0).get(0).getName());
		assertEquals(5, PoiImage.findByJalronoIdAndPoiId("P005", 5).getPoiId());
		assertEquals(1, PoiImage.findAllByJalronoId("P007", 0).size());
		assertEquals("P012", PoiImage.findById(5).getJalronoId());
		// A missing id gives null rather than an exception.
		assertNull(PoiImage.findById(99));
		assertEquals(5, PoiImage.findAll(0).size());

		List<Action> titos = PoiAction.findAllActionsByPoiId(5, 0);
		assertEquals("Party all Night", titos.get(0).getName());
		assertEquals("Get Wasted", titos.get(1).getName());
		List<Category> martins = PoiCategory.findAllCategoriesByPoiId(3);
		assertEquals("Goan", martins.get(0).getName());
		assertEquals("Seafood", martins.get(1).getName());
		assertEquals(15, Category.findAll(0).size());

		Poi.findAllByIdList(new long[] { 2 }).get(0).markFavorite();
		// findByPoiId finds the row that markFavorite wrote, and updating it reports success.
		assertTrue(FavoritePoi.findByPoiId(2).update());
		// A favourite that was never stored makes update return false.
		assertFalse(new FavoritePoi().update());

		// a closed database is opened again on the next query
		DbAdapter.close();
		PDbAdapter.close();
		assertEquals(15, Category.findAll(0).size());
		Poi.findAllByIdList(new long[] { 3 }).get(0).markFavorite();
		PDbAdapter.close();
		// The query after closing reopens the personal database and counts both hearts, so each
		// markFavorite write lasts past a close.
		assertEquals(2, PDbAdapter.query("SELECT count(*) FROM favorite_pois", null).getInt(0));

		// a page larger than the rows stored gives every row, nearest first
		List<Poi> nearest = Poi.findAllOrderedByAscDistance(73.8278, 15.4909, 100, 0);
		// 18 is every stored place; only the first and last distances are compared.
		assertEquals(18, nearest.size());
		assertTrue(nearest.get(0).distFromCurrLoc <= nearest.get(17).distFromCurrLoc);
	}

	@Test
	public void actionsAreOrderedForTheHourAndTheMenu() {
		Boot.initializeDb(RuntimeEnvironment.getApplication());

		// 5 o'clock still belongs to the night slot, 6 to the early morning one
		List<Action> night = Action.findAllForTime(5);
		assertEquals(7, night.size());
		assertEquals("Party all Night", night.get(0).getName());
		assertEquals("Get Pampered", Action.findAllForTime(6).get(0).getName());
		// An hour of -1 gives all eleven actions, the same count as the names in Util.
		assertEquals(11, Action.findAllForTime(-1).size());

		List<Action> menu = Action.findAllForLeftMenu();
		// The menu starts with SOS and ends at index 10 with Unique Experiences, the first and
		// last of Util's eleven names.
		assertEquals("SOS", menu.get(0).getName());
		assertEquals("Unique Experiences", menu.get(10).getName());
	}
}
