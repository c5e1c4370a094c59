/*
 * Shows one point of interest passed in the launching intent under the extra "poi": its name,
 * distance, reason, price, address, phone, description, image and categories, plus a small map
 * with a marker that can open into a larger animated panel. Views are looked up once in onCreate,
 * while every onResume reruns setDataInViews, so a poi delivered through onNewIntent is read on
 * the next resume. The same pass builds or reuses a single MapView, wires the call, directions and
 * favourite buttons, and sets the activity result carrying the poi's action name.
 */
package jalrono.GoaGuide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Settings;

import jalrono.GoaGuide.Db.Action;
import jalrono.GoaGuide.Db.Category;
import jalrono.GoaGuide.Db.Poi;
import jalrono.GoaGuide.Utils.Global;
import jalrono.GoaGuide.Utils.JalronoApp;
import jalrono.GoaGuide.Utils.Util;

import java.io.File;
import java.util.List;

import org.mapsforge.android.maps.MapView;
import org.mapsforge.android.maps.overlay.ListOverlay;
import org.mapsforge.android.maps.overlay.Marker;
import org.mapsforge.android.maps.overlay.OverlayItem;
import org.mapsforge.core.model.GeoPoint;

public class PoiMapActivity extends BaseMapActivity {

	TextView poiNameTextView, categoryNames, favCountTextView;
	ImageView poiImageView;
	Button closeMapBt;
	Button getDirectionButton;
	SlidingDrawer sliderDrawer;
	LinearLayout bigMapContainer;
	TextView nameDetailed, phoneDetailed, addDetailed, poiDist,
			descriptionDetailed, priceDetailed;
	TextView whyPoiTextView;
	Animation mapAnim;
	Animation mapAnimDown;
	GeoPoint p;
	Poi poi;
	/**
	 * Set to true whenever the large map is closed or reset and to false once the push-up
	 * animation ends, so it tracks whether the large map is fully shown.
	 */
	Boolean mapClickFlag = true;
	MapView mapView;
	FrameLayout mapLayoutMini;
	/**
	 * Activity reference used inside the anonymous click listeners, where "this" would name the
	 * listener instead.
	 */
	private final Context ctx = this;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the layout or a view lookup throws, onCreate returns before logging the screen event.
		try {
			setContentView(R.layout.poi_details_layout);
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			Global.flurryEvent("PoiDetailsScreen", null, null);
		} catch (Exception e) {
		}
	}

	/**
	 * Must run after setContentView; it caches the views that setDataInViews fills on each resume
	 * and wires the listeners that do not depend on the poi.
	 */
	private void initViews() {
		favCountTextView = (TextView) findViewById(R.id.fav_count);
		ImageView backButton = (ImageView) findViewById(R.id.backBt);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mapAnim = AnimationUtils.loadAnimation(this, R.anim.push_up);
		mapAnimDown = AnimationUtils.loadAnimation(this, R.anim.push_down);
		poiNameTextView = (TextView) findViewById(R.id.header_text);
		closeMapBt = (Button) findViewById(R.id.close_bt);
		getDirectionButton = (Button) findViewById(R.id.get_direction_button);
		poiImageView = (ImageView) findViewById(R.id.poi_image);
		setPoiImageHeight();
		bigMapContainer = (LinearLayout) findViewById(R.id.big_map_container);
		nameDetailed = (TextView) findViewById(R.id.poi_detail_name);
		nameDetailed.setTypeface(JalronoApp.rbtBoldCondonsed);
		priceDetailed = (TextView) findViewById(R.id.price_details);
		addDetailed = (TextView) findViewById(R.id.poi_detail_address);
		phoneDetailed = (TextView) findViewById(R.id.poi_detail_phone);
		descriptionDetailed = (TextView) findViewById(R.id.poi_detail_description);
		categoryNames = (TextView) findViewById(R.id.category_names);
		whyPoiTextView = (TextView) findViewById(R.id.why_this_poi);
		poiDist = (TextView) findViewById(R.id.poi_dist);
		poiDist.setTypeface(JalronoApp.rbtBold);
		TextView tapToOpenTextView = (TextView) findViewById(R.id.tap_toopen_text);
		tapToOpenTextView.setTypeface(JalronoApp.rbtBold);

		Button favButton = (Button) findViewById(R.id.fav_bt);
		favButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(PoiMapActivity.this,
						FavouriteActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
		// The panel is made visible when the push-up animation starts, so it slides into view
		// instead of appearing only afterwards.
		mapAnim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation arg0) {
				bigMapContainer.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation arg0) {

			}

			public void onAnimationEnd(Animation arg0) {
				mapClickFlag = false;
			}
		});

		closeMapBt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The push-down animation is started and the panel is set GONE in the same step,
				// so the flag is reset at once rather than when the animation ends.
				bigMapContainer.startAnimation(mapAnimDown);
				bigMapContainer.setVisibility(View.GONE);
				mapClickFlag = true;
			}
		});

	}

	/**
	 * Sizes the poi image to the screen width less 12dp at a 250:140 ratio; a 720px screen at
	 * density 2 gives 720 - 24 = 696px wide and 696 * 140 / 250 = 389px high after integer
	 * division.
	 */
	public void setPoiImageHeight() {
		DisplayMetrics matrics = getResources().getDisplayMetrics();
		int screenWidth = matrics.widthPixels;
		int paddingDp = 12;
		int paddingPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, paddingDp, matrics);

		int poiImageWidth = screenWidth - paddingPx;
		int poiImageHeight = Math.round((poiImageWidth * 140) / 250);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				poiImageWidth, poiImageHeight);
		poiImageView.setLayoutParams(params);
	}

	private void setDataInViews() {
		System.gc();
		// The poi is read fresh from the current intent on every call, so an intent stored by
		// onNewIntent takes effect here.
		poi = (Poi) getIntent().getSerializableExtra("poi");
		// The map is built first, then the large panel is hidden and the flag reset to match the
		// closed panel.
		setMapSlidingLayout();
		bigMapContainer.setVisibility(View.GONE);
		mapClickFlag = true;

		poiDist.setText(poi.getDistanceFromCurrLoc());
		poiNameTextView.setText(poi.getDisplayName());

		nameDetailed.setText(poi.getDisplayName());
		// Each optional field below is shown only when it is non-null and not blank after
		// trimming; otherwise its view or row is hidden.
		if (poi.getWhy() != null && !poi.getWhy().trim().equals("")) {
			whyPoiTextView.setText(poi.getWhy());
			whyPoiTextView.setVisibility(View.VISIBLE);
		} else {
			whyPoiTextView.setVisibility(View.GONE);
		}

		if (poi.getPriceTxt() != null && !poi.getPriceTxt().trim().equals("")) {
			// Appending .00 and then stripping a trailing dot plus zeros leaves whole prices
			// unchanged: "500" becomes "500.00" and then "500", while "12.50" becomes "12.50.00"
			// and then "12.50".
			String priceValue = poi.getPriceTxt() + ".00";
			// Removes the trailing zeroes .0 ,.00
			priceValue = priceValue.replaceAll("\\.0*$", "");
			priceDetailed.setVisibility(View.VISIBLE);
			priceDetailed.setText(priceValue);
			priceDetailed.setTypeface(JalronoApp.rbtRegular);
			findViewById(R.id.price_details_line).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.price_details_line).setVisibility(View.GONE);
		}

		if (poi.getAddress() != null
				&& !poi.getAddress().trim().equals("")) {
			addDetailed.setText(poi.getAddress());
			addDetailed.setVisibility(View.VISIBLE);
			addDetailed.setTypeface(JalronoApp.rbtRegular);
			findViewById(R.id.poi_detail_address_line).setVisibility(
					View.VISIBLE);
		} else {
			findViewById(R.id.poi_detail_address_line).setVisibility(View.GONE);
		}

		if (poi.getPhone() != null
				&& !poi.getPhone().trim().equals("")) {
			// Several numbers may be stored separated by |; only the first is shown, and the call
			// listener derives it again from the poi and removes hyphens, so "12-34|56" shows
			// "12-34" and dials tel:1234.
			String numberString = poi.getPhone().trim();
			String numbers[] = numberString.split("\\|");
			for (int i = 0; i < numbers.length; i++) {
				Log.e("PoiActivity", "numbers[" + i + "] : " + numbers[i]);
			}
			if (numbers.length > 0) {
				final String number = numbers[0].trim();
				phoneDetailed.setText(number);
				phoneDetailed.setTypeface(JalronoApp.rbtRegular);
				phoneDetailed.setVisibility(View.VISIBLE);
				findViewById(R.id.poi_detail_phone_line).setVisibility(
						View.VISIBLE);
				phoneDetailed.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						String uri = "tel:" + 
								poi.getPhone().trim().split("\\|")[0].trim().replaceAll("-", "");
						Log.e("PoiActivity", "uri:" + uri);
						callIntent.setData(Uri.parse(uri));
						startActivity(callIntent);
					}
				});
			}
		}

		else {
			phoneDetailed.setVisibility(View.GONE);
			findViewById(R.id.poi_detail_phone_line).setVisibility(View.GONE);
		}

		if (poi.getDescription() != null
				&& !poi.getDescription().trim().equals("")) {
			// The aux text and description are joined by two line breaks and parsed as HTML;
			// toString keeps only the plain text, so tags are dropped and the breaks appear as
			// newlines.
			Spanned marked_up = Html.fromHtml(poi.getAuxD() + "<br/><br/>"
					+ poi.getDescription());
			descriptionDetailed.setText(marked_up.toString(),
					TextView.BufferType.SPANNABLE);
			descriptionDetailed.setVisibility(View.VISIBLE);
			descriptionDetailed.setTypeface(JalronoApp.rbtRegular);
		} else {
			descriptionDetailed.setVisibility(View.GONE);
		}

		// A failed image load is only logged, leaving the image view as it was.
		try {
			if (poi.getKeyImageName() != null) {
				Global.loadBitmap("poiImages/" + poi.getKeyImageName(),
						poiImageView, this, 200,
						113);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Non-blank category names are joined with ", " and upper-cased, so Beach, a blank name
		// and Food give "BEACH, FOOD"; with no categories the label keeps its previous text.
		List<Category> categories = poi.findAllCategories();
		if (categories.size() > 0) {
			String categoryNamesText = "";
			for (int i = 0; i < categories.size(); i++) {
				String name = categories.get(i).getDisplayName();
				if (name != null && !name.trim().equals("")) {
					if (!categoryNamesText.equals("")) {
						categoryNamesText += ", ";
					}
					categoryNamesText += name;
				}

			}
			categoryNames.setText(categoryNamesText.toUpperCase());
			categoryNames.setTypeface(JalronoApp.rbtLight);
		}
		getDirectionButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				PackageManager manager = ctx.getPackageManager();
				boolean app_installed;
				// getPackageInfo throws NameNotFoundException when the maps app is absent, which
				// is how installation is detected here.
				try {
					manager.getPackageInfo(
							"com.google.android.apps.maps",
							PackageManager.GET_ACTIVITIES);
					app_installed = true;
				} catch (PackageManager.NameNotFoundException e) {
					app_installed = false;
				}

				if (app_installed) {
					// The route runs from the current coordinates held in Util to the poi, and the
					// explicit class name sends the intent to the maps app rather than a browser.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://maps.google.com/maps?saddr="
									+ Util.currentLatitude + ","
									+ Util.currentLongitude + "&daddr="
									+ poi.getLatitude() + ","
									+ poi.getLongitude()));
					intent.setClassName("com.google.android.apps.maps",
							"com.google.android.maps.MapsActivity");
					startActivity(intent);
				} else {
					Toast.makeText(ctx,
							"You need google maps to use this feature!",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// The result carries the display name of the poi's action, which keys its home row, and
		// is set on every resume, so the caller receives it however the screen is closed.
		Action action = new Action();
		action.setName(poi.getActionName());
		Intent returnIntent = new Intent();
		returnIntent.putExtra("actionName", action.getDisplayName());
		setResult(RESULT_OK, returnIntent);
		// The heart reflects the stored favourite state on every resume; each click toggles that
		// state, swaps the drawable and refreshes the header count.
		Button favButton = (Button) findViewById(R.id.fav_bt1);
		if (poi.isFavorite()) {
			favButton.setBackgroundResource(R.drawable.heart_on_pic_active);
		} else {
			favButton.setBackgroundResource(R.drawable.heart_on_pic);
		}
		favButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (poi.isFavorite()) {
					poi.unMarkFavorite();
					v.setBackgroundResource(R.drawable.heart_on_pic);
					try {
						Global.flurryEvent("FavouriteRemoved", "Poi",
								poi.getDisplayName());
					} catch (Exception e) {
					}
				} else {
					poi.markFavorite();
					v.setBackgroundResource(R.drawable.heart_on_pic_active);
					try {
						Global.flurryEvent("FavouriteAdded", "Poi",
								poi.getDisplayName());
					} catch (Exception e) {
					}
				}
				Global.updateFavCount(favCountTextView, PoiMapActivity.this);
			}
		});

	}

	/**
	 * One MapView is created on the first call and reused afterwards; clearing its overlays first
	 * keeps markers of earlier pois from piling up, then a single marker is added and the map is
	 * centred on the poi.
	 */
	private void setMapSlidingLayout() {
		try {
			mapLayoutMini = (FrameLayout) findViewById(R.id.map_layout_mini);
			FrameLayout mapLayoutContainer = (FrameLayout) findViewById(R.id.map_layout);

			if (mapView == null) {
				mapView = new MapView(this);
				mapView.setClickable(true);
				mapView.setBuiltInZoomControls(true);
				mapView.setMapFile(new File(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/goa.map"));
			}

			mapView.getOverlays().clear();
			Marker m = createMarker(mapView, poi.getLatitude(),
					poi.getLongitude());
			ListOverlay listOverlay = new ListOverlay();
			List<OverlayItem> overlayItems = listOverlay.getOverlayItems();
			overlayItems.add(m);
			mapView.getOverlays().add(listOverlay);
			mapView.getMapViewPosition().setCenter(
					new GeoPoint(poi.getLatitude(), poi.getLongitude()));
			mapView.redraw();
			mapLayoutMini.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The map gets a height of half the mini frame's width, so a 600px wide frame
					// gives 600 by 300, before the large panel is shown.
					int width = mapLayoutMini.getWidth();
					mapView.setLayoutParams(new FrameLayout.LayoutParams(width,
					width / 2));

					showFullMap();
				}
			});

			mapLayoutContainer.addView(mapView, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Visibility is set before animating; the mapAnim listener also sets it on start and clears
	 * the flag when the animation ends.
	 */
	public void showFullMap() {
		bigMapContainer.setVisibility(View.VISIBLE);
		bigMapContainer.startAnimation(mapAnim);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent lets the following onResume read its poi rather than the one that
		// first launched the screen.
		setIntent(intent);
	}

	public void onResume() {
		super.onResume();
		// All poi-dependent content is refreshed on each resume, followed by the favourite count,
		// which may have changed on the favourites screen.
		setDataInViews();

		Global.updateFavCount(favCountTextView, this);
		try {
			Settings.publishInstallAsync(getBaseContext(), "YOUR_FACEBOOK_APP_ID");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Anchors the marker drawable at its bottom centre so its tip sits on the given coordinates.
	 */
	private Marker createMarker(MapView mapView, double latitude, double longitude) {
		GeoPoint geoPoint = new GeoPoint(latitude, longitude);
		Drawable d = getResources().getDrawable(R.drawable.map_marker);
		Marker m = new Marker(geoPoint, Marker.boundCenterBottom(d));
		return m;
	}
}
