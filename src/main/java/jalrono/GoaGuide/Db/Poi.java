/*
 * Maps rows of the pois table to Poi objects and runs the read queries over them. Each finder
 * builds a SQL string from selectionCols plus its own clauses and hands it to findAllByQuery.
 * findAllByQuery walks the cursor, fills a Poi per row through cursorToPoi in allColumns order,
 * and stamps its distance from the global current location. Each Poi then lazily loads its
 * categories and key image name, answers favorite checks through FavoritePoi, and formats either a
 * distance or an event countdown label. PoiComparator supplies the great-circle distance used both
 * for sorting and for that stamped distance.
 */
package jalrono.GoaGuide.Db;

import android.database.Cursor;
import android.util.Log;

import jalrono.GoaGuide.Utils.Global;
import jalrono.GoaGuide.Utils.Util;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Point of Interest
 */
public class Poi implements Serializable {

	private static final String TAG = "Poi";

	private static final String TABLE_NAME = "pois";

	private static final String COLUMN_ID = "_id";

	private static final String COLUMN_JALRONO_ID = "jalrono_id";

	private static final String COLUMN_NAME = "name";

	private static final String COLUMN_ADDRESS = "address";

	private static final String COLUMN_PHONE = "phone";

	private static final String COLUMN_LONGITUDE = "longitude";

	private static final String COLUMN_LATITUDE = "latitude";

	private static final String COLUMN_DESCRIPTION = "description";

	private static final String COLUMN_AUX_D = "aux_d";

	private static final String COLUMN_PRICE_TXT = "price_txt";

	private static final String COLUMN_TIP = "tip";

	private static final String COLUMN_KEY_IMAGE_JALRONO_ID = "key_image_jalrono_id";

	private static final String COLUMN_CATEGORY_NAME = "category_name";

	private static final String COLUMN_ACTION_NAME = "action_name";

	private static final String COLUMN_WHY = "why";
	
	private static final String COLUMN_EVENT_START_DATE = "event_start_date";
	
	private static final String COLUMN_EVENT_END_DATE = "event_end_date";

	/**
	 * This order fixes both the SELECT list and the cursor position each value is read from in
	 * cursorToPoi, so a column added here also needs a matching branch there.
	 */
	private static String[] allColumns = { COLUMN_ID, COLUMN_JALRONO_ID,
			COLUMN_NAME, COLUMN_ADDRESS, COLUMN_PHONE, COLUMN_LONGITUDE,
			COLUMN_LATITUDE, COLUMN_DESCRIPTION, COLUMN_AUX_D, COLUMN_PRICE_TXT,
			COLUMN_TIP, COLUMN_KEY_IMAGE_JALRONO_ID, COLUMN_CATEGORY_NAME,COLUMN_ACTION_NAME, COLUMN_WHY, COLUMN_EVENT_START_DATE,
			COLUMN_EVENT_END_DATE };

	private long id = 0; // the _id in the database

	private String jalronoId;

	private String name;

	private String address;

	private String phone;

	private double longitude;

	private double latitude;

	private String description;

	private String auxD;

	private String priceTxt;

	private String tip;

	private String keyImageJalronoId;

	private String categoryName;

	private String actionName;

	private String why;

	private boolean isMoreImage;

	private boolean isCoverImage;

	private String coverImageUrl;
	
	private String eventStartDate;
	
	private String eventEndDate;

	/**
	 * Kilometres to the current location, or -1 when no location is known; set by
	 * calDistFromCurLoc and overwritten by PoiComparator.compare while sorting.
	 */
	public double distFromCurrLoc = -1;
	
	/**
	 * Filled by findAllCategories on first use; null means not loaded yet.
	 */
	private List<Category> categoryList;

	/**
	 * Filled by getKeyImageName; it stays null when no source yields a name, so the lookup runs
	 * again on the next call.
	 */
	private String keyImageName;

	public Poi() {

	}

	/**
	 * Start private methods
	 */

