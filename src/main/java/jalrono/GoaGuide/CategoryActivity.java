/*
 * Lists the places of the Action passed in the "action" extra, sorted by poisSorted, through a
 * PoiArrayAdapter that also updates the favourite count view. Typing in the search box filters the
 * adapter, the heart button opens FavouriteActivity, and on return onResume refreshes the rows and
 * count. The result always carries the category's display name under "actionName", and onDestroy
 * recycles the bitmaps of the listed images.
 */
package jalrono.GoaGuide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Settings;

import jalrono.GoaGuide.CustomViewAdapters.PoiArrayAdapter;
import jalrono.GoaGuide.Db.Action;
import jalrono.GoaGuide.Db.Poi;
import jalrono.GoaGuide.Utils.Global;

import java.util.List;

public class CategoryActivity extends BaseListActivity {

	PoiArrayAdapter mCustomAdapter;
	private Action action; // The action whose places are listed
	TextView categoryName;
	private List<Poi> pois;
	private LayoutInflater mInflater;
	EditText filterText;
	TextView favCountTextView;
	ImageView backButton;
	/**
	 * Each keystroke passes the whole current text to the adapter's filter; the watcher is added
	 * after setListAdapter, so mCustomAdapter is set by then.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			mCustomAdapter.getFilter().filter(s);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_layout);
		categoryName = (TextView) findViewById(R.id.header_text);
		backButton = (ImageView) findViewById(R.id.backBt);
		favCountTextView = (TextView) findViewById(R.id.fav_count);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller must supply a serializable Action; without it the next line throws a
		// NullPointerException.
		action = (Action)getIntent().getSerializableExtra("action");
		categoryName.setText(action.getDisplayName());
		// Analytics failures are ignored so the screen still opens.
		try {
			Global.flurryEvent("CategoryScreen", "Name", action
					.getDisplayName());
		} catch (Exception e) {
		}
		pois = action.poisSorted();
		mCustomAdapter = new PoiArrayAdapter(this,
				R.layout.category_layout_item, R.id.poi_image, pois,
				favCountTextView);
		// The adapter gets favCountTextView so changes made from a row can update the header
		// count.
		setListAdapter(mCustomAdapter);
		filterText = (EditText) findViewById(R.id.search_input);
		filterText.addTextChangedListener(filterTextWatcher);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final Button favButton = (Button) findViewById(R.id.fav_bt);
		favButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CategoryActivity.this,
						FavouriteActivity.class);
				startActivity(intent);
			}
		});
		
		// Sets the named result at creation, so it exists even if the activity is closed without
		// calling finish().
		Intent returnIntent = new Intent();
		returnIntent.putExtra("actionName",action.getDisplayName());
		setResult(RESULT_OK,returnIntent);   
	}

	// A heart in the list sets RESULT_OK without data; the category's name is put back on closing.
	@Override
	public void finish() {
		setResult(RESULT_OK, new Intent().putExtra("actionName", action.getDisplayName()));
		super.finish();
	}

	@Override
	protected void onResume() {
		((PoiArrayAdapter) getListAdapter()).notifyDataSetChanged();
		// Favourites may have changed in FavouriteActivity, so the rows are redrawn and the count
		// is reloaded on every return.
		Global.updateFavCount(favCountTextView, CategoryActivity.this);
		super.onResume();
		try {
			Settings.publishInstallAsync(getBaseContext(),
					"YOUR_FACEBOOK_APP_ID");
		} catch (Exception e) {
		}
	}

	protected void onDestroy() {
		PoiArrayAdapter adapter = (PoiArrayAdapter) getListAdapter();
		// For example, items with key images "a.png" and "b.png" free the bitmaps
		// "poiImages/a.png" and "poiImages/b.png"; items without one are skipped.
		for(int i = 0; i < adapter.getCount(); i++){
			if ( null != adapter.getItem(i).getKeyImageName() ){
				Global.recycleBitmap("poiImages/"+adapter.getItem(i).getKeyImageName());
			}
		}
		super.onDestroy();
		// Detaching the watcher stops filter calls reaching the adapter once the activity is gone.
		filterText.removeTextChangedListener(filterTextWatcher);
	}
}
