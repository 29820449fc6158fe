package com.calvotro.classtable;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The host's part of explicit broadcasts: Android delivers an intent that names a component only to
 * that component, while Robolectric also hands it to every manifest receiver whose filter takes the
 * action. A widget provider here lets pass, unread, an update that names another provider.
 */
@Implements(AppWidgetProvider.class)
public class ShadowExplicitAppWidgetProvider extends ShadowBroadcastReceiver {
    @RealObject
    private AppWidgetProvider realProvider;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        if (intent.getComponent() != null
                && !intent.getComponent().getClassName().equals(realProvider.getClass().getName())) {
            realProvider.getPendingResult().finish();
            return;
        }
        super.onReceive(context, intent, abort);
    }
}
