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

@kotlin.Metadata(d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000f\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u000e\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0010 \n\u0002\b\u0003\b\u0016\u0018\0 -2\u00020\u00012\b\u0012\u0004\u0012\u00020\u00000\u0002:\u0001-B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0011\u0010\"\u001a\u00020\u00052\u0006\u0010#\u001a\u00020\0H\u0096\u0002J\u0013\u0010$\u001a\u00020%2\b\u0010#\u001a\u0004\u0018\u00010&H\u0096\u0002J\u0006\u0010'\u001a\u00020\u001dJ\b\u0010(\u001a\u00020\u0005H\u0016J\u0006\u0010)\u001a\u00020%J\f\u0010*\u001a\b\u0012\u0004\u0012\u00020\u00000+J\f\u0010,\u001a\b\u0012\u0004\u0012\u00020\u00000+R\u001e\u0010\u0004\u001a\u00020\u00058\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u001e\u0010\n\u001a\u00020\u00058\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\u0007\"\u0004\b\f\u0010\tR\u001c\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R\u001e\u0010\u0013\u001a\u00020\u00058\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0007\"\u0004\b\u0015\u0010\tR\u001e\u0010\u0016\u001a\u00020\u00058\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0007\"\u0004\b\u0018\u0010\tR\u001e\u0010\u0019\u001a\u00020\u00058\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u0007\"\u0004\b\u001b\u0010\tR\u001e\u0010\u001c\u001a\u00020\u001d8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\u001f\"\u0004\b \u0010!\u00a8\u0006.", d2 = {"Lcom/calvotro/classtable/data/entity/ClassTime;", "Lio/realm/RealmObject;", "", "()V", "beginAtHour", "", "getBeginAtHour", "()I", "setBeginAtHour", "(I)V", "beginAtMinute", "getBeginAtMinute", "setBeginAtMinute", "courseClass", "Lcom/calvotro/classtable/data/entity/CourseClass;", "getCourseClass", "()Lcom/calvotro/classtable/data/entity/CourseClass;", "setCourseClass", "(Lcom/calvotro/classtable/data/entity/CourseClass;)V", "dayOfWeek", "getDayOfWeek", "setDayOfWeek", "endAtHour", "getEndAtHour", "setEndAtHour", "endAtMinute", "getEndAtMinute", "setEndAtMinute", "timeId", "", "getTimeId", "()Ljava/lang/String;", "setTimeId", "(Ljava/lang/String;)V", "compareTo", "other", "equals", "", "", "formatTime", "hashCode", "isExpired", "toEveryDayList", "", "toWorkDayList", "Companion", "app_xiaomiRelease"}, mv = {1, 1, 16})
public class ClassTime extends RealmObject implements java.lang.Comparable<com.calvotro.classtable.data.entity.ClassTime>, l.a.m0 {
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
        com.calvotro.classtable.data.entity.CourseClass course = realmGet$courseClass();
        Date date = course != null ? course.getEndDate() : null;
        boolean expired = false;
        if (date != null) {
            com.calvotro.classtable.data.entity.CourseClass currentCourse = realmGet$courseClass();
            Date endDate;
            LocalDate endLocalDate;
            if (currentCourse != null && (endDate = currentCourse.getEndDate()) != null) {
                endLocalDate = DateUtils.toLocalDate(endDate);
            } else {
                endLocalDate = null;
            }
            if (endLocalDate == null) {
                throw new NullPointerException();
            }
            LocalDate today = LocalDate.now();
            // expired once the course ends before this weekday's date in the current week
            if (endLocalDate.compareTo(DateUtils.dateOfWeekday(today, realmGet$dayOfWeek(), null, 2)) < 0) {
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
        com.calvotro.classtable.data.entity.CourseClass course = realmGet$courseClass();
        return hash + (course != null ? course.hashCode() : 0);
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
            case 1:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_monday;
                dayName = resources.getString(resId);
                break;
            case 2:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_tuesday;
                dayName = resources.getString(resId);
                break;
            case 3:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_wednesday;
                dayName = resources.getString(resId);
                break;
            case 4:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_thursday;
                dayName = resources.getString(resId);
                break;
            case 5:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_friday;
                dayName = resources.getString(resId);
                break;
            case 6:
                resources = AppApplication.Companion.getContext().getResources();
                resId = R.string.picker_saturday;
                dayName = resources.getString(resId);
                break;
            case 7:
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
        for (int day = 1; day <= 7; day++) {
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
        for (int day = 1; day <= 5; day++) {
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
    
    @kotlin.Metadata(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b", d2 = {"Lcom/calvotro/classtable/data/entity/ClassTime$Companion;", "", "()V", "FRIDAY", "", "MONDAY", "SATURDAY", "SUNDAY", "THURSDAY", "TUESDAY", "WEDNESDAY", "app_xiaomiRelease"}, mv = {1, 1, 16})
    public static final class Companion {
        
        public Companion() {
            super();
        }
    }
}
