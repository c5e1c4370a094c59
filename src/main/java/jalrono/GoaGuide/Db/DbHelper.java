package jalrono.GoaGuide.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens the guide database, created on first use from the SQL that ships in assets.
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "goaguide.db";
	private static final String DB_SQL = "goaguide.sql";

	private static DbHelper dbHelper;

	private final Context context;
	private final String sqlAsset;
	private String sql;
	private SQLiteDatabase dataBase;

	protected DbHelper(Context context, String name, String sqlAsset) {
		super(context, name, null, 1);
		this.context = context;
		this.sqlAsset = sqlAsset;
	}

	public static void initialize(Context context) {
		if (dbHelper == null) {
			dbHelper = new DbHelper(context.getApplicationContext(), DB_NAME, DB_SQL);
		}
	}

	public static DbHelper getDbHelper() {
		return dbHelper;
	}

	/**
	 * Reads the shipped SQL; opening the database then runs it, if the database is new.
	 */
	public void createDataBase() throws IOException {
		InputStream in = context.getAssets().open(sqlAsset);
		try {
			sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
		getWritableDatabase();
	}

	public void openDataBase() {
		dataBase = SQLiteDatabase.openDatabase(context.getDatabasePath(getDatabaseName()).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		if (dataBase != null) {
			dataBase.close();
		}
		super.close();
	}

	// Statements in the SQL file end with a semicolon at the end of a line.
	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String statement : sql.split(";\\s*\n")) {
			if (statement.trim().length() > 0) {
				db.execSQL(statement);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
