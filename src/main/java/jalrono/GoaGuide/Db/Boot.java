package jalrono.GoaGuide.Db;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import jalrono.GoaGuide.Utils.Global;
import jalrono.GoaGuide.Utils.Util;

import java.io.IOException;

public class Boot {
	private static final String TAG = "Boot";
	
	private static Context ctx;

	/**
	 * Each helper is initialized before its database is created, and favourites load only after
	 * both databases exist. A database that cannot be created throws Error and stops startup.
	 */
	public static void initializeDb(final Context context) {
		ctx = context;
		DbHelper.initialize(context);
		
		try {
			DbAdapter.createDbIfNotExists();
		} catch (IOException ioe) {
			Log.e(TAG, ioe.toString()+"  UnableToCreateDatabase in initializeDb");
			throw new Error("Unable to create database");
		}	
		
		PDbHelper.initialize(context);
		
		try {
			PDbAdapter.createDbIfNotExists();
		} catch (IOException ioe) {
			Log.e(TAG, ioe.toString()+"  UnableToCreate P Database in initializeDb");
			throw new Error("Unable to create P database");
		}
		
		// The map file is copied only to mounted, writable external storage; any failure is logged
		// and startup continues.
		try {
			if (hasExternalWritableStorage()) {
				Util.copyAssetFile(ctx, "goa.map", Environment.getExternalStorageDirectory().getAbsolutePath() + "/", false);				
			}			
		} catch (Exception e) {
			Log.v(TAG, "Exception while coping map file : " + e);
			e.printStackTrace();
		}
		
		FavoritePoi.loadFavoritePoisToMemory();
		
		Global.initializeImageCache();		
		
	}
	
	/**
	 * Only MEDIA_MOUNTED counts as writable; read-only and every other state return false.
	 */
	public static boolean hasExternalWritableStorage() {
	    boolean mExternalStorageWriteable = false;
	    String state = Environment.getExternalStorageState();

	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        // We can read and write the media
	        mExternalStorageWriteable = true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        // We can only read the media
	    	mExternalStorageWriteable  = false;
	    } else {
	        // Something else is wrong. It may be one of many other states, but all we need
	        //  to know is we can neither read nor write
	    	mExternalStorageWriteable = false;
	    }	   

	    return mExternalStorageWriteable;
	}
	
	
}
