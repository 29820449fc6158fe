/*
 * Copies a class view's day, week, name and time, then compares another view against that copy
 * field by field. The defaults of -1 and empty strings stay until create fills them from a view.
 */
package com.elletec.timetable.database.object;

import com.elletec.timetable.ui.widgets.TIMClassView;

public class TIMSelectedClass {

    public int day = -1;
    public int week = -1;
    public String name = "";
    public String time = "";

    /**
     * This takes a TIMClassView, so it overloads rather than overrides Object.equals and is not
     * used by hash-based collections.
     */
    public boolean equals(TIMClassView view) {
        return view.database_day == day
                && view.database_week == week
                && name.equals(view.database_name)
                && time.equals(view.database_time);
    }

    /**
     * Creates a selected class using a TIMClassView
     *
     * @return TIMSelectedClass
     */

    public static TIMSelectedClass create(TIMClassView view) {
        TIMSelectedClass sl = new TIMSelectedClass();
        sl.day = view.database_day;
        sl.week = view.database_week;
        sl.name = view.database_name;
        sl.time = view.database_time;
        return sl;
    }

}
