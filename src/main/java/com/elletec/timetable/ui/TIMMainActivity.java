/*
 * Runs the main timetable screen: a swipeable pager with one page per day across every week, a
 * week picker in the action bar when the timetable has more than one week, and an edit mode for
 * deleting selected classes. Pager position and week/day stay in step both ways: swiping sets the
 * selected day and week, and picking a week jumps the pager to that week's first page. Preferences
 * are read on create and resume, and the current week is written back on pause and whenever a week
 * is picked. On stop it sends an immediate alarm broadcast to the notification receiver and
 * refreshes the widget; deletions run on a background task whose completion reloads the pages.
 */
package com.elletec.timetable.ui;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.elletec.timetable.R;
import com.elletec.timetable.core.TIMApplication;
import com.elletec.timetable.core.TIMConstants;
import com.elletec.timetable.database.job.TIMDataHub;
import com.elletec.timetable.database.object.TIMSelectedClass;
import com.elletec.timetable.events.TIMIABListener;
import com.elletec.timetable.receivers.TIMNotificationReceiver;
import com.elletec.timetable.ui.main.TIMContextualModeChanged;
import com.elletec.timetable.ui.main.TIMDaysPageAdapter;
import com.elletec.timetable.ui.widgets.widget.TIMWidgetProvider;
import com.elletec.timetable.utils.TIMIABUtil;
import com.elletec.timetable.utils.TIMPreferenceHelper;
import com.elletec.timetable.utils.TIMStringUtil;
import com.elletec.timetable.utils.TIMTimeUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Registered as a billing-ready listener between onStart and onStop, so the ad view can be hidden
 * once billing is ready or a purchase is made.
 */
public class TIMMainActivity extends AppCompatActivity implements TIMIABListener {

