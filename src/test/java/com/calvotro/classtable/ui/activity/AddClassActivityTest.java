package com.calvotro.classtable.ui.activity;

import static com.calvotro.classtable.ClassFixture.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.ui.view.ListItemView;
import com.calvotro.classtable.ui.view.picker.ClassTimePicker;
import com.elletec.Timetable.R;

import com.calvotro.classtable.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * Job 3 (add a course): from the first tab's add button, a course with two class times (Monday
 * 08:00-09:40 and Wednesday 10:00-11:40, weekly) is added and shows in the week view and the class
 * list.
 */
@RunWith(AppTestRunner.class)
public class AddClassActivityTest {

    @Before
    public void setUp() {
        ClassFixture.reset();
    }

    @After
    public void tearDown() {
        ClassFixture.done();
    }

    @Test
    public void addsACourseWithTwoClassTimes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ClassFixture.idle();
        click(main.findViewById(R.id.buttonRight));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddClassActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("default", intent.getStringExtra("CLASSTABLE_ID"));

        AddClassActivity add = Robolectric.buildActivity(AddClassActivity.class, intent).setup().visible().get();
        ClassFixture.idle();
        ((ListItemView) add.findViewById(R.id.itemName)).setText("Linear Algebra");
        ClassTimePicker picker = add.findViewById(R.id.classTimePicker);
        // The first time is open in the picker: Monday, 08:00, 100 minutes.
        picker.selectTime(1, 8, 0, 100);
        ClassTimePicker.updateListener(picker);
        // The list's last row adds a second time, which opens in the picker.
        RecyclerView times = add.findViewById(R.id.rvClassTime);
        click(times.getChildAt(1));
        picker.selectTime(3, 10, 0, 100);
        ClassTimePicker.updateListener(picker);
        ClassFixture.idle();
        assertTrue(ClassFixture.texts(times).contains("Monday 08:00 - 09:40"));
        assertTrue(ClassFixture.texts(times).contains("Wednesday 10:00 - 11:40"));
        click(add.findViewById(R.id.buttonRight));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        ClassFixture.idle();
        List<String> week = ClassFixture.weekItems(main.findViewById(R.id.weekView));
        assertEquals(4, week.size());
        assertTrue(week.contains("Linear Algebra"));
        click(main.findViewById(R.id.buttonLeft));
        List<String> list = ClassFixture.texts(main.findViewById(R.id.rvClassList));
        assertTrue(list.contains("Monday, every week"));
        assertTrue(list.contains("Wednesday, every week"));
        assertTrue(list.contains("10:00 - 11:40"));
    }
}