	private static String selectionCols() {
		// Builds " SELECT _id, jalrono_id, ... FROM pois" with no trailing space, so callers must
		// start appended clauses with a space.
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

	/**
	 * Reads the current cursor row by position, so the cursor must come from a query built by
	 * selectionCols. The == checks match because allColumns holds the same constant references the
	 * branches compare against.
	 */
	private static Poi cursorToPoi(Cursor cursor) {
		Poi poi = new Poi();

		for (int i = 0; i < allColumns.length; i++) {
			if (allColumns[i] == COLUMN_ID)
				poi.setId(cursor.getLong(i));
			if (allColumns[i] == COLUMN_JALRONO_ID)
				poi.setJalronoId(cursor.getString(i));
			if (allColumns[i] == COLUMN_NAME)
				poi.setName(cursor.getString(i));
			if (allColumns[i] == COLUMN_ADDRESS)
				poi.setAddress(cursor.getString(i));
			if (allColumns[i] == COLUMN_PHONE)
				poi.setPhone(cursor.getString(i));
			if (allColumns[i] == COLUMN_LONGITUDE)
				poi.setLongitude(cursor.getDouble(i));
			if (allColumns[i] == COLUMN_LATITUDE)
				poi.setLatitude(cursor.getDouble(i));
			if (allColumns[i] == COLUMN_DESCRIPTION)
				poi.setDescription(cursor.getString(i));
			if (allColumns[i] == COLUMN_AUX_D)
				poi.setAuxD(cursor.getString(i));
			if (allColumns[i] == COLUMN_PRICE_TXT)
				poi.setPriceTxt(cursor.getString(i));
			if (allColumns[i] == COLUMN_TIP)
				poi.setTip(cursor.getString(i));
			if (allColumns[i] == COLUMN_KEY_IMAGE_JALRONO_ID)
				poi.setKeyImageJalronoId(cursor.getString(i));
			if (allColumns[i] == COLUMN_CATEGORY_NAME)
				poi.setCategoryName(cursor.getString(i));
			if (allColumns[i] == COLUMN_ACTION_NAME)
				poi.setActionName(cursor.getString(i));
			if (allColumns[i] == COLUMN_WHY)
				poi.setWhy(cursor.getString(i));
			if (allColumns[i] == COLUMN_EVENT_START_DATE)
				poi.setEventStartDate(cursor.getString(i));
			if (allColumns[i] == COLUMN_EVENT_END_DATE)
				poi.setEventEndDate(cursor.getString(i));
		}
		return poi;
	}

	/**
	 * Start Public methods
	 */

	public static List<Poi> findAllByIdList(long[] idList) {

		// An empty id array returns an empty list without querying the database.
		if (idList.length != 0) {
			String q = selectionCols();
			q += " WHERE " + COLUMN_ID + " IN ( ";

			for (int i = 0; i < idList.length; i++) {
				if (i > 0) {
					q += ", ";
				}
				// Ids are longs and are concatenated directly; ids 3 and 7 give WHERE _id IN ( 3,
				// 7 ).
				q += idList[i];
			}
			q += " )";
			return Poi.findAllByQuery(q);
		} else {
			return new ArrayList<Poi>();
		}

	}

	public static List<Poi> findAll(int limit) {
		String q = selectionCols();

		// A limit of zero or less adds no clause, so every row is returned.
		if (limit > 0) {
			q += " limit " + limit;
		}
		return Poi.findAllByQuery(q);
	}

	public static List<Poi> findAllOrderedByAscDistance(double longitude,
			double latitude, int maxData, int offset) {
		// Distance is computed in Java rather than in SQL, so every row is loaded and sorted in
		// memory.
		List<Poi> pois = Poi.findAll(0);

		PoiComparator pc = new PoiComparator(longitude, latitude);
		// Sorting also rewrites each compared Poi's distFromCurrLoc with the distance to the
		// passed point, replacing the value stamped from Util's location.
		Collections.sort(pois, pc);
		// maxData is the exclusive end index for subList, not a page size, cut to the rows stored.
		// It needs offset <= that end. The returned list is a view over the sorted list.
		if (maxData > 0) {
			pois = pois.subList(offset, Math.min(maxData, pois.size()));
		}
		return pois;

	}

	public static List<Poi> findAllByKeyword(String keyword, int limit) {
		String q = selectionCols();
		// Both sides are lowercased, so for letters that lower() handles the match ignores case.
		// The limit parameter is not applied to these queries.
		keyword = keyword.toLowerCase();
		// escape single quotes so the keyword stays inside the SQL literal
		keyword = keyword.replace("'", "''");

		// Matches the keyword anywhere in the name; the keyword fort gives WHERE lower(name) LIKE
		// '%fort%'.
		String columnKeyword1 = q + " WHERE " + "lower(" + Poi.COLUMN_NAME
				+ ") LIKE '%" + keyword + "%'";

		// check for keyword in address
		String columnKeyword2 = q + " WHERE " + "lower(" + Poi.COLUMN_ADDRESS
				+ ") LIKE '%" + keyword + "%'";

		// Check for keyword in category_name
		String columnKeyword3 = q + " WHERE " + "lower("
				+ Poi.COLUMN_CATEGORY_NAME + ") LIKE '%" + keyword + "%'";

		// Check for keyword in description
		String columnKeyword4 = q + " WHERE " + "lower("
				+ Poi.COLUMN_DESCRIPTION + ") LIKE '%" + keyword + "%'";

		List<Poi> p1 = Poi.findAllByQuery(columnKeyword1);
		List<Poi> p2 = Poi.findAllByQuery(columnKeyword2);
		List<Poi> p3 = Poi.findAllByQuery(columnKeyword3);
		List<Poi> p4 = Poi.findAllByQuery(columnKeyword4);

		// Merging in this order keeps name matches first, then address, category and description
		// matches.
		List<Poi> pois = Poi.uniquePoiCollection(p1, p2, p3, p4);

		return pois;
	}
	
	/**
	 * Merges any number of lists and keeps only the first Poi seen for each _id. Order follows the
	 * argument order, then list order. The map only records which ids were seen, while pois holds
	 * the ordered result.
	 */
	public static List<Poi> uniquePoiCollection(List<Poi> ...poiLists) {

		List<Poi> pois = new ArrayList<Poi>();
		Map<String, Poi> uniqueMap = new HashMap<String, Poi>();
		for (int i = 0; i < poiLists.length; i++) {
			List<Poi> tempList = poiLists[i];
			for (int j = 0; j < tempList.size(); j++) {
				Poi p = tempList.get(j);
				String key = p.id + "";
				if (null == uniqueMap.get(key)) {
					pois.add(p);
					uniqueMap.put(key, p);
				}
			}
		}
		return pois;
	}

	public static List<Poi> findAllEventsSortedByPoi(boolean hideExpiredEvents) {
		String q = selectionCols();
		
		// Only rows whose action name is Events and that have a stored end date are selected.
		q += " WHERE " + Poi.COLUMN_ACTION_NAME + " = "
			+ "'" + "Events" + "'" 
			+ " AND " + Poi.COLUMN_EVENT_END_DATE + " IS NOT NULL ";
		
		if(hideExpiredEvents){
			
			// Dates are compared as yyyy-MM-dd strings, which sort the same way as the dates, so
			// the filter holds only if stored end dates use that format. An event ending today is
			// kept, since the test is >=.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDateString = sdf.format(new Date());
			Log.e(TAG, "Current dat as a String = " + currentDateString);
			
			
			q += " AND " + Poi.COLUMN_EVENT_END_DATE + " >= "
			+ "'" + currentDateString + "'";
			
		}		
		
		q += " ORDER BY " + COLUMN_EVENT_START_DATE + " ASC";

		return Poi.findAllByQuery(q);

	}

	public static List<Poi> findAllByQuery(String query) {
		List<Poi> pois = new ArrayList<Poi>();

		Log.v(TAG, "query is : " + query);
		// A null query, or a null cursor from DbAdapter, gives an empty list.
		if (query != null) {
			Cursor cursor = DbAdapter.query(query, null);
			if (cursor != null) {
				// On an empty cursor isAfterLast is true at once, so the loop body never runs.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Poi p = Poi.cursorToPoi(cursor);
					// Distance is stamped here, so lists from every finder carry distFromCurrLoc.
					p.calDistFromCurLoc();
					pois.add(p);
					cursor.moveToNext();
				}
				cursor.close();
			}

		}

		return pois;
	}