    public static final int DIALOG_ID_PLAY_SERVICES_RESULT_ERROR = 101;
    /**
     * checkGooglePlayServices skips its check while a fragment with this tag exists.
     */
    public static final String PLAY_SERVICES_ERROR_DIALOG_TAG = "playServicesError";
    /**
     * Passed to the Play services error dialog so onActivityResult can recognise the return and
     * check availability again.
     */
    public static final int PLAY_SERVICES_REQUEST_CODE = 999;
    private Context context;
    private TIMDaysPageAdapter mPageAdapter;
    private ViewPager mViewPager;
    /**
     * Set just before the week list's selection is changed from code, so the navigation callback
     * swallows that one event instead of moving the pager to the start of the week.
     */
    private boolean mIsNavigationListItemInEdit = false;
    /**
     * Day index within a week and week index, derived from the pager position; both feed the
     * new-class action.
     */
    private int mSelectedDay = 0;
    private int mCurrentWeek = 0;
    /**
     * Stays -1 until preferences are first read in onCreate, which runs before the options menu
     * sizes its week list from it.
     */
    private int mWeeksInTimetable = -1;
    private DeleteClassesTask mDeleteClassesTask;
    private ActionMode mActionMode;
    private boolean mIncludeWeekendDays;
    /**
     * Handed to the page adapter so it can open and close the action-bar edit mode.
     */
    private TIMContextualModeChanged contextualModeChanged = new TIMContextualModeChanged() {

        @Override
        public void onEnterContextualMode() {
            // The callback's onCreateActionMode stores the started mode in mActionMode.
            startSupportActionMode(mActionModeCallback);
        }

        @Override
        public void onExitContextualMode() {
            // Null whenever no edit mode is open, so closing twice does nothing.
            if (mActionMode != null ) {
                mActionMode.finish();
            }
        }
    };
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.setTitle("Edit");
            // Kept so onExitContextualMode can close the mode from outside the callback.
            mActionMode = mode;
            mode.getMenuInflater().inflate(R.menu.main_contextual, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            boolean result = false;
            if (item.getItemId() == R.id.delete) {
                AlertDialog.Builder ad = new AlertDialog.Builder(context);
                ad.setTitle("Hang on!");
                ad.setMessage("Are you sure you want to delete the selected events?");
                ad.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mPageAdapter != null) {
                            mPageAdapter.deleteSelectedClasses();
                        }
                        // Finishing the mode runs onDestroyActionMode, which clears mActionMode
                        // and takes the adapter out of edit mode.
                        mode.finish();
                    }
                });
                // Cancel only dismisses the dialog; edit mode and the selection stay as they were.
                ad.setNegativeButton("Cancel", null);
                ad.show();
                result = true;
            }
            return result;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
            mPageAdapter.exitContextualMode();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.tim_activity_main); // own name: the current MainActivity has activity_main

        forceShowActionBarOverflowMenu();
        checkGooglePlayServices();

        /* instantiate the pager and set an adapter */
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps three pages on each side of the current one alive, so nearby days are not rebuilt
        // on every swipe.
        mViewPager.setOffscreenPageLimit(3);
        mPageAdapter = new TIMDaysPageAdapter(getSupportFragmentManager(), this, contextualModeChanged);
        mViewPager.setAdapter(mPageAdapter);
        PagerTabStrip titleStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
        // Converts 85 dp to pixels for the screen's density before it is used as tab title
        // spacing.
        titleStrip.setTextSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics()));

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSelectedDay = position;
                mCurrentWeek = 0;
                // Pages run in blocks of 5 or 7 days per week. Without weekends, position 7
                // becomes day 2 of week 1; with weekends, position 9 becomes day 2 of week 1.
                while (mSelectedDay > (mIncludeWeekendDays ? 6 : 4)) {
                    mSelectedDay = mSelectedDay - (mIncludeWeekendDays ? 7 : 5);
                    mCurrentWeek++;
                }
                // Moves the week picker only when list navigation is active and shows a different
                // week, raising the flag first so the picker's callback does not send the pager
                // back.
                if ((getSupportActionBar() != null)
                    && (getSupportActionBar().getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST)
                    && (mCurrentWeek != getSupportActionBar().getSelectedNavigationIndex())) {
                    mIsNavigationListItemInEdit = true;
                    getSupportActionBar().setSelectedNavigationItem(mCurrentWeek);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        /* set current item */
        mIncludeWeekendDays = TIMPreferenceHelper.getIncludeWeekend(context);
        mWeeksInTimetable = TIMPreferenceHelper.getNumberOfWeeks(context);
        mCurrentWeek = TIMPreferenceHelper.getCurrentWeek(context);

        // Builds the start page from the stored week and today's day: without weekends, day 5 or
        // above is clamped to 4, the last page of a five-day week, so week 2 gives page 2 × 5 + 4
        // = 14.
        int dayOfWeek = TIMTimeUtil.getDayOfWeek();
        if (mIncludeWeekendDays) {
            mViewPager.setCurrentItem((mCurrentWeek * 7) + dayOfWeek);
        } else {
            if (dayOfWeek >= 5) {
                dayOfWeek = 4;
            }
            mViewPager.setCurrentItem((mCurrentWeek * 5) + dayOfWeek);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics sessions and crash capture are used only outside debug builds.
        if (!TIMApplication.isDebugging()) {
            FlurryAgent.onStartSession(this, TIMConstants.FLURRY_API_KEY);
        }
        if (!TIMApplication.isDebugging()) {
            FlurryAgent.setCaptureUncaughtExceptions(true);
        }

        // Paired with the removal in onStop so callbacks only reach a started activity.
        TIMApplication.addIABReadyListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Settings may have changed while another screen was open, so the layout values are read
        // again.
        mIncludeWeekendDays = TIMPreferenceHelper.getIncludeWeekend(context);
        mWeeksInTimetable = TIMPreferenceHelper.getNumberOfWeeks(context);
        mCurrentWeek = TIMPreferenceHelper.getCurrentWeek(context);

        // With several weeks the list navigation fills the title area, so the title shows only for
        // a single week.
        getSupportActionBar().setDisplayShowTitleEnabled(mWeeksInTimetable == 1);

        // Rebuilds the options menu, which recreates the week list from the freshly read week
        // count.
        invalidateOptionsMenu();
        mPageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves the week the user was viewing so the next launch opens on it.
        TIMPreferenceHelper.setCurrentWeek(context, mCurrentWeek);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (!TIMApplication.isDebugging()) {
            FlurryAgent.onEndSession(this);
        }

        TIMApplication.removeIABReadyListener(this);

        /* Build to schedule references */
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with this request id, and the
        // alarm is set for the current time, so the broadcast fires at once on each stop.
        Intent action = new Intent(getApplicationContext(), TIMNotificationReceiver.class);
        action.setAction(TIMNotificationReceiver.ACTION_SCHEDULE_REFERENCE);
        PendingIntent pendingAction = PendingIntent.getBroadcast(getApplicationContext(),
                TIMNotificationReceiver.REQUESTID_REFERENCE, action, PendingIntent.FLAG_CANCEL_CURRENT);
        am.cancel(pendingAction);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingAction);

        // Keeps the home screen widget in step with any edits made here.
        TIMWidgetProvider.refreshWidget(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from settings only logs in debug builds; onResume reloads the preferences.
        if (requestCode == TIMSettingsActivity.REQUEST_CODE) {
            if (TIMApplication.isDebugging()) {
                Log.e("TAG", "onActivityResult SETTINGS_RESULT_CODE");
            }
        } else if (requestCode == PLAY_SERVICES_REQUEST_CODE) {
            // If Play services are still unavailable after the system dialog, a dialog that cannot
            // be cancelled is shown and its OK button closes the activity.
            int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (result != ConnectionResult.SUCCESS) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.you_must_install_or_update_google_play_services_to_use_this_app_);
                builder.setTitle(R.string.sorry);
                builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TIMMainActivity.this.finish();
                    }
                });
                builder.setCancelable(false);

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a running delete so its completion never touches the adapter of a destroyed
        // activity.
        cancelDeleteClassesTask();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One label per week, numbered from 1, used by the action-bar drop-down.
        String[] weeks_names = new String[mWeeksInTimetable];
        for (int i = 0; i < weeks_names.length; i++) {
            weeks_names[i] = "Week " + TIMStringUtil.getStringNumber(i + 1);
        }

        // Setting list navigation and selecting the stored week below fire the callback; the flag
        // makes it ignore that first event.
        mIsNavigationListItemInEdit = true;
        if (mWeeksInTimetable == 1) {
            getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        } else {
            getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.actionbar_spinner, R.id.textView, weeks_names);
            adapter.setDropDownViewResource(R.layout.actionbar_spinner_dropdown);
            getSupportActionBar().setListNavigationCallbacks(adapter, new ActionBar.OnNavigationListener() {
                @Override
                public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                    boolean result = false;
                    if (mIsNavigationListItemInEdit) {
                        mIsNavigationListItemInEdit = false;
                        result = true;
                    } else {
                        mCurrentWeek = itemPosition;
                        // A picked week jumps to its first page, e.g. week 2 with weekends goes to
                        // page 14, and is saved straight away.
                        mViewPager.setCurrentItem((mIncludeWeekendDays ? 7 : 5) * mCurrentWeek, true);
                        TIMPreferenceHelper.setCurrentWeek(context, mCurrentWeek);
                    }
                    return result;
                }
            });
            // Shows the stored week in the picker without moving the pager, as the flag is still
            // set.
            getSupportActionBar().setSelectedNavigationItem(mCurrentWeek);
        }

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_consume_purchases);
        if (item != null) {
            // The two purchase-test items appear only in debug builds; the purchase item is always
            // hidden.
            item.setVisible(TIMApplication.isDebugging());
        }

        item = menu.findItem(R.id.action_is_ads_purchased);
        if (item != null) {
            item.setVisible(TIMApplication.isDebugging());
        }

        item = menu.findItem(R.id.action_purchase);
        if (item != null) {
            item.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true, so the debug purchase actions also report the item as handled.
        boolean result = true;
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            TIMSettingsActivity.startActivityForResult(this);
            result = true;
        } else if (id == R.id.action_newClass) {
            TIMCreateClassActivity.startCreateClassActivity(this, mSelectedDay, mCurrentWeek);
            result = true;
        } else if (id == R.id.action_is_ads_purchased) {
            boolean removeAdsPurchased = TIMIABUtil.isRemoveAdsPurchased();
            Toast.makeText(this, "removeAdsPurchased: " + removeAdsPurchased, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_consume_purchases) {
            TIMIABUtil.consumeRemoveAdsPurchase();
        } else if (id == R.id.action_purchase) {
            TIMIABUtil.purchaseRemoveAds(this);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Clears ViewConfiguration's private permanent-menu-key field by reflection so the overflow
     * button appears in the action bar even on devices with a hardware menu key; any reflection
     * error is caught and printed, leaving the default behaviour.
     */
    private void forceShowActionBarOverflowMenu() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only one delete task is tracked at a time: a running one is cancelled before the new one
     * starts.
     */
    public void deleteSelectedClasses(ArrayList<TIMSelectedClass> selectedClasses) {
        cancelDeleteClassesTask();

        mDeleteClassesTask = new DeleteClassesTask(selectedClasses);
        mDeleteClassesTask.execute();
    }

    private void cancelDeleteClassesTask() {
        // Only a running task is cancelled; the reference is cleared in every case.
        if (mDeleteClassesTask != null && mDeleteClassesTask.getStatus() == AsyncTask.Status.RUNNING) {
            mDeleteClassesTask.cancel(true);
        }
        mDeleteClassesTask = null;
    }

    @Override
    public void iabReady() {
        showAd();
    }

    @Override
    public void purchaseMade() {
        showAd();
    }

    /**
     * Only hides the ad view once ad removal is owned; nothing here makes it visible again.
     */
    private void showAd() {
        final View adFragment = findViewById(R.id.adFragment);
        if (TIMIABUtil.isRemoveAdsPurchased()) {
            adFragment.setVisibility(View.GONE);
        }
    }

    public boolean checkGooglePlayServices() {
        boolean result = false;
        // Returns true only for SUCCESS; the four listed error codes show the Play services dialog
        // that cannot be cancelled, and any other code returns false without a dialog.
        if (getSupportFragmentManager().findFragmentByTag(PLAY_SERVICES_ERROR_DIALOG_TAG) == null) {
            int playServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            switch (playServicesAvailable) {
                case ConnectionResult.SUCCESS:
                    result = true;
                    break;

                case ConnectionResult.SERVICE_MISSING:
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                case ConnectionResult.SERVICE_DISABLED:
                case ConnectionResult.SERVICE_INVALID:
                    // The request code brings the result back to onActivityResult after the user
                    // acts on the dialog.
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(playServicesAvailable, this, PLAY_SERVICES_REQUEST_CODE);
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
            }
        }

        return result;
    }

    private class DeleteClassesTask extends TIMDataHub.TIMDeleteClassesTask {

        public DeleteClassesTask(ArrayList<TIMSelectedClass> classes) {
            super(classes);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (TIMApplication.isDebugging()) {
                Log.e("TAG", "DeleteClassesTask.onPostExecute " + result);
            }

            // Reloads the pages' classes after every deletion, whether it reported success or not.
            mPageAdapter.refreshClasses();
        }
    }
}
