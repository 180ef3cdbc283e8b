/*
 * Opens a private SQLite database by file name, either to create two tables or to count the rows
 * of one of them. Each method opens the database into a shared static handle and closes it in
 * finally, so no connection stays open between calls. The constructor sets the static context, so
 * it must run before either method.
 */
package com.midetra.labphotoeditor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseAdapter {

    /**
     * This is public and mutable, and reassigning it changes which file every later call opens.
     */
    public static String DATABASE_NAME = "Shayari.db";

    /**
     * IF NOT EXISTS lets createDatabase run on every start without failing on existing tables.
     */
    private static final String CREATE_AppMaster = "CREATE TABLE IF NOT EXISTS AppMaster(AMID INTEGER, DAID INTEGER ,PackageName Text, AppName Text, IconPath Text, FullScreenPath Text, Category Text, Status Text);";
    private static final String CREATE_TodayTrandingMaster = "CREATE TABLE IF NOT EXISTS TodayTrandingMaster(TTID INTEGER, AMID INTEGER);";

    static SQLiteDatabase myDatabase;
    private static Context context;
    public String TAG = "DatabaseAdapter";

    public DatabaseAdapter(Context context) {

        DatabaseAdapter.context = context;
    }

    public void createDatabase() {
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");

            myDatabase.execSQL(CREATE_AppMaster);
            myDatabase.execSQL(CREATE_TodayTrandingMaster);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }


    public int getPIPMasterSize() {
        int i = 0;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor cursor = myDatabase.rawQuery("SELECT * FROM AppMaster", null);

            // Any exception leaves i at 0, so a result of 0 means either an empty table or a
            // failed query.
            i = cursor.getCount();

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return i;
    }
}
