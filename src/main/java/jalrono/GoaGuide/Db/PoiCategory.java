/*
 * Reads the poi_categories link table, which pairs POI ids with category ids, and resolves a POI's
 * links into Category objects. Queries are built by selectionCols plus a filter, run by
 * findAllByQuery over the cursor, and read by position in cursorToPoiCategory.
 * Poi.findAllCategories calls findAllCategoriesByPoiId and caches its result.
 */
package jalrono.GoaGuide.Db;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PoiCategory {

	private static final String TAG = "PoiAction";

	private static final String TABLE_NAME = "poi_categories";

	private static final String COLUMN_POI_ID = "poi_id";

	private static final String COLUMN_CATEGORY_ID = "category_id";

	/**
	 * This order sets the cursor positions read in cursorToPoiCategory.
	 */
	private static String[] allColumns = { COLUMN_POI_ID, COLUMN_CATEGORY_ID };

	private long poiId;

	private long categoryId;

	private static String selectionCols() {
		String q = " SELECT ";
		for (int i = 0; i < allColumns.length; i++) {
			if (i > 0) {
				q += ", ";
			}
			q += allColumns[i];
		}
		// The trailing space lets callers append WHERE or limit with no leading space.
		q += " FROM " + TABLE_NAME + " ";
		return q;
	}

	/**
	 * Start private methods
	 */

	private static PoiCategory cursorToPoiCategory(Cursor cursor) {
		PoiCategory pC = new PoiCategory();
		for (int i = 0; i < allColumns.length; i++) {
			if (allColumns[i] == COLUMN_POI_ID)
				pC.setPoiId(cursor.getLong(i));
			if (allColumns[i] == COLUMN_CATEGORY_ID)
				pC.setCategoryId(cursor.getLong(i));
		}
		return pC;
	}

	/**
	 * Start Public methods
	 */
	public static List<PoiCategory> findAllByQuery(String q) {
		List<PoiCategory> poiCategories = new ArrayList<PoiCategory>();

		Log.v(TAG, "query is : " + q);
		if (q != null && q.trim() != "") {
			Cursor cursor = DbAdapter.query(q, null);
			if (cursor != null) {
				cursor.moveToFirst();
				// On an empty cursor isAfterLast is true at once, so the list stays empty.
				while (!cursor.isAfterLast()) {
					PoiCategory a = PoiCategory.cursorToPoiCategory(cursor);
					poiCategories.add(a);
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
		return poiCategories;
	}

	public static List<PoiCategory> findAllByPoiId(long poiId, int limit) {
		String q = selectionCols();
		// A poiId of zero or less drops the filter and returns every link row.
		if (poiId > 0) {
			q += "WHERE " + PoiCategory.COLUMN_POI_ID + " = " + poiId;
		}
		if (limit > 0) {
			q += " limit  " + limit;
		}
		return PoiCategory.findAllByQuery(q);
	}

	public static List<Category> findAllCategoriesByPoiId(long poiId) {
		// Limit 0 loads every category linked to the POI; category ids are copied in link-row
		// order.
		List<PoiCategory> poiCategories = PoiCategory.findAllByPoiId(poiId, 0);
		long[] idList = new long[poiCategories.size()];
		for (int i = 0; i < idList.length; i++) {
			idList[i] = poiCategories.get(i).getCategoryId();
		}
		return Category.findAllByIdList(idList);
	}

	public static List<PoiCategory> findAll(int limit) {
		String q = selectionCols();
		if (limit > 0) {
			q += " limit " + limit;
		}
		return PoiCategory.findAllByQuery(q);
	}

	/**
	 * getters and setters
	 */

	public long getPoiId() {
		return poiId;
	}

	public long getCategoryId() {
		return categoryId;
	}

	private long setPoiId(long poiId) {
		return this.poiId = poiId;
	}

	private long setCategoryId(long categoryId) {
		return this.categoryId = categoryId;
	}

}
