/*
 * Reads rows of the categories table into Category objects holding an id and a name, using
 * DbAdapter.query and the same cursor-walking pattern as Action. Both setters are private, so
 * instances only gain values from a cursor.
 */
package jalrono.GoaGuide.Db;

import android.database.Cursor;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable {

	private static final String TAG = "Category";

	// Database params
	private static final String TABLE_NAME = "categories";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_NAME = "name";

	/**
	 * The cursor is read by index in this order, which keeps the SELECT built from this array
	 * aligned with cursorToCategory.
	 */
	private static String[] allColumns = { COLUMN_ID, COLUMN_NAME };

	private static String selectionCols() {
		String query = " SELECT ";
		for (int i = 0; i < allColumns.length; i++) {
			if (i > 0)
				query += ", ";
			query += allColumns[i];
		}
		query += " FROM " + TABLE_NAME;
		return query;
	}

	private static Category cursorToCategory(Cursor cursor) {
		Category category = new Category();
		for (int i = 0; i < allColumns.length; i++) {
			if (allColumns[i] == COLUMN_ID) {
				category.setId(cursor.getLong(i));
			}
			if (allColumns[i] == COLUMN_NAME) {
				category.setName(cursor.getString(i));
			}
		}
		return category;
	}

	/**
	 * A null query or a null cursor gives an empty list. Otherwise every row is mapped and the
	 * cursor is closed.
	 */
	public static List<Category> findAllByQuery(String query) {
		List<Category> categories = new ArrayList<Category>();
		Log.v(TAG, "query is : " + query);
		if ((query != null) && (query.trim() != "")) {
			Cursor cursor = DbAdapter.query(query, null);
			if (cursor == null)
				return categories;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Category category = cursorToCategory(cursor);
				categories.add(category);
				cursor.moveToNext();
			}
			// make sure to close the cursor
			cursor.close();
		}
		return categories;
	}

	/**
	 * A limit of zero or less adds no limit clause.
	 */
	public static List<Category> findAll(int limit) {
		String query = selectionCols();
		if (limit > 0) {
			query += " limit " + limit;
		}
		return findAllByQuery(query);
	}

	/**
	 * Ids {2, 5} give " SELECT _id, name FROM categories WHERE _id IN ( 2, 5 )". An empty array
	 * returns an empty list with no query.
	 */
	public static List<Category> findAllByIdList(long[] idList) {
		if (idList.length != 0) {
			String query = selectionCols();
			query += " WHERE " + COLUMN_ID + " IN ( ";
			for (int i = 0; i < idList.length; i++) {
				if (i > 0)
					query += ", ";
				query += idList[i];
			}
			query += " )";
			return findAllByQuery(query);
		} else {
			return new ArrayList<Category>();
		}
	}

	private long id = 0;
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the same value as getName, with no renaming as in Action.
	 */
	public String getDisplayName() {
		return name;
	}

	private void setId(long id) {
		this.id = id;
	}

	private void setName(String name) {
		this.name = name;
	}

}
