package com.calvotro.classtable.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.classtable.query.ExamListSorter;
import app.util.AppUtils;

import com.calvotro.classtable.data.entity.Exam;
import com.elletec.Timetable.R;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

public final class MyTestWidgetRemoteViewService extends RemoteViewsService {
   @Override
   public RemoteViewsFactory onGetViewFactory(Intent intent) {
      Context applicationContext = this.getApplicationContext();
      return new MyTestWidgetRemoteViewService.MyTestWidgetFactory(applicationContext, intent);
   }

   public final class MyTestWidgetFactory implements RemoteViewsFactory {
      public List<Exam> testList;
      public final Context mContext;

      @Override
      public void onCreate() {
         this.testList = new ArrayList<>();
      }

      @Override
      public void onDestroy() {
         this.testList.clear();
      }

      @Override
      public int getCount() {
         return this.testList.size();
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
         int range = AppUtils.defaultSharedPreferences(this.mContext).getInt("SETTINGS_WIDGET_TEST_TIME_RANGE", 3);
         // number of days ahead to show; 0 means no limit
         long days;
         switch(range) {
         case 0:
            days = 7L;
            break;
         case 1:
            days = 90L;
            break;
         case 2:
            days = 180L;
            break;
         default:
            days = 0L;
         }

         Single sortedExams = AppUtils.queryAllAsSingle(new Exam()).observeOn(Schedulers.io()).map(ExamListSorter.INSTANCE);
         Object exams = sortedExams.blockingGet();
         this.testList = CollectionsKt.toMutableList((Collection) exams);
         if(days != 0L) {
            Collection inRange = new ArrayList<>();
            for (Object exam : this.testList) {
               if(((Exam) exam).getLocalDate().isBefore(LocalDate.now().plusDays(days))) {
                  inRange.add(exam);
               }
            }

            this.testList = CollectionsKt.toMutableList(inRange);
         }
      }

      @Override
      public RemoteViews getViewAt(int position) {
         RemoteViews views = new RemoteViews(this.mContext.getPackageName(), R.layout.item_widget_my_test_list);
         Exam exam = this.testList.get(position);
         views.setTextViewText(R.id.textName, exam.getName());
         LocalDate localDate = exam.getLocalDate();
         long daysLeft = ChronoUnit.DAYS.between(LocalDate.now(), localDate);
         CharSequence text;
         if(daysLeft < 0L) {
            text = MyTestWidgetRemoteViewService.this.getApplicationContext().getText(R.string.text_is_finished);
         } else {
            StringBuilder builder;
            if(daysLeft == 1L) {
               builder = new StringBuilder();
               builder.append(String.valueOf(daysLeft));
               builder.append(" ");
               builder.append(MyTestWidgetRemoteViewService.this.getApplicationContext().getText(R.string.text_day));
               text = builder.toString();
            } else {
               builder = new StringBuilder();
               builder.append(String.valueOf(daysLeft));
               builder.append(" ");
               builder.append(MyTestWidgetRemoteViewService.this.getApplicationContext().getText(R.string.text_days));
               text = builder.toString();
            }
         }

         views.setTextViewText(R.id.textCount, text);
         Intent fillInIntent = new Intent();
         Bundle bundle = new Bundle();
         bundle.putInt("MODE", 0);
         bundle.putInt("EXAM_POSITION", position);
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

      public MyTestWidgetFactory(Context context, Intent intent) {
         this.mContext = context;
      }
   }
}
