package com.elletec.timetable.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import data.TaskCategoryDao;
import data.TaskEventDao;
import data.WeekEventDao;

/**
 * Room database which primarily stores all timetable events.
 */
abstract public class TimetableDatabase extends RoomDatabase {
    public abstract WeekEventDao getWeekEventDao();
    public abstract TaskEventDao getTaskEventDao();
    public abstract TaskCategoryDao getTaskCategoryDao();
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * database.
     */
    private static volatile TimetableDatabase instance;

    /**
     * Used to migrate the database schema from version 1 to version 2. This schema creates a
     * new table for timetable events {@link WeekEvent} and copies
     * all timetable events from the 'classes' table to the new table.
     *
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        // The existing week_events table is dropped first, so the copy always lands in an empty
        // table. _id is copied into id, so existing rows keep their ids. Column types and NOT NULL
        // flags must match onValidateSchema, or opening throws IllegalStateException.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Begin transaction
            database.execSQL("BEGIN TRANSACTION");

            // Drop week_events table if exists
            database.execSQL("DROP TABLE IF EXISTS week_events");

            // Create week events table
            database.execSQL("CREATE TABLE week_events" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "title TEXT," +
                    "info TEXT," +
                    "startTime INTEGER NOT NULL," +
                    "endTime INTEGER NOT NULL," +
                    "color INTEGER NOT NULL," +
                    "day INTEGER NOT NULL," +
                    "week INTEGER NOT NULL" +
                    ");");

            // Move records from old table
            database.execSQL("INSERT INTO week_events(id,title,info,startTime,endTime,color,day,week) " +
                    "SELECT _id,class_name,class_info,class_time,class_endtime,class_color,daynumber,class_week " +
                    "FROM classes");

            // End transaction
            database.execSQL("END TRANSACTION");
        }
    };

    /**
     * The column order differs from createAllTables. This is harmless because validation compares
     * columns by name, not position.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Begin transaction
            database.execSQL("BEGIN TRANSACTION");

            // Create task events table
            database.execSQL("CREATE TABLE IF NOT EXISTS task_events" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "title TEXT," +
                    "info TEXT," +
                    "category TEXT," +
                    "completed INTEGER NOT NULL," +
                    "dueDate INTEGER," +
                    "notificationDate INTEGER" +
                    ")");

            // Create task categories table
            database.execSQL("CREATE TABLE IF NOT EXISTS task_categories" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "title TEXT," +
                    "displayIndex INTEGER NOT NULL" +
                    ")");

            // End transaction
            database.execSQL("END TRANSACTION");
        }
    };

    /**
     * Returns instance of {@link TimetableDatabase}
     * @param context context used to build the database.
     * @return TimetableDatabase instance.
     */
    public static TimetableDatabase getInstance(Context context) {
        // The unsynchronized check skips locking once the database exists. The second check stops
        // two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (TimetableDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an activity.
                    // Upgrading from a version that has no listed migration path makes Room fail
                    // to open the database.
                    instance = Room.databaseBuilder(
                            context.getApplicationContext(),
                            TimetableDatabase.class, "timetable_database")
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_2_3)
                            .build();
                }
            }
        }
        return instance;
    }
}
