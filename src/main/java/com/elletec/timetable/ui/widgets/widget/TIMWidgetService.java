package com.elletec.timetable.ui.widgets.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Service that provides the view factory for our widget views
 */
public class TIMWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each call returns a new factory with its own class list.
        return (new TIMWidgetViewFactory());
    }
}
