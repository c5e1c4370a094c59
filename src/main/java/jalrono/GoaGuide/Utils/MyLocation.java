package jalrono.GoaGuide.Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the GPS and network providers for one fix and hands it to a LocationResult, once, on the
 * main thread. Where no fix comes in time, the newest last known location (or null) is handed on.
 */
public class MyLocation {

	// How long to wait for a fix before the last known location is used.
	private static final long FIX_TIMEOUT = 20000;

	private LocationManager lm;
	private LocationResult locationResult;
	private boolean delivered = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns false, and asks nothing, when neither provider is enabled.
	 */
	public boolean getLocation(Context context, LocationResult result) {
		locationResult = result;
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (!gpsEnabled && !networkEnabled) {
			return false;
		}
		try {
			if (gpsEnabled) {
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
			}
			if (networkEnabled) {
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// without the permission only the last known location is tried
		}
		handler.postDelayed(getLastLocation, FIX_TIMEOUT);
		return true;
	}

	private final LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	private final Runnable getLastLocation = new Runnable() {
		public void run() {
			Location gps = null, network = null;
			try {
				gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				network = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			} catch (SecurityException e) {
			}
			if (gps == null || (network != null && network.getTime() > gps.getTime())) {
				gps = network;
			}
			deliver(gps);
		}
	};

	private void deliver(Location location) {
		if (delivered) {
			return;
		}
		delivered = true;
		handler.removeCallbacks(getLastLocation);
		lm.removeUpdates(locationListener);
		locationResult.gotLocation(location);
	}

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}
}
