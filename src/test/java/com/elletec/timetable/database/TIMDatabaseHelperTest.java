/*
 * Opens the TIMDatabaseHelper database on the test application, inserts one row into the classes
 * table using the TIMDatabaseContract column names, and reads the row back. The count of 1
 * requires the table to hold no rows before the insert.
 */
package com.elletec.timetable.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.calvotro.classtable.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TIMDatabaseHelperTest {

    @Test
    public void storesAClassInTheClassesTable() {
        SQLiteDatabase db = new TIMDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TIMDatabaseContract.CLASSES_CLASSNAME, "Maths");
        values.put(TIMDatabaseContract.CLASSES_CLASSINFO, "Room 4");
        values.put(TIMDatabaseContract.CLASSES_DAYNUMBER, 2);
        // Only the name, info and day number are set, so the insert relies on every other column
        // accepting its default.
        db.insert(TIMDatabaseContract.CLASSES_TABLE, null, values);
        // try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor c = db.query(TIMDatabaseContract.CLASSES_TABLE, null, null, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Maths", c.getString(c.getColumnIndexOrThrow(TIMDatabaseContract.CLASSES_CLASSNAME)));
        }
    }
}
