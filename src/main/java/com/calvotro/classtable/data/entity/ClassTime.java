package com.calvotro.classtable.data.entity;

import android.content.res.Resources;

import com.calvotro.classtable.AppApplication;
import com.elletec.Timetable.R;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import app.ui.util.DateUtils;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ClassTime extends RealmObject implements java.lang.Comparable<com.calvotro.classtable.data.entity.ClassTime>, io.realm.ClassTimeRealmProxyInterface {
    public static final com.calvotro.classtable.data.entity.ClassTime.Companion Companion = new Companion();
    public static final int MONDAY = 1;
    public static final int TUESDAY = 2;
    public static final int WEDNESDAY = 3;
    public static final int THURSDAY = 4;
    public static final int FRIDAY = 5;
    public static final int SATURDAY = 6;
    public static final int SUNDAY = 7;
    @com.google.gson.annotations.Expose()
    public java.lang.String timeId;
    @com.google.gson.annotations.Expose()
    public int dayOfWeek;
    @com.google.gson.annotations.Expose()
    public int beginAtHour;
    @com.google.gson.annotations.Expose()
    public int beginAtMinute;
    @com.google.gson.annotations.Expose()
    public int endAtHour;
    @com.google.gson.annotations.Expose()
    public int endAtMinute;
    public com.calvotro.classtable.data.entity.CourseClass courseClass;
    
    /**
     * timeId 取随机 UUID；dayOfWeek 默认为 -1（无效），有效值为 MONDAY(1) 至 SUNDAY(7)
     */
    public ClassTime() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$timeId(UUID.randomUUID().toString());
        realmSet$dayOfWeek(-1);
    }
    
    public final int getDayOfWeek() {
        return realmGet$dayOfWeek();
    }
    
    public final void setDayOfWeek(int dayOfWeek) {
        realmSet$dayOfWeek(dayOfWeek);
    }
    
    public final int getBeginAtHour() {
        return realmGet$beginAtHour();
    }
    
    public final void setBeginAtHour(int beginAtHour) {
        realmSet$beginAtHour(beginAtHour);
    }
    
    public final int getBeginAtMinute() {
        return realmGet$beginAtMinute();
    }
    
    public final void setBeginAtMinute(int beginAtMinute) {
        realmSet$beginAtMinute(beginAtMinute);
    }
    
    public final int getEndAtHour() {
        return realmGet$endAtHour();
    }
    
    public final void setEndAtHour(int endAtHour) {
        realmSet$endAtHour(endAtHour);
    }
    
    public final int getEndAtMinute() {
        return realmGet$endAtMinute();
    }
    
    public final void setEndAtMinute(int endAtMinute) {
        realmSet$endAtMinute(endAtMinute);
    }
    
    public final com.calvotro.classtable.data.entity.CourseClass getCourseClass() {
        return realmGet$courseClass();
    }
    
    public final void setCourseClass(com.calvotro.classtable.data.entity.CourseClass courseClass) {
        realmSet$courseClass(courseClass);
    }
    
    public final java.lang.String getTimeId() {
        return realmGet$timeId();
    }
    
    public final void setTimeId(@org.jetbrains.annotations.NotNull()
    java.lang.String timeId) {
        realmSet$timeId(timeId);
    }
    
    public final boolean isExpired() {
        com.calvotro.classtable.data.entity.CourseClass courseClass = realmGet$courseClass();
        Date date = courseClass != null ? courseClass.getEndDate() : null;
        boolean expired = false;
        if (date != null) {
            com.calvotro.classtable.data.entity.CourseClass currentClass = realmGet$courseClass();
            Date endDate;
            LocalDate endLocalDate;
            if (currentClass != null && (endDate = currentClass.getEndDate()) != null) {
                endLocalDate = DateUtils.toLocalDate(endDate);
            } else {
                endLocalDate = null;
            }
            if (endLocalDate == null) {
                throw new NullPointerException();
            }
            LocalDate today = LocalDate.now();
            // expired once the course ends before this weekday's date in the current week
            if (endLocalDate.compareTo(DateUtils.dayOfThisWeekValue(today, realmGet$dayOfWeek(), null, 2)) < 0) {
                expired = true;
            }
        }
        return expired;
    }
    
    /**
     * 比较两个综合日期和时间的相对时间顺序，可以根据这个进行排序
     */
    @java.lang.Override()
    public int compareTo(@org.jetbrains.annotations.NotNull()
    com.calvotro.classtable.data.entity.ClassTime other) {
        int left;
        int right;
        if (realmGet$dayOfWeek() != other.realmGet$dayOfWeek()) {
            left = realmGet$dayOfWeek();
            right = other.realmGet$dayOfWeek();
        } else if (realmGet$beginAtHour() != other.realmGet$beginAtHour()) {
            left = realmGet$beginAtHour();
            right = other.realmGet$beginAtHour();
        } else {
            left = realmGet$beginAtMinute();
            right = other.realmGet$beginAtMinute();
        }
        return Integer.compare(left, right);
    }
    
    @java.lang.Override()
    public int hashCode() {
        int hash = Integer.hashCode(realmGet$dayOfWeek()) + Integer.hashCode(realmGet$beginAtHour())
                + Integer.hashCode(realmGet$beginAtMinute()) + Integer.hashCode(realmGet$endAtHour())
                + Integer.hashCode(realmGet$endAtMinute());
        com.calvotro.classtable.data.entity.CourseClass courseClass = realmGet$courseClass();
        return hash + (courseClass != null ? courseClass.hashCode() : 0);
    }
    
    @java.lang.Override()
    public boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        boolean result = false;
        if (other instanceof ClassTime) {
            ClassTime time = (ClassTime) other;
            if (realmGet$dayOfWeek() == time.realmGet$dayOfWeek() && realmGet$beginAtHour() == time.realmGet$beginAtHour()
                    && realmGet$beginAtMinute() == time.realmGet$beginAtMinute()
                    && realmGet$endAtHour() == time.realmGet$endAtHour()
                    && realmGet$endAtMinute() == time.realmGet$endAtMinute()
                    && java.util.Objects.equals(realmGet$courseClass(), time.realmGet$courseClass())) {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * 返回一个String型数据，可以被展示
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String formatTime() {
        String dayName;
        Resources resources;
        int resId;
        switch (realmGet$dayOfWeek()) {
            case MONDAY:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_monday;
                dayName = resources.getString(resId);
                break;
            case TUESDAY:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_tuesday;
                dayName = resources.getString(resId);
                break;
            case WEDNESDAY:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_wednesday;
                dayName = resources.getString(resId);
                break;
            case THURSDAY:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_thursday;
                dayName = resources.getString(resId);
                break;
            case FRIDAY:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_friday;
                dayName = resources.getString(resId);
                break;
            case SATURDAY:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_saturday;
                dayName = resources.getString(resId);
                break;
            case SUNDAY:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_sunday;
                dayName = resources.getString(resId);
                break;
            default:
                dayName = "";
                break;
        }
        return dayName + " " + LocalTime.of(realmGet$beginAtHour(), realmGet$beginAtMinute()).format(DateTimeFormatter.ofPattern("HH:mm")) + " \u2013 "
                + LocalTime.of(realmGet$endAtHour(), realmGet$endAtMinute()).format(DateTimeFormatter.ofPattern("HH:mm"));
    }
    
    /**
     * 返回一周七天的课
     */
    @org.jetbrains.annotations.NotNull()
    public final java.util.List<com.calvotro.classtable.data.entity.ClassTime> toEveryDayList() {
        List<ClassTime> list = new ArrayList<>();
        for (int day = MONDAY; day <= SUNDAY; day++) {
            ClassTime time = new ClassTime();
            time.realmSet$beginAtHour(realmGet$beginAtHour());
            time.realmSet$beginAtMinute(realmGet$beginAtMinute());
            time.realmSet$endAtHour(realmGet$endAtHour());
            time.realmSet$endAtMinute(realmGet$endAtMinute());
            time.realmSet$dayOfWeek(day);
            time.realmSet$courseClass(realmGet$courseClass());
            list.add(time);
        }
        return list;
    }
    
    /**
     * 返回周一至周五的工作日的课
     */
    @org.jetbrains.annotations.NotNull()
    public final java.util.List<com.calvotro.classtable.data.entity.ClassTime> toWorkDayList() {
        List<ClassTime> list = new ArrayList<>();
        for (int day = MONDAY; day <= FRIDAY; day++) {
            ClassTime time = new ClassTime();
            time.realmSet$beginAtHour(realmGet$beginAtHour());
            time.realmSet$beginAtMinute(realmGet$beginAtMinute());
            time.realmSet$endAtHour(realmGet$endAtHour());
            time.realmSet$endAtMinute(realmGet$endAtMinute());
            time.realmSet$dayOfWeek(day);
            time.realmSet$courseClass(realmGet$courseClass());
            list.add(time);
        }
        return list;
    }
    
    @java.lang.Override()
    public int realmGet$beginAtHour() {
        return beginAtHour;
    }
    
    @java.lang.Override()
    public int realmGet$beginAtMinute() {
        return beginAtMinute;
    }
    
    @java.lang.Override()
    public com.calvotro.classtable.data.entity.CourseClass realmGet$courseClass() {
        return courseClass;
    }
    
    @java.lang.Override()
    public int realmGet$dayOfWeek() {
        return dayOfWeek;
    }
    
    @java.lang.Override()
    public int realmGet$endAtHour() {
        return endAtHour;
    }
    
    @java.lang.Override()
    public int realmGet$endAtMinute() {
        return endAtMinute;
    }
    
    @java.lang.Override()
    public java.lang.String realmGet$timeId() {
        return timeId;
    }
    
    @java.lang.Override()
    public void realmSet$beginAtHour(int beginAtHour) {
        this.beginAtHour = beginAtHour;
    }
    
    @java.lang.Override()
    public void realmSet$beginAtMinute(int beginAtMinute) {
        this.beginAtMinute = beginAtMinute;
    }
    
    @java.lang.Override()
    public void realmSet$courseClass(com.calvotro.classtable.data.entity.CourseClass courseClass) {
        this.courseClass = courseClass;
    }
    
    @java.lang.Override()
    public void realmSet$dayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
    
    @java.lang.Override()
    public void realmSet$endAtHour(int endAtHour) {
        this.endAtHour = endAtHour;
    }
    
    @java.lang.Override()
    public void realmSet$endAtMinute(int endAtMinute) {
        this.endAtMinute = endAtMinute;
    }
    
    @java.lang.Override()
    public void realmSet$timeId(java.lang.String timeId) {
        this.timeId = timeId;
    }
    
    public static final class Companion {
        
        public Companion() {
            super();
        }
    }
}
