package jalrono.GoaGuide.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import jalrono.GoaGuide.Db.FavoritePoi;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide state and helpers: whether the user is in Goa, the image cache, the favourite badge
 * and analytics events.
 */
public class Global {

	private static final String TAG = "Global";

	public static boolean inGoa = false;
	// Staging builds order the home rows by the hour even outside Goa.
	public static boolean isStaging = false;

	private static LruCache<String, Bitmap> imageCache;

	/**
	 * The cache takes an eighth of the memory the VM may use, counted in kilobytes.
	 */
	public static void initializeImageCache() {
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		imageCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	/**
	 * Shows the asset image, decoded at the largest power-of-two reduction that still covers
	 * width x height (in dp), and keeps it in the cache under its asset path.
	 */
	public static void loadBitmap(String assetPath, ImageView imageView, Context context, int width, int height) {
		Bitmap bitmap = imageCache.get(assetPath);
		if (bitmap == null) {
			float density = context.getResources().getDisplayMetrics().density;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				decodeAsset(context, assetPath, options);
				options.inSampleSize = 1;
				while (options.outWidth / (options.inSampleSize * 2) >= width * density
						&& options.outHeight / (options.inSampleSize * 2) >= height * density) {
					options.inSampleSize *= 2;
				}
				options.inJustDecodeBounds = false;
				bitmap = decodeAsset(context, assetPath, options);
			} catch (IOException e) {
				Log.e(TAG, "Image " + assetPath + " could not be read: " + e);
				return;
			}
			imageCache.put(assetPath, bitmap);
		}
		imageView.setImageBitmap(bitmap);
	}

	private static Bitmap decodeAsset(Context context, String assetPath, BitmapFactory.Options options) throws IOException {
		InputStream in = context.getAssets().open(assetPath);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	// Drops the image from the cache; views that still show it keep their own reference.
	public static void recycleBitmap(String assetPath) {
		imageCache.remove(assetPath);
	}

	public static void updateFavCount(TextView favCountTextView, Context context) {
		favCountTextView.setText(String.valueOf(FavoritePoi.findAll(0).size()));
	}

	// A null key logs the event without parameters.
	public static void flurryEvent(String event, String key, String value) {
		Map<String, String> params = new HashMap<String, String>();
		if (key != null) {
			params.put(key, value);
		}
		FlurryAgent.logEvent(event, params);
	}
}
