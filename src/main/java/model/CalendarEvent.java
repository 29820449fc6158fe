package model;

import data.WeekEvent;

/**
 * A week event placed in a column of the calendar grid.
 */
public class CalendarEvent {
    private final WeekEvent event;
    private final int column;

    public CalendarEvent(WeekEvent event, int column) {
        this.event = event;
        this.column = column;
    }

    public WeekEvent getEvent() {
        return event;
    }

    public int getStartTime() {
        return event.startTime;
    }

    public int getEndTime() {
        return event.endTime;
    }

    public int getColumn() {
        return column;
    }
}
