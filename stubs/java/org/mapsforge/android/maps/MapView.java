// Stand-in for mapsforge 0.3's MapView (a map renderer), which no registry serves at this
// version. It keeps the centre and the overlays, and draws no tiles: it shows as one solid
// colour, a placeholder for the map.
package org.mapsforge.android.maps;

import android.content.Context;
import android.view.View;

import org.mapsforge.android.maps.overlay.Overlay;
import org.mapsforge.core.model.GeoPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapViewPosition mapViewPosition = new MapViewPosition();

	public MapView(Context context) {
		super(context);
		setBackgroundColor(0xFFB5D99C);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapViewPosition getMapViewPosition() {
		return mapViewPosition;
	}

	public void setMapFile(File mapFile) {
	}

	public void setBuiltInZoomControls(boolean showZoomControls) {
	}

	public void redraw() {
		invalidate();
	}

	public static class MapViewPosition {
		private GeoPoint center;

		public GeoPoint getCenter() {
			return center;
		}

		public void setCenter(GeoPoint center) {
			this.center = center;
		}
	}
}
