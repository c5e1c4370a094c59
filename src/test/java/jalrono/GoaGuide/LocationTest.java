/*
 * Drives HomeActivity with simulated location fixes and checks how the home screen changes with
 * where the user is. A shadow geocoder names every point Panaji, and a local WeatherServer answers
 * weather requests from a data file. Each test starts home, then feeds it a fix, a last known
 * location or disabled providers. It then reads the action rows, the greeting and the weather
 * views. Rows are compared by display name with what Action returns for the same case, so the
 * expected order comes from the database rather than from the test.
 */
package jalrono.GoaGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jalrono.GoaGuide.Db.Action;
import jalrono.GoaGuide.Utils.Util;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import weather.WeatherServer;

/**
 * Registering the shadow on the class applies it to every test here, so any geocoded fix yields
 * the locality Panaji.
 */
@Config(shadows = LocationTest.PanajiGeocoder.class)
public class LocationTest extends AppTestBase {

	/** A geocoder that places every point in Panaji. */
	@Implements(Geocoder.class)
	public static class PanajiGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Only the locality is set; the coordinates and maxResults are ignored.
			Address address = new Address(Locale.getDefault());
			address.setLocality("Panaji");
			return Collections.singletonList(address);
		}
	}

	static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	static Location location(String provider, double latitude, double longitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	static HomeActivity startHomeWithFix(double latitude, double longitude) {
		HomeActivity home = startHome();
		// The fix goes to the GPS provider after the activity has started, so it reaches the
		// location listening home set up while starting.
		shadowOf(locationManager()).simulateLocation(location(LocationManager.GPS_PROVIDER, latitude, longitude));
		idle(100);
		return home;
	}

	static String rowNames(HomeActivity home) {
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.actionsLayout);
		String names = "";
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Each row's text is followed by a semicolon, giving for example "A;B;", the same
			// format names() builds, so the two strings compare whole.
			names += ((TextView) rows.getChildAt(i).findViewById(R.id.actionText)).getText() + ";";
		}
		return names;
	}

	static String names(List<Action> actions) {
		String names = "";
		for (Action action : actions) {
			names += action.getDisplayName() + ";";
		}
		return names;
	}

	// lets the weather thread answer, for at most five seconds
	static void waitForWeather(HomeActivity home) throws InterruptedException {
		// Polls at most 50 times, sleeping 100 ms and then idling each time, and stops as soon as
		// the temperature view turns visible; a test that expects no weather always waits the full
		// five seconds.
		for (int i = 0; i < 50 && home.findViewById(R.id.temprature).getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(100);
			idle(10);
		}
	}

	HttpServer weatherServer;

	@After
	public void stopWeatherServer() {
		if (weatherServer != null) {
			weatherServer.stop(0);
		}
	}

	void startWeatherServer() throws Exception {
		weatherServer = WeatherServer.start(8089, new File("stubs/weather/weather.tsv"));
	}

	@Test
	public void inGoaRowsFollowTheHourWithGreetingAndWeather() throws Exception {
		startWeatherServer();
		// These coordinates are in Panaji, so the in-Goa path is taken.
		HomeActivity home = startHomeWithFix(15.4909, 73.8278);
		waitForWeather(home);

		// Expected rows are those Action lists for the current hour of the day.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		assertEquals(names(Action.findAllForTime(hour)), rowNames(home));
		TextView greeting = (TextView) home.findViewById(R.id.notificationText);
		assertEquals(View.VISIBLE, greeting.getVisibility());
		// The greeting's last line is "@" followed by the geocoded locality, which the Panaji
		// shadow fixes.
		assertTrue(greeting.getText().toString().endsWith("\n@Panaji"));
		assertEquals("29\u00B0C", ((TextView) home.findViewById(R.id.temprature)).getText().toString());
		assertEquals("Partly cloudy", ((TextView) home.findViewById(R.id.temp_desc)).getText().toString());
	}

	@Test
	public void outsideGoaAllActionsInTableOrderWithoutGreetingOrWeather() throws Exception {
		startWeatherServer();
		// Mumbai's coordinates lie outside Goa, so every action is listed in table order and the
		// greeting and weather stay hidden even though the server is up.
		HomeActivity home = startHomeWithFix(19.076, 72.8777);
		waitForWeather(home);

		assertEquals(names(Action.findAll(0)), rowNames(home));
		assertEquals(11, ((ViewGroup) home.findViewById(R.id.actionsLayout)).getChildCount());
		assertEquals(View.GONE, home.findViewById(R.id.notificationText).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.temprature).getVisibility());
	}

	@Test
	public void withoutTheWeatherServerHomeStillShowsWithoutWeather() throws Exception {
		// No server is started here, so the weather request fails, yet home must still build its
		// rows and show the greeting.
		HomeActivity home = startHomeWithFix(15.4909, 73.8278);
		waitForWeather(home);

		assertTrue(((ViewGroup) home.findViewById(R.id.actionsLayout)).getChildCount() > 0);
		assertEquals(View.VISIBLE, home.findViewById(R.id.notificationText).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.temprature).getVisibility());
	}

	@Test
	public void withNoProviderTheDialogLeadsToLocationSettings() {
		// With both providers disabled, home gets no fix and shows a dialog while starting.
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		HomeActivity home = startHome();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Your current location could not be determined"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void withoutAFixTheLastKnownLocationIsUsed() {
		// Only a last known network location is set and no fix is simulated; the long idle gives
		// home time to fall back to it.
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 15.5553, 73.7517));
		HomeActivity home = startHome();
		idle(20000);

		// The last known latitude must come through exactly, with zero tolerance.
		assertEquals(15.5553, Util.currentLatitude, 0);
		assertEquals(View.VISIBLE, home.findViewById(R.id.notificationText).getVisibility());
	}
}
