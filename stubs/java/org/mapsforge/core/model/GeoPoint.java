// Stand-in for mapsforge 0.3's GeoPoint (a map renderer's coordinate), which no registry serves
// at this version.
package org.mapsforge.core.model;

public class GeoPoint {

	public final double latitude;
	public final double longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
