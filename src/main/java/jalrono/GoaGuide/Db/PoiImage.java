/*
 * Reads image rows from the image_details table and turns each row into a PoiImage. Each finder
 * builds a SQL string that starts with selectionCols, adds a WHERE or limit clause, and passes it
 * to findAllByQuery. findAllByQuery runs the string through DbAdapter and maps each cursor row
 * with cursorToImage. Mapping depends on column positions, so the SELECT list and the cursor
 * reader both follow allColumns order. Setters are private, so fields are set only inside this
 * class.
 */
package jalrono.GoaGuide.Db;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PoiImage {

	// Database fields
	private static final String TAG = "PoiImage";

	private static final String TABLE_NAME = "image_details";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_POI_ID = "poi_id";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_JALRONO_ID = "jalrono_id";

	/**
	 * Shared column order: selectionCols writes the SELECT list from it, and cursorToImage reads
	 * cursor index i as allColumns[i], so a reorder here keeps both in step.
	 */
	private static String[] allColumns = { COLUMN_ID, COLUMN_JALRONO_ID,
			COLUMN_POI_ID, COLUMN_NAME };

	/**
	 * Stays 0 on an instance until a row's _id is copied in.
	 */
	private long id = 0;
	private String name;
	private long poiId;
	private String jalronoId;

	/**
	 * Builds " SELECT _id, jalrono_id, poi_id, name FROM image_details", with columns in allColumns
	 * order.
	 */
	private static String selectionCols() {
		String q = " SELECT ";
		for (int i = 0; i < allColumns.length; ++i) {
			if (i > 0)
				q += ", ";
			q += allColumns[i];
		}
		q += " FROM " + TABLE_NAME ;
		return q;
	}

	/**
	 * Matches each position against the column constants by reference, which works because
	 * allColumns holds those same constant objects. For the current order, index 0 is _id, 1 is
	 * jalrono_id, 2 is poi_id and 3 is name. The cursor must already be on a row.
	 */
	private static PoiImage cursorToImage(Cursor cursor) {
		PoiImage poiImage = new PoiImage();
		for (int i = 0; i < allColumns.length; ++i) {
			if (allColumns[i] == COLUMN_ID) {
				poiImage.setId(cursor.getLong(i));
			}
			if (allColumns[i] == COLUMN_POI_ID) {
				poiImage.setPoiId(cursor.getLong(i));
			}
			if (allColumns[i] == COLUMN_NAME) {
				poiImage.setName(cursor.getString(i));
			}
			if (allColumns[i] == COLUMN_JALRONO_ID) {
				poiImage.setJalronoId(cursor.getString(i));
			}

		}
		return poiImage;
	}
	
	/**
	 * Returns an empty list, not null, for a null query or a null cursor. On an empty cursor,
	 * moveToFirst leaves it after the last row, so the loop runs no times.
	 */
	public static List<PoiImage> findAllByQuery(String q) {
		
		List<PoiImage> poiImageList = new ArrayList<PoiImage>();
		Log.v(TAG,"query is : "+q);
		if(q!= null){
			Cursor cursor = DbAdapter.query(q, null);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					PoiImage poiImage = cursorToImage(cursor);
					poiImageList.add(poiImage);
					cursor.moveToNext();
				}
				// Make sure to close the cursor
				cursor.close();
			}
		}
		return poiImageList;
	}
	

	/**
	 * Joins the ids into an IN list; for example, {3, 7} gives " WHERE _id IN ( 3, 7 )". An empty
	 * array returns an empty list without querying.
	 */
	public static List<PoiImage> findAllByIdList(long[] idList) {
		if (idList.length == 0) {
			return new ArrayList<PoiImage>();
		}
		String q = selectionCols();
		q += " WHERE " + COLUMN_ID + " IN ( ";
		for (int i = 0; i < idList.length; ++i) {
			if (i > 0)
				q += ", ";
			q += idList[i];
		}
		q += " )";
		return findAllByQuery(q);
	}

	/**
	 * Returns null when no row matches, and also when more than one row comes back.
	 */
	public static PoiImage findById(long id) {
		long idList[] = new long[1];
		idList[0] = id;

		List<PoiImage> poiImageList = findAllByIdList(idList);
		if (poiImageList.size() == 1)
			return poiImageList.get(0);
		else
			return null;
	}
	
	/**
	 * A limit of zero or below adds no limit clause, so every row is read.
	 */
	public static List<PoiImage> findAll(int limit) {
		String q = selectionCols();

		if (limit > 0){
			q += " limit "+limit;
		}

		return findAllByQuery(q);

	}
	
	public static List<PoiImage> findAllByPoiId(long poiId, int limit) {
		String q = selectionCols();
		// poiId is a long, so it goes into the SQL as a bare number with no quoting.
		q += " WHERE " + COLUMN_POI_ID + " = " + poiId;
		if (limit > 0){
			q += " limit "+limit;
		}

		return findAllByQuery(q);
	}
	
	/**
	 * String.valueOf turns a null jalronoId into the text null, so the query then matches the
	 * literal 'null'.
	 */
	public static List<PoiImage> findAllByJalronoId(String jalronoId, int limit) {
		String q = selectionCols();
		// single quotes are doubled so the value stays inside the SQL literal
		q += " WHERE " + COLUMN_JALRONO_ID + " = '" + String.valueOf(jalronoId).replace("'", "''") +"'";
		if (limit > 0){
			q += " limit "+limit;
		}
		
		return findAllByQuery(q);
	}
	
	/**
	 * The limit 1 keeps the result at zero or one row, so null means no image has both this poi id
	 * and this jalronoId.
	 */
	public static PoiImage findByJalronoIdAndPoiId(String jalronoId, long poiId) {
		String q = selectionCols();
		q += " WHERE " + COLUMN_POI_ID + " = " + poiId;
		// single quotes are doubled so the value stays inside the SQL literal
		q += " AND " + COLUMN_JALRONO_ID + " = '" + String.valueOf(jalronoId).replace("'", "''") +"'";
		q += " limit 1";
		
		List<PoiImage> poiImageList = findAllByQuery(q);
		if(poiImageList.size()==1)
			return poiImageList.get(0);
		else
			return null;
	}

	public long getId() {
		return id;
	}

	public String getJalronoId() {
		return jalronoId;
	}

	public String getName() {
		return name;
	}

	public long getPoiId() {
		return poiId;
	}

	private void setId(long id) {
		this.id = id;
	}
	
	private void setJalronoId(String jalronoId) {
		this.jalronoId = jalronoId;
	}

	private void setName(String name) {
		this.name = name;
	}

	private void setPoiId(long poiId) {
		this.poiId = poiId;
	}


}
