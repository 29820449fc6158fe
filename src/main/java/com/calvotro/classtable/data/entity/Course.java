package com.calvotro.classtable.data.entity;

import com.google.gson.annotations.Expose;

import io.realm.CourseRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Calendar;
import java.util.UUID;


public class Course extends RealmObject implements CourseRealmProxyInterface {
   @Expose
   public String colorInfo;
   @Expose
   public int color;
   @Expose
   public String name;
   @Expose
   public boolean shouldAlert;
   @Expose
   public long lastModified;
   @Expose
   public String courseId;
   @Expose
   public RealmList<CourseClass> courseClasses;
   public RealmList<Photo> photos;
   @Expose
   public String note;
   @Expose
   public long createdAt;
   public ClassTable classTable;

   public final String getColorInfo() {
      return this.realmGet$colorInfo();
   }

   public final void setColorInfo(String value) {
      this.realmSet$colorInfo(value);
   }

   public final int getColor() {
      return this.realmGet$color();
   }

   public final void setColor(int value) {
      this.realmSet$color(value);
   }

   public final String getName() {
      return this.realmGet$name();
   }

   public final void setName(String value) {
      this.realmSet$name(value);
   }

   public final boolean getShouldAlert() {
      return this.realmGet$shouldAlert();
   }

   public final void setShouldAlert(boolean value) {
      this.realmSet$shouldAlert(value);
   }

   public final long getLastModified() {
      return this.realmGet$lastModified();
   }

   public final void setLastModified(long value) {
      this.realmSet$lastModified(value);
   }

   public final String getCourseId() {
      return this.realmGet$courseId();
   }

   public final void setCourseId(String value) {
      this.realmSet$courseId(value);
   }

   public final RealmList<CourseClass> getCourseClasses() {
      return this.realmGet$courseClasses();
   }

   public final void setCourseClasses(RealmList<CourseClass> value) {
      this.realmSet$courseClasses(value);
   }

   public final ClassTable getClassTable() {
      return this.realmGet$classTable();
   }

   public final void setClassTable(ClassTable value) {
      this.realmSet$classTable(value);
   }

   public final RealmList<Photo> getPhotos() {
      return this.realmGet$photos();
   }

   public final void setPhotos(RealmList<Photo> value) {
      this.realmSet$photos(value);
   }

   public final String getNote() {
      return this.realmGet$note();
   }

   public final void setNote(String value) {
      this.realmSet$note(value);
   }

   public final long getCreatedAt() {
      return this.realmGet$createdAt();
   }

   public final void setCreatedAt(long value) {
      this.realmSet$createdAt(value);
   }

   public Course() {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      String id = UUID.randomUUID().toString();
      this.realmSet$courseId(id);
      Calendar calendar = Calendar.getInstance();
      this.realmSet$createdAt(calendar.getTimeInMillis());
      calendar = Calendar.getInstance();
      this.realmSet$lastModified(calendar.getTimeInMillis());
      this.realmSet$name("");
      this.realmSet$courseClasses(new RealmList<CourseClass>());
   }

   public long realmGet$createdAt() {
      return this.createdAt;
   }

   public void realmSet$createdAt(long value) {
      this.createdAt = value;
   }

   public ClassTable realmGet$classTable() {
      return this.classTable;
   }

   public void realmSet$classTable(ClassTable value) {
      this.classTable = value;
   }

   public String realmGet$colorInfo() {
      return this.colorInfo;
   }

   public void realmSet$colorInfo(String value) {
      this.colorInfo = value;
   }

   public int realmGet$color() {
      return this.color;
   }

   public void realmSet$color(int value) {
      this.color = value;
   }

   public String realmGet$name() {
      return this.name;
   }

   public void realmSet$name(String value) {
      this.name = value;
   }

   public boolean realmGet$shouldAlert() {
      return this.shouldAlert;
   }

   public void realmSet$shouldAlert(boolean value) {
      this.shouldAlert = value;
   }

   public long realmGet$lastModified() {
      return this.lastModified;
   }

   public void realmSet$lastModified(long value) {
      this.lastModified = value;
   }

   public String realmGet$courseId() {
      return this.courseId;
   }

   public void realmSet$courseId(String value) {
      this.courseId = value;
   }

   public RealmList realmGet$courseClasses() {
      return this.courseClasses;
   }

   public void realmSet$courseClasses(RealmList value) {
      this.courseClasses = value;
   }

   public RealmList realmGet$photos() {
      return this.photos;
   }

   public void realmSet$photos(RealmList value) {
      this.photos = value;
   }

   public String realmGet$note() {
      return this.note;
   }

   public void realmSet$note(String value) {
      this.note = value;
   }
}
