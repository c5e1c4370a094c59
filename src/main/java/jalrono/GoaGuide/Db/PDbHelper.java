package jalrono.GoaGuide.Db;

import android.content.Context;

/**
 * Opens the personal database (favourites), created on first use from the SQL in assets.
 */
public class PDbHelper extends DbHelper {

	private static final String DB_NAME = "personal.db";
	private static final String DB_SQL = "personal.sql";

	private static PDbHelper pDbHelper;

	private PDbHelper(Context context) {
		super(context, DB_NAME, DB_SQL);
	}

	public static void initialize(Context context) {
		if (pDbHelper == null) {
			pDbHelper = new PDbHelper(context.getApplicationContext());
		}
	}

	public static PDbHelper getDbHelper() {
		return pDbHelper;
	}
}
