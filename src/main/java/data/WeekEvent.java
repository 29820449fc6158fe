package data;

/**
 * An event that repeats every timetable week: a row of the week_events table. Times are minutes
 * since midnight, day is 0 (Monday) to 6 (Sunday), week is the timetable week from 0.
 */
public class WeekEvent {
    public int id;
    public String title;
    public String info;
    public int startTime;
    public int endTime;
    public int color;
    public int day;
    public int week;
}
