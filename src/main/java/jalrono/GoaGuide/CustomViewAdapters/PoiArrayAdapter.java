/*
 * Renders Poi items as list rows showing name, address, distance, upper-cased category, a favorite
 * heart and an image, and wires two taps per row. Tapping the row starts PoiMapActivity with the
 * Poi as an extra. Tapping the heart flips the Poi's favorite state, swaps the heart drawable and
 * sends an analytics event. It then sets the hosting Activity's result to RESULT_OK and refreshes
 * the favorite-count TextView given to the constructor, so the context must be an Activity. Child
 * views are cached in a per-row ViewHolder kept in the row's tag.
 */
package jalrono.GoaGuide.CustomViewAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jalrono.GoaGuide.Db.Poi;
import jalrono.GoaGuide.PoiMapActivity;
import jalrono.GoaGuide.R;
import jalrono.GoaGuide.Utils.Global;
import jalrono.GoaGuide.Utils.JalronoApp;

import java.util.List;

public class PoiArrayAdapter extends ArrayAdapter<Poi> {

	private Context context;
	private int resource;
	private LayoutInflater mInflater;
	/**
	 * Shared by every row and refreshed through Global.updateFavCount after each heart toggle.
	 */
	private TextView favCountTextView;
	
	public PoiArrayAdapter(Context context, int resource, int textViewResourceId, List<Poi> objects, TextView favCountText) {
		super(context, resource, textViewResourceId, objects);		
		this.context = context;		 
		this.resource = resource;
		this.mInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this.favCountTextView = favCountText;
				
	}
	
	public View getView(int position, View convertView, ViewGroup parent) { 
		final Poi poi = getItem(position);
		final String keyImageName = poi.getKeyImageName();
		ViewHolder holder;
		
		if (convertView == null) {
			// Inflated from the resource given to the constructor. The holder goes in the tag so
			// later binds of this view reuse the cached lookups.
			convertView = mInflater.inflate(resource, null);
			holder = new ViewHolder(convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		TextView poiName = holder.getPoiName();
		poiName.setText(poi.getDisplayName());
		
		ImageView poiImage = holder.getPoiImage();
		
		TextView poiAddress = holder.getPoiAddress();
		poiAddress.setText(poi.getAddress());
		
		TextView poiDistance = holder.getPoiDist();
		poiDistance.setText(poi.getDistanceFromCurrLoc());
		
		TextView categoryNames = holder.getCategoryNames();
		categoryNames.setText(poi.getCategoryName().toUpperCase());
		
		// The heart background is set on every bind, not only on inflation, because a recycled row
		// may still show the previous Poi's state.
		Button favButton = holder.getFavButton();
		if (poi.isFavorite()) {
			favButton.setBackgroundResource(R.drawable.active_heart_list);
		} else {
			favButton.setBackgroundResource(R.drawable.heart_on_list);
		}				
		
		// Both listeners are replaced on each bind so that they capture the Poi now at this
		// position. A listener kept from an earlier bind would act on whichever Poi the row showed
		// before.
		convertView.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(context, PoiMapActivity.class);
				intent.putExtra("poi", poi);
				Log.d("info", "fav click : " + poi.getDisplayName()); 
				// FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running PoiMapActivity to the
				// front instead of stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
         		context.startActivity(intent);
				
			}			
		});		
				
		favButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("CategoryActivityis favorite is being calledddddddddddddd: "+poi.isFavorite());
				// A favorite is unmarked and gets heart_on_list; otherwise it is marked and gets
				// active_heart_list, matching the drawables chosen at bind time. After either
				// branch the context is cast to Activity to set the result, which throws
				// ClassCastException for a non-Activity context.
				if(poi.isFavorite()) {
					poi.unMarkFavorite();
					Log.v("CategoryActivity", " in if is favorite : "+poi.isFavorite());
					
					v.setBackgroundResource(R.drawable.heart_on_list);
					
					// Analytics failures are caught and ignored so that setting the result and
					// refreshing the count still run.
					try {
						Global.flurryEvent("FavouriteRemoved", "Poi", poi.getDisplayName());
					} catch (Exception e) {
						
					}
				} else {
					poi.markFavorite();
					Log.v("CategoryActivity", " in if is favorite : "+poi.isFavorite());
					
					v.setBackgroundResource(R.drawable.active_heart_list);
					
					try {
						Global.flurryEvent("FavouriteAdded", "Poi", poi.getDisplayName());
					} catch (Exception e) {
						
					}
				}
				((Activity) context).setResult(Activity.RESULT_OK);
				Global.updateFavCount(favCountTextView, context);
			}			
		});			
				
		// With no key image name, no bitmap is loaded and a recycled row's picture is cleared.
		if (keyImageName != null) {
			// The path is poiImages/ followed by the key image name, and the two numbers are
			// passed to Global.loadBitmap as given.
			Global.loadBitmap("poiImages/" + keyImageName, poiImage, context, 120, 67);
		} else {
			poiImage.setImageDrawable(null);
		}
					
		return convertView;
	}
	
	/**
	 * Finds each child view on first request and keeps it, applying that view's typeface at the
	 * same moment. Later binds of a recycled row therefore do no lookups or font changes.
	 */
	private class ViewHolder {
		private View mRow;
		
		private TextView poiName;
		private ImageView img;
		private Button favButton;
		private TextView poiDist;
		private TextView poiAddress;
		private TextView categoryNames;
		
		public ViewHolder(View row) {
			mRow = row;
		}
		
		public ImageView getPoiImage() {
            if (img == null) {
                img = (ImageView) mRow.findViewById(R.id.poi_image);
            }
            return img;
        }
		
		public TextView getPoiName() {
            if (poiName == null) {
                poiName = (TextView)mRow.findViewById(R.id.poi_name);
                poiName.setTypeface(JalronoApp.rbtCondonsed);
            }
            return poiName;
        }
		
		public Button getFavButton() {
            if (favButton == null) {
                favButton = (Button) mRow.findViewById(R.id.fav_bt);
            }
            return favButton;
        }
		
		public TextView getPoiDist() {
            if (poiDist == null) {
            	poiDist = (TextView) mRow.findViewById(R.id.poi_dist);
            	poiDist.setTypeface(JalronoApp.rbtBold);
            }
            return poiDist;
        }
		
		public TextView getPoiAddress() {
            if (poiAddress == null) {
            	poiAddress = (TextView) mRow.findViewById(R.id.poi_address);
                poiAddress.setTypeface(JalronoApp.rbtCondonsed);
            }
            return poiAddress;
        }
		
		public TextView getCategoryNames() {
            if (categoryNames == null) {
            	categoryNames = (TextView) mRow.findViewById(R.id.category_names);
            	categoryNames.setTypeface(JalronoApp.rbtLight);
            }
            return categoryNames;
        }
	}
}
