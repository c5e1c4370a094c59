/*
 * Reads the poi_actions link table, which pairs POI ids with action ids, and resolves those pairs
 * into Action or Poi objects. Finders build SQL from selectionCols, filtered by POI id, by action
 * id or by neither. findAllByQuery turns each cursor row into a PoiAction through
 * cursorToPoiAction. findAllActionsByPoiId and findAllPoiByActionId collect the ids from those
 * link rows and pass them to Action.findAllByIdList or Poi.findAllByIdList.
 */
package jalrono.GoaGuide.Db;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Map between POI and Action
 */
public class PoiAction {

	private static final String TAG = "PoiAction";

	private static final String TABLE_NAME = "poi_actions";

	private static final String COLUMN_POI_ID = "poi_id";

	private static final String COLUMN_ACTION_ID = "action_id";

	/**
	 * This order sets the cursor positions read in cursorToPoiAction.
	 */
	private static String[] allColumns = { COLUMN_POI_ID, COLUMN_ACTION_ID };

	private long poiId;

	private long actionId;

	/**
	 * Start private methods
	 */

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
	 * Start Public methods
	 */

	public static List<PoiAction> findAllByPoiId(long poiId, int limit) {
		String q = selectionCols();
		// An id of zero or less drops the filter, so every link row is read.
		if (poiId > 0) {
			q += "WHERE " + PoiAction.COLUMN_POI_ID + " = " + poiId;
		}
		if (limit > 0) {
			q += " limit  " + limit;
		}
		return PoiAction.findAllByQuery(q);
	}
	
	public static List<Action> findAllActionsByPoiId(long poiId, int limit) {

		// The limit caps link rows, not actions; with no links an empty array is passed on.
		List<PoiAction> poiActions = PoiAction.findAllByPoiId(poiId, limit);
		long[] idList = new long[poiActions.size()];
		for (int i = 0; i < idList.length; i++) {
			idList[i] = poiActions.get(i).getActionId();
		}
		return Action.findAllByIdList(idList);
	}
	
	public static List<Poi> findAllPoiByActionId(long actionId, int limit) {
		List<PoiAction> poiActions = PoiAction.findAllByActionId(actionId, limit);
		// Poi.findAllByIdList returns an empty list for an empty array without querying.
		long[] idList = new long[poiActions.size()];
		for (int i = 0; i < idList.length; i++) {
			idList[i] = poiActions.get(i).getPoiId();
		}
		return Poi.findAllByIdList(idList);
	}

	public static List<PoiAction> findAllByActionId(long actionId, int limit) {
		String q = selectionCols();
		if (actionId > 0) {
			q += "WHERE " + PoiAction.COLUMN_ACTION_ID + " = " + actionId;
		}
		if (limit > 0) {
			q += " limit " + limit;
		}
		return PoiAction.findAllByQuery(q);
	}

	public static List<PoiAction> findAll(int limit) {
		String q = selectionCols();
		if (limit > 0) {
			q += " limit " + limit;
		}
		return PoiAction.findAllByQuery(q);
	}

	public static List<PoiAction> findAllByQuery(String q) {
		List<PoiAction> poiActions = new ArrayList<PoiAction>();

		Log.v(TAG, "query is : " + q);
		if (q != null && q.trim() != "") {
			Cursor cursor = DbAdapter.query(q, null);
			if (cursor != null) {
				cursor.moveToFirst();
				// On an empty cursor isAfterLast is true at once, so the list stays empty.
				while (!cursor.isAfterLast()) {
					PoiAction a = PoiAction.cursorToPoiAction(cursor);
					poiActions.add(a);
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
		return poiActions;
	}

	/**
	 * Start private methods
	 */

	private static PoiAction cursorToPoiAction(Cursor cursor) {
		PoiAction pA = new PoiAction();
		for (int i = 0; i < allColumns.length; i++) {
			if (allColumns[i] == COLUMN_POI_ID)
				pA.setPoiId(cursor.getLong(i));
			if (allColumns[i] == COLUMN_ACTION_ID)
				pA.setActionId(cursor.getLong(i));
		}
		return pA;
	}

	/**
	 * getters and setters
	 */

	public long getPoiId() {
		return poiId;
	}

	public long getActionId() {
		return actionId;
	}

	/**
	 * Returns the assigned value; the callers shown ignore it.
	 */
	private long setPoiId(long poiId) {
		return this.poiId = poiId;
	}

	private long setActionId(long actionId) {
		return this.actionId = actionId;
	}

}