	public boolean isFavorite() {
		Log.v(TAG, "is favorite called");
		// Favorites are keyed by id, which stays 0 for a Poi not loaded from the database.
		return FavoritePoi.findIfPoiIsFavorite(id);
	}

	public void markFavorite() {
		Log.v(TAG, "mark favorite called");
		FavoritePoi.create(this);
	}

	public void unMarkFavorite() {
		Log.v(TAG, "unmark favorite called");
		FavoritePoi.unMarkFavorite(this);
	}

	public double calDistFromCurLoc() {
		
		// A latitude or longitude of exactly zero counts as no location and yields -1. Arguments
		// go longitude first, matching distancebetWeenPoints.
		if(Util.currentLatitude != 0 
			&& Util.currentLongitude !=0){
		distFromCurrLoc = PoiComparator.distancebetWeenPoints(
				Util.currentLongitude, Util.currentLatitude,
				this.getLongitude(), this.getLatitude());
		return distFromCurrLoc;
		}else{
			distFromCurrLoc = -1;
			return -1;
		}
		
	}

	public String getDistanceFromCurrLoc() {
		// Events get a countdown to the start date and other actions get a distance; an empty
		// string means no label.
		if(this.actionName.equalsIgnoreCase("Events")){
			String retDaysRemaining ="";
			try{
			if(this.eventStartDate != null){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date sD = sdf.parse(getEventStartDate());
			Date cD = new Date();
			
			//remove current time and only use current date for conversion
			Date ccD = sdf.parse(sdf.format(cD));
			
			// Both dates are midnight of their day, so dividing by 86,400,000 ms gives whole days.
			// A start date today or earlier clamps to 0, so a running event also reads happening
			// today. For example, 12 days out gives 12d to go, and 45 days out gives 45 / 30 = 1,
			// so 1m to go.
			long daysRemaining = (sD.getTime() - ccD.getTime());
			if (daysRemaining <= 0) {
				daysRemaining = 0;
			} else {
				daysRemaining = daysRemaining / (24 * 60 * 60 * 1000);
			}
			if(daysRemaining == 0){
				retDaysRemaining = "happening today";
			}
			if(daysRemaining >= 1){
				if(daysRemaining <= 30){
				retDaysRemaining = daysRemaining + "d to go";
				}
				if(daysRemaining > 30){
					long month = daysRemaining/30;
					retDaysRemaining = month + "m to go";
				}
			}
			}
			}catch(ParseException pe){
				// On an unparsable start date the label stays the empty string set above.
				pe.printStackTrace();
				Log.e(TAG, "exception while parsing date");
			}
			return retDaysRemaining;
			
		}else{
			// Distance is shown only while Global.inGoa is set and a location is known.
			if(Global.inGoa && Util.currentLatitude != 0 && Util.currentLongitude != 0){
			double dist = this.calDistFromCurLoc();
			// Truncates to one decimal: 12.37 becomes 123, then 12.3 km. Above 100 km the decimal
			// is dropped, so 150.6 shows as 150 km.
			dist = (int) (dist * 10);
			dist = dist / 10;
			if (dist < 0)
				return "";
		
			return ((dist > 100) ? String.valueOf((int) dist) : String.valueOf(dist)) + " km";
		}
		return "";
			
		}
	}

