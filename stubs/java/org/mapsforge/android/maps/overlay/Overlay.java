// Stand-in for mapsforge 0.3's Overlay (a layer a map renderer draws), which no registry serves
// at this version.
package org.mapsforge.android.maps.overlay;

public interface Overlay {
}
