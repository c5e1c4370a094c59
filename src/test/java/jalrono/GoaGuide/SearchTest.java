/*
 * Runs a search opened from the side menu and checks three things: results include every matching
 * place, they come ordered by distance from the current fix, and the empty view shows only when
 * nothing matches. Both the keyboard's search action and the search icon start a query.
 */
package jalrono.GoaGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;

import jalrono.GoaGuide.Db.Poi;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends AppTestBase {

	@Test
	public void searchFindsPlacesNearestFirstAndSaysWhenNothingMatches() {
		// A fix in Panaji gives each place a distance to sort by.
		HomeActivity home = LocationTest.startHomeWithFix(15.4909, 73.8278);
		SideMenuTest.openMenu(home);
		home.findViewById(R.id.search).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		EditText input = (EditText) search.findViewById(R.id.search_input);
		View noResult = search.getListView().getEmptyView();
		// Before any search the empty view is INVISIBLE, not GONE or VISIBLE.
		assertEquals(View.INVISIBLE, noResult.getVisibility());

		// in names and categories (Beaches), an address (Anjuna Beach) and a description (beach resort)
		input.setText("BEACH");
		// Matching ignores case: upper-case BEACH finds the lower-case "beach resort".
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListAdapter results = search.getListView().getAdapter();
		assertEquals(4, results.getCount());
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < results.getCount(); i++) {
			names.add(((Poi) results.getItem(i)).getName());
			// Each distance must be no less than the one before it, so places at equal distance
			// may come in either order.
			assertTrue(i == 0 || ((Poi) results.getItem(i - 1)).distFromCurrLoc <= ((Poi) results.getItem(i)).distFromCurrLoc);
		}
		assertTrue(names.contains("Baga Beach") && names.contains("Palolem Beach") && names.contains("Anjuna Flea Market")
				&& names.contains("Jiva Spa, Taj Exotica"));

		// Lower case with an apostrophe still finds O'Coqueiro, so the quote mark doesn't break
		// the query.
		input.setText("o'coqueiro");
		search.findViewById(R.id.search_icon_bt).performClick();
		assertEquals("O'Coqueiro", ((Poi) search.getListView().getAdapter().getItem(0)).getName());
		assertEquals(View.GONE, noResult.getVisibility());

		input.setText("zzz");
		search.findViewById(R.id.search_icon_bt).performClick();
		assertEquals(0, search.getListView().getAdapter().getCount());
		assertEquals(View.VISIBLE, noResult.getVisibility());
	}
}
