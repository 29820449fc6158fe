/*
 * Asks the app's two widget providers to redraw, through an AppWidgetManager taken once from the
 * application context when the class loads. Each update method broadcasts the standard widget
 * update action to its provider with the ids placed at that moment. update calls each of them only
 * when at least one such widget is placed. notifyDataChanged instead tells the list view in every
 * placed widget to reload its rows.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.ui.widget.MyTestWidget;
import com.calvotro.classtable.ui.widget.TodayClassWidget;
import com.elletec.Timetable.R;

public final class WidgetUpdater {
    public static final WidgetUpdater instance = new WidgetUpdater();
    /**
     * A second name for the same object as instance.
     */
    public static final WidgetUpdater INSTANCE = instance;
    /**
     * Set in the static initializer, so the application context must be available before this
     * class is first touched.
     */
    public static final AppWidgetManager appWidgetManager;

    static {
        Context context = AppApplication.Companion.applicationContext();
        appWidgetManager = AppWidgetManager.getInstance(context);
    }

    public final void updateMyTestWidget() {
        Context context = AppApplication.Companion.applicationContext();
        ComponentName componentName = new ComponentName(context, MyTestWidget.class);
        // These are the ids of every placed MyTestWidget; this method sends the broadcast even
        // when the array is empty, unlike update.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        Intent intent = new Intent(context, MyTestWidget.class);
        // These are the AppWidgetManager update extra and action, so the
        // provider's onUpdate receives these ids.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        context.sendBroadcast(intent);
    }

    public final void updateTodayClassWidget() {
        Context context = AppApplication.Companion.applicationContext();
        ComponentName componentName = new ComponentName(context, TodayClassWidget.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        Intent intent = new Intent(context, TodayClassWidget.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        context.sendBroadcast(intent);
    }

    /**
     * Redraws both widgets, each only where it is placed.
     */
    public final void update() {
        Context context = AppApplication.Companion.applicationContext();
        if (appWidgetManager.getAppWidgetIds(new ComponentName(context, TodayClassWidget.class)).length > 0) {
            updateTodayClassWidget();
        }
        if (appWidgetManager.getAppWidgetIds(new ComponentName(context, MyTestWidget.class)).length > 0) {
            updateMyTestWidget();
        }
    }

    public final void refreshWidgets() {
        update();
    }

    /**
     * Static entry that runs update on the shared instance; refreshWidgets does the same from an
     * instance.
     */
    public static void updateWidgets() {
        instance.update();
    }

    /**
     * Makes both widgets' lists reload their rows from the data.
     */
    public static void notifyDataChanged() {
        Context context = AppApplication.Companion.applicationContext();
        // R.id.listClass and R.id.listTest are the list views inside each widget's layout;
        // notifying them makes each list's RemoteViewsFactory run onDataSetChanged instead of
        // rebuilding the whole widget.
        appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetManager.getAppWidgetIds(new ComponentName(context, TodayClassWidget.class)), R.id.listClass);
        appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetManager.getAppWidgetIds(new ComponentName(context, MyTestWidget.class)), R.id.listTest);
    }
}
