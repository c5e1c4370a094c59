/*
 * Checks the place details screen opened from home. It covers the text fields, the call and
 * directions intents, the map with one marker, the enlarged map and the favourite toggle.
 * openFromHome inserts one place into the content database and links it to an action and two
 * categories. It then starts home, taps the place's image in a row and builds PoiMapActivity from
 * the intent home started, so each test goes through the same path a user would.
 */
package jalrono.GoaGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jalrono.GoaGuide.Db.DbAdapter;
import jalrono.GoaGuide.Db.PDbAdapter;

import org.junit.Test;
import org.mapsforge.android.maps.MapView;
import org.mapsforge.android.maps.overlay.ListOverlay;
import org.mapsforge.android.maps.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PoiDetailsTest extends AppTestBase {

	static String text(PoiMapActivity details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	// opens the details of the third place of the beach row, as a tap on its image does
	static PoiMapActivity openFromHome(String price, String address, String phone) throws Exception {
		DbAdapter.createDbIfNotExists();
		// Address, phone and price are bound as parameters so each test can vary them; _id 90 is
		// reused by the link inserts and by the favourites check.
		DbAdapter.query("INSERT INTO pois (_id, name, address, phone, longitude, latitude, description, aux_d, price_txt, category_name, action_name, why)"
				+ " VALUES (90, 'Cola Beach', ?, ?, 73.95, 15.05, 'A lagoon meets the sea.', '<b>Open daily</b>', ?, 'Beaches', 'Hit the Beach', 'A hidden lagoon')",
				new String[] { address, phone, price }).close();
		// Links place 90 to action 4 so it appears in that action's row.
		DbAdapter.query("INSERT INTO poi_actions VALUES (90, 4)", null).close();
		// Categories 1 and 11 give the two names the category line joins.
		DbAdapter.query("INSERT INTO poi_categories VALUES (90, 1), (90, 11)", null).close();
		HomeActivity home = startHome();
		// HomeRowsTest's helpers reach the row's pager and page; the click only records the
		// started intent, which Robolectric then uses to build the details activity.
		HomeRowsTest.page(HomeRowsTest.pager(HomeRowsTest.row(home, 3)), 3).findViewById(R.id.poi_image).performClick();
		return Robolectric.buildActivity(PoiMapActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	@Test
	public void detailsShowThePlaceItsMapAndItsHeart() throws Exception {
		// The phone field holds two numbers joined by "|".
		PoiMapActivity details = openFromHome("250", "Cola, Canacona", "0832-123456|0832-654321");

		assertEquals("Cola Beach", text(details, R.id.poi_detail_name));
		assertEquals("A hidden lagoon", text(details, R.id.why_this_poi));
		assertEquals("250", text(details, R.id.price_details));
		assertEquals("Cola, Canacona", text(details, R.id.poi_detail_address));
		// Only the number before "|" is shown.
		assertEquals("0832-123456", text(details, R.id.poi_detail_phone));
		// The HTML in aux_d is reduced to its text and placed above the description, with a blank
		// line between them.
		assertEquals("Open daily\n\nA lagoon meets the sea.", text(details, R.id.poi_detail_description));
		// Category names are upper-cased and joined with ", ".
		assertEquals("BEACHES, ADVENTURE", text(details, R.id.category_names));

		details.findViewById(R.id.poi_detail_phone).performClick();
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dial string drops the dash: 0832-123456 becomes tel:0832123456.
		assertEquals("tel:0832123456", call.getDataString());

		MapView map = (MapView) ((ViewGroup) details.findViewById(R.id.map_layout)).getChildAt(0);
		// The map is checked through the centre and overlays MapView keeps, not by drawing it.
		assertEquals(15.05, map.getMapViewPosition().getCenter().latitude, 0);
		assertEquals(1, map.getOverlays().size());
		Marker marker = (Marker) ((ListOverlay) map.getOverlays().get(0)).getOverlayItems().get(0);
		assertEquals(73.95, marker.getGeoPoint().longitude, 0);
		details.findViewById(R.id.map_layout_mini).performClick();
		assertEquals(View.VISIBLE, details.findViewById(R.id.big_map_container).getVisibility());
		details.findViewById(R.id.close_bt).performClick();
		assertEquals(View.GONE, details.findViewById(R.id.big_map_container).getVisibility());

		// The favourite is stored in the personal database; the test reads column 0 without moving
		// the cursor, so it relies on query returning a cursor already on its first row.
		details.findViewById(R.id.fav_bt1).performClick();
		assertEquals(90, PDbAdapter.query("SELECT poi_id FROM favorite_pois", null).getInt(0));
		assertEquals("1", text(details, R.id.fav_count));
		// A second tap removes the favourite, bringing the count back to 0.
		details.findViewById(R.id.fav_bt1).performClick();
		assertEquals("0", text(details, R.id.fav_count));
		assertEquals("Hit the Beach", shadowOf(details).getResultIntent().getStringExtra("actionName"));
	}

	@Test
	public void directionsNeedGoogleMaps() throws Exception {
		PoiMapActivity details = openFromHome("", "", "");
		details.findViewById(R.id.get_direction_button).performClick();
		// No Maps package is installed yet, so a toast is shown instead of an intent being
		// started.
		assertEquals("You need google maps to use this feature!", ShadowToast.getTextOfLatestToast());

		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		shadowOf(details.getPackageManager()).installPackage(maps);
		details.findViewById(R.id.get_direction_button).performClick();
		Intent directions = shadowOf(details).getNextStartedActivity();
		assertEquals("com.google.android.maps.MapsActivity", directions.getComponent().getClassName());
		// The start is 0.0,0.0 in this test, which gives no fix, and the destination is the
		// place's latitude then longitude.
		assertTrue(directions.getDataString().endsWith("saddr=0.0,0.0&daddr=15.05,73.95"));
	}

	@Test
	public void aPlaceWithoutPriceAddressOrPhoneHidesThoseLines() throws Exception {
		// A phone of a single space counts as empty too, as the hidden phone line shows.
		PoiMapActivity details = openFromHome("", "", " ");
		assertEquals(View.GONE, details.findViewById(R.id.price_details_line).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.poi_detail_address_line).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.poi_detail_phone).getVisibility());
	}
}
