/*
 * Runs raw SQL against the database held by the shared DbHelper, opening one static connection
 * lazily and keeping it until close.
 */
package jalrono.GoaGuide.Db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;

public class DbAdapter {
	protected static final String TAG = "DbAdapter";
	private static DbHelper dbHelper = DbHelper.getDbHelper();
	private static SQLiteDatabase db;

	/**
	 * Any IOException is logged and rethrown as an unchecked Error, so callers cannot recover from
	 * it as a checked exception.
	 */
	public static void createDbIfNotExists() throws IOException {
		try {
			dbHelper.createDataBase();
		} catch (IOException e) {
			Log.e(TAG, e.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
	}

	/**
	 * Synchronized so concurrent callers don't both replace the shared handle; an already open
	 * handle is reused.
	 */
	private static synchronized void open() throws SQLException {
		try {
			if (db==null || !db.isOpen()) {
				try {
					db = dbHelper.getWritableDatabase();
				} catch (Exception e) {
					// opening failed: reopen the database and get a fresh
					// writable instance
					dbHelper.openDataBase();
					dbHelper.close();
					db = dbHelper.getWritableDatabase();
				}
			}
		} catch (SQLException e) {
			Log.e(TAG, "open >>" + e.toString());
			throw e;
		}
	}

	public static void close() {
		dbHelper.close();
	}

	public static Cursor query(String sql, String[] params) {
		try {
			open();
			Cursor c = db.rawQuery(sql, params);
			if (c != null) {
				// The cursor comes back positioned on its first row; the caller must close it.
				c.moveToFirst();
			}
			return c;
		} catch (SQLException e) {
			Log.e(TAG, "query >>" + e.toString());
			throw e;
		}
	}
}
