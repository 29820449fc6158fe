/*
 * Stores one run of a course as a Realm object with a link back to its Course. Every field except
 * that link carries @Expose for Gson. Accessors route through realmGet$/realmSet$ pairs over the
 * plain fields, which is the form Realm's proxies override. isExpired is the only method with
 * logic: it compares the end date with midnight at the start of today in the device's default time
 * zone.
 */
package com.calvotro.classtable.data.entity;

import com.google.gson.annotations.Expose;

import io.realm.CourseClassRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * One run of a course: its first and last day, its weekly repeat (0 means every week) and its
 * class times.
 */
public class CourseClass extends RealmObject implements CourseClassRealmProxyInterface {
    @Expose
    public String classId;
    public Course course;
    @Expose
    public Date startDate;
    @Expose
    public Date endDate;
    @Expose
    public int weeklyRepeat;
    @Expose
    public RealmList<ClassTime> times;

    public final String getClassId() {
        return this.realmGet$classId();
    }

    public final Course getCourse() {
        return this.realmGet$course();
    }

    public final void setCourse(Course value) {
        this.realmSet$course(value);
    }

    public final Date getStartDate() {
        return this.realmGet$startDate();
    }

    public final void setStartDate(Date value) {
        this.realmSet$startDate(value);
    }

    public final Date getEndDate() {
        return this.realmGet$endDate();
    }

    public final void setEndDate(Date value) {
        this.realmSet$endDate(value);
    }

    public final int getWeeklyRepeat() {
        return this.realmGet$weeklyRepeat();
    }

    public final void setWeeklyRepeat(int value) {
        this.realmSet$weeklyRepeat(value);
    }

    public final RealmList<ClassTime> getTimes() {
        return this.realmGet$times();
    }

    /**
     * True once the end day is over: the end date lies before the start of today. Without an end
     * date a class never expires.
     */
    public final boolean isExpired() {
        // The date is read through the accessor rather than the field, so a managed instance gets
        // its stored value.
        Date endDate = this.realmGet$endDate();
        if (endDate == null) {
            return false;
        }
        // This sets the calendar to midnight today in the default calendar and zone. For example,
        // at 15:30 on the 10th it becomes 00:00 on the 10th. An end date of 23:59 on the 9th then
        // counts as expired, while 00:00 on the 10th does not, because before is strict.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return endDate.before(today.getTime());
    }

    /**
     * Gives each new run a random UUID as classId and an empty times list. startDate, endDate and
     * course stay null, and weeklyRepeat stays 0, until they are set; a null endDate means
     * isExpired returns false.
     */
    public CourseClass() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        this.realmSet$classId(UUID.randomUUID().toString());
        this.realmSet$times(new RealmList<ClassTime>());
    }

    public String realmGet$classId() {
        return this.classId;
    }

    public void realmSet$classId(String value) {
        this.classId = value;
    }

    public Course realmGet$course() {
        return this.course;
    }

    public void realmSet$course(Course value) {
        this.course = value;
    }

    public Date realmGet$startDate() {
        return this.startDate;
    }

    public void realmSet$startDate(Date value) {
        this.startDate = value;
    }

    public Date realmGet$endDate() {
        return this.endDate;
    }

    public void realmSet$endDate(Date value) {
        this.endDate = value;
    }

    public int realmGet$weeklyRepeat() {
        return this.weeklyRepeat;
    }

    public void realmSet$weeklyRepeat(int value) {
        this.weeklyRepeat = value;
    }

    public RealmList<ClassTime> realmGet$times() {
        return this.times;
    }

    public void realmSet$times(RealmList<ClassTime> value) {
        this.times = value;
    }
}
