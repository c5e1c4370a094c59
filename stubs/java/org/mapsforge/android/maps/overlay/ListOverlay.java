// Stand-in for mapsforge 0.3's ListOverlay (a layer of items a map renderer draws), which no
// registry serves at this version. It keeps its items.
package org.mapsforge.android.maps.overlay;

import java.util.ArrayList;
import java.util.List;

public class ListOverlay implements Overlay {

	private final List<OverlayItem> overlayItems = new ArrayList<OverlayItem>();

	public List<OverlayItem> getOverlayItems() {
		return overlayItems;
	}
}
