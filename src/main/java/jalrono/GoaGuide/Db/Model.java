/*
 * Template for a table-backed model: findAll builds a SELECT over allColumns from TABLE_NAME, and
 * findAllByQuery runs it through DbAdapter, turning each row into a record via cursorToRecord.
 */
package jalrono.GoaGuide.Db;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Model {
  private static String TAG;
  private static String TABLE_NAME; 
  private static String[] allColumns;
    
  //select columns
  private static String selectionCols(){
    String q = " SELECT ";
    for (int i = 0; i < allColumns.length; i++) {
      if (i > 0) { q+= ", "; }
      q+= allColumns[i];
     }
    q += " FROM " + TABLE_NAME;
    return q;
  }

  public static List<Model> findAll(int limit) {
    String q = selectionCols();
    if(limit > 0){
      // A limit of 0 or less adds no clause; a limit of 5 appends " limit 5".
      q += " limit " + limit;
    }
    List<Model> all = findAllByQuery(q);
    return all;
  } 
  
  public static List<Model> findAllByQuery(String q){
    List<Model> result = new ArrayList<Model>();
    Cursor cursor = null;

    Log.v(TAG, "query is : " + q);
    if(q != null){

      cursor = DbAdapter.query(q, null);

      if (cursor != null) {
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
          Model object = cursorToRecord(cursor);
          result.add(object);
        }
        // The cursor is closed after iteration; a null query yields an empty list.
        cursor.close();
      }
    }
    
    return result;
  }
  
  
  private static Model cursorToRecord(Cursor cursor){
    Model record = new Model();
    return record;
  }
}
