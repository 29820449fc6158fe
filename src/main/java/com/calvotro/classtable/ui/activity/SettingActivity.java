/*
 * Builds the settings screen. initView sets up the toolbar and the version summary, initData loads
 * four switch states from default shared preferences, and initEvent wires every row. Plain taps go
 * through MenuClickHandler with a per-row index, while switches write their boolean straight back
 * to preferences under the same keys initData reads. An update listener is added to the
 * NetController's listener list in initEvent and removed in onDestroy. Permission and activity
 * results are passed on to the backup helper whenever one exists.
 */
package com.calvotro.classtable.ui.activity;

import android.Manifest;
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

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import com.calvotro.classtable.ui.view.MenuItemView;
import app.alarm.NetController;
import com.calvotro.clover_app.StringIds;
import app.backup.BackupHelper;
import com.calvotro.clover_app.models.CSMessageUpdateInfo;
import app.network2.AppUpdateManager;
import com.elletec.Timetable.R;

import app.util.AppUtils;


import java.util.HashMap;

public final class SettingActivity extends BaseActivity {
    /**
     * Map from view id to view, created lazily by _findCachedViewById. It is null until the first
     * lookup.
     */
    public HashMap _$_findViewCache;
    /**
     * Kept in a field so that onDestroy removes the same instance that initEvent added.
     */
    public NetController.UpdateListener updateListener;

    @Override
    public void initEvent() {
        this.updateListener = new NetController.UpdateListener() {
            @Override
            public void onUpdate(CSMessageUpdateInfo message) {
                Lifecycle lifecycle = SettingActivity.this.getLifecycle();
                // Only show the update dialog while this screen is resumed
                if (lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
                    NetController.Companion companion = NetController.Companion;
                    Context applicationContext = SettingActivity.this.getApplicationContext();
                    AppUpdateManager updateManager = companion.getInstance(applicationContext);
                    if (updateManager != null) {
                        updateManager.showUpdateDialog(SettingActivity.this, message);
                    }
                }
            }
        };
        // With no controller, the listener is never added, and the removal in onDestroy is skipped
        // for the same reason.
        NetController.Companion companion = NetController.Companion;
        Context applicationContext = getApplicationContext();
        NetController netController = companion.getInstance(applicationContext);
        if (netController != null) {
            netController.updateListeners.add(this.updateListener);
        }

        ImageButton buttonLeft = (ImageButton) _findCachedViewById(ViewIds.buttonLeft);
        // Index 5 makes the toolbar's left button finish the activity, the same effect as the home
        // item in onOptionsItemSelected.
        AppUtils.setSafeOnClickListener(buttonLeft, new MenuClickHandler(5, this));
        ((MenuItemView) _findCachedViewById(ViewIds.menuAutoPin)).setOnSwitchChangeListener(new MenuItemView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean checked) {
                // Each switch change is logged and then saved with apply(), which does not wait
                // for the write to finish. The key must match the one initData reads, or the
                // switch will not show the saved state on the next visit.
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
                app.alarm.BackupHelper.Companion companion = app.alarm.BackupHelper.Companion;
                Context applicationContext = SettingActivity.this.getApplicationContext();
                Boolean requesting;
                if (companion.getInstance(applicationContext) != null) {
                    Activity activity = SettingActivity.this;
                    // Request code 10202 goes out with the permission request. The result returns
                    // through onRequestPermissionsResult below, which hands the code and grant
                    // results to the backup helper.
                    requesting = BackupHelper.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            activity.getString(StringIds.confirm_permission_to_edit_backup), 10202);
                } else {
                    requesting = null;
                }
                // With no backup helper, requesting stays null, and this throw surfaces that as a
                // NullPointerException.
                if (requesting == null) {
                    throw new NullPointerException();
                }
                // While the permission is being requested the switch stays off
                if (requesting) {
                    ((MenuItemView) SettingActivity.this._findCachedViewById(ViewIds.menuAutoBackup)).setChecked(false);
                } else {
                    // The new state is stored only when requestPermission returned false. For
                    // example, turning the switch on with a false result saves
                    // SETTINGS_AUTO_BACKUP as true.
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
                // Returning true consumes the long press, so the click handler with index 4 does
                // not also run for it.
                return true;
            }
        });
    }

    @Override
    public void initView() {
        ((ImageButton) _findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        ImageButton buttonRight = (ImageButton) _findCachedViewById(ViewIds.buttonRight);
        // Hides the right toolbar button, which this screen does not use.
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

    /**
     * Each id costs one findViewById call and is then served from the map. A null result is cached
     * too, but because a null get counts as a miss, that id is looked up again on the next call.
     */
    public View _findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // The int id is autoboxed to an Integer key, so the put and get below agree.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first. The backup helper, if one exists, then receives this activity
        // and all three values.
        super.onActivityResult(requestCode, resultCode, data);
        app.alarm.BackupHelper.Companion companion = app.alarm.BackupHelper.Companion;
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
        // The home item finishes the screen, but the call still falls through to super, so the
        // return value is whatever the base class reports.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Without this removal, the controller's list would keep a reference to this activity and
        // its dialog callback after the screen is destroyed.
        NetController.Companion companion = NetController.Companion;
        Context applicationContext = this.getApplicationContext();
        NetController netController = companion.getInstance(applicationContext);
        if (netController != null) {
            netController.updateListeners.remove(this.updateListener);
        }

        // Listener removal happens before the base teardown, while getApplicationContext and the
        // field are still usable.
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        app.alarm.BackupHelper.Companion companion = app.alarm.BackupHelper.Companion;
        Context applicationContext = this.getApplicationContext();
        // Only the request code and grant results reach the helper. The permissions array is not
        // passed on.
        BackupHelper backupHelper = companion.getInstance(applicationContext);
        if (backupHelper != null) {
            backupHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }
}
