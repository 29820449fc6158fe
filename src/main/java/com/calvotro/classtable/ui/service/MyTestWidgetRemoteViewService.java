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

import e.w.f_2;

import io.reactivex.q;
import io.reactivex.schedulers.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Metadata;

@Metadata(
   d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001\u0007B\u0005¢\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016¨\u0006\b"},
   d2 = {"Lcom/calvotro/classtable/ui/service/MyTestWidgetRemoteViewService;", "Landroid/widget/RemoteViewsService;", "()V", "onGetViewFactory", "Landroid/widget/RemoteViewsService$RemoteViewsFactory;", "intent", "Landroid/content/Intent;", "WidgetRemoteViewsFactory", "app_xiaomiRelease"},
   mv = {1, 1, 16}
)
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

         q sortedExams = AppUtils.queryAllAsSingle(new Exam()).a(b.a()).b(ExamListSorter.INSTANCE);
         Object exams = sortedExams.a();
         this.testList = f_2.a((Collection) exams);
         if(days != 0L) {
            Collection inRange = new ArrayList<>();
            for (Object exam : this.testList) {
               if(((Exam) exam).getLocalDate().c((o.b.a.t.b) o.b.a.f_2.n().c(days))) {
                  inRange.add(exam);
               }
            }

            this.testList = f_2.a(inRange);
         }
      }

      @Override
      public RemoteViews getViewAt(int position) {
         RemoteViews views = new RemoteViews(this.mContext.getPackageName(), R.layout.item_widget_my_test_list);
         Exam exam = this.testList.get(position);
         views.setTextViewText(R.id.textName, exam.getName());
         o.b.a.f_2 localDate = exam.getLocalDate();
         long daysLeft = o.b.a.w.b.DAYS.a(o.b.a.f_2.n(), localDate);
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
