package com.calvotro.classtable.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.calvotro.classtable.ui.activity.MainActivity;
import com.calvotro.classtable.ui.activity.TestDetailActivity;
import com.calvotro.classtable.ui.activity.WidgetConfigureActivity;
import com.calvotro.classtable.ui.service.MyTestWidgetRemoteViewService;
import com.elletec.Timetable.R;

import app.util.y;

import kotlin.Metadata;

@Metadata(d1 = {"\u0000&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0015\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J \u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016J \u0010\u000b\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0002\u00a8\u0006\f"}, d2 = {"Lcom/calvotro/classtable/ui/widget/MyTestWidget;", "Landroid/appwidget/AppWidgetProvider;", "()V", "onUpdate", "", "context", "Landroid/content/Context;", "appWidgetManager", "Landroid/appwidget/AppWidgetManager;", "appWidgetIds", "", "updateAllAppWidgets", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class MyTestWidget extends android.appwidget.AppWidgetProvider {
    
    
    @java.lang.Override()
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("START_FRAGMENT_ID", 1);
            PendingIntent headerPendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            PendingIntent settingPendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, WidgetConfigureActivity.class), 0);
            Intent serviceIntent = new Intent(context, MyTestWidgetRemoteViewService.class);
            serviceIntent.putExtra("appWidgetId", appWidgetId);
            serviceIntent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            Intent detailIntent = new Intent(context, TestDetailActivity.class);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent detailPendingIntent = PendingIntent.getActivities(context, 0, y.a(detailIntent, context),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_my_test);
            views.setOnClickPendingIntent(R.id.header, headerPendingIntent);
            views.setOnClickPendingIntent(R.id.buttonSetting, settingPendingIntent);
            views.setRemoteAdapter(R.id.listTest, serviceIntent);
            views.setPendingIntentTemplate(R.id.listTest, detailPendingIntent);
            views.setEmptyView(R.id.listTest, R.id.emptyView);
            appWidgetManager.updateAppWidget(appWidgetId, views);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listTest);
        }
    }
}
