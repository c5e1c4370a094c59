/*
 * Keeps the user's favorite points of interest in the favorite_pois table and mirrors the active
 * ones in a static map keyed by poi id, so favorite checks avoid the database.
 * loadFavoritePoisToMemory must run before findByPoiId, findIfPoiIsFavorite, create or
 * unMarkFavorite, which read the map directly. Writes go through PDbAdapter: create inserts a row
 * and adds it to the map, and unMarkFavorite deletes the row and removes the entry.
 */
package jalrono.GoaGuide.Db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavoritePoi {
	private static final String TAG = "FavoritePoi";
	private static final String TABLE_NAME = "favorite_pois";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_JALRONO_ID = "jalrono_id";
	private static final String COLUMN_POI_ID = "poi_id";
	private static final String COLUMN_STATUS = "status";
 

	/**
	 * Order matters: cursorToFavoritePoi reads each value by its index in this array, which
	 * matches the column order selectionCols emits.
	 */
	private static String[] allColumns = { COLUMN_ID, COLUMN_JALRONO_ID,
			COLUMN_POI_ID, COLUMN_STATUS };

	/**
	 * Null until loadFavoritePoisToMemory runs; keys are poi ids as decimal strings.
	 */
	private static Map<String, FavoritePoi> allFavoritePois;

	private long id;
	private String jalronoId;
	private int status;
	private long poiId;

	// select columns
	private static String selectionCols() {
		String q = " SELECT ";
		for (int i = 0; i < allColumns.length; i++) {
			if (i > 0) {
				q += ", ";
			}
			q += allColumns[i];
		}
		q += " FROM " + TABLE_NAME;
		return q;
	}

	// from cursor to object
	private static FavoritePoi cursorToFavoritePoi(Cursor cursor) {
		FavoritePoi favoritePoi = new FavoritePoi();
		for (int i = 0; i < allColumns.length; i++) {
			// Reference comparison holds here because allColumns stores the very same constant
			// strings.
			if (allColumns[i] == COLUMN_ID)
				favoritePoi.setId(cursor.getLong(i));
			if (allColumns[i] == COLUMN_POI_ID)
				favoritePoi.setPoiId(cursor.getLong(i));
			if (allColumns[i] == COLUMN_STATUS)
				favoritePoi.setStatus(cursor.getInt(i));
			if (allColumns[i] == COLUMN_JALRONO_ID)
				favoritePoi.setJalronoId(cursor.getString(i));

		}
		return favoritePoi;
	}

	// make a static map of all favoritePois from db
	public static void loadFavoritePoisToMemory() {
		// With the map still null this reads every status 1 row from the database, since a limit
		// of 0 adds no LIMIT clause.
		List<FavoritePoi> fpois = findAll(0);
		allFavoritePois = new HashMap<String, FavoritePoi>();

		for (int i = 0; i < fpois.size(); i++) {
			FavoritePoi fpoi = fpois.get(i);
			// A poi id of 42 becomes the key "42"; a later row with the same poi id replaces the
			// earlier one.
			allFavoritePois.put(fpoi.getPoiId() + "", fpoi);
		}

		Log.e(TAG, "Loaded allFavoritePois : " + allFavoritePois);
	}

	// find all with query
	public static List<FavoritePoi> findAllByQuery(String q) {
		List<FavoritePoi> favoritePois = new ArrayList<FavoritePoi>();
		Cursor cursor = null;
		Log.v(TAG, "query is : " + q);
		if (q != null) {
			cursor = PDbAdapter.query(q, null);

			if (cursor != null) {
				// An empty result leaves the cursor after the last row at once, so an empty list
				// is returned.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					FavoritePoi favoritePoi = cursorToFavoritePoi(cursor);
					favoritePois.add(favoritePoi);
				}
				cursor.close();
			}
		}

		return favoritePois;
	}

	// find all with_limit
	public static List<FavoritePoi> findAll(int limit) {

		List<FavoritePoi> fpois;

		// Once the cache exists the limit is ignored and every cached entry is returned, sorted by
		// id descending to match the SQL ordering.
		if (allFavoritePois != null) {

			fpois = new ArrayList<FavoritePoi>();
			Iterator<String> i = allFavoritePois.keySet().iterator();

			while (i.hasNext()) {
				String key = i.next();
				fpois.add(allFavoritePois.get(key));
			}

			Collections.sort(fpois, new FavoritePoiComparator());

		} else {

			String q = selectionCols();
			q = q + " WHERE status = 1";
			q += " ORDER BY " + COLUMN_ID + " DESC";
			if (limit > 0) {
				// For limit 10 the query ends in ORDER BY _id DESC LIMIT 10.
				q += " LIMIT " + limit;
			}
			fpois = findAllByQuery(q);
		}

		return fpois;
	}

	// sorts by id, newest first
	public static class FavoritePoiComparator implements
			Comparator<FavoritePoi> {
		public int compare(FavoritePoi p1, FavoritePoi p2) {
			// For ids 5 and 9, compare returns 1, so 9 sorts ahead of 5.
			return p1.getId() > p2.getId() ? -1 : p1.getId() < p2.getId() ? 1
					: 0;

		}

	}

	// finds by poiid
	public static FavoritePoi findByPoiId(long poiId) {
		FavoritePoi fp = allFavoritePois.get(poiId + "");
		return fp;
	}

	// finds from db by poi id
	public static FavoritePoi findByPoiIdFromDb(long poiId) {
		FavoritePoi p = null;
		String q = selectionCols();
		// Matches rows of any status; if several match only the first is returned, and no match
		// gives null.
		q += " WHERE " + COLUMN_POI_ID + " = " + poiId;
		List<FavoritePoi> fPois = findAllByQuery(q);
		Log.v(TAG, "findByPoiId size of fPois = " + fPois.size());
		if (fPois.size() > 0)
			p = fPois.get(0);

		return p;
	}

	// finds if poi is favorite, uses memory thus fast
	public static boolean findIfPoiIsFavorite(long poiId) {

		FavoritePoi fPoi = allFavoritePois.get(poiId + "");

		if (fPoi == null) {
			return false;
		}

		return true;
	}

	public static FavoritePoi create(Poi poi) {

		FavoritePoi favoritePoi = allFavoritePois.get(poi.getId() + "");

		// An existing entry is returned without inserting, so marking twice adds no duplicate row.
		if (favoritePoi == null) {

			try {

				ContentValues values = new ContentValues();
				values.put(COLUMN_POI_ID, poi.getId());
				values.put(COLUMN_JALRONO_ID, poi.getJalronoId());
				values.put(COLUMN_STATUS, 1);

				PDbAdapter.directDb().insert(TABLE_NAME, null, values);

				// Reread from the database to pick up the generated _id, which delete and update
				// need.
				favoritePoi = findByPoiIdFromDb(poi.getId());
				
				Log.e(TAG, "favoritePoi : " + favoritePoi);
				Log.e(TAG, "allFavoritePois : " + allFavoritePois);
				
				//add to list in memory
				allFavoritePois.put(favoritePoi.getPoiId()+"", favoritePoi);

			} catch (SQLException e) {

				Log.v(TAG, "Error while creating Favorite for poid with id "
						+ poi.getId() + " \n error : " + e);

				// On failure the method returns null and the map is left unchanged.
				e.printStackTrace();
			}

		}
		Log.v(TAG, "favoritePoi : \n " + favoritePoi);
		
		return favoritePoi;

	}

	public static void unMarkFavorite(Poi p) {
		// Does nothing when the poi is not in the map; otherwise the row is deleted before the map
		// entry is dropped.
		FavoritePoi fp = allFavoritePois.get(p.getId() + "");
		if (fp != null) {
			fp.delete();
			allFavoritePois.remove(p.getId()+"");
		}

	}

	public boolean update() {

		boolean operationStatus = false;

		// An id of 0 means the object never came from the database, so nothing is written; success
		// means exactly one row changed.
		if (id != 0) {
			ContentValues values = new ContentValues();

			values.put(COLUMN_POI_ID, poiId);
			values.put(COLUMN_JALRONO_ID, jalronoId);
			values.put(COLUMN_STATUS, status);

			int r = PDbAdapter.directDb().update(TABLE_NAME, values,
					COLUMN_ID + " = " + id, null);

			if (r == 1) {
				operationStatus = true;
			}
		}

		return operationStatus;
	}

	private boolean delete() {
		boolean operationStatus = false;

		if (id != 0) {
			String sql = "DELETE from " + TABLE_NAME + " WHERE " + COLUMN_ID
					+ " = " + id;
			// The cursor returned by the query is closed at once; the result is true whenever an
			// id is set.
			PDbAdapter.query(sql, null).close();
			operationStatus = true;
		}

		return operationStatus;
	}

	// Getters and Setters
	public long getId() {
		return id;
	}

	public String getJalronoId() {
		return jalronoId;
	}

	public int getStatus() {
		return status;
	}

	public long getPoiId() {
		return poiId;
	}

	/**
	 * Setters are private, so only cursorToFavoritePoi fills in instances.
	 */
	private void setId(long id) {
		this.id = id;
	}

	private void setJalronoId(String jalronoId) {
		this.jalronoId = jalronoId;
	}

	private void setStatus(int status) {
		this.status = status;
	}

	private void setPoiId(long poiId) {
		this.poiId = poiId;
	}

}
