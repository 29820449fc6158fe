/*
 * Handles clicks from the settings screen's menu rows. Each instance holds an index, fixed when
 * the listener is built, and the activity it acts on; invoke switches on that index. Every branch
 * first logs a content-selected event through the activity. It then opens another screen with an
 * explicit intent, asks the update manager to check for updates, finishes the activity, or hands
 * off to the backup helper. Web pages open in WebViewActivity with a single PARAM_URL extra built
 * from a one-element Pair array.
 */
package com.calvotro.classtable.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.alarm.NetController;
import app.backup.BackupHelper;
import app.network2.AppUpdateManager;

import app.util.AppUtils;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MenuClickHandler extends Lambda implements Function1
{
    /**
     * Chooses the branch in invoke. SettingActivity creates instances with values 0 through 9, one
     * per row: for example, 5 for the toolbar's left button, 4 for the version row and 9 for
     * backup.
     */
    public final int index;
    /**
     * Stored as Object and cast to SettingActivity inside every branch. Passing any other type
     * therefore fails with ClassCastException when the row is clicked, not when the handler is
     * constructed.
     */
    public final Object activity;

    public MenuClickHandler(int index, Object activity)
    {
        // Arity 1 for the Lambda base, matching the single argument of invoke.
        super(1);
        this.index = index;
        this.activity = activity;
    }

    /**
     * The argument is never read, so the result depends only on index. Each handled index returns
     * Unit.INSTANCE, which is what a Function1 used as a click callback must return.
     */
    @Override
    public final Object invoke(Object view)
    {
            Context context;
            Pair[] pairs;
            switch(this.index) {
                case 0: {
                    ((SettingActivity)this.activity).logContentSelected("settings.feedback");
                    context = (SettingActivity)this.activity;
                    pairs = new Pair[1];
                    WebViewActivity.Companion.getPARAM_URL();
                    NetController.Companion companion = NetController.Companion;
                    Context applicationContext = ((SettingActivity)this.activity).getApplicationContext();
                    AppUpdateManager updateManager = companion.getInstance(applicationContext);
                    // If NetController yields no update manager, the string stays null and the
                    // pair carries a null URL to the web view instead of skipping the launch.
                    String string = updateManager != null ? updateManager.buildFeedbackUrl("0.2") : null;
                    pairs[0] = new Pair<>("PARAM_URL", string);
                    Intent intentFeedback = new Intent(context, WebViewActivity.class);
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK. The same guard comes before every launch below.
                    if (!(context instanceof Activity)) {
                        intentFeedback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // toBundle turns the pairs into the extras, so WebViewActivity finds the
                    // address under the key PARAM_URL.
                    intentFeedback.putExtras(AppUtils.toBundle(pairs));
                    context.startActivity(intentFeedback);
                    return Unit.INSTANCE;
                }
                case 1: {
                    ((SettingActivity)this.activity).logContentSelected("settings.about_us");
                    context = (SettingActivity)this.activity;
                    pairs = new Pair[1];
                    WebViewActivity.Companion.getPARAM_URL();
                    // Unlike the feedback, terms and privacy rows, this page has a fixed address
                    // and needs no update manager.
                    pairs[0] = new Pair<>("PARAM_URL", "https://developer.example");
                    Intent intentAboutUs = new Intent(context, WebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intentAboutUs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    intentAboutUs.putExtras(AppUtils.toBundle(pairs));
                    context.startActivity(intentAboutUs);
                    return Unit.INSTANCE;
                }
                case 2: {
                    ((SettingActivity)this.activity).logContentSelected("settings.tos");
                    context = (SettingActivity)this.activity;
                    pairs = new Pair[1];
                    WebViewActivity.Companion.getPARAM_URL();
                    NetController.Companion companion = NetController.Companion;
                    Context applicationContext = ((SettingActivity)this.activity).getApplicationContext();
                    AppUpdateManager updateManager = companion.getInstance(applicationContext);
                    // The terms page address comes from getUserAgentUrl. As in the feedback
                    // branch, a missing manager produces a null URL.
                    String string = updateManager != null ? updateManager.getUserAgentUrl() : null;
                    pairs[0] = new Pair<>("PARAM_URL", string);
                    Intent intentTos = new Intent(context, WebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intentTos.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intentTos.putExtras(AppUtils.toBundle(pairs));
                    context.startActivity(intentTos);
                    return Unit.INSTANCE;
                }
                case 3: {
                    ((SettingActivity)this.activity).logContentSelected("settings.privacy");
                    context = (SettingActivity)this.activity;
                    pairs = new Pair[1];
                    WebViewActivity.Companion.getPARAM_URL();
                    NetController.Companion companion = NetController.Companion;
                    Context applicationContext = ((SettingActivity)this.activity).getApplicationContext();
                    AppUpdateManager updateManager = companion.getInstance(applicationContext);
                    // Same pattern as above; only the manager method that supplies the address
                    // differs.
                    String string = updateManager != null ? updateManager.getPrivacyUrl() : null;
                    pairs[0] = new Pair<>("PARAM_URL", string);
                    Intent intentPrivacy = new Intent(context, WebViewActivity.class);
                    if (!(context instanceof Activity)) {
                        intentPrivacy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    intentPrivacy.putExtras(AppUtils.toBundle(pairs));
                    context.startActivity(intentPrivacy);
                    return Unit.INSTANCE;
                }
                case 4: {
                    ((SettingActivity)this.activity).logContentSelected("settings.version");
                    NetController.Companion companion = NetController.Companion;
                    Context applicationContext = ((SettingActivity)this.activity).getApplicationContext();
                    AppUpdateManager updateManager = companion.getInstance(applicationContext);
                    // When no manager exists, the tap only logs the event. Nothing is returned
                    // from the check, and no screen is opened here.
                    if (updateManager != null) {
                        updateManager.checkUpdate(true);
                    }

                    return Unit.INSTANCE;
                }
                // Bound to the toolbar's left button. Finishing closes the settings screen without
                // starting anything.
                case 5:
                    ((SettingActivity)this.activity).logContentSelected("settings.back");
                    ((SettingActivity)this.activity).finish();
                    return Unit.INSTANCE;
                case 6: {
                    ((SettingActivity)this.activity).logContentSelected("settings.widget_config");
                    context = (SettingActivity)this.activity;
                    Intent intentWidgetConfig = new Intent(context, WidgetConfigureActivity.class);
                    if (!(context instanceof Activity)) {
                        intentWidgetConfig.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intentWidgetConfig);
                    return Unit.INSTANCE;
                }
                case 7: {
                    ((SettingActivity)this.activity).logContentSelected("settings.widget_guide");
                    context = (SettingActivity)this.activity;
                    Intent intentWidgetGuide = new Intent(context, WidgetGuideActivity.class);
                    if (!(context instanceof Activity)) {
                        intentWidgetGuide.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intentWidgetGuide);
                    return Unit.INSTANCE;
                }
                case 8: {
                    ((SettingActivity)this.activity).logContentSelected("settings.notification_setting");
                    context = (SettingActivity)this.activity;
                    Intent intentNotification = new Intent(context, NotificationSettingActivity.class);
                    if (!(context instanceof Activity)) {
                        intentNotification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intentNotification);
                    return Unit.INSTANCE;
                }
                case 9: {
                    ((SettingActivity)this.activity).logContentSelected("settings.backup_manage");
                    app.alarm.BackupHelper.Companion companion = app.alarm.BackupHelper.Companion;
                    Context applicationContext = ((SettingActivity)this.activity).getApplicationContext();
                    BackupHelper backupHelper = companion.getInstance(applicationContext);
                    Boolean bool;
                    if (backupHelper != null) {
                        bool = backupHelper.requestEditPermission((SettingActivity)this.activity);
                    } else {
                        bool = null;
                    }

                    // A missing backup helper leaves bool null, and this explicit throw turns that
                    // case into a NullPointerException.
                    if (bool == null) {
                        throw new NullPointerException();
                    }
                    // Only a false result from requestEditPermission opens BackupActivity. For
                    // example, false starts BackupActivity, while true ends the click with nothing
                    // more launched.
                    if (!bool)
                    {
                        context = (SettingActivity)this.activity;
                        Intent intentBackupActivity = new Intent(context, BackupActivity.class);
                        if (!(context instanceof Activity)) {
                            intentBackupActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intentBackupActivity);
                    }

                    return Unit.INSTANCE;
                }
                // Any index outside 0 to 9 throws a NullPointerException, because throwing a null
                // reference does that.
                default:
                    throw null;
            }
    }
}
