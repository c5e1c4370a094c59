/*
 * Hearts two places, opens favourites from home's heart button, and checks newest-first order and
 * filtering. It then removes one heart and checks that the list shrinks after the screen resumes,
 * and that home redraws with the remaining favourite still marked.
 */
package jalrono.GoaGuide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import jalrono.GoaGuide.Db.Poi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FavouritesTest extends AppTestBase {

	@Test
	public void favouritesListNewestFirstAndAnUnheartRefreshesHome() throws Exception {
		HomeActivity home = startHome();
		Poi.findAllByIdList(new long[] { 11 }).get(0).markFavorite();
		// Place 1, Baga Beach, is marked last, so it is expected first in the newest-first list.
		Poi.findAllByIdList(new long[] { 1 }).get(0).markFavorite();
		home.findViewById(R.id.fav_bt).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		ActivityController<FavouriteActivity> controller = Robolectric.buildActivity(FavouriteActivity.class, open).setup();
		FavouriteActivity favourites = controller.get();

		ListAdapter list = favourites.getListView().getAdapter();
		assertEquals("Baga Beach", ((Poi) list.getItem(0)).getName());
		assertEquals("Dudhsagar Falls", ((Poi) list.getItem(1)).getName());
		((EditText) favourites.findViewById(R.id.search_input)).setText("dud");
		CategoryTest.waitForCount(list, 1);
		assertEquals("Dudhsagar Falls", ((Poi) list.getItem(0)).getName());

		View item = list.getView(0, null, favourites.getListView());
		item.findViewById(R.id.fav_bt).performClick();
		// The count is read after a pause, stop and resume cycle, which is when the list is
		// expected to reload.
		controller.pause().stop().resume();
		assertEquals(1, favourites.getListView().getAdapter().getCount());
		favourites.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(favourites).getResultCode());

		// home redraws every row: Baga Beach is still a favourite
		shadowOf(home).receiveResult(open, Activity.RESULT_OK, null);
		idle(100);
		// Row 3 is Hit the Beach and page 1 is its first place, as HomeRowsTest shows.
		View baga = HomeRowsTest.page(HomeRowsTest.pager(HomeRowsTest.row(home, 3)), 1);
		assertEquals(R.drawable.heart_on_pic_active, shadowOf(baga.findViewById(R.id.fav_bt).getBackground()).getCreatedFromResId());
	}
}
