/*
 * Runs raw SQL against the database held by PDbHelper and hands out its handle for direct inserts
 * and updates, as FavoritePoi does. Both query and directDb open lazily and share one static
 * connection until close.
 */
package jalrono.GoaGuide.Db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;

public class PDbAdapter {
	protected static final String TAG = "DbAdapter";

	private static PDbHelper dbHelper = PDbHelper.getDbHelper();
	private static SQLiteDatabase db;

	public static void createDbIfNotExists() throws IOException {
		try {
			dbHelper.createDataBase();
		} catch (IOException e) {
			Log.e(TAG, e.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
	}

	/**
	 * Always fetches a fresh handle; callers test db first, so an open one is reused.
	 */
	private static void open() throws SQLException {
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			Log.e(TAG, "open >>" + e.toString());
			throw e;
		}
	}

	public static void close() {
		dbHelper.close();
	}

	public static Cursor query(String q, String[] params) {
		try {
			if (db == null || !db.isOpen()) {
				open();
			}

			Cursor c = db.rawQuery(q, params);

			if (c != null) {
				// The cursor comes back on its first row; callers must close it.
				c.moveToFirst();
			}

			return c;

		} catch (SQLException e) {
			Log.e(TAG, "query >>" + e.toString());
			throw e;
		}
	}

	public static SQLiteDatabase directDb() {
		// Opens lazily on first use and again after close. Later calls return the same handle.
		if (db == null || !db.isOpen()) {
			open();
		}
		return db;

	}

}
