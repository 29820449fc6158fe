package com.calvotro.classtable.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import app.picker.ClassNotifyTimeClickListener;
import app.picker.SheetTitleDisabler;
import app.picker.TestNotifyTimeClickListener;
import app.picker.TomorrowClassTimeListener;
import com.calvotro.classtable.ui.view.MenuItemView;
import app.ui.util.DateUtils;
import com.elletec.Timetable.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import java.util.Date;
import java.util.HashMap;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import app.util.AppUtils;

import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class NotificationSettingActivity extends BaseActivity {
    public HashMap _$_findViewCache;
    public LocalTime time;
    
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View)_$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    public NotificationSettingActivity() {
        super();
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.activity_notification_setting;
    }
    
    @java.lang.Override()
    public void initData() {
        int hour = AppUtils.defaultSharedPreferences(this).getInt("SETTINGS_NOTIFY_TIME_OF_TOMORROW_CLASS_HOUR", 21);
        int minute = AppUtils.defaultSharedPreferences(this).getInt("SETTINGS_NOTIFY_TIME_OF_TOMORROW_CLASS_MINUTE", 0);
        time = LocalTime.of(hour, minute);
        MenuItemView tomorrowItem = (MenuItemView) _$_findCachedViewById(ViewIds.menuTomorrowClassNotifyTime);
        String summary = LocalTime.of(hour, minute).format(DateTimeFormatter.ofPattern("a hh:mm"));
        tomorrowItem.setSummary(summary);
        String testNotifyTime = getResources().getStringArray(R.array.notify_time_before)[AppUtils.defaultSharedPreferences(this)
                .getInt("SETTINGS_NOTIFY_TIME_BEFORE_TEST", 1)];
        MenuItemView testItem = (MenuItemView) _$_findCachedViewById(ViewIds.menuTestNotifyTime);
        testItem.setSummary(testNotifyTime);
        String classNotifyTime = getResources().getStringArray(R.array.notify_time_before)[AppUtils.defaultSharedPreferences(this)
                .getInt("SETTINGS_NOTIFY_TIME_BEFORE_CLASS", 1)];
        MenuItemView classItem = (MenuItemView) _$_findCachedViewById(ViewIds.menuClassNotifyTime);
        classItem.setSummary(classNotifyTime);
    }
    
    @java.lang.Override()
    public void initEvent() {
        ImageButton leftButton = (ImageButton) _$_findCachedViewById(ViewIds.buttonLeft);
        final class BackClick extends Lambda implements Function1 {
            @java.lang.Override()
            public Object invoke(Object view) {
                NotificationSettingActivity.this.finish();
                return Unit.INSTANCE;
            }
            
            public BackClick() {
                super(1);
            }
        }
        AppUtils.setSafeOnClickListener(leftButton, new BackClick());
        MenuItemView tomorrowItem = (MenuItemView) _$_findCachedViewById(ViewIds.menuTomorrowClassNotifyTime);
        // Opens a time picker for the reminder of tomorrow's classes.
        final class TomorrowClassTimeClick extends Lambda implements Function1 {
            @java.lang.Override()
            public Object invoke(Object view) {
                NotificationSettingActivity activity = NotificationSettingActivity.this;
                LocalTime time = NotificationSettingActivity.this.time;
                Date date = DateUtils.toDateFromZoned(time);
                Integer mainColor = ContextCompat.getColor(NotificationSettingActivity.this, R.color.colorAccent);
                String title = NotificationSettingActivity.this.getString(R.string.settings_notification_tomorrow_class);
                SheetTitleDisabler disabler = SheetTitleDisabler.INSTANCE;
                TomorrowClassTimeListener listener = new TomorrowClassTimeListener(NotificationSettingActivity.this);
                new SingleDateAndTimePickerDialog.Builder(activity).bottomSheet().title(title).minutesStep(1).defaultDate(date)
                        .mainColor(mainColor).displayListener(disabler).listener(listener).display();
                return Unit.INSTANCE;
            }
            
            public TomorrowClassTimeClick() {
                super(1);
            }
        }
        AppUtils.setSafeOnClickListener(tomorrowItem, new TomorrowClassTimeClick());
        MenuItemView testItem = (MenuItemView) _$_findCachedViewById(ViewIds.menuTestNotifyTime);
        final class TestNotifyTimeClick extends Lambda implements Function1 {
            @java.lang.Override()
            public Object invoke(Object view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NotificationSettingActivity.this);
                dialogBuilder.setTitle(R.string.settings_notification_test_time);
                dialogBuilder.setSingleChoiceItems(NotificationSettingActivity.this.getResources()
                        .getStringArray(R.array.notify_time_before),
                        AppUtils.defaultSharedPreferences(NotificationSettingActivity.this).getInt("SETTINGS_NOTIFY_TIME_BEFORE_TEST", 1),
                        new TestNotifyTimeClickListener(NotificationSettingActivity.this));
                dialogBuilder.show();
                return Unit.INSTANCE;
            }
            
            public TestNotifyTimeClick() {
                super(1);
            }
        }
        AppUtils.setSafeOnClickListener(testItem, new TestNotifyTimeClick());
        MenuItemView classItem = (MenuItemView) _$_findCachedViewById(ViewIds.menuClassNotifyTime);
        final class ClassNotifyTimeClick extends Lambda implements Function1 {
            @java.lang.Override()
            public Object invoke(Object view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NotificationSettingActivity.this);
                dialogBuilder.setTitle(R.string.settings_notification_class_time);
                dialogBuilder.setSingleChoiceItems(NotificationSettingActivity.this.getResources()
                        .getStringArray(R.array.notify_time_before),
                        AppUtils.defaultSharedPreferences(NotificationSettingActivity.this).getInt("SETTINGS_NOTIFY_TIME_BEFORE_CLASS", 1),
                        new ClassNotifyTimeClickListener(NotificationSettingActivity.this));
                dialogBuilder.show();
                return Unit.INSTANCE;
            }
            
            public ClassNotifyTimeClick() {
                super(1);
            }
        }
        AppUtils.setSafeOnClickListener(classItem, new ClassNotifyTimeClick());
    }
    
    @java.lang.Override()
    public void initView() {
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        ImageButton rightButton = (ImageButton) _$_findCachedViewById(ViewIds.buttonRight);
        AppUtils.hide(rightButton, false, 0L, 3);
        TextView toolbarTitle = (TextView) _$_findCachedViewById(ViewIds.toolbarTitle);
        toolbarTitle.setText(getString(R.string.settings_notification_config));
    }
}
