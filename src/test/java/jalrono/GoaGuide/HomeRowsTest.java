/*
 * Checks the home screen's rows: each action row has a cover page and then place pages, and
 * clicking the row or a place opens the category or details screen. It also checks that the heart
 * toggles the favourite and the badge, that a heart set on the details screen shows on return, and
 * that the Events row lists only upcoming events with a countdown.
 */
package jalrono.GoaGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jalrono.GoaGuide.CustomViewAdapters.PagerContainer;
import jalrono.GoaGuide.Db.Action;
import jalrono.GoaGuide.Db.DbAdapter;
import jalrono.GoaGuide.Db.Poi;
import jalrono.GoaGuide.Db.PDbAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeRowsTest extends AppTestBase {

	static View row(HomeActivity home, int index) {
		// Rows are the direct children of the actions layout, in display order.
		return ((ViewGroup) home.findViewById(R.id.actionsLayout)).getChildAt(index);
	}

	static ViewPager pager(View row) {
		return ((PagerContainer) row.findViewById(R.id.poi_gallery)).getViewPager();
	}

	// the page the pager shows at a position
	static View page(ViewPager pager, int position) {
		// Jumps without animation, then idles so the pager lays out the page.
		pager.setCurrentItem(position, false);
		idle(100);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The pager keeps neighbouring pages as children too, so the shown page is the child
			// whose left edge equals the scroll offset; null comes back if none lines up.
			if (page.getLeft() == pager.getScrollX()) {
				return page;
			}
		}
		return null;
	}

	@Test
	public void eachActionHasARowWithItsCoverThenItsPlaces() {
		HomeActivity home = startHome();

		assertEquals("Utilities", ((TextView) row(home, 0).findViewById(R.id.actionText)).getText().toString());
		View beach = row(home, 3);
		assertEquals("Hit the Beach", ((TextView) beach.findViewById(R.id.actionText)).getText().toString());
		ViewPager pager = pager(beach);
		// Three pages: the cover and two places.
		assertEquals(3, pager.getAdapter().getCount());
		View cover = page(pager, 0);
		// The cover page has an image but no name view.
		assertNull(cover.findViewById(R.id.poi_name));
		assertNotNull(((ImageView) cover.findViewById(R.id.poi_image)).getDrawable());
		View place = page(pager, 1);
		assertEquals("Baga Beach", ((TextView) place.findViewById(R.id.poi_name)).getText().toString());
		assertEquals("BEACHES", ((TextView) place.findViewById(R.id.category_names)).getText().toString());

		beach.findViewById(R.id.row_layout_container).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Hit the Beach", ((Action) intent.getSerializableExtra("action")).getName());

		place.findViewById(R.id.poi_image).performClick();
		intent = shadowOf(home).getNextStartedActivity();
		assertEquals(PoiMapActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Baga Beach", ((Poi) intent.getSerializableExtra("poi")).getName());

		// Clicking the cover's image moves the pager to the first place instead of opening a
		// screen.
		page(pager, 0).findViewById(R.id.poi_image).performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void heartMarksAndUnmarksTheFavourite() {
		HomeActivity home = startHome();
		View place = page(pager(row(home, 3)), 1);
		TextView badge = (TextView) home.findViewById(R.id.fav_count);

		place.findViewById(R.id.fav_bt).performClick();
		assertEquals(1, PDbAdapter.query("SELECT poi_id FROM favorite_pois", null).getInt(0));
		assertEquals("1", badge.getText().toString());

		place.findViewById(R.id.fav_bt).performClick();
		assertEquals(0, PDbAdapter.query("SELECT count(*) FROM favorite_pois", null).getInt(0));
		assertEquals("0", badge.getText().toString());

		// a heart set on the details screen of a Utilities place shows on its row on return
		page(pager(row(home, 0)), 1).findViewById(R.id.poi_image).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		PoiMapActivity details = Robolectric.buildActivity(PoiMapActivity.class, open).setup().get();
		details.findViewById(R.id.fav_bt1).performClick();
		details.finish();
		// The details screen's result code and data are passed on unchanged, so whatever it sets
		// reaches home's handler.
		shadowOf(home).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		idle(100);
		View sos = page(pager(row(home, 0)), 1);
		// getCreatedFromResId gives the drawable that the heart's background was built from;
		// heart_on_pic_active marks a favourite.
		assertEquals(R.drawable.heart_on_pic_active, shadowOf(sos.findViewById(R.id.fav_bt).getBackground()).getCreatedFromResId());
	}

	@Test
	public void eventsRowCountsDownToUpcomingEventsOnly() throws Exception {
		// The database is created before any screen opens so that the Events rows can be replaced
		// with three of known dates.
		DbAdapter.createDbIfNotExists();
		DbAdapter.query("DELETE FROM pois WHERE action_name = 'Events'", null).close();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		String today = day.format(calendar.getTime());
		calendar.add(Calendar.DAY_OF_MONTH, 2);
		String inTwoDays = day.format(calendar.getTime());
		// One past event, one in two days and one today, with dates in the yyyy-MM-dd form written
		// above.
		String[][] events = { { "90", "Past Fair", "2000-01-01", "2000-01-02" }, { "91", "Soon Fest", inTwoDays, inTwoDays },
				{ "92", "Today Fest", today, today } };
		for (String[] e : events) {
			DbAdapter.query("INSERT INTO pois (_id, name, category_name, action_name, event_start_date, event_end_date) VALUES (?, ?, 'Festivals', 'Events', ?, ?)", e).close();
		}
		HomeActivity home = startHome();
		ViewPager pager = pager(row(home, 1));

		// Three pages: the cover and the two upcoming events, so the past event is left out.
		assertEquals(3, pager.getAdapter().getCount());
		View first = page(pager, 1);
		assertEquals("Today Fest", ((TextView) first.findViewById(R.id.poi_name)).getText().toString());
		// An event starting today reads "happening today" and sorts first; one two calendar days
		// ahead reads "2d to go".
		assertEquals("happening today", ((TextView) first.findViewById(R.id.poi_dist)).getText().toString());
		assertEquals("2d to go", ((TextView) page(pager, 2).findViewById(R.id.poi_dist)).getText().toString());
	}
}
