package data;

import java.util.List;

/**
 * Access to the week_events table.
 */
public interface WeekEventDao {
    /** The event with this id, or null. */
    WeekEvent getById(int id);

    /** The events of one day of one timetable week, earliest start first. */
    List<WeekEvent> getEvents(int day, int week);

    /** Stores the events and returns their new ids. */
    long[] insert(WeekEvent... events);
}
