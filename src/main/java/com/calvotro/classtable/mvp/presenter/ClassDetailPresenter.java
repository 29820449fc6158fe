package com.calvotro.classtable.mvp.presenter;

import android.content.Intent;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.mvp.contract.ClassDetailContract;

import app.alarm.AlarmScheduler;
import app.classtable.query.CourseDeleter;
import app.util.AppUtils;
import app.widget.WidgetUpdater;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the courses of one class table for the course detail pager, and deletes a course.
 */
public final class ClassDetailPresenter implements ClassDetailContract.Presenter {
    public ClassDetailContract.View view;
    public String tableId;

    public ClassDetailPresenter(ClassDetailContract.View view) {
        this.view = view;
    }

    /**
     * Shows the table's courses in its order, on the page of courseId (the first page when it is
     * gone). A table without courses, or none at all, finishes the screen.
     */
    public void loadCourses(String tableId, String courseId) {
        this.tableId = tableId;
        List<Course> courses = new ArrayList<>();
        Realm realm = AppUtils.getRealmInstance(new Course());
        try {
            ClassTable table = realm.where(ClassTable.class).equalTo("tableId", tableId).findFirst();
            if (table != null) {
                courses.addAll(realm.copyFromRealm(table.getCourses()));
            }
        } finally {
            realm.close();
        }
        if (courses.isEmpty()) {
            view.viewFinish();
            return;
        }
        int position = 0;
        for (int i = 0; i < courses.size(); i++) {
            if (courses.get(i).getCourseId().equals(courseId)) {
                position = i;
                break;
            }
        }
        view.showClasses(courses, position);
    }

    /**
     * Deletes the course with its classes and class times, re-arms the class alarms, updates the
     * today widget and the main screen, and shows the table's other courses (or closes the pager).
     */
    public void deleteCourse(Course course) {
        CourseDeleter.INSTANCE.deleteCourse(course);
        AlarmScheduler.INSTANCE.scheduleClassAlarms();
        AlarmScheduler.INSTANCE.scheduleTomorrowAlarm();
        WidgetUpdater.INSTANCE.updateTodayClassWidget();
        AppApplication.Companion.getContext().sendBroadcast(new Intent("MAIN_ACTION_REFRESH_CLASS"));
        loadCourses(tableId, null);
    }
}
