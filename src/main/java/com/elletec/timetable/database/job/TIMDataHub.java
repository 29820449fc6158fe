/*
 * Groups the background jobs that read and write the classes table, each an AsyncTask whose
 * doInBackground takes the shared helper from the application and runs one query or delete.
 * Single-row tasks match a row by name, day number, start time and week, passed as selection
 * arguments; the name lookup matches on name alone. List tasks return the rows of one day and week
 * sorted by start time, the distinct class names, or the least used palette color. Delete tasks
 * report success as a Boolean, and the batch and delete-all tasks run inside a transaction.
 */
package com.elletec.timetable.database.job;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.elletec.timetable.core.TIMApplication;
import com.elletec.timetable.database.TIMDatabaseContract;
import com.elletec.timetable.database.TIMDatabaseHelper;
import com.elletec.timetable.database.object.TIMClass;
import com.elletec.timetable.database.object.TIMSelectedClass;
import com.elletec.timetable.utils.TIMColorUtil;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Holds no state of its own; it only groups the nested task classes.
 */
public class TIMDataHub {

    //
    // JOBS
    //

    /*==================CLASS QUERY=================*/
    public static class TIMUpdateClassTask extends AsyncTask<Void, Void, Boolean> {
        private final String mName;
        private final String mTime;
        private final int    mDay;
        private final int    mWeek;

