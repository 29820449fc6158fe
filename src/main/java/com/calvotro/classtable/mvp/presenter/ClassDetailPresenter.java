package com.calvotro.classtable.mvp.presenter;

import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.mvp.contract.ClassDetailContract;

import app.util.AppUtils;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the courses of one class table for the course detail pager.
 */
public final class ClassDetailPresenter implements ClassDetailContract.Presenter {
    public ClassDetailContract.View view;

    public ClassDetailPresenter(ClassDetailContract.View view) {
        this.view = view;
    }

    /**
     * Shows the table's courses in its order, on the page of courseId (the first page when it is
     * gone). A table without courses, or none at all, finishes the screen.
     */
    @Override
    public void loadCourses(String tableId, String courseId) {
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
}
