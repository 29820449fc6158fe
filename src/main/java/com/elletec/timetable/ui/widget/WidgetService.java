/*
 * Hands the widget's list a data factory chosen by the intent type set in WidgetProvider. Tomorrow
 * and tasks each get their own factory, while today, null or any other type falls back to the
 * today view.
 */
package com.elletec.timetable.ui.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        final String type = intent.getType();

        if ("tomorrow".equals(type)) {
            return (new WidgetViewsFactory(getApplicationContext(), WidgetViewsFactory.ViewMode.TOMORROW));
        } else if ("tasks".equals(type)) {
            return (new TasksViewsFactory(getApplicationContext()));
        }

        return (new WidgetViewsFactory(getApplicationContext(), WidgetViewsFactory.ViewMode.TODAY));
    }
}
