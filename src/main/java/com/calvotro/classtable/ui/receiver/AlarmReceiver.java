package com.calvotro.classtable.ui.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppUtils;

import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;
import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.ui.activity.ClassDetailActivity;
import com.calvotro.classtable.ui.activity.MainActivity;
import com.calvotro.classtable.ui.activity.TestDetailActivity;
import app.alarm.NotificationHelper;
import com.elletec.Timetable.R;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "ALARM_CLASS": {
                String timeId = intent.getStringExtra("VALUE_MESSAGE");
                if (timeId == null) {
                    Intrinsics.throwNpe();
                }
                ClassTime template = new ClassTime();
                Realm realm = AppUtils.getRealmInstance(template);
                RealmModel found;
                // The realm is closed afterwards, so the result is detached from it first.
                try {
                    RealmQuery query = realm.where(template.getClass());
                    query.equalTo("timeId", timeId);
                    RealmModel first = (RealmModel) query.findFirst();
                    found = first != null && RealmObject.isValid(first) ? realm.copyFromRealm(first) : null;
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(realm, error);
                    }
                }
                CloseableKt.closeFinally(realm, null);
                ClassTime classTime = (ClassTime) found;
                String minutes = intent.getStringExtra("VALUE_EXTRA");
                if (classTime != null) {
                    NotificationHelper helper = NotificationHelper.INSTANCE;
                    String startsIn;
                    if (minutes == null || minutes.length() == 0) {
                        startsIn = context.getString(R.string.text_is_in_0_minute);
                    } else {
                        startsIn = context.getString(R.string.text_is_in_minutes, minutes);
                    }
                    String timeRange = LocalTime.of(classTime.getBeginAtHour(), classTime.getBeginAtMinute())
                            .format(DateTimeFormatter.ofPattern("HH:mm"))
                            + " \u2013 "
                            + LocalTime.of(classTime.getEndAtHour(), classTime.getEndAtMinute())
                            .format(DateTimeFormatter.ofPattern("HH:mm"));
                    CourseClass courseClass = classTime.getCourseClass();
                    Course course;
                    String name;
                    if (courseClass != null && (course = courseClass.getCourse()) != null) {
                        name = course.getName();
                    } else {
                        name = null;
                    }
                    if (name == null) {
                        Intrinsics.throwNpe();
                    }
                    String title = name + startsIn;
                    CourseClass noteClass = classTime.getCourseClass();
                    Course noteCourse;
                    String note;
                    if (noteClass != null && (noteCourse = noteClass.getCourse()) != null) {
                        note = noteCourse.getNote();
                    } else {
                        note = null;
                    }
                    String content = timeRange + " " + note;
                    Intent detailIntent = new Intent(context, ClassDetailActivity.class);
                    CourseClass tableClass = classTime.getCourseClass();
                    Course tableCourse;
                    ClassTable classTable;
                    String tableId;
                    if (tableClass != null && (tableCourse = tableClass.getCourse()) != null
                            && (classTable = tableCourse.getClassTable()) != null) {
                        tableId = classTable.getTableId();
                    } else {
                        tableId = null;
                    }
                    detailIntent.putExtra("TABLE_ID", tableId);
                    CourseClass idClass = classTime.getCourseClass();
                    Course idCourse;
                    String courseId;
                    if (idClass != null && (idCourse = idClass.getCourse()) != null) {
                        courseId = idCourse.getCourseId();
                    } else {
                        courseId = null;
                    }
                    detailIntent.putExtra("COURSE_ID", courseId);
                    PendingIntent pendingIntent = PendingIntent.getActivities(context, classTime.hashCode(),
                            AppUtils.withBackStack(detailIntent, context), PendingIntent.FLAG_UPDATE_CURRENT);
                    String notificationTitle = context.getString(R.string.notification_class_notify_title);
                    helper.showNotification(context, notificationTitle, 1, title, content,
                            "class_notification_channel", pendingIntent);
                }
                break;
            }
            case "ALARM_TEST": {
                String examId = intent.getStringExtra("VALUE_MESSAGE");
                if (examId == null) {
                    Intrinsics.throwNpe();
                }
                Exam template = new Exam();
                Realm realm = AppUtils.getRealmInstance(template);
                RealmModel found;
                // The realm is closed afterwards, so the result is detached from it first.
                try {
                    RealmQuery query = realm.where(template.getClass());
                    query.equalTo("examID", examId);
                    RealmModel first = (RealmModel) query.findFirst();
                    found = first != null && RealmObject.isValid(first) ? realm.copyFromRealm(first) : null;
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(realm, error);
                    }
                }
                CloseableKt.closeFinally(realm, null);
                Exam exam = (Exam) found;
                String minutes = intent.getStringExtra("VALUE_EXTRA");
                if (exam != null) {
                    NotificationHelper helper = NotificationHelper.INSTANCE;
                    String startsIn;
                    if (minutes == null || minutes.length() == 0) {
                        startsIn = context.getString(R.string.text_is_in_0_minute);
                    } else {
                        startsIn = context.getString(R.string.text_is_in_minutes, minutes);
                    }
                    LocalDateTime localDateTime = exam.getLocalDateTime();
                    String time = localDateTime.format(DateTimeFormatter.ofPattern("HH:mm"));
                    String title = exam.getName() + startsIn;
                    String content = time + " " + exam.getPlace();
                    Intent detailIntent = new Intent(context, TestDetailActivity.class);
                    detailIntent.putExtra("MODE", 0);
                    detailIntent.putExtra("EXAM_POSITION", 0);
                    PendingIntent pendingIntent = PendingIntent.getActivities(context, 0,
                            AppUtils.withBackStack(detailIntent, context), PendingIntent.FLAG_UPDATE_CURRENT);
                    String notificationTitle = context.getString(R.string.notification_test_notify_title);
                    helper.showNotification(context, notificationTitle, 2, title, content,
                            "test_notification_channel", pendingIntent);
                }
                break;
            }
            case "ALARM_WEEKLY": {
                String message = intent.getStringExtra("VALUE_MESSAGE");
                if (message != null) {
                    NotificationHelper helper = NotificationHelper.INSTANCE;
                    String title = context.getString(R.string.notification_weekly_notify_title);
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.putExtra("START_FRAGMENT_ID", 1);
                    PendingIntent pendingIntent = PendingIntent.getActivities(context, 0,
                            AppUtils.withBackStack(mainIntent, context), PendingIntent.FLAG_UPDATE_CURRENT);
                    String notificationTitle = context.getString(R.string.notification_weekly_notify_title);
                    helper.showNotification(context, notificationTitle, 3, title, message,
                            "weekly_notification_channel", pendingIntent);
                }
                break;
            }
            case "ALARM_TOMORROW": {
                String message = intent.getStringExtra("VALUE_MESSAGE");
                if (message != null) {
                    NotificationHelper helper = NotificationHelper.INSTANCE;
                    String title = context.getString(R.string.notification_tomorrow_class_notify_title);
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.putExtra("START_FRAGMENT_ID", 0);
                    PendingIntent pendingIntent = PendingIntent.getActivities(context, 0,
                            AppUtils.withBackStack(mainIntent, context), PendingIntent.FLAG_UPDATE_CURRENT);
                    String notificationTitle = context.getString(R.string.notification_tomorrow_class_notify_title);
                    helper.showNotification(context, notificationTitle, 4, title, message,
                            "tomorrow_notification_channel", pendingIntent);
                }
                break;
            }
            default:
                break;
        }
    }
}
