package com.calvotro.classtable.ui.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.classtable.query.ClassTimeRepository;
import app.config.Constants;
import app.util.AppUtils;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;
import com.elletec.Timetable.R;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class TodayClassWidgetRemoteViewService extends RemoteViewsService {
   @Override
   public RemoteViewsFactory onGetViewFactory(Intent intent) {
      Context applicationContext = this.getApplicationContext();
      return new TodayClassWidgetRemoteViewService.TodayClassWidgetFactory(applicationContext, intent);
   }

   public final class TodayClassWidgetFactory implements RemoteViewsFactory {
      public List<ClassTime> timeList;
      public final Context context;

      @Override
      public void onCreate() {
         this.timeList = new ArrayList<>();
      }

      @Override
      public void onDestroy() {
         this.timeList.clear();
      }

      @Override
      public int getCount() {
         return this.timeList.size();
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public boolean hasStableIds() {
         return true;
      }

      @Override
      public void onDataSetChanged() {
         String selectedTableId = AppUtils.defaultSharedPreferences(this.context).getString("SP_CLASSTABLE_ID", "default");
         if(selectedTableId == null) {
            throw new NullPointerException();
         }

         ClassTimeRepository repository = ClassTimeRepository.instance;
         ClassTime classTime = new ClassTime();
         Realm realm = AppUtils.getRealmInstance(classTime);
         Throwable error = null;

         Iterable todayTimes;
         try {
            // class times of today's weekday
            RealmQuery query = realm.where(classTime.getClass());
            LocalDate today = LocalDate.now();
            DayOfWeek dayOfWeek = today.getDayOfWeek();
            query.equalTo("dayOfWeek", Integer.valueOf(dayOfWeek.getValue()));
            todayTimes = realm.copyFromRealm(query.findAll());
         } catch (Throwable t) {
            error = t;
            throw t;
         } finally {
            CloseableKt.closeFinally(realm, error);
         }

         ArrayList<ClassTime> tableTimes = new ArrayList<>();
         for (Object item : todayTimes) {
            CourseClass courseClass = ((ClassTime) item).getCourseClass();
            Course course;
            ClassTable classTable;
            String tableId;
            if(courseClass != null && (course = courseClass.getCourse()) != null
                  && (classTable = course.getClassTable()) != null) {
               tableId = classTable.getTableId();
            } else {
               tableId = null;
            }

            if(selectedTableId.equals(tableId)) {
               tableTimes.add((ClassTime) item);
            }
         }

         ArrayList<ClassTime> visibleTimes;
         if(!AppUtils.defaultSharedPreferences(AppApplication.Companion.getApplication()).getBoolean("SETTINGS_WIDGET_SHOW_FINISHED_CLASS", true)) {
            // drop classes that have already ended
            visibleTimes = new ArrayList<>();
            for (ClassTime time : tableTimes) {
               if(LocalTime.of(time.getEndAtHour(), time.getEndAtMinute()).isAfter(LocalTime.now())) {
                  visibleTimes.add(time);
               }
            }
         } else {
            visibleTimes = tableTimes;
         }

         this.timeList = CollectionsKt.toMutableList((Collection) repository.filterClassTimeByRepeatTime(visibleTimes, false));
      }

      @Override
      public RemoteViews getViewAt(int position) {
         RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.item_widget_class_list);
         ClassTime time = this.timeList.get(position);

         CourseClass titleClass = time.getCourseClass();
         Course titleCourse;
         String name;
         if(titleClass != null && (titleCourse = titleClass.getCourse()) != null) {
            name = titleCourse.getName();
         } else {
            name = null;
         }
         views.setTextViewText(R.id.textTitle, name);

         CourseClass noteClass = time.getCourseClass();
         Course noteCourse;
         CharSequence note;
         if(noteClass != null && (noteCourse = noteClass.getCourse()) != null) {
            note = noteCourse.getNote();
         } else {
            note = null;
         }

         if(note == null || note.length() == 0) {
            views.setViewVisibility(R.id.textLocation, View.GONE);
         } else {
            CourseClass locationClass = time.getCourseClass();
            Course locationCourse;
            String location;
            if(locationClass != null && (locationCourse = locationClass.getCourse()) != null) {
               location = locationCourse.getNote();
            } else {
               location = null;
            }
            views.setTextViewText(R.id.textLocation, location);
         }

         views.setTextViewText(R.id.textTime,
               LocalTime.of(time.getBeginAtHour(), time.getBeginAtMinute()).format(DateTimeFormatter.ofPattern("HH:mm")) + " - "
               + LocalTime.of(time.getEndAtHour(), time.getEndAtMinute()).format(DateTimeFormatter.ofPattern("HH:mm")));

         CourseClass colorClass = time.getCourseClass();
         Course colorCourse;
         Integer colorValue;
         if(colorClass != null && (colorCourse = colorClass.getCourse()) != null) {
            colorValue = colorCourse.getColor();
         } else {
            colorValue = null;
         }
         if(colorValue == null) {
            throw new NullPointerException();
         }
         int color = colorValue;

         CourseClass keyClass = time.getCourseClass();
         Course keyCourse;
         String courseId;
         if(keyClass != null && (keyCourse = keyClass.getCourse()) != null) {
            courseId = keyCourse.getCourseId();
         } else {
            courseId = null;
         }
         if(courseId == null) {
            throw new NullPointerException();
         }

         TypedArray colors = AppApplication.Companion.getApplication().getResources().obtainTypedArray(R.array.color_selects);
         // a color of 0 picks an entry derived from the course id
         int resourceId = colors.getResourceId(color == 0 ? (int) (Constants.companion.hashFraction(courseId) * colors.length()) + 1
               : color, R.drawable.shape_color_1);
         colors.recycle();
         views.setImageViewResource(R.id.imageDot, resourceId);

         Intent fillInIntent = new Intent();
         Bundle bundle = new Bundle();
         CourseClass tableClass = time.getCourseClass();
         Course tableCourse;
         ClassTable classTable;
         String tableId;
         if(tableClass != null && (tableCourse = tableClass.getCourse()) != null
               && (classTable = tableCourse.getClassTable()) != null) {
            tableId = classTable.getTableId();
         } else {
            tableId = null;
         }
         bundle.putString("TABLE_ID", tableId);

         String clickedCourseId = null;
         CourseClass idClass = time.getCourseClass();
         if(idClass != null) {
            Course idCourse = idClass.getCourse();
            if(idCourse != null) {
               clickedCourseId = idCourse.getCourseId();
            }
         }
         bundle.putString("COURSE_ID", clickedCourseId);
         fillInIntent.putExtras(bundle);
         views.setOnClickFillInIntent(R.id.widget_item_content, fillInIntent);
         return views;
      }

      @Override
      public RemoteViews getLoadingView() {
         return null;
      }

      @Override
      public int getViewTypeCount() {
         return 2;
      }

      public TodayClassWidgetFactory(Context context, Intent intent) {
         this.context = context;
      }
   }
}
