/*
 * Checks the Room week-event DAO's query for one day. Events are inserted on a background thread
 * through Gen2Fixture.inBackground. The titles returned by getEvents are collected for day 2 and
 * then day 3, both in week 0. tearDown closes and drops the database singleton, so the next test
 * opens a new one.
 */
package com.elletec.timetable.database;

import static com.elletec.timetable.Gen2Fixture.event;
import static com.elletec.timetable.Gen2Fixture.inBackground;
import static org.junit.Assert.assertEquals;

import com.calvotro.classtable.AppTestRunner;
import com.elletec.timetable.Gen2Fixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import data.WeekEvent;
import data.WeekEventDao;

@RunWith(AppTestRunner.class)
public class TimetableDatabaseTest {

    @After
    public void tearDown() throws Exception {
        Gen2Fixture.reset();
    }

    @Test
    public void weekEventsOfADayComeOutInTimeOrder() throws Exception {
        WeekEventDao dao = TimetableDatabase.getInstance(RuntimeEnvironment.getApplication()).getWeekEventDao();
        List<String> titles = inBackground(() -> {
            // Maths starts at 9:00 but is inserted after Physics at 14:00, so the expected order
            // must come from start time, not insertion order. Music is on day 2 but in week 1, so
            // it must not appear in the day 2, week 0 result.
            dao.insert(event("Physics", 2, 0, 14 * 60, 15 * 60), event("Maths", 2, 0, 9 * 60, 10 * 60),
                    event("Art", 3, 0, 8 * 60, 9 * 60), event("Music", 2, 1, 7 * 60, 8 * 60));
            List<String> out = new ArrayList<>();
            for (WeekEvent e : dao.getEvents(2, 0)) out.add(e.title);
            for (WeekEvent e : dao.getEvents(3, 0)) out.add(e.title);
            return out;
        });
        // Art appears only through the day 3 query, and it comes after both day 2 titles because
        // the two results are appended in that order.
        assertEquals(List.of("Maths", "Physics", "Art"), titles);
    }
}
