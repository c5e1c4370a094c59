/*
 * Lets the user search points of interest by keyword and lists the matches nearest first. Both the
 * keyboard search action and the search icon run searchPois, which queries, sorts by distance,
 * toggles the list's empty view and installs a fresh adapter, after which the soft keyboard is
 * hidden.
 */
package jalrono.GoaGuide;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Settings;

import jalrono.GoaGuide.CustomViewAdapters.PoiArrayAdapter;
import jalrono.GoaGuide.Db.Poi;
import jalrono.GoaGuide.Utils.Global;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchActivity extends BaseListActivity {

	EditText inputSearch;
	PoiArrayAdapter mCustomAdapter;
	ImageView backButton;
	TextView noResultText, categoryName, favCountTextView;
	private List<Poi> pois;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		inputSearch = (EditText) findViewById(R.id.search_input);
		categoryName = (TextView) findViewById(R.id.header_text);
		backButton = (ImageView) findViewById(R.id.backBt);
		// The list's empty view serves as the no-results message and stays invisible until a
		// search has run.
		noResultText = (TextView) getListView().getEmptyView();
		noResultText.setVisibility(View.INVISIBLE);
		favCountTextView = (TextView) findViewById(R.id.fav_count);

		categoryName.setText("Search");
		try {
			Global.flurryEvent("SearchScreen", null, null);
		} catch (Exception e) {
		}
		inputSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		inputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only search or done actions are consumed; returning false leaves any other
				// editor action to its default handling.
				boolean retValue = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					searchPois();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
					retValue = true;
				}
				return retValue;

			}
		});
		ImageView search_icon_bt = (ImageView) findViewById(R.id.search_icon_bt);
		search_icon_bt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				searchPois();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);

			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		Button favButton = (Button) findViewById(R.id.fav_bt);
		favButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(SearchActivity.this,
						FavouriteActivity.class);
				startActivity(intent);
			}
		});

	}

	private void searchPois() {

		try {
			Global.flurryEvent("UserSearching", "Query",
					inputSearch.getText().toString());
		} catch (Exception e) {
		}
		// Each search uses the input text as it is when the action fires, with 20 as the second
		// argument.
		List<Poi> pois = Poi.findAllByKeyword(inputSearch.getText().toString(),
				20);

		// sort in increasing order of distance
		Collections.sort(pois, new Comparator<Poi>() {
			// Compares distances explicitly so equal distances return 0; for distances 1.5 and 3.0
			// the first gets -1 and is listed first.
			public int compare(Poi p1, Poi p2) {
				double d1 = p1.distFromCurrLoc;
				double d2 = p2.distFromCurrLoc;
				return (d1 < d2 ? -1 : (d1 > d2 ? 1 : 0));
			}
		});

		if (pois.size() == 0) {
			noResultText.setVisibility(View.VISIBLE);
		} else {
			noResultText.setVisibility(View.GONE);
		}
		// A new adapter replaces the list contents on every search and is handed the header
		// favourite count view.
		PoiArrayAdapter mCustomAdapter = new PoiArrayAdapter(this,
				R.layout.category_layout_item, R.id.poi_image, pois,
				favCountTextView);

		setListAdapter(mCustomAdapter);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	public void onResume() {
		// The favourite count is refreshed on every resume, since favourites may change on other
		// screens.
		Global.updateFavCount(favCountTextView, this);
		super.onResume();
		try {
			Settings.publishInstallAsync(getBaseContext(), "YOUR_FACEBOOK_APP_ID");
		} catch (Exception e) {
		}
	}
}
