/*
 * Builds the home-screen widget for each id passed to onUpdate and wires three tap targets. The
 * header opens MainActivity with START_FRAGMENT_ID set to 1, and the settings button opens
 * WidgetConfigureActivity. The listTest list is filled by MyTestWidgetRemoteViewService, and
 * tapping a row launches TestDetailActivity on top of a synthetic back stack. The finished
 * RemoteViews is pushed to the manager, and the list is then told to reload its data.
 */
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

import app.util.AppUtils;


public final class MyTestWidget extends android.appwidget.AppWidgetProvider {
    
    
    @java.lang.Override()
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("START_FRAGMENT_ID", 1);
            // The header and settings pending intents both use request code 0, but they target
            // different components, so the system keeps them as separate pending intents.
            PendingIntent headerPendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            PendingIntent settingPendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, WidgetConfigureActivity.class), 0);
            Intent serviceIntent = new Intent(context, MyTestWidgetRemoteViewService.class);
            serviceIntent.putExtra("appWidgetId", appWidgetId);
            // Intent comparison ignores extras, so writing the intent's own URI into its data
            // makes each widget id produce a distinct service intent and a separate list adapter.
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
            Intent detailIntent = new Intent(context, TestDetailActivity.class);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Rows in a collection widget cannot carry their own pending intents; a row's fill-in
            // intent is merged into this template. FLAG_CANCEL_CURRENT replaces any earlier
            // template that used the same request code.
            PendingIntent detailPendingIntent = PendingIntent.getActivities(context, 0, AppUtils.withBackStack(detailIntent, context),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_my_test);
            views.setOnClickPendingIntent(R.id.header, headerPendingIntent);
            views.setOnClickPendingIntent(R.id.buttonSetting, settingPendingIntent);
            views.setRemoteAdapter(R.id.listTest, serviceIntent);
            views.setPendingIntentTemplate(R.id.listTest, detailPendingIntent);
            views.setEmptyView(R.id.listTest, R.id.emptyView);
            appWidgetManager.updateAppWidget(appWidgetId, views);
            // Without this call, an update on a widget that already exists can keep the list's old
            // rows, because binding the same service intent again does not reload it.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listTest);
        }
    }
}
