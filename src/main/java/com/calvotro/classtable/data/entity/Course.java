package com.calvotro.classtable.data.entity;

import com.google.gson.annotations.Expose;

import io.realm.CourseRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Calendar;
import java.util.UUID;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16},
   d1 = {"\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\t\n\u0002\b\u000e\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0005\b\u0016\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR \u0010\u000f\u001a\u0004\u0018\u00010\u00108\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R$\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00170\u00168\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001bR\u001e\u0010\u001c\u001a\u00020\u00108\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u0012\"\u0004\b\u001e\u0010\u0014R\u001e\u0010\u001f\u001a\u00020 8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b!\u0010\"\"\u0004\b#\u0010$R\u001e\u0010%\u001a\u00020 8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b&\u0010\"\"\u0004\b'\u0010$R\u001e\u0010(\u001a\u00020\u00108\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b)\u0010\u0012\"\u0004\b*\u0010\u0014R \u0010+\u001a\u0004\u0018\u00010\u00108\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b,\u0010\u0012\"\u0004\b-\u0010\u0014R\"\u0010.\u001a\n\u0012\u0004\u0012\u00020/\u0018\u00010\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b0\u0010\u0019\"\u0004\b1\u0010\u001bR\u001e\u00102\u001a\u0002038\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b4\u00105\"\u0004\b6\u00107\u00a8\u00068"},
   d2 = {"Lcom/calvotro/classtable/data/entity/Course;", "Lio/realm/RealmObject;", "()V", "classTable", "Lcom/calvotro/classtable/data/entity/ClassTable;", "getClassTable", "()Lcom/calvotro/classtable/data/entity/ClassTable;", "setClassTable", "(Lcom/calvotro/classtable/data/entity/ClassTable;)V", "color", "", "getColor", "()I", "setColor", "(I)V", "colorInfo", "", "getColorInfo", "()Ljava/lang/String;", "setColorInfo", "(Ljava/lang/String;)V", "courseClasses", "Lio/realm/RealmList;", "Lcom/calvotro/classtable/data/entity/CourseClass;", "getCourseClasses", "()Lio/realm/RealmList;", "setCourseClasses", "(Lio/realm/RealmList;)V", "courseId", "getCourseId", "setCourseId", "createdAt", "", "getCreatedAt", "()J", "setCreatedAt", "(J)V", "lastModified", "getLastModified", "setLastModified", "name", "getName", "setName", "note", "getNote", "setNote", "photos", "Lcom/calvotro/classtable/data/entity/Photo;", "getPhotos", "setPhotos", "shouldAlert", "", "getShouldAlert", "()Z", "setShouldAlert", "(Z)V", "app_xiaomiRelease"}
)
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
