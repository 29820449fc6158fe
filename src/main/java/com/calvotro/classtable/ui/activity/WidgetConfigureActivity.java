package com.calvotro.classtable.ui.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import app.classtable.core.ui.listener.TestTimeRangeListener;
import app.widget.WidgetUpdater;

import com.calvotro.classtable.ui.view.MenuItemView;

import java.util.HashMap;

import app.util.y;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0016J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0007\u001a\u00020\u0006H\u0016J\b\u0010\b\u001a\u00020\u0006H\u0016J\u0012\u0010\t\u001a\u00020\u00062\b\u0010\n\u001a\u0004\u0018\u00010\u000bH\u0014\u00a8\u0006\f", d2 = {"Lcom/calvotro/classtable/ui/activity/WidgetConfigureActivity;",
        "Lcom/calvotro/classtable/base/BaseActivity;", "()V", "getLayoutId", "", "initData", "", "initEvent", "initView",
        "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class WidgetConfigureActivity extends BaseActivity {
    public java.util.HashMap _$_findViewCache;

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
                .setChecked(y.a(this).getBoolean("SETTINGS_WIDGET_SHOW_FINISHED_CLASS", true));
        String testTimeRange = getResources().getStringArray(com.elletec.Timetable.R.array.time_range_of_test)[y.a(this)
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
        y.a(button, new BackClickAction());
        ((MenuItemView) _$_findCachedViewById(ViewIds.menuShowFinishedClass)).setOnSwitchChangeListener(new MenuItemView.OnSwitchChangeListener() {
            @java.lang.Override()
            public void onSwitchChanged(boolean checked) {
                SharedPreferences.Editor editor = y.a(WidgetConfigureActivity.this).edit();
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
                builder.setSingleChoiceItems(WidgetConfigureActivity.this.getResources()
                        .getStringArray(com.elletec.Timetable.R.array.time_range_of_test),
                        y.a(WidgetConfigureActivity.this).getInt("SETTINGS_WIDGET_TEST_TIME_RANGE", 3), new TestTimeRangeListener(this));
                builder.show();
                return Unit.INSTANCE;
            }

            public TestTimeRangeClickAction() {
                super(1);
            }
        }
        y.a(view, new TestTimeRangeClickAction());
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
