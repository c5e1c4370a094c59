// Stand-in for mapsforge 0.3's Marker (a pin a map renderer draws), which no registry serves at
// this version. It keeps its point.
package org.mapsforge.android.maps.overlay;

import android.graphics.drawable.Drawable;

import org.mapsforge.core.model.GeoPoint;

public class Marker implements OverlayItem {

	private final GeoPoint geoPoint;

	public Marker(GeoPoint geoPoint, Drawable drawable) {
		this.geoPoint = geoPoint;
	}

	// Sets the bounds so that the bottom centre of the drawable lies on the point.
	public static Drawable boundCenterBottom(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		drawable.setBounds(-width / 2, -height, width - width / 2, 0);
		return drawable;
	}

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}
}
