/*
 * Sets up the today-class widget for every id in onUpdate, following the same wiring pattern as
 * the test widget. The header opens MainActivity with no extra, the settings button opens
 * WidgetConfigureActivity, and the listClass list draws its rows from
 * TodayClassWidgetRemoteViewService. Tapping a row opens ClassDetailActivity through a template
 * pending intent. The views are applied per id, and the list data is then invalidated.
 */
package com.calvotro.classtable.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.calvotro.classtable.ui.activity.ClassDetailActivity;
import com.calvotro.classtable.ui.activity.MainActivity;
import com.calvotro.classtable.ui.activity.WidgetConfigureActivity;
import com.calvotro.classtable.ui.service.TodayClassWidgetRemoteViewService;
import com.elletec.Timetable.R;

import app.util.AppUtils;


public final class TodayClassWidget extends AppWidgetProvider {
    
    
    @java.lang.Override()
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(context, MainActivity.class);
            PendingIntent headerPendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            PendingIntent settingPendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, WidgetConfigureActivity.class), 0);
            Intent serviceIntent = new Intent(context, TodayClassWidgetRemoteViewService.class);
            serviceIntent.putExtra("appWidgetId", appWidgetId);
            // Extras are not compared when matching intents, so the serialized URI is placed in
            // the data field to keep each widget's list adapter separate.
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
            Intent detailIntent = new Intent(context, ClassDetailActivity.class);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The back stack comes from AppUtils.withBackStack, so pressing back from the class
            // detail screen lands in the app rather than leaving it. Each update cancels the
            // previous template.
            PendingIntent detailPendingIntent = PendingIntent.getActivities(context, 0, AppUtils.withBackStack(detailIntent, context),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_class_list);
            views.setOnClickPendingIntent(R.id.header, headerPendingIntent);
            views.setOnClickPendingIntent(R.id.buttonSetting, settingPendingIntent);
            views.setRemoteAdapter(R.id.listClass, serviceIntent);
            views.setPendingIntentTemplate(R.id.listClass, detailPendingIntent);
            // The emptyView child is shown in place of the list whenever the adapter reports zero
            // rows.
            views.setEmptyView(R.id.listClass, R.id.emptyView);
            appWidgetManager.updateAppWidget(appWidgetId, views);
            // This forces the remote adapter to fetch its rows again, even when the same service
            // intent was bound in an earlier update.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listClass);
        }
    }
}
