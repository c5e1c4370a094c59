// Stand-in for mapsforge 0.3's MapActivity (a map renderer's host screen), which no registry
// serves at this version.
package org.mapsforge.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
}
