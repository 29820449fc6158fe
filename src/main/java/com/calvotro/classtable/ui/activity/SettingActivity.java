package com.calvotro.classtable.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import com.calvotro.classtable.ui.view.MenuItemView;
import com.calvotro.classtable.util.BackupController;
import app.alarm.NetController;
import com.calvotro.clover_app.StringIds;
import com.calvotro.clover_app.backup.BackupHelper;
import com.calvotro.clover_app.models.CSMessageUpdateInfo;
import app.network2.AppUpdateManager;
import com.elletec.Timetable.R;

import app.util.AppUtils;

import kotlin.Metadata;

import java.util.HashMap;

@Metadata(
        d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0015\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0007\u001a\u00020\bH\u0016J\b\u0010\t\u001a\u00020\bH\u0016J\b\u0010\n\u001a\u00020\bH\u0016J\"\u0010\u000b\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\u00062\u0006\u0010\r\u001a\u00020\u00062\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fH\u0014J\u0012\u0010\u0010\u001a\u00020\b2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0014J\b\u0010\u0013\u001a\u00020\bH\u0014J\u0010\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u0017H\u0016J+\u0010\u0018\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\u00062\f\u0010\u0019\u001a\b\u0012\u0004\u0012\u00020\u001b0\u001a2\u0006\u0010\u001c\u001a\u00020\u001dH\u0016\u00a2\u0006\u0002\u0010\u001eR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u001f", d2 = {"Lcom/calvotro/classtable/ui/activity/SettingActivity;", "Lcom/calvotro/classtable/base/BaseActivity;", "()V", "updateListener", "Lcom/calvotro/classtable/util/NetController$UpdateListener;", "getLayoutId", "", "initData", "", "initEvent", "initView", "onActivityResult", "requestCode", "resultCode", "data", "Landroid/content/Intent;", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy", "onOptionsItemSelected", "", "item", "Landroid/view/MenuItem;", "onRequestPermissionsResult", "permissions", "", "", "grantResults", "", "(I[Ljava/lang/String;[I)V", "app_xiaomiRelease"}, k = 1, mv = {1, 1, 16}
)
public final class SettingActivity extends BaseActivity {
    public HashMap _$_findViewCache;
    public NetController.UpdateListener updateListener;

    @Override
    public void initEvent() {
        this.updateListener = new NetController.UpdateListener() {
            @Override
            public void onUpdate(CSMessageUpdateInfo message) {
                Lifecycle lifecycle = SettingActivity.this.getLifecycle();
                // Only show the update dialog while this screen is resumed
                if (((LifecycleRegistry) lifecycle).getCurrentState() == Lifecycle.State.RESUMED) {
                    NetController.Companion companion = NetController.Companion;
                    Context applicationContext = SettingActivity.this.getApplicationContext();
                    AppUpdateManager updateManager = companion.getInstance(applicationContext);
                    if (updateManager != null) {
                        updateManager.showUpdateDialog(SettingActivity.this, message);
                    }
                }
            }
        };
        NetController.Companion companion = NetController.Companion;
        Context applicationContext = getApplicationContext();
        NetController netController = companion.getInstance(applicationContext);
        if (netController != null) {
            netController.updateListeners.add(this.updateListener);
        }

        ImageButton buttonLeft = (ImageButton) _findCachedViewById(ViewIds.buttonLeft);
        AppUtils.setSafeOnClickListener(buttonLeft, new MenuClickHandler(5, this));
        ((MenuItemView) _findCachedViewById(ViewIds.menuAutoPin)).setOnSwitchChangeListener(new MenuItemView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean checked) {
                SettingActivity.this.logContentSelected("settings.auto_pin_recent_test");
                SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(SettingActivity.this).edit();
                editor.putBoolean("SETTINGS_AUTO_PIN_RECENT_TEST", checked);
                editor.apply();
            }
        });
        MenuItemView menuWidgetConfig = (MenuItemView) _findCachedViewById(ViewIds.menuWidgetConfig);
        AppUtils.setSafeOnClickListener(menuWidgetConfig, new MenuClickHandler(6, this));
        MenuItemView menuWidgetGuide = (MenuItemView) _findCachedViewById(ViewIds.menuWidgetGuide);
        AppUtils.setSafeOnClickListener(menuWidgetGuide, new MenuClickHandler(7, this));
        ((MenuItemView) _findCachedViewById(ViewIds.menuClassNotify)).setOnSwitchChangeListener(new MenuItemView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean checked) {
                SettingActivity.this.logContentSelected("settings.class_notify");
                SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(SettingActivity.this).edit();
                editor.putBoolean("SETTINGS_CLASS_NOTIFY", checked);
                editor.apply();
            }
        });
        ((MenuItemView) _findCachedViewById(ViewIds.menuTestNotify)).setOnSwitchChangeListener(new MenuItemView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean checked) {
                SettingActivity.this.logContentSelected("settings.test_notify");
                SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(SettingActivity.this).edit();
                editor.putBoolean("SETTINGS_TEST_NOTIFY", checked);
                editor.apply();
            }
        });
        MenuItemView menuNotifySetting = (MenuItemView) _findCachedViewById(ViewIds.menuNotifySetting);
        AppUtils.setSafeOnClickListener(menuNotifySetting, new MenuClickHandler(8, this));
        MenuItemView menuBackup = (MenuItemView) _findCachedViewById(ViewIds.menuBackup);
        AppUtils.setSafeOnClickListener(menuBackup, new MenuClickHandler(9, this));
        ((MenuItemView) _findCachedViewById(ViewIds.menuAutoBackup)).setOnSwitchChangeListener(new MenuItemView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean checked) {
                SettingActivity.this.logContentSelected("settings.auto_backup");
                BackupController.Companion companion = BackupController.Companion;
                Context applicationContext = SettingActivity.this.getApplicationContext();
                Boolean requesting;
                if (companion.getInstance(applicationContext) != null) {
                    Activity activity = SettingActivity.this;
                    requesting = BackupHelper.requestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE",
                            activity.getString(StringIds.confirm_permission_to_edit_backup), 10202);
                } else {
                    requesting = null;
                }
                if (requesting == null) {
                    throw new NullPointerException();
                }
                // While the permission is being requested the switch stays off
                if (requesting) {
                    ((MenuItemView) SettingActivity.this._findCachedViewById(ViewIds.menuAutoBackup)).setChecked(false);
                } else {
                    SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(SettingActivity.this).edit();
                    editor.putBoolean("SETTINGS_AUTO_BACKUP", checked);
                    editor.apply();
                }
            }
        });
        MenuItemView menuFeedback = (MenuItemView) _findCachedViewById(ViewIds.menuFeedback);
        AppUtils.setSafeOnClickListener(menuFeedback, new MenuClickHandler(0, this));
        MenuItemView menuAboutUs = (MenuItemView) _findCachedViewById(ViewIds.menuAboutUs);
        AppUtils.setSafeOnClickListener(menuAboutUs, new MenuClickHandler(1, this));
        MenuItemView menuToS = (MenuItemView) _findCachedViewById(ViewIds.menuToS);
        AppUtils.setSafeOnClickListener(menuToS, new MenuClickHandler(2, this));
        MenuItemView menuPrivacy = (MenuItemView) _findCachedViewById(ViewIds.menuPrivacy);
        AppUtils.setSafeOnClickListener(menuPrivacy, new MenuClickHandler(3, this));
        MenuItemView menuVersion = (MenuItemView) _findCachedViewById(ViewIds.menuVersion);
        AppUtils.setSafeOnClickListener(menuVersion, new MenuClickHandler(4, this));
        ((MenuItemView) _findCachedViewById(ViewIds.menuVersion)).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                ((MenuItemView) SettingActivity.this._findCachedViewById(ViewIds.menuVersion)).setSummary("0.2(Build 15)(xiaomi)");
                return true;
            }
        });
    }

    @Override
    public void initView() {
        ((ImageButton) _findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        ImageButton buttonRight = (ImageButton) _findCachedViewById(ViewIds.buttonRight);
        AppUtils.hide(buttonRight, false, 0L, 3);
        TextView toolbarTitle = (TextView) _findCachedViewById(ViewIds.toolbarTitle);
        toolbarTitle.setText(getString(R.string.setting));
        ((MenuItemView) _findCachedViewById(ViewIds.menuVersion)).setSummary("0.2(Build 15)");
    }

    @Override
    public void initData() {
        ((MenuItemView) _findCachedViewById(ViewIds.menuAutoBackup)).setChecked(AppUtils.defaultSharedPreferences(this).getBoolean("SETTINGS_AUTO_BACKUP", false));
        ((MenuItemView) _findCachedViewById(ViewIds.menuAutoPin)).setChecked(AppUtils.defaultSharedPreferences(this).getBoolean("SETTINGS_AUTO_PIN_RECENT_TEST", true));
        ((MenuItemView) _findCachedViewById(ViewIds.menuClassNotify)).setChecked(AppUtils.defaultSharedPreferences(this).getBoolean("SETTINGS_CLASS_NOTIFY", true));
        ((MenuItemView) _findCachedViewById(ViewIds.menuTestNotify)).setChecked(AppUtils.defaultSharedPreferences(this).getBoolean("SETTINGS_TEST_NOTIFY", true));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    public View _findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BackupController.Companion companion = BackupController.Companion;
        Context applicationContext = this.getApplicationContext();
        BackupHelper backupHelper = companion.getInstance(applicationContext);
        if (backupHelper != null) {
            backupHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        NetController.Companion companion = NetController.Companion;
        Context applicationContext = this.getApplicationContext();
        NetController netController = companion.getInstance(applicationContext);
        if (netController != null) {
            netController.updateListeners.remove(this.updateListener);
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BackupController.Companion companion = BackupController.Companion;
        Context applicationContext = this.getApplicationContext();
        BackupHelper backupHelper = companion.getInstance(applicationContext);
        if (backupHelper != null) {
            backupHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }
}
