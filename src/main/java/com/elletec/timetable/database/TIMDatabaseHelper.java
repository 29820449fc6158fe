/*
 * Opens the app's own SQLite file through SQLiteOpenHelper and creates the classes table when the
 * file is first used.
 */
package com.elletec.timetable.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TIMDatabaseHelper extends SQLiteOpenHelper {

    // A file of its own: Room's TimetableDatabase (version 3) keeps "timetable_database".
    private static final String DATABASE_NAME    = "tim_timetable_database";
    /**
     * Any change to this number runs onUpgrade or onDowngrade, and both drop and recreate the
     * table, so every stored class is lost.
     */
    private static final int    DATABASE_VERSION = 1;

    public TIMDatabaseHelper(Context context) {
        // A null factory means the default cursor factory; the file itself is opened on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TIMDatabaseContract.createCommand);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //TODO: Handle future database upgrades
        db.execSQL("DROP TABLE IF EXISTS " + TIMDatabaseContract.CLASSES_TABLE);
        db.execSQL(TIMDatabaseContract.createCommand);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //TODO: Handle future database downgrades
        db.execSQL("DROP TABLE IF EXISTS " + TIMDatabaseContract.CLASSES_TABLE);
        db.execSQL(TIMDatabaseContract.createCommand);
    }
}
