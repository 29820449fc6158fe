/*
 * Builds and refreshes the home-screen widgets whose list rows come from TIMWidgetService.
 * onUpdate binds each placed widget's list view to that service, sets an empty view and a click
 * template that opens TIMMainActivity, then pushes the views. refreshWidget later asks the host to
 * reload the list data, which reaches the view factory's onDataSetChanged without rebuilding the
 * layout.
 */
package com.elletec.timetable.ui.widgets.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.elletec.timetable.R;
import com.elletec.timetable.ui.TIMMainActivity;

public class TIMWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        // Works from every widget of this provider currently placed, not only the ids passed in,
        // so all instances are rebound on any update.
        int[] placedWidgetIds = awm.getAppWidgetIds(
                new ComponentName(context, TIMWidgetProvider.class));
        // Clicks on list items launch the main activity
        Intent launchIntent = null;
        PendingIntent pending = null;
        for (int i = 0; i < placedWidgetIds.length; i++) {
            Intent intent = new Intent(context, TIMWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, placedWidgetIds[i]);

            // Encoding the intent, extras included, into its data URI makes each widget's intent
            // differ under filterEquals, which ignores extras; otherwise widgets could share one
            // adapter.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            RemoteViews rv = new RemoteViews(context.getPackageName(),
                    R.layout.tim_home_screen_widget); // own name: the later widget has home_screen_widget
            rv.setRemoteAdapter(placedWidgetIds[i], R.id.widget_listview,
                    intent);
            rv.setEmptyView(R.id.widget_listview,
                    R.id.widget_emptyview);
            launchIntent = new Intent(context, TIMMainActivity.class);
            // Template merged with the empty fill-in intents each row sets in the view factory;
            // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for request code 654 and
            // updates its extras.
            pending = PendingIntent.getActivity(context, 654, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setPendingIntentTemplate(R.id.widget_listview, pending);
            awm.updateAppWidget(placedWidgetIds[i], rv);
        }
        super.onUpdate(context, appWidgetManager, placedWidgetIds);
    }

    /**
     * Marks the list data stale for each placed widget so the host calls the factory's
     * onDataSetChanged.
     */
    public static void refreshWidget(Context context) {
        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = awm.getAppWidgetIds(new ComponentName(context, TIMWidgetProvider.class));
        for (int id : appWidgetIds) {
            awm.notifyAppWidgetViewDataChanged(id, R.id.widget_listview);
        }
    }
}
