package com.lorlaren.proedits.utilities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: one table per store pack type, each row a pack that is built in or has
 * been downloaded ("download" = "true").
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "proedits.db";
    private static final int DATABASE_VERSION = 1;

    // The pack columns every table shares after its own key column.
    private static final String PACK_COLUMNS = "name TEXT, download TEXT, image_url TEXT, zip_url TEXT, "
            + "count TEXT, value TEXT, display_name TEXT, id INTEGER, date TEXT";

    private static SQLiteHelper instance;
    private Context appContext;

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * One helper per application. A new application object (a fresh start of the app within the
     * same process) gets a new helper, so the helper never holds a stale context.
     */
    public static synchronized SQLiteHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new SQLiteHelper(appContext);
            instance.appContext = appContext;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Filter_Category1 (filterpk INTEGER PRIMARY KEY AUTOINCREMENT, " + PACK_COLUMNS + ")");
        db.execSQL("CREATE TABLE Font_Category (font_pk INTEGER PRIMARY KEY AUTOINCREMENT, " + PACK_COLUMNS + ")");
        db.execSQL("CREATE TABLE Overlay_Category (overlay_pk INTEGER PRIMARY KEY AUTOINCREMENT, " + PACK_COLUMNS + ")");
        db.execSQL("CREATE TABLE Background_category (Background_Pk INTEGER PRIMARY KEY AUTOINCREMENT, " + PACK_COLUMNS + ")");
        db.execSQL("CREATE TABLE striker_category1 (pk INTEGER PRIMARY KEY AUTOINCREMENT, " + PACK_COLUMNS + ", is_color TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}
