/*
 * Shows the saved favourite places in the category layout, with the heart button and count hidden.
 * Each onResume reloads the favourite records, fetches their places by id, puts them back in
 * favourite order and builds a new PoiArrayAdapter, so removals made elsewhere show up on return.
 * When the count differs from the previous resume, RESULT_OK is set so the caller can refresh.
 */
package jalrono.GoaGuide;

import android.content.Context;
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
import jalrono.GoaGuide.Db.FavoritePoi;
import jalrono.GoaGuide.Db.Poi;
import jalrono.GoaGuide.Utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavouriteActivity extends BaseListActivity {

	private PoiArrayAdapter mCustomAdapter;
	private LayoutInflater mInflater;
	private TextView headerName;
	private List<FavoritePoi> favPois;
	private List<Poi> pois;
	long[] idList;
	/**
	 * -1 marks that no resume has happened yet; after that it holds the list size of the last
	 * resume.
	 */
	int arraySize = -1;
	EditText filterText;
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
		headerName = (TextView) findViewById(R.id.header_text);
		headerName.setText("Favourites");
		ImageView backButton = (ImageView) findViewById(R.id.backBt);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final Button favButton = (Button) findViewById(R.id.fav_bt);
		// INVISIBLE rather than GONE keeps the header's spacing the same as in the category
		// screen.
		favButton.setVisibility(View.INVISIBLE);
		TextView favCountTextView = (TextView) findViewById(R.id.fav_count);
		favCountTextView.setVisibility(View.INVISIBLE);
		try {
			Global.flurryEvent("FavouritesScreen", null, null);
		} catch (Exception e) {
		}

		filterText = (EditText) findViewById(R.id.search_input);
		// The watcher reads mCustomAdapter at each keystroke, so it always filters the adapter
		// built by the latest resume.
		filterText.addTextChangedListener(filterTextWatcher);

	}

	@Override
	protected void onResume() {
		super.onResume();

		favPois = FavoritePoi.findAll(0);
		// Ids are copied in favourite order so all places can be fetched in one findAllByIdList
		// call.
		idList = new long[favPois.size()];
		int i;
		for (i = 0; i < favPois.size(); i++) {
			FavoritePoi favPoi = favPois.get(i);
			idList[i] = favPoi.getPoiId();
		}

		List<Poi> fps = Poi.findAllByIdList(idList);
		// Keying by the id as a string lets the next loop rebuild the list in favourite order
		// whatever order fps comes back in; for favourites with ids 7 then 3, pois holds place 7
		// then place 3.
		Map<String, Poi> fpMap = new HashMap<String, Poi>();
		for (i = 0; i < fps.size(); i++) {
			Poi p = fps.get(i);
			fpMap.put(p.getId() + "", p);
		}

		pois = new ArrayList<Poi>();
		for (i = 0; i < favPois.size(); i++) {
			FavoritePoi f = favPois.get(i);
			pois.add(fpMap.get(f.getPoiId() + ""));
		}

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// arraySize is -1 on the first resume. Later, a change in count, for example from 5 to 4
		// or from 0 to 1, sets RESULT_OK for the caller.
		if (arraySize != -1) {
			if (arraySize != pois.size()) {
				setResult(RESULT_OK);
			}
		}
		arraySize = pois.size();
		// A new adapter each resume picks up the reloaded list; the unattached TextView takes the
		// count updates, since this screen shows no count.
		mCustomAdapter = new PoiArrayAdapter(this,
				R.layout.category_layout_item, R.id.poi_image, pois,
				new TextView(this));

		setListAdapter(mCustomAdapter);
		try {
			Settings.publishInstallAsync(getBaseContext(),
					"YOUR_FACEBOOK_APP_ID");
		} catch (Exception e) {
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the watcher so text events no longer reach the adapter after destruction.
		filterText.removeTextChangedListener(filterTextWatcher);
	}
}