        /**
         * The four values together pick out a class row: name, day number, start time as text and
         * week number.
         */
        public TIMUpdateClassTask(String name, String time, int day, int week) {
            this.mName = name;
            this.mTime =  time;
            this.mDay = day;
            this.mWeek = week;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            try {
                TIMDatabaseHelper dbh = TIMApplication.getDbHelper();
                SQLiteDatabase db = dbh.getWritableDatabase();
                db.query(TIMDatabaseContract.CLASSES_TABLE,
                        new String[] {
                                TIMDatabaseContract.CLASSES_DAYNUMBER,
                                TIMDatabaseContract.CLASSES_CLASSNAME,
                                TIMDatabaseContract.CLASSES_CLASSTIME,
                                TIMDatabaseContract.CLASSES_CLASSEND,
                                TIMDatabaseContract.CLASSES_COLOR,
                                TIMDatabaseContract.CLASSES_CLASSINFO
                        },
                        TIMDatabaseContract.CLASSES_CLASSNAME   + "=?" +
                                " and " + TIMDatabaseContract.CLASSES_DAYNUMBER  + "=?" +
                                " and " + TIMDatabaseContract.CLASSES_CLASSTIME  + "=?" +
                                " and " + TIMDatabaseContract.CLASSES_WEEK + "=?",
                        new String[] {
                                mName,
                                mDay+"",
                                mTime,
                                mWeek+""
                        },
                        null, null, null).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /*==================CLASS RETRIEVAL=================*/
    public static class TIMGetClassTask extends AsyncTask<Void, Void, TIMClass> {
        private final String mName;
        private final String mTime;
        private final int mDay;
        private final int mWeek;

        public TIMGetClassTask(String name, String time, int day, int week) {
            this.mName = name;
            this.mTime =  time;
            this.mDay = day;
            this.mWeek = week;
        }

        @Override
        protected TIMClass doInBackground(Void... params) {
            TIMClass result = null;
            try {
                TIMDatabaseHelper dbh = TIMApplication.getDbHelper();
                SQLiteDatabase db = dbh.getReadableDatabase();
                // Values go in as ? arguments, so quotes in a name cannot alter the SQL. Day and
                // week become text through +"", and SQLite compares them, like the time string,
                // against the integer columns by applying the column's integer affinity.
                Cursor c = db.query(TIMDatabaseContract.CLASSES_TABLE,
                        new String[] {
                                TIMDatabaseContract.CLASSES_DAYNUMBER,
                                TIMDatabaseContract.CLASSES_CLASSNAME,
                                TIMDatabaseContract.CLASSES_CLASSTIME,
                                TIMDatabaseContract.CLASSES_CLASSEND,
                                TIMDatabaseContract.CLASSES_COLOR,
                                TIMDatabaseContract.CLASSES_CLASSINFO
                        },
                        TIMDatabaseContract.CLASSES_CLASSNAME   + "=?" +
                        " and " + TIMDatabaseContract.CLASSES_DAYNUMBER  + "=?" +
                        " and " + TIMDatabaseContract.CLASSES_CLASSTIME  + "=?" +
                        " and " + TIMDatabaseContract.CLASSES_WEEK + "=?",
                        new String[] {
                                mName,
                                mDay+"",
                                mTime,
                                mWeek+""
                        },
                        null, null, null);

                // moveToFirst on an empty cursor leaves no row to read, so the count check decides
                // whether a match exists; if several rows match, only the first is read.
                c.moveToFirst();
                if (c.getCount() > 0) {

                    int    theColor = c.getInt(c.getColumnIndexOrThrow   (TIMDatabaseContract.CLASSES_COLOR));
                    String theInfo  = c.getString(c.getColumnIndexOrThrow(TIMDatabaseContract.CLASSES_CLASSINFO));
                    int    theStart = c.getInt(c.getColumnIndexOrThrow   (TIMDatabaseContract.CLASSES_CLASSTIME));
                    int    theEnd   = c.getInt(c.getColumnIndexOrThrow   (TIMDatabaseContract.CLASSES_CLASSEND));

                    // The name comes from the request rather than the row, and day and week are
                    // not copied onto the result here, whereas TIMGetClassesTask sets them.
                    result = new TIMClass(mName, theInfo, theStart, theEnd, theColor);
                }

                c.close();
            } catch (Exception e) {
                // On any failure the stack trace is printed and the task returns null, the same
                // result as for no match.
                e.printStackTrace();
            }
            return result;
        }
    }

    /*==================CLASS RETRIEVAL FOR NAME=================*/
    public static class TIMGetClassForNameTask extends AsyncTask<Void, Void, TIMClass> {
        private final String mName;

        public TIMGetClassForNameTask(String name) {
            this.mName = name;
        }

        @Override
        protected TIMClass doInBackground(Void... params) {
            TIMClass result = null;
            try {
                TIMDatabaseHelper dbh = TIMApplication.getDbHelper();
                SQLiteDatabase db = dbh.getReadableDatabase();
                // Matches on name alone and orders by day number descending, so for a class stored
                // on days 1 and 4 the day-4 row supplies info, times and color; week plays no
                // part, and rows sharing a day come in SQLite's unspecified order.
                Cursor c = db.query(TIMDatabaseContract.CLASSES_TABLE,
                        new String[] {
                                TIMDatabaseContract.CLASSES_CLASSNAME,
                                TIMDatabaseContract.CLASSES_DAYNUMBER,
                                TIMDatabaseContract.CLASSES_COLOR,
                                TIMDatabaseContract.CLASSES_CLASSEND,
                                TIMDatabaseContract.CLASSES_CLASSTIME,
                                TIMDatabaseContract.CLASSES_CLASSINFO
                        },
                        TIMDatabaseContract.CLASSES_CLASSNAME   + "=?",
                        new String[] {
                                mName
                        },
                        null, null,  TIMDatabaseContract.CLASSES_DAYNUMBER + " DESC");

                c.moveToFirst();
                if (c.getCount() > 0) {
                    int    theColor = c.getInt(c.getColumnIndexOrThrow   (TIMDatabaseContract.CLASSES_COLOR));
                    String theInfo  = c.getString(c.getColumnIndexOrThrow(TIMDatabaseContract.CLASSES_CLASSINFO));
                    int    theStart = c.getInt(c.getColumnIndexOrThrow   (TIMDatabaseContract.CLASSES_CLASSTIME));
                    int    theEnd   = c.getInt(c.getColumnIndexOrThrow   (TIMDatabaseContract.CLASSES_CLASSEND));

                    // Stays null when no row has this name.
                    result = new TIMClass(mName, theInfo, theStart, theEnd, theColor);
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /*==================CLASSES RETRIEVAL=================*/
    public static class TIMGetClassesTask extends AsyncTask<Void, Void, ArrayList<TIMClass>> {
        private final int mDay;
        private final int mWeek;

        public TIMGetClassesTask(int day, int week) {
            this.mDay = day;
            this.mWeek = week;
        }

        @Override
        protected ArrayList<TIMClass> doInBackground(Void... params) {
            // Created before the try, so a failure still returns a list: empty, or holding the
            // rows read before the error.
            ArrayList<TIMClass> result = new ArrayList<TIMClass>();
            try {
                TIMDatabaseHelper dbh = TIMApplication.getDbHelper();
                SQLiteDatabase db = dbh.getReadableDatabase();
                // Selects one day of one week, sorted by start time ascending so the list comes
                // back in timetable order; the final null is the limit argument, meaning no row
                // cap.
                Cursor c = db.query(TIMDatabaseContract.CLASSES_TABLE,
                        new String[] {
                                TIMDatabaseContract.CLASSES_DAYNUMBER,
                                TIMDatabaseContract.CLASSES_CLASSNAME,
                                TIMDatabaseContract.CLASSES_CLASSINFO,
                                TIMDatabaseContract.CLASSES_CLASSTIME,
                                TIMDatabaseContract.CLASSES_CLASSEND,
                                TIMDatabaseContract.CLASSES_COLOR,
                                TIMDatabaseContract.CLASSES_WEEK
                        },
                        TIMDatabaseContract.CLASSES_DAYNUMBER    + "=?" +
                        " and " + TIMDatabaseContract.CLASSES_WEEK + "=?",
                        new String[] {
                                mDay+"",
                                mWeek+""
                        },
                        null, null, TIMDatabaseContract.CLASSES_CLASSTIME + " ASC", null);

                // With no matching rows isAfterLast is true straight after moveToFirst, so the
                // loop is skipped and an empty list is returned.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    int    theStart    = c.getInt(c.getColumnIndexOrThrow(TIMDatabaseContract.CLASSES_CLASSTIME));
                    int    theEnd      = c.getInt(c.getColumnIndexOrThrow(TIMDatabaseContract.CLASSES_CLASSEND));
                    String theName     = c.getString(c.getColumnIndexOrThrow(TIMDatabaseContract.CLASSES_CLASSNAME));
                    String theInfo     = c.getString(c.getColumnIndexOrThrow(TIMDatabaseContract.CLASSES_CLASSINFO));
                    int    theColor    = c.getInt(c.getColumnIndexOrThrow(TIMDatabaseContract.CLASSES_COLOR));
                    int    theDay      = c.getInt(c.getColumnIndexOrThrow(TIMDatabaseContract.CLASSES_DAYNUMBER));
                    int    theWeek     = c.getInt(c.getColumnIndexOrThrow(TIMDatabaseContract.CLASSES_WEEK));

                    TIMClass aClass = new TIMClass(theName, theInfo, theStart, theEnd, theColor);
                    // Day and week are assigned after construction because the constructor call
                    // only takes name, info, times and color.
                    aClass.mDay = theDay;
                    aClass.mWeek = theWeek;
                    result.add(aClass);
                    c.moveToNext();
                }

                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /*==================CLASS UNIQUE NAMES RETRIEVAL=================*/
    public static class TIMGetClassNamesTask extends AsyncTask<Void, Void, ArrayList<String>> {
        public TIMGetClassNamesTask() {
        }

        @Override
        protected ArrayList<String> doInBackground(final Void... params) {
            ArrayList<String> result = new ArrayList<String>();
            try {
                TIMDatabaseHelper dbh = TIMApplication.getDbHelper();
                final SQLiteDatabase db = dbh.getReadableDatabase();
                // Reads the name column of every row with no filter; duplicates are removed
                // afterwards in a HashSet, not by the query.
                Cursor c = db.query(TIMDatabaseContract.CLASSES_TABLE,
                        new String[] {
                                TIMDatabaseContract.CLASSES_CLASSNAME,
                        },
                        null,
                        null,
                        null, null, null);

                c.moveToFirst();
                final HashSet<String> uniqueNames = new HashSet<>();
                // The loop runs exactly getCount times, so an empty table skips it and the cursor
                // is never read past its last row.
                for (int i = 0; i < c.getCount(); i++){
                    final String value = c.getString(c.getColumnIndexOrThrow(TIMDatabaseContract.CLASSES_CLASSNAME));
                    uniqueNames.add(value);
                    c.moveToNext();
                }

                c.close();
                // HashSet keeps no order, so the names come back in arbitrary order; rows Maths,
                // Art, Maths give two names in either order.
                result = new ArrayList<String>(uniqueNames);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

    }

    /*==================DEFAULT COLOR=================*/
    public static class TIMGetDefaultColorTask extends AsyncTask<Void, Void, Integer> {
        public TIMGetDefaultColorTask() {
        }

        /**
         * Unlike the other query tasks there is no try/catch here, so a database error propagates
         * out of doInBackground.
         */
        @Override
        protected Integer doInBackground(final Void... params) {
            TIMDatabaseHelper dbh = TIMApplication.getDbHelper();
            final SQLiteDatabase db = dbh.getReadableDatabase();
            Cursor c = db.query(TIMDatabaseContract.CLASSES_TABLE,
                    new String[]{
                            TIMDatabaseContract.CLASSES_COLOR
                    },
                    null,
                    null,
                    null, null, null);
            c.moveToFirst();

            //determine which color is least used
            final int cursorSize = c.getCount();

            //Store the color frequency
            final int[][] colors = new int[TIMColorUtil.COLORS.length][2];
            for (int i=0; i<TIMColorUtil.COLORS.length; i++) {
                colors[i][0] = TIMColorUtil.COLORS[i];
                colors[i][1] = 0;
            }

            // Each stored color is looked up in the palette and its count raised by one; colors
            // that are not in the palette are not counted.
            for (int i=0;i<cursorSize;i++) {
                int theColor = c.getInt(c.getColumnIndexOrThrow(TIMDatabaseContract.CLASSES_COLOR));

                //Increment the colors array
                for (int x=0; x<colors.length; x++) {
                    if (colors[x][0] == theColor) {
                        colors[x][1]++;
                        break;
                    }
                }
                c.moveToNext();
            }

            //Set the Default Color
            int lowestFreq      = Integer.MAX_VALUE;
            int lowestFreqIndex = 0;
            for (int i=0; i<TIMColorUtil.COLORS.length;i++) {
                final int freq = colors[i][1];
                if (freq < lowestFreq) {
                    lowestFreq = freq;
                    lowestFreqIndex = i;
                    if (lowestFreq == 0)
                        break;
                }
            }
            c.close();

            // With an empty table every count is zero, so the first palette color is returned.
            return colors[lowestFreqIndex][0];
        }
    }

    /*==================CLASS DELETION=================*/
    public static class TIMDeleteClassTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Kept as strings because they go straight into the selection arguments, in the same order
         * as the where clause.
         */
        private String mName;
        private String mDay;
        private String mTime;
        private String mWeek;

        public TIMDeleteClassTask(String name, String day, String time, String week) {
            mName = name;
            mDay = day;
            mTime = time;
            mWeek = week;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean deleted;

            try {
                TIMDatabaseHelper dbh = TIMApplication.getDbHelper();
                SQLiteDatabase db = dbh.getWritableDatabase();

                int result = db.delete(TIMDatabaseContract.CLASSES_TABLE,
                        TIMDatabaseContract.CLASSES_CLASSNAME + "=?" +
                        " and " + TIMDatabaseContract.CLASSES_DAYNUMBER + "=?" +
                        " and " + TIMDatabaseContract.CLASSES_CLASSTIME + "=?" +
                        " and " + TIMDatabaseContract.CLASSES_WEEK + "=?",
                        new String[]{mName, mDay, mTime, mWeek});

                // Success means exactly one row was removed; no match gives false, and so do
                // several identical rows that were all deleted together.
                deleted = (result == 1);
            } catch (Exception e) {
                // Any exception, including one from opening the database, is reported as false.
                deleted = false;
                e.printStackTrace();
            }

            return deleted;
        }
    }

    /*==================CLASSES DELETION=================*/
    public static class TIMDeleteClassesTask extends AsyncTask<Void, Void, Boolean> {
        private final ArrayList<TIMSelectedClass> mClasses;

        public TIMDeleteClassesTask(ArrayList<TIMSelectedClass> classes) {
            mClasses = classes;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;

            //Start a transaction since we need to trigger many SQL operations.
            TIMDatabaseHelper dbh = TIMApplication.getDbHelper();
            SQLiteDatabase db = dbh.getWritableDatabase();
            // The database is opened and the transaction begun outside the try, so the finally
            // block always has a transaction to end; an exception from getWritableDatabase itself
            // propagates.
            db.beginTransaction();
            try {
                // Each selected class deletes every row matching its week, day, name and time; a
                // selection with no match deletes nothing, and an empty list still commits and
                // returns true.
                for (TIMSelectedClass sc : mClasses) {
                    db.delete(TIMDatabaseContract.CLASSES_TABLE,
                            TIMDatabaseContract.CLASSES_WEEK + "=?" +
                            " and " + TIMDatabaseContract.CLASSES_DAYNUMBER + "=?" +
                            " and " + TIMDatabaseContract.CLASSES_CLASSNAME + "=?" +
                            " and " + TIMDatabaseContract.CLASSES_CLASSTIME + "=?",
                            new String[] {
                                    sc.week+"",
                                    sc.day+"",
                                    sc.name,
                                    sc.time
                            }
                    );
                }
                // Reached only after every delete has run; if any of them throws, endTransaction
                // is called without this mark and all deletes in the batch are rolled back.
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            return result;
        }
    }

    /*==================ALL CLASSES DELETION=================*/
    public static class TIMDeleteAllClassesTask extends AsyncTask<Void, Void, Boolean> {
        public TIMDeleteAllClassesTask() {

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;

            //Start a transaction.
            TIMDatabaseHelper dbh = TIMApplication.getDbHelper();
            SQLiteDatabase db = dbh.getWritableDatabase();
            db.beginTransaction();
            try {
                // A null where clause removes every row; the table itself stays and the delete is
                // committed only if this call returns normally.
                db.delete(TIMDatabaseContract.CLASSES_TABLE,
                                null,
                                null
                        );
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            return result;
        }
    }
}