	public List<Category> findAllCategories (){
		
		// Loaded once per instance through the poi_categories links and reused afterwards.
		if(this.categoryList == null){
			this.categoryList = PoiCategory.findAllCategoriesByPoiId(this.id);
		}
		
		return this.categoryList;
		
	}
	
	public String getKeyImageName() {
		
		if(this.keyImageName != null){
			return this.keyImageName;
		}
		
		// Prefers the key image id with .jpg appended, so id 42 gives 42.jpg. A blank or
		// whitespace-only id falls through to Action.getImageName for the action and category; an
		// exception there is logged and leaves the name null.
		if(this.keyImageJalronoId != null && !this.keyImageJalronoId.trim().equals("")){
			this.keyImageName = this.keyImageJalronoId + ".jpg";
			return this.keyImageName;
		}
		
		try {
			this.keyImageName = Action
					.getImageName(this.actionName, this.categoryName);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Error " + e);
		}
		return this.keyImageName;

	}

	/**
	 * getters and setters
	 */

	public long getId() {
		return id;
	}

	
	public String getJalronoId() {
		return jalronoId;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	public String getDisplayName() {
		return Util.UpperLowerCaseStringFormat(this.name);
	}
	
	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getDescription() {
		return description;
	}

	public String getAuxD() {
		return auxD;
	}

	public String getPriceTxt() {
		return priceTxt;
	}

	public String getTip() {
		return tip;
	}

	public String getKeyImageJalronoId() {
		return keyImageJalronoId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getActionName() {
		return actionName;
	}

	public String getWhy() {
		return why;
	}
	
	public String getEventStartDate() {
		return eventStartDate;
	}

	public String getEventEndDate() {
		return eventEndDate;
	}
	
	/**
	 * Column setters are private so only cursorToPoi fills them; the action name and event dates
	 * have public setters.
	 */
	private void setId(long id) {
		this.id = id;
	}

	private void setJalronoId(String jalronoId) {
		this.jalronoId = jalronoId;
	}

	private void setName(String name) {
		this.name = name;
	}

	private void setAddress(String address) {
		this.address = address;
	}

	private void setPhone(String phone) {
		this.phone = phone;
	}

	private void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	private void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	private void setDescription(String description) {
		this.description = description;
	}

	private void setAuxD(String auxD) {
		this.auxD = auxD;
	}

	private void setPriceTxt(String priceTxt) {
		this.priceTxt = priceTxt;
	}

	private void setTip(String tip) {
		this.tip = tip;
	}

	private void setKeyImageJalronoId(String keyImageJalronoId) {
		this.keyImageJalronoId = keyImageJalronoId;
	}

	private void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	private void setWhy(String why) {
		this.why = why;
	}

	public void setMoreImage(boolean isMoreImage) {
		this.isMoreImage = isMoreImage;
	}

	public boolean isMoreImage() {
		return isMoreImage;
	}

	public void setCoverImage(boolean isCoverImage) {
		this.isCoverImage = isCoverImage;
	}

	public boolean isCoverImage() {
		return isCoverImage;
	}

	public void setCoverImageUrl(String coverImageUrl) {
		this.coverImageUrl = coverImageUrl;
	}

	public String getCoverImageUrl() {
		return coverImageUrl;
	}

	public void setEventStartDate(String eventStartDate) {
		this.eventStartDate = eventStartDate;
	}

	public void setEventEndDate(String eventEndDate) {
		this.eventEndDate = eventEndDate;
	}
	
	/**
	 * Orders Pois by ascending distance to a fixed point and recomputes both distances on every
	 * comparison. As a side effect it stores each distance on the compared Poi.
	 */
	static public class PoiComparator implements Comparator<Poi> {

		double currentLon;

		double currentLat;

		public PoiComparator(double currentLon, double currentLat) {
			this.currentLon = currentLon;
			this.currentLat = currentLat;
		}

		public int compare(Poi p1, Poi p2) {

			double dp1 = PoiComparator.distancebetWeenPoints(p1.getLongitude(),
					p1.getLatitude(), currentLon, currentLat);
			double dp2 = PoiComparator.distancebetWeenPoints(p2.getLongitude(),
					p2.getLatitude(), currentLon, currentLat);

			p1.distFromCurrLoc = dp1;
			p2.distFromCurrLoc = dp2;

			if (dp1 < dp2) {
				return -1;
			} else if (dp1 > dp2) {
				return 1;
			} else {
				return 0;
			}
		}

		public static double distancebetWeenPoints(double lon1, double lat1,
				double lon2, double lat2) {
			double R = 6371; // km
			// Haversine distance on a sphere of radius 6371 km, rounded by Util.roundTwoDecimals;
			// one degree of latitude gives c of about 0.017453 rad and d of about 111.19.
			double dLat = Math.toRadians(lat2 - lat1);
			double dLon = Math.toRadians(lon2 - lon1);
			lat1 = Math.toRadians(lat1);
			lat2 = Math.toRadians(lat2);

			// a is the squared half-chord between the points and c the angular distance in
			// radians.
			double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLon / 2)
					* Math.sin(dLon / 2) * Math.cos(lat1) * Math.cos(lat2);
			double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
			double d = R * c;
			
			return Util.roundTwoDecimals(d);
		}
	}

}
