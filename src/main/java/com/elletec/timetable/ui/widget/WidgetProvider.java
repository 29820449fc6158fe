/*
 * Drives a home-screen widget with three tabs (today, tomorrow and tasks) over a remote list.
 * onUpdate builds the full layout for each widget, wires each tab to a broadcast back to this
 * provider, and opens on the today tab. Tapping a tab delivers that broadcast to onReceive, which
 * rebuilds only the tab state through updateTabViews and applies it as a partial update.
 * updateTabViews points the list at WidgetService with a type string naming the tab, and
 * WidgetService picks the list factory from that type.
 */
package com.elletec.timetable.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.elletec.timetable.R;
import com.elletec.timetable.ui.task_events.TasksActivity;
import com.elletec.timetable.ui.upgrade.UpgradePaywallActivity;
import com.elletec.timetable.ui.week_events.WeekActivity;

import u2.ReminderScheduler;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * Builds the broadcast a tab tap sends back to this provider. Setting the type to the widget
     * id makes the intents for different widgets distinct under Intent.filterEquals. With request
     * code 0 and no flags, two widgets would otherwise share one PendingIntent and keep the first
     * widget's extra, so widgets 7 and 9 would both get widget_id 7.
     */
    private PendingIntent buildWidgetBroadcast(Context context, String selectionType, int appWidgetId) {
        Intent updateIntent;
        updateIntent = new Intent(context, getClass());
        updateIntent.setAction(selectionType);
        updateIntent.setType(Integer.toString(appWidgetId));
        updateIntent.putExtra("widget_id", appWidgetId);
        return PendingIntent.getBroadcast(context, 0, updateIntent, 0);
    }

    /**
     * Static hook that asks every placed instance of this widget to reload the data behind
     * widget_list_view, without rebuilding the rest of the layout.
     */
    public static void refreshWidgetList(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.id.widget_list_view);
    }

    /**
     * Sets the tab strip and the list source for one tab on rv. Each tab has a selected and an
     * unselected text view. The chosen tab's title goes only in its selected view, the other tabs'
     * titles go only in their unselected views, and null clears the rest. An unrecognised
     * selectionType returns with rv untouched.
     */
    private static void updateTabViews(Context context, String selectionType, RemoteViews rv,
                                       int appWidgetId) {

        if ("show_today".equals(selectionType)) {
            rv.setTextViewText(R.id.today_button_selected, context.getResources().getText(R.string.TodayTitle));
            rv.setTextViewText(R.id.today_button, null);
            rv.setTextViewText(R.id.tomorrow_button_selected, null);
            rv.setTextViewText(R.id.tomorrow_button, context.getResources().getText(R.string.TomorrowTitle));
            rv.setTextViewText(R.id.tasks_button_selected, null);
            rv.setTextViewText(R.id.tasks_button, context.getResources().getText(R.string.Tasks));
            rv.setTextViewText(R.id.widget_empty_view_title, context.getResources().getText(R.string.EmptyEventsConcise));

            Intent svcIntent = new Intent(context, WidgetService.class);
            // WidgetService reads this type to pick the today list factory.
            svcIntent.setType("today");
            rv.setRemoteAdapter(R.id.widget_list_view, svcIntent);

            Intent clickIntentTemplate = new Intent(context, WeekActivity.class);
            clickIntentTemplate.setAction("widgetOpenEventAction");
            PendingIntent clickPendingIntentTemplate = PendingIntent.getActivity(context, 0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setPendingIntentTemplate(R.id.widget_list_view, clickPendingIntentTemplate);
        } else if ("show_tomorrow".equals(selectionType)) {
            rv.setTextViewText(R.id.today_button_selected, null);
            rv.setTextViewText(R.id.today_button, context.getResources().getText(R.string.TodayTitle));
            rv.setTextViewText(R.id.tomorrow_button_selected, context.getResources().getText(R.string.TomorrowTitle));
            rv.setTextViewText(R.id.tomorrow_button, null);
            rv.setTextViewText(R.id.tasks_button_selected, null);
            rv.setTextViewText(R.id.tasks_button, context.getResources().getText(R.string.Tasks));
            rv.setTextViewText(R.id.widget_empty_view_title, context.getResources().getText(R.string.EmptyEventsConcise));

            Intent clickIntentTemplate = new Intent(context, WeekActivity.class);
            clickIntentTemplate.setAction("widgetOpenEventAction");
            PendingIntent clickPendingIntentTemplate = PendingIntent.getActivity(context, 0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setPendingIntentTemplate(R.id.widget_list_view, clickPendingIntentTemplate);

            // Without the upgrade only the upgrade prompt is shown instead of the list
            if (!ReminderScheduler.isUpgraded(context)) {
                rv.setViewVisibility(R.id.widget_list_view, View.GONE);
                rv.setViewVisibility(R.id.widget_upgrade_view, View.VISIBLE);

                // Returning here skips setRemoteAdapter and the visibility reset at the end, so
                // the list stays hidden.
                return;
            }

            Intent svcIntent = new Intent(context, WidgetService.class);
            svcIntent.setType("tomorrow");
            rv.setRemoteAdapter(R.id.widget_list_view, svcIntent);
        } else if ("show_tasks".equals(selectionType)) {
            rv.setTextViewText(R.id.today_button_selected, null);
            rv.setTextViewText(R.id.today_button, context.getResources().getText(R.string.TodayTitle));
            rv.setTextViewText(R.id.tomorrow_button_selected, null);
            rv.setTextViewText(R.id.tomorrow_button, context.getResources().getText(R.string.TomorrowTitle));
            rv.setTextViewText(R.id.tasks_button_selected, context.getResources().getText(R.string.Tasks));
            rv.setTextViewText(R.id.tasks_button, null);
            rv.setTextViewText(R.id.widget_empty_view_title, context.getResources().getText(R.string.EmptyTasksConcise));

            Intent clickIntentTemplate = new Intent(context, TasksActivity.class);
            clickIntentTemplate.setAction("widgetOpenEventAction");
            PendingIntent clickPendingIntentTemplate = PendingIntent.getActivity(context, 0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setPendingIntentTemplate(R.id.widget_list_view, clickPendingIntentTemplate);

            // This is the same gate as the tomorrow tab: without the upgrade, the upgrade view
            // replaces the list and no adapter is bound.
            if (!ReminderScheduler.isUpgraded(context)) {
                rv.setViewVisibility(R.id.widget_list_view, View.GONE);
                rv.setViewVisibility(R.id.widget_upgrade_view, View.VISIBLE);
                return;
            }

            Intent svcIntent = new Intent(context, WidgetService.class);
            svcIntent.setType("tasks");
            rv.setRemoteAdapter(R.id.widget_list_view, svcIntent);
        } else {
            return;
        }

        // Only tabs that bound an adapter reach this point. The list is made visible again because
        // an earlier partial update on a locked tab may have left it hidden with the upgrade view
        // shown.
        rv.setViewVisibility(R.id.widget_list_view, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_upgrade_view, View.GONE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call keeps standard widget broadcasts, such as updates, routed to
        // onUpdate before the tab actions are checked.
        super.onReceive(context, intent);
        final String action = intent.getAction();
        if ("show_today".equals(action) || "show_tomorrow".equals(action) || "show_tasks".equals(action)) {
            // The id comes from the extra set in buildWidgetBroadcast; if the extra is missing, it
            // falls back to 0.
            int appWidgetId = intent.getIntExtra("widget_id", 0);
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget);
            updateTabViews(context, intent.getAction(), rv, appWidgetId);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // A partial update merges into the existing views, so the click handlers and empty
            // view set in onUpdate survive. A full updateAppWidget with this rv would drop them.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv);

            // The list is told to reload only when upgraded, whichever tab was picked.
            if (ReminderScheduler.isUpgraded(context)) {
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list_view);
            }
        }
    }

    @Override
    public void onUpdate(Context ctxt, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(ctxt, appWidgetManager, appWidgetIds);

        for (int appWidgetId : appWidgetIds) {
            RemoteViews rv = new RemoteViews(ctxt.getPackageName(), R.layout.home_screen_widget);

            // The selected and unselected views of each tab send the same broadcast, so a tap
            // reaches the tab whichever of its two views currently carries text.
            rv.setOnClickPendingIntent(R.id.today_button, buildWidgetBroadcast(ctxt, "show_today", appWidgetId));
            rv.setOnClickPendingIntent(R.id.tomorrow_button, buildWidgetBroadcast(ctxt, "show_tomorrow", appWidgetId));
            rv.setOnClickPendingIntent(R.id.tasks_button, buildWidgetBroadcast(ctxt, "show_tasks", appWidgetId));

            rv.setOnClickPendingIntent(R.id.today_button_selected, buildWidgetBroadcast(ctxt, "show_today", appWidgetId));
            rv.setOnClickPendingIntent(R.id.tomorrow_button_selected, buildWidgetBroadcast(ctxt, "show_tomorrow", appWidgetId));
            rv.setOnClickPendingIntent(R.id.tasks_button_selected, buildWidgetBroadcast(ctxt, "show_tasks", appWidgetId));

            Intent clickIntent = new Intent(ctxt, WeekActivity.class);
            clickIntent.setAction("widgetOpenAction");
            PendingIntent clickPendingIntent = PendingIntent.getActivity(ctxt, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The widget body opens WeekActivity with widgetOpenAction, while list rows fill in
            // the template set by updateTabViews.
            rv.setOnClickPendingIntent(R.id.widget_parent, clickPendingIntent);

            Intent upgradeClickIntent = new Intent(ctxt, UpgradePaywallActivity.class);
            upgradeClickIntent.setAction("widgetOpenAction");
            // Request code 0 is shared with the WeekActivity intent, but the different target
            // component keeps the two PendingIntents separate.
            PendingIntent upgradeClickPendingIntent = PendingIntent.getActivity(ctxt, 0, upgradeClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.widget_upgrade_button, upgradeClickPendingIntent);

            rv.setEmptyView(R.id.widget_list_view, R.id.widget_empty_view);
            // Every widget starts on the today tab after an update, dropping any tab chosen
            // earlier.
            updateTabViews(ctxt, "show_today", rv, appWidgetId);
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(ctxt);
            widgetManager.updateAppWidget(appWidgetId, rv);
            // Notifying after the full update makes the list factory reload even when the adapter
            // intent is unchanged.
            widgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list_view);
        }
    }
}
