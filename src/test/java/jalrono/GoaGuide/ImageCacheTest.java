/*
 * Checks the image loader and its cache through an ImageView: a scaled-down decode, the same
 * Bitmap on a repeat request, a new decode after the entry is recycled, and no drawable for a
 * missing asset.
 */
package jalrono.GoaGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import jalrono.GoaGuide.Utils.Global;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ImageCacheTest extends AppTestBase {

	static Bitmap load(String assetPath, int width, int height) {
		Application app = RuntimeEnvironment.getApplication();
		ImageView view = new ImageView(app);
		Global.loadBitmap(assetPath, view, app, width, height);
		// Gives null when the loader set no drawable, as for a missing asset, instead of failing
		// on the cast.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void imagesAreScaledDownCachedAndDropped() {
		Global.initializeImageCache();
		// 250 x 140, asked for at 120 x 67: half size still covers it
		Bitmap first = load("catCoverImages/events.jpg", 120, 67);
		assertEquals(125, first.getWidth());
		assertSame(first, load("catCoverImages/events.jpg", 120, 67));
		Global.recycleBitmap("catCoverImages/events.jpg");
		// After recycling, a larger request decodes again: half size gives 125 x 70, which is
		// below 200 x 100, so the full 250 width comes back.
		assertNotSame(first, load("catCoverImages/events.jpg", 200, 100));
		assertEquals(250, load("catCoverImages/events.jpg", 200, 100).getWidth());
		assertNull(load("catCoverImages/none.jpg", 120, 67));
	}
}
