/*
 * Names the single classes table and its columns, and builds the SQL statement that creates it,
 * for use by the helper and the query tasks.
 */
package com.elletec.timetable.database;

public final class TIMDatabaseContract {

    public static final String CLASSES_TABLE         = "classes";

    public static final String CLASSES_DAYNUMBER     = "daynumber";
    public static final String CLASSES_CLASSNAME     = "class_name";
    public static final String CLASSES_CLASSINFO     = "class_info";
    public static final String CLASSES_CLASSTIME     = "class_time";
    public static final String CLASSES_CLASSEND      = "class_endtime";
    public static final String CLASSES_COLOR         = "class_color";
    public static final String CLASSES_WEEK          = "class_week";

    /**
     * Adds an _id autoincrement key; name and info are not null, while day, start and end times,
     * color and week are integers that may be null.
     */
    public static final String createCommand =
            "create table " + CLASSES_TABLE + " (_id integer primary key autoincrement, " +
            CLASSES_DAYNUMBER + " integer," +
            CLASSES_CLASSNAME + " text not null, " +
            CLASSES_CLASSINFO + " text not null, " +
            CLASSES_CLASSTIME + " integer, " +
            CLASSES_CLASSEND + " integer, " +
            CLASSES_COLOR + " integer, " +
            CLASSES_WEEK +" integer);";
}
