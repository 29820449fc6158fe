/*
 * Holds one timetable entry: its name, info text, start and end times, and colour; the constructor
 * leaves mDay and mWeek at 0.
 */
package com.elletec.timetable.database.object;

public class TIMClass {

    public int mDay;
    public int mWeek;
    public String mName;
    public String mInfo;
    public int mStartTime;
    public int mColor;
    public int mEndTime;

    public TIMClass(String name, String classInfo, int startTime, int endTime, int color) {
        mName = name;
        mInfo = classInfo;
        mStartTime = startTime;
        mColor = color;
        mEndTime = endTime;
    }

}
