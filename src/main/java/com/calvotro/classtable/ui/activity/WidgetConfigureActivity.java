/*
 * Settings screen for the widget, backed by two default SharedPreferences keys. initData shows
 * their stored values: the show-finished-class switch, true by default, and the test time range,
 * kept as an index into the time_range_of_test array with 3 as the default. initEvent makes the
 * back button finish, writes each switch change to preferences and then calls
 * WidgetUpdater.refreshWidgets, and opens a single-choice dialog for the time range. The choice in
 * that dialog is handled by TestTimeRangeClickListener. initView sets the back icon and the title.
 */
package com.calvotro.classtable.ui.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import app.picker.SettingsDialogHost;
import app.picker.TestTimeRangeClickListener;
import app.widget.WidgetUpdater;

import com.calvotro.classtable.ui.view.MenuItemView;

import java.util.HashMap;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WidgetConfigureActivity extends BaseActivity {
    public java.util.HashMap _$_findViewCache;

    /**
     * Same lazy id-to-view cache as in WebViewActivity: the map is made on first use and a null
     * lookup is tried again next time.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return com.elletec.Timetable.R.layout.activity_widget_configure;
    }
    
    @java.lang.Override()
    public void initData() {
        ((MenuItemView) _$_findCachedViewById(ViewIds.menuShowFinishedClass))
                .setChecked(AppUtils.defaultSharedPreferences(this).getBoolean("SETTINGS_WIDGET_SHOW_FINISHED_CLASS", true));
        // The stored int is used directly as an array index; with nothing stored it is 3, so the
        // summary shows the fourth entry of time_range_of_test.
        String testTimeRange = getResources().getStringArray(com.elletec.Timetable.R.array.time_range_of_test)[AppUtils.defaultSharedPreferences(this)
                .getInt("SETTINGS_WIDGET_TEST_TIME_RANGE", 3)];
        MenuItemView view = (MenuItemView) _$_findCachedViewById(ViewIds.menuTestTimeRange);
        view.setSummary(testTimeRange);
    }
    
    @java.lang.Override()
    public void initEvent() {
        ImageButton button = (ImageButton) _$_findCachedViewById(ViewIds.buttonLeft);
        final class BackClickAction extends Lambda implements Function1 {
            @java.lang.Override()
            public Object invoke(Object o) {
                WidgetConfigureActivity.this.finish();
                return Unit.INSTANCE;
            }

            public BackClickAction() {
                super(1);
            }
        }
        AppUtils.setSafeOnClickListener(button, new BackClickAction());
        ((MenuItemView) _$_findCachedViewById(ViewIds.menuShowFinishedClass)).setOnSwitchChangeListener(new MenuItemView.OnSwitchChangeListener() {
            @java.lang.Override()
            public void onSwitchChanged(boolean checked) {
                // apply updates the in-memory preferences at once and saves to disk in the
                // background, so a read through these preferences right after, before the widget
                // refresh, already sees the new value.
                SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(WidgetConfigureActivity.this).edit();
                editor.putBoolean("SETTINGS_WIDGET_SHOW_FINISHED_CLASS", checked);
                editor.apply();
                WidgetUpdater.INSTANCE.refreshWidgets();
            }
        });
        MenuItemView view = (MenuItemView) _$_findCachedViewById(ViewIds.menuTestTimeRange);
        final class TestTimeRangeClickAction extends Lambda implements Function1 {
            @java.lang.Override()
            public Object invoke(Object o) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WidgetConfigureActivity.this);
                builder.setTitle(com.elletec.Timetable.R.string.settings_widget_test_time_range);
                // The pre-checked row is the stored index, defaulting to 3 as in initData; what a
                // click on a row does is left to TestTimeRangeClickListener, which gets this
                // activity wrapped in SettingsDialogHost.
                builder.setSingleChoiceItems(WidgetConfigureActivity.this.getResources()
                        .getStringArray(com.elletec.Timetable.R.array.time_range_of_test),
                        AppUtils.defaultSharedPreferences(WidgetConfigureActivity.this).getInt("SETTINGS_WIDGET_TEST_TIME_RANGE", 3), new TestTimeRangeClickListener(new SettingsDialogHost(WidgetConfigureActivity.this)));
                // show creates and displays the dialog in one call, and no reference to it is
                // kept.
                builder.show();
                return Unit.INSTANCE;
            }

            public TestTimeRangeClickAction() {
                super(1);
            }
        }
        AppUtils.setSafeOnClickListener(view, new TestTimeRangeClickAction());
    }
    
    @java.lang.Override()
    public void initView() {
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(com.elletec.Timetable.R.drawable.ic_back);
        TextView title = (TextView) _$_findCachedViewById(ViewIds.toolbarTitle);
        title.setText(getString(com.elletec.Timetable.R.string.settings_widget_config));
    }
    
    public WidgetConfigureActivity() {
        super();
    }
}
