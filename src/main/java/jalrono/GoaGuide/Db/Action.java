/*
 * Loads Action rows (id and name) from the actions table through DbAdapter and returns them in
 * database order, a fixed left-menu order, or an order that depends on the hour of day. The hourly
 * order comes from an embedded JSON object that is parsed once and cached in a static field. Each
 * ordered list is built by reading all actions and then picking them in the wanted name sequence,
 * matching names while ignoring case. An Action also fetches its Pois through PoiAction,
 * optionally sorted by distance from the coordinates held in Util.
 */
package jalrono.GoaGuide.Db;

import android.database.Cursor;
import android.util.Log;

import jalrono.GoaGuide.Utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Action implements Serializable {

	private static final String TAG = "Action";

	// Database params
	private static final String TABLE_NAME = "actions";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_NAME = "name";

	/**
	 * Maps seven hour-window keys to lists of names. Entries are matched against the name column
	 * ignoring case, so a list may leave out actions or name some that are not in the table.
	 */
	private static String actionOrderString = "{\"order_0500_0800\": [\"Get pampered\",\"Hit the Beach\",\"Unique Experiences\",\"Be Sporty\",\"SOS\",\"Grab a Bite\",\"Escape the Madness\",\"Events\"],\"order_0800_1200\": [\"Grab a Bite\",\"Hit the Beach\",\"Be Sporty\",\"Get pampered\",\"Escape the Madness\",\"Unique Experiences\",\"Get wasted\",\"Go Shopping\", \"Events\", \"SOS\"],\"order_1200_1500\": [\"Grab a Bite\",\"Go Shopping\",\"Get wasted\",\"Get pampered\",\"Escape the Madness\",\"Hit the Beach\",\"Unique Experiences\",\"Be Sporty\",\"Events\", \"SOS\"],\"order_1500_1800\": [\"Be Sporty\",\"Get wasted\",\"Hit the Beach\",\"Get pampered\",\"Go Shopping\",\"Unique Experiences\",\"Grab a Bite\",\"Escape the Madness\",\"Events\", \"SOS\"],\"order_1800_2000\": [\"Get pampered\",\"Unique Experiences\",\"Get wasted\",\"Go Shopping\",\"Hit the Beach\",\"Be Sporty\",\"Grab a Bite\",\"Escape the Madness\",\"Party all Night\",\"Events\", \"SOS\"],\"order_2000_2300\":[\"Grab a Bite\",\"Get wasted\",\"Party all Night\",\"Hit the Beach\",\"Get pampered\",\"Go Shopping\",\"SOS\",\"Be Sporty\",\"Unique Experiences\",\"Escape the Madness\",\"Events\"],\"order_2300_0500\":[\"Party all Night\",\"Get wasted\",\"SOS\",\"Grab a Bite\",\"Go Shopping\",\"Get pampered\",\"Events\"]}";
	/**
	 * Parsed from actionOrderString by the first findAllForTime call with an hour other than -1,
	 * then reused.
	 */
	private static JSONObject actionOrder = null;

	// Returns the key of the relevant JSON list of Action order for the given hour
	private static String getActionOrderKey(int currentHour) {
		// Each window is open at its start and closed at its end, and the last one wraps past
		// midnight, so every int gets a key. Hour 8 gives order_0500_0800, hour 14 gives
		// order_1200_1500, and hours 0 to 5 give order_2300_0500.
		String actionOrderKey = null;
		if ((5 < currentHour) && (currentHour <= 8))
			actionOrderKey = "order_0500_0800";
		else if ((8 < currentHour) && (currentHour <= 12))
			actionOrderKey = "order_0800_1200";
		else if ((12 < currentHour) && (currentHour <= 15))
			actionOrderKey = "order_1200_1500";
		else if ((15 < currentHour) && (currentHour <= 18))
			actionOrderKey = "order_1500_1800";
		else if ((18 < currentHour) && (currentHour <= 20))
			actionOrderKey = "order_1800_2000";
		else if ((20 < currentHour) && (currentHour <= 23))
			actionOrderKey = "order_2000_2300";
		else if ((23 < currentHour) || (currentHour <= 5))
			actionOrderKey = "order_2300_0500";

		return actionOrderKey;
	}

	/**
	 * cursorToAction reads columns by index in this order, so selectionCols must emit them in the
	 * same order.
	 */
	private static String[] allColumns = { COLUMN_ID, COLUMN_NAME };

	/**
	 * Builds " SELECT _id, name FROM actions", to which callers append WHERE or limit clauses.
	 */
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

	private static Action cursorToAction(Cursor cursor) {
		Action action = new Action();
		for (int i = 0; i < allColumns.length; i++) {
			if (allColumns[i] == COLUMN_ID) {
				action.setId(cursor.getLong(i));
			}
			if (allColumns[i] == COLUMN_NAME) {
				action.setName(cursor.getString(i));
			}
		}
		return action;
	}

	/**
	 * Returns an empty list for a null query or a null cursor. Otherwise it walks every row from
	 * first to last and closes the cursor.
	 */
	public static List<Action> findAllByQuery(String query) {
		List<Action> actions = new ArrayList<Action>();
		Log.v(TAG, "query is : " + query);
		if ((query != null) && (query.trim() != "")) {
			Cursor cursor = DbAdapter.query(query, null);
			if (cursor == null)
				return actions;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Action action = cursorToAction(cursor);
				actions.add(action);
				cursor.moveToNext();
			}
			// make sure to close the cursor
			cursor.close();
		}
		return actions;
	}

	/**
	 * For ids {3, 7} the query ends in "WHERE _id IN ( 3, 7 )". An empty array returns an empty
	 * list without querying the database.
	 */
	public static List<Action> findAllByIdList(long[] idList) {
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
			return new ArrayList<Action>();
		}
	}

	/**
	 * With user true, the list follows the window for the device's current hour from Calendar;
	 * otherwise it holds all actions in database order.
	 */
	public static List<Action> findAllByLocationPresence(boolean user) {
		List<Action> selectedActions;
		if (user) {
			int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			selectedActions = findAllForTime(currentHour);
		} else {
			selectedActions = findAll(0);
		}
		return selectedActions;
	}

	/**
	 * A limit of zero or less adds no limit clause.
	 */
	public static List<Action> findAll(int limit) {
		String query = selectionCols();
		if (limit > 0) {
			query += " limit " + limit;
		}
		return findAllByQuery(query);
	}
	
	/**
	 * Orders the actions by a fixed name list. Names match ignoring case, so the capitalisation
	 * here need not equal the table's, and actions not in the list are dropped.
	 */
	public static List<Action> findAllForLeftMenu() {
		List<Action> actions = findAll(0);
		String[] orderedActionList = { "SOS", "Events", "Grab a Bite",
				"Hit the Beach", "Be Sporty", "Go Shopping", "Get Pampered",
				"Party all Night", "Get Wasted", "Escape the Madness",
				"Unique Experiences" };

		actions = createOrderedActionList(actions, orderedActionList);
		return actions;
	}

	/**
	 * An hour of -1 returns every action in database order. Otherwise the list for the hour's
	 * window is walked in sequence, and for each name the first action whose name equals it
	 * ignoring case is added. Actions absent from that window's list are left out, and each list
	 * entry adds at most one action.
	 */
	public static List<Action> findAllForTime(int currentHour) {
		List<Action> actions = findAll(0);
		if (currentHour != -1) {
			String actionOrderKey = getActionOrderKey(currentHour);
			JSONArray orderedActionJSonArray = new JSONArray();
			List<Action> orderedActions = new ArrayList<Action>();

			if (actionOrder == null) {
				try {
					actionOrder = new JSONObject(actionOrderString);
				} catch (JSONException e) {
					Log.e(TAG, "Error reading actionOrderJson  " + e);
					e.printStackTrace();
				}
			} 
			Log.v(TAG, "action orderJSon = " + actionOrder);
			try {
				orderedActionJSonArray = actionOrder.getJSONArray(actionOrderKey);
			} catch (JSONException e) {
				Log.e(TAG, "Error reading actionOrderJson for key :  "
						+ actionOrderKey + " Error : " + e);
				e.printStackTrace();
			}

			// Create a new order list with all the Action in sequence present
			// in actionOrderJSon
			for (int i = 0; i < orderedActionJSonArray.length(); i++) {
				for (int j = 0; j < actions.size(); j++) {
					try {
						Log.v(TAG,
								"actions.get(j).getName().trim().toLowerCase() : "
										+ actions.get(j).getName().trim()
												.toLowerCase() + ", Size : "
										+ actions.get(j).getName().trim()
												.toLowerCase().length());
						Log.v(TAG,
								"arr.getString(i).trim().toLowerCase() : "
										+ orderedActionJSonArray.getString(i)
												.trim().toLowerCase()
										+ ", Size : "
										+ orderedActionJSonArray.getString(i)
												.trim().toLowerCase().length());
						// If Action is present in Action List derived by
						// Actions Table and key was available in the
						// actionOrderJson
						// then slot it with correct order
						if (actions
								.get(j)
								.getName()
								.equalsIgnoreCase(
										orderedActionJSonArray.getString(i)
												.trim())) {
							Log.v(TAG, " inside if so it is true");
							orderedActions.add(actions.get(j));
							break;
						}
					} catch (JSONException e) {
						Log.e(TAG, "Error reading String at i = " + i
								+ " from array " + orderedActionJSonArray
								+ " Error : " + e);
						e.printStackTrace();
					}
				}
			}
			actions = orderedActions;
		}
		return actions;
	}

	/**
	 * Unlike findAllForTime there is no break, so every action sharing a listed name is added.
	 * Results are grouped in list order, and actions whose names are not listed are omitted.
	 */
	private static List<Action> createOrderedActionList(List<Action> actions,
			String[] orderedActionList) {
		List<Action> orderedActions = new ArrayList<Action>();
		for (int i = 0; i < orderedActionList.length; i++) {
			for (int j = 0; j < actions.size(); j++) {
				if (actions.get(j).getName()
						.equalsIgnoreCase(orderedActionList[i].trim())) {
					orderedActions.add(actions.get(j));
				}
			}
		}
		return orderedActions;
	}

	/**
	 * Zero until set from a cursor. setId is private, so only rows read by cursorToAction carry a
	 * real id.
	 */
	private long id = 0;
	private String name;

	public List<Poi> pois(long limit) {
		List<Poi> pois = PoiAction.findAllPoiByActionId(id, 0);
		return pois;
	}

	/**
	 * Longitude comes before latitude both here and in the PoiComparator constructor. The list is
	 * sorted in place before it is returned.
	 */
	public List<Poi> poisSortedByDistance(double fromLongitude,
			double fromLatitude) {
		Log.e(TAG, " I can reach hereeeeeeeeeeeeeeee");
		List<Poi> pois = PoiAction.findAllPoiByActionId(id, 0);
		Log.e(TAG, "I can reach here + pois.size() = " + pois.size());
		Poi.PoiComparator pc = new Poi.PoiComparator(fromLongitude, fromLatitude);
		Collections.sort(pois, pc);
		return pois;
	}

	/**
	 * Events are fetched through Poi.findAllEventsSortedByPoi(true) instead of by action id. For
	 * other actions, a null or zero current longitude or latitude in Util counts as no location
	 * and gives the unsorted list; otherwise poisSortedByDistance is used.
	 */
	public List<Poi> poisSorted() {
		List<Poi> poi = null;
		if (name.equalsIgnoreCase("Events")) {
			poi = Poi.findAllEventsSortedByPoi(true);
		} else if ((Util.currentLongitude == null)
				|| (Util.currentLongitude == 0)
				|| (Util.currentLatitude == null)
				|| (Util.currentLatitude == 0)) {
			poi = pois(0);
		} else {
			poi = poisSortedByDistance(Util.currentLongitude,
					Util.currentLatitude);
		}
		return poi;
	}

	/**
	 * Builds name_category.jpg with spaces turned into hyphens, looks it up ignoring case in a
	 * fixed table, and returns the table's spelling. For example, "Grab a Bite" with "Coffee &
	 * Snacks" gives Grab-a-Bite_Coffee-&-Snacks.jpg, which matches
	 * grab-a-bite_coffee-&-snacks.jpg. With no match or a null category, the result is the
	 * lowercased hyphenated action name, here grab-a-bite.jpg.
	 */
	public static String getImageName(String name, String categoryName) {
		String[] action_category_imgs = { "grab-a-bite_bakery.jpg",
				"grab-a-bite_coffee-&-snacks.jpg",
				"grab-a-bite_continental.jpg", "grab-a-bite_fine-dine.jpg",
				"grab-a-bite_goan.jpg", "grab-a-bite_ice-cream-parlors.jpg",
				"grab-a-bite_juice-centers.jpg",
				"grab-a-bite_north-indian.jpg", "grab-a-bite_pub.jpg",
				"grab-a-bite_seafood.jpg", "grab-a-bite_shacks.jpg",
				"grab-a-bite_south-indian.jpg", "grab-a-bite_specialty.jpg",
				"grab-a-bite_veggie.jpg", "SOS_ambulance.jpg",
				"SOS_ATM.jpg", "SOS_bike-rental.jpg", "SOS_car-rental.jpg",
				"SOS_fire.jpg", "SOS_forex.jpg", "SOS_lifeguard.jpg",
				"SOS_medical-shops.jpg", "SOS_police.jpg" };

		if ((name != null) && (categoryName != null)) {
			String n = name.replaceAll(" ", "-");
			String cn = categoryName.replaceAll(" ", "-");
			String in = n + "_" + cn + ".jpg";
			for (int i = 0; i < action_category_imgs.length; i++) {
				if (in.equalsIgnoreCase(action_category_imgs[i])) {
					return action_category_imgs[i];
				}
			}
		}

		return name.toLowerCase().replaceAll(" ", "-") + ".jpg";
	}

	public long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * The action stored as SOS, in any case, is shown as Utilities; every other name is shown as
	 * stored.
	 */
	public String getDisplayName() {
		String displayName = name;
		if (name.equalsIgnoreCase("SOS")) {
			displayName = "Utilities";
		}
		return displayName;
	}

	private void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
