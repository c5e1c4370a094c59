/*
 * Follows the Grab a Bite row from home, started with a location fix, into its category list. It
 * checks one item's fields, filtering by typed text, opening a place and setting its heart, and
 * that the result sent back makes home show the new favourite at the end of that row.
 */
package jalrono.GoaGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import jalrono.GoaGuide.Db.Poi;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryTest extends AppTestBase {

	static String text(View item, int id) {
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	// the filter runs on its own thread
	static void waitForCount(ListAdapter adapter, int count) throws InterruptedException {
		// Polls at most 50 times, about 2.5 s of sleep, and runs the main looper for 10 ms each
		// round so the filter's result is posted to the adapter; a count that never arrives is
		// caught by the caller's later assertions.
		for (int i = 0; i < 50 && adapter.getCount() != count; i++) {
			Thread.sleep(50);
			idle(10);
		}
	}

	@Test
	public void categoryListsItsPlacesFiltersAndSendsItsRowBack() throws Exception {
		HomeActivity home = LocationTest.startHomeWithFix(15.4909, 73.8278);
		View row = null;
		// The row's position is not fixed here, so rows are searched by title; the loop has no
		// bound and stops only at a match.
		for (int i = 0; row == null; i++) {
			View r = HomeRowsTest.row(home, i);
			row = text(r, R.id.actionText).equals("Grab a Bite") ? r : null;
		}
		row.findViewById(R.id.row_layout_container).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, open).setup().get();

		assertEquals("Grab a Bite", text(category.findViewById(android.R.id.content), R.id.header_text));
		ListAdapter adapter = category.getListView().getAdapter();
		assertEquals(2, adapter.getCount());
		View item = adapter.getView(0, null, category.getListView());
		assertEquals("O'coqueiro", text(item, R.id.poi_name));
		assertEquals("NH 66, Alto Porvorim, Bardez", text(item, R.id.poi_address));
		// The distance is measured from the fix given to startHomeWithFix and shown with one
		// decimal.
		assertEquals("4.1 km", text(item, R.id.poi_dist));
		assertEquals("GOAN", text(item, R.id.category_names));
		assertNotNull(((ImageView) item.findViewById(R.id.poi_image)).getDrawable());

		((EditText) category.findViewById(R.id.search_input)).setText("mart");
		waitForCount(adapter, 1);
		assertEquals("Martin's Corner", ((Poi) adapter.getItem(0)).getName());

		item = adapter.getView(0, null, category.getListView());
		item.performClick();
		Intent details = shadowOf(category).getNextStartedActivity();
		assertEquals(PoiMapActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("Martin's Corner", ((Poi) details.getSerializableExtra("poi")).getName());

		item.findViewById(R.id.fav_bt).performClick();
		// The heart updates the category screen's own favourite badge at once.
		assertEquals("1", text(category.findViewById(android.R.id.content), R.id.fav_count));
		category.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(category).getResultCode());
		Intent result = shadowOf(category).getResultIntent();
		assertEquals("Grab a Bite", result.getStringExtra("actionName"));

		// Delivers the category's result to home as the framework would on return; the idle lets
		// home redraw the row.
		shadowOf(home).receiveResult(open, Activity.RESULT_OK, result);
		idle(100);
		ViewPager pager = HomeRowsTest.pager(row);
		// The new favourite is expected as the last page of the row.
		View martins = HomeRowsTest.page(pager, pager.getAdapter().getCount() - 1);
		assertEquals("Martin's Corner", text(martins, R.id.poi_name));
		assertEquals(R.drawable.heart_on_pic_active, shadowOf(martins.findViewById(R.id.fav_bt).getBackground()).getCreatedFromResId());
	}
}
