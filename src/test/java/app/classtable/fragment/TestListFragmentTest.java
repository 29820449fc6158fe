package app.classtable.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.AppTestRunner;
import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.data.entity.Test;
import com.calvotro.classtable.ui.activity.MainActivity;
import com.calvotro.classtable.ui.activity.TestDetailActivity;
import com.elletec.Timetable.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Date;
import java.util.TimeZone;

import io.realm.Realm;

/**
 * Job 7 (public test list): in UTC+8 the Tests page's switch shows the stored public tests, and a
 * row opens the test detail pager on that test.
 */
@RunWith(AppTestRunner.class)
public class TestListFragmentTest {
    private TimeZone zone;

    @Before
    public void setUp() {
        ClassFixture.reset();
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        ClassFixture.done();
    }

    @org.junit.Test
    public void aRowOpensItsTestInTheDetailPager() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.copyToRealmOrUpdate(test("College entrance exam", 10));
                r.copyToRealmOrUpdate(test("Language certificate", 20));
            });
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ClassFixture.idle();
        main.findViewById(R.id.tab_test).performClick();
        ClassFixture.idle();
        ViewGroup testSwitch = main.findViewById(R.id.toolbarItemTestSwitch);
        assertEquals(View.VISIBLE, testSwitch.getVisibility());
        testSwitch.getChildAt(1).performClick();
        ClassFixture.idle();

        RecyclerView list = main.findViewById(R.id.rvTestList);
        assertTrue(ClassFixture.texts(list).contains("Language certificate"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TestDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("MODE", 0));
        assertEquals(1, intent.getIntExtra("TEST_POSITION", 0));
        TestDetailActivity detail = Robolectric.buildActivity(TestDetailActivity.class, intent).setup().visible().get();
        ClassFixture.idle();
        RecyclerView pages = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.viewPager)).getChildAt(0);
        assertTrue(ClassFixture.texts(pages.findViewHolderForAdapterPosition(1).itemView).contains("Language certificate"));
    }

    private static Test test(String name, int days) {
        Test test = new Test();
        test.setName(name);
        test.setDate(new Date(System.currentTimeMillis() + days * 86_400_000L));
        return test;
    }
}
