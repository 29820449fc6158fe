/*
 * Value object for one class slot in the week view, built each time it is shown and never stored.
 * Its nine fields can be changed through plain setters, and equals and hashCode cover all nine, so
 * two items match only when every field matches, which lets hash-based collections drop repeats.
 * The no-argument constructor runs through the masked constructor with every bit set, so each
 * field gets its default.
 */
package com.calvotro.classtable.data.entity;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.threeten.bp.LocalDate;

/**
 * One class shown in the week view: the course's title, colour and location on a date, from the
 * begin to the end time. Not stored; equal items (all fields equal) count as one.
 */
public final class TableItem {
    private String title;
    /**
     * Hour and minute are kept apart and not range-checked; a begin of 8:05 is beginAtHour 8 and
     * beginAtMinute 5.
     */
    private int beginAtHour;
    private int beginAtMinute;
    private int endAtHour;
    private int endAtMinute;
    /**
     * Compared with LocalDate.equals, so items on different days never match even when their times
     * do.
     */
    private LocalDate date;
    private String location;
    private String courseId;
    private int colorId;

    public TableItem(String title, int beginAtHour, int beginAtMinute, int endAtHour, int endAtMinute,
                     LocalDate date, String location, String courseId, int colorId) {
        this.title = title;
        this.beginAtHour = beginAtHour;
        this.beginAtMinute = beginAtMinute;
        this.endAtHour = endAtHour;
        this.endAtMinute = endAtMinute;
        this.date = date;
        this.location = location;
        this.courseId = courseId;
        this.colorId = colorId;
    }

    /**
     * Kotlin's default-arguments constructor: each set bit of mask (bit 0 for title ... bit 8 for
     * colorId) replaces that argument with its default: "" for title and courseId, today for
     * date, null for location, 0 for the numbers.
     */
    public TableItem(String title, int beginAtHour, int beginAtMinute, int endAtHour, int endAtMinute,
                     LocalDate date, String location, String courseId, int colorId, int mask,
                     DefaultConstructorMarker marker) {
        // Example: mask 64 (bit 6) keeps every argument but location, which becomes null; mask 33
        // (bits 0 and 5) replaces title with "" and date with today.
        this((mask & 1) != 0 ? "" : title,
                (mask & 2) != 0 ? 0 : beginAtHour,
                (mask & 4) != 0 ? 0 : beginAtMinute,
                (mask & 8) != 0 ? 0 : endAtHour,
                (mask & 16) != 0 ? 0 : endAtMinute,
                (mask & 32) != 0 ? LocalDate.now() : date,
                (mask & 64) != 0 ? null : location,
                (mask & 128) != 0 ? "" : courseId,
                (mask & 256) != 0 ? 0 : colorId);
    }

    public TableItem() {
        // 511 has bits 0 to 8 set, so every argument passed here is ignored; the date is read from
        // the clock when the item is built, so two default items made on different days are not
        // equal.
        this(null, 0, 0, 0, 0, null, null, null, 0, 511, null);
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final int getBeginAtHour() {
        return this.beginAtHour;
    }

    public final void setBeginAtHour(int value) {
        this.beginAtHour = value;
    }

    public final int getBeginAtMinute() {
        return this.beginAtMinute;
    }

    public final void setBeginAtMinute(int value) {
        this.beginAtMinute = value;
    }

    public final int getEndAtHour() {
        return this.endAtHour;
    }

    public final void setEndAtHour(int value) {
        this.endAtHour = value;
    }

    public final int getEndAtMinute() {
        return this.endAtMinute;
    }

    public final void setEndAtMinute(int value) {
        this.endAtMinute = value;
    }

    public final LocalDate getDate() {
        return this.date;
    }

    public final void setDate(LocalDate value) {
        this.date = value;
    }

    public final String getLocation() {
        return this.location;
    }

    public final void setLocation(String value) {
        this.location = value;
    }

    public final String getCourseId() {
        return this.courseId;
    }

    public final void setCourseId(String value) {
        this.courseId = value;
    }

    public final int getColorId() {
        return this.colorId;
    }

    public final void setColorId(int value) {
        this.colorId = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableItem)) {
            return false;
        }
        TableItem item = (TableItem) other;
        // Objects.equals treats two nulls as equal, so a null title, date, location or courseId
        // matches only another null.
        return Objects.equals(this.title, item.title) && this.beginAtHour == item.beginAtHour
                && this.beginAtMinute == item.beginAtMinute && this.endAtHour == item.endAtHour
                && this.endAtMinute == item.endAtMinute && Objects.equals(this.date, item.date)
                && Objects.equals(this.location, item.location) && Objects.equals(this.courseId, item.courseId)
                && this.colorId == item.colorId;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal items land in one bucket;
        // changing a field of an item already held in a HashSet or used as a HashMap key leaves it
        // filed under its old hash.
        return Objects.hash(title, beginAtHour, beginAtMinute, endAtHour, endAtMinute, date, location, courseId, colorId);
    }
}
