package com.calvotro.classtable.data.entity;

import com.google.gson.annotations.Expose;

import io.realm.ExamRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Calendar;
import java.util.UUID;


import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class Exam extends RealmObject implements ExamRealmProxyInterface {
   @Expose
   public String name;
   @Expose
   public String place;
   @Expose
   public String examID;
   @Expose
   public long createdAt;
   @Expose
   public long lastModified;
   @Expose
   public String colorInfo;
   @Expose
   public int month;
   @Expose
   public int day;
   @Expose
   public int second;
   @Expose
   public int year;
   @Expose
   public long timestamp;
   @Expose
   public String timezoneName;
   @Expose
   public int timezoneOffset;
   @Expose
   public boolean topMost;

   public final String getName() {
      return this.realmGet$name();
   }

   public final void setName(String value) {
      this.realmSet$name(value);
   }

   public final String getPlace() {
      return this.realmGet$place();
   }

   public final void setPlace(String value) {
      this.realmSet$place(value);
   }

   public final String getExamID() {
      return this.realmGet$examID();
   }

   public final void setExamID(String value) {
      this.realmSet$examID(value);
   }

   public final long getCreatedAt() {
      return this.realmGet$createdAt();
   }

   public final void setCreatedAt(long value) {
      this.realmSet$createdAt(value);
   }

   public final long getLastModified() {
      return this.realmGet$lastModified();
   }

   public final void setLastModified(long value) {
      this.realmSet$lastModified(value);
   }

   public final String getColorInfo() {
      return this.realmGet$colorInfo();
   }

   public final void setColorInfo(String value) {
      this.realmSet$colorInfo(value);
   }

   public final int getMonth() {
      return this.realmGet$month();
   }

   public final void setMonth(int value) {
      this.realmSet$month(value);
   }

   public final int getDay() {
      return this.realmGet$day();
   }

   public final void setDay(int value) {
      this.realmSet$day(value);
   }

   public final int getSecond() {
      return this.realmGet$second();
   }

   public final void setSecond(int value) {
      this.realmSet$second(value);
   }

   public final int getYear() {
      return this.realmGet$year();
   }

   public final void setYear(int value) {
      this.realmSet$year(value);
   }

   public final long getTimestamp() {
      return this.realmGet$timestamp();
   }

   public final void setTimestamp(long value) {
      this.realmSet$timestamp(value);
   }

   public final String getTimezoneName() {
      return this.realmGet$timezoneName();
   }

   public final void setTimezoneName(String value) {
      this.realmSet$timezoneName(value);
   }

   public final int getTimezoneOffset() {
      return this.realmGet$timezoneOffset();
   }

   public final void setTimezoneOffset(int value) {
      this.realmSet$timezoneOffset(value);
   }

   public final boolean getTopMost() {
      return this.realmGet$topMost();
   }

   public final void setTopMost(boolean value) {
      this.realmSet$topMost(value);
   }

   public final String getDateString() {
      return this.getLocalDateTime().format(DateTimeFormatter.ofPattern("EEE HH:mm"));
   }

   public final LocalDate getLocalDate() {
      return this.getLocalDateTime().toLocalDate();
   }

   // The exam time converted to the device's time zone.
   public final LocalDateTime getLocalDateTime() {
      return LocalDateTime.from(this.getZoneDateTime().withZoneSameInstant(ZoneId.systemDefault()));
   }

   // The stored second is the time of day in seconds, in the exam's own time zone.
   public final ZonedDateTime getZoneDateTime() {
      return ZonedDateTime.of(
         LocalDate.of(this.realmGet$year(), this.realmGet$month(), this.realmGet$day()),
         LocalTime.ofSecondOfDay(this.realmGet$second()),
         ZoneId.of(this.realmGet$timezoneName())
      );
   }

   public Exam() {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      String id = UUID.randomUUID().toString();
      this.realmSet$examID(id);
      Calendar calendar = Calendar.getInstance();
      this.realmSet$createdAt(calendar.getTimeInMillis());
      calendar = Calendar.getInstance();
      this.realmSet$lastModified(calendar.getTimeInMillis());
      this.realmSet$name("");
      this.realmSet$year(1970);
      this.realmSet$month(1);
      this.realmSet$day(1);
      // Defaults to UTC+8, given in seconds.
      this.realmSet$timezoneName("Asia/Shanghai");
      this.realmSet$timezoneOffset(28800);
   }

   public long realmGet$createdAt() {
      return this.createdAt;
   }

   public void realmSet$createdAt(long value) {
      this.createdAt = value;
   }

   public String realmGet$colorInfo() {
      return this.colorInfo;
   }

   public void realmSet$colorInfo(String value) {
      this.colorInfo = value;
   }

   public int realmGet$month() {
      return this.month;
   }

   public void realmSet$month(int value) {
      this.month = value;
   }

   public int realmGet$day() {
      return this.day;
   }

   public void realmSet$day(int value) {
      this.day = value;
   }

   public int realmGet$second() {
      return this.second;
   }

   public void realmSet$second(int value) {
      this.second = value;
   }

   public int realmGet$year() {
      return this.year;
   }

   public void realmSet$year(int value) {
      this.year = value;
   }

   public long realmGet$timestamp() {
      return this.timestamp;
   }

   public void realmSet$timestamp(long value) {
      this.timestamp = value;
   }

   public String realmGet$timezoneName() {
      return this.timezoneName;
   }

   public void realmSet$timezoneName(String value) {
      this.timezoneName = value;
   }

   public int realmGet$timezoneOffset() {
      return this.timezoneOffset;
   }

   public void realmSet$timezoneOffset(int value) {
      this.timezoneOffset = value;
   }

   public boolean realmGet$topMost() {
      return this.topMost;
   }

   public void realmSet$topMost(boolean value) {
      this.topMost = value;
   }

   public String realmGet$name() {
      return this.name;
   }

   public void realmSet$name(String value) {
      this.name = value;
   }

   public String realmGet$place() {
      return this.place;
   }

   public void realmSet$place(String value) {
      this.place = value;
   }

   public String realmGet$examID() {
      return this.examID;
   }

   public void realmSet$examID(String value) {
      this.examID = value;
   }

   public long realmGet$lastModified() {
      return this.lastModified;
   }

   public void realmSet$lastModified(long value) {
      this.lastModified = value;
   }
}
