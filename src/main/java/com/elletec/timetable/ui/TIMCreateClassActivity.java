/*
 * Screen that creates a new timetable class or edits an existing one, depending on the action of
 * the launching intent. onCreate builds a custom action bar with Done, Cancel and Delete buttons.
 * In create mode it then fills in start and end times from the latest class on the same day, from
 * the saved preferences or from the clock. In edit mode it loads the existing row on a background
 * task. The start and end hour and minute fields are shared state: time pickers and task callbacks
 * write them, and saving reads them back as minutes since midnight. Saving writes straight to the
 * "classes" table on the calling thread, and each background task is kept in a field so it can be
 * cancelled before a restart and in onDestroy.
 */
package com.elletec.timetable.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.flurry.android.FlurryAgent;
import com.elletec.timetable.R;
import com.elletec.timetable.core.TIMApplication;
import com.elletec.timetable.core.TIMConstants;
import com.elletec.timetable.database.TIMDatabaseHelper;
import com.elletec.timetable.database.job.TIMDataHub;
import com.elletec.timetable.database.object.TIMClass;
import com.elletec.timetable.ui.dialogs.TIMColorPaletteDialog;
import com.elletec.timetable.ui.dialogs.TIMColorPickerCallback;
import com.elletec.timetable.ui.widgets.TIMColorButton;
import com.elletec.timetable.utils.TIMPreferenceHelper;
import com.elletec.timetable.utils.TIMTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;

/*
 * Activity which creates or edits class
 */

public class TIMCreateClassActivity extends AppCompatActivity {

    /**
     * The two static starters set one of these actions, and onCreate compares the intent's action
     * with them to pick the create or edit setup.
     */
    public static final String ACTION_CREATE = "create";
    public static final String ACTION_EDIT = "edit";

    /**
     * Together these extras name the timetable slot; if either is missing, onCreate reads -1 in
     * its place.
     */
    public static final String EXTRA_DAY = "day";
    public static final String EXTRA_WEEK = "week";

    /**
     * Sent only by the edit starter. With day and week, they identify the existing row to load,
     * update or delete.
     */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_TIME = "time";

    private Context context;

    /**
     * Set once in onCreate from the intent action. It decides which action bar buttons show and
     * whether saving inserts a new row or updates the old one.
     */
    private boolean isEdit = false;

    /**
     * Stays -1 until onCreate reads the extras. Saving and deleting use these values as the row's
     * day and week.
     */
    private int mDay = -1;
    private int mWeek = -1;

    /**
     * The name and start time of the row as it was before editing. Update and delete find the row
     * by these values rather than by the edited fields, because the user may have changed both.
     * mTime is kept as a string and matched against class_time as a query argument.
     */
    private String mName;
    private String mTime;

    private TIMColorButton pickColor_button;

    private TextView text_startTime;
    private TextView text_startTimeSign;
    private TextView text_endTime;
    private TextView text_endTimeSign;

    private AutoCompleteTextView mClassNameTextView;
    private ArrayAdapter<String> mClassNamesAdapter;
    private TextView mClassInfoTextView;
    /**
     * The adapter below is built over this same list, so the names task refills it in place and
     * then notifies the adapter. doesClassExistInClasses also searches it, so the list is empty
     * until that task finishes.
     */
    private ArrayList<String> mUniqueClassNames = new ArrayList<>();

    /**
     * These 12:00 to 13:00 defaults are replaced in create mode by the start-time logic in
     * onCreate, and in edit mode by the loaded class.
     */
    private int start_hourOfDay = 12;
    private int start_minute = 0;
    private int end_hourOfDay = 13;
    private int end_minute = 0;

    /**
     * Handles for the running background tasks. Each matching cancel helper cancels its task and
     * clears the field, and onDestroy calls all of the helpers.
     */
    private TIMDataHub.TIMDeleteClassTask mDeleteClassTask;
    private MyGetClassNamesTasks mGetClassNamesTask;
    private MyDefaultColorTask mGetDefaultColorTask;
    private MyGetClassForNameTask mGetClassForNameTask;
    private MyGetClassTask mGetClassTask;

    /**
     * Launches the screen in create mode for the given day and week. The returned intent is the
     * one already passed to startActivity.
     */
    public static Intent startCreateClassActivity(Activity activity, int day, int week) {
        Intent newActivity = new Intent(activity, TIMCreateClassActivity.class);
        newActivity.setAction(ACTION_CREATE);
        newActivity.putExtra(EXTRA_DAY, day);
        newActivity.putExtra(EXTRA_WEEK, week);
        activity.startActivity(newActivity);
        return newActivity;
    }

    /**
     * Launches the screen in edit mode. The name and the start time (as a string) find the row,
     * together with the day and week.
     */
    public static Intent startEditClassActivity(Activity activity, int day, int week, String name, String time) {
        Intent newActivity = new Intent(activity, TIMCreateClassActivity.class);
        newActivity.setAction(ACTION_EDIT);
        newActivity.putExtra(EXTRA_DAY, day);
        newActivity.putExtra(EXTRA_WEEK, week);
        newActivity.putExtra(EXTRA_NAME, name);
        newActivity.putExtra(EXTRA_TIME, time);
        activity.startActivity(newActivity);
        return newActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // onCreate paranoia

        super.onCreate(savedInstanceState);

        // Get the current context

        context = this;

        // Figure out what action we came from

        Intent intent = getIntent();

        // Compares the action with ACTION_EDIT only. Any action other than "edit" leaves isEdit
        // false.
        isEdit = intent.getAction().equals(ACTION_EDIT);

        /*
        Setup Action Bar
         */

        // Build new custom view for our action bar

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; setCustomView below gives it its layout parameters.
        View customActionBarView = inflater.inflate(R.layout.create_class_custom_actionbar_layout, null);

        // Get references to each of the views

        View doneButton = customActionBarView.findViewById(R.id.actionbar_done);

        // Define actions for each of the views

        // Define OnClickListener for "Done" button and link it to the ActionBar

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class is saved and the screen closed only when validation passes. Otherwise
                // validateClass shows a dialog and the screen stays open with the entered data.
                if (validateClass()) {
                    writeClassToDatabase();
                    finish();
                }
            }
        });

        View cancelButton = customActionBarView.findViewById(R.id.actionbar_cancel);

        if (isEdit) {

            // In edit mode the bar offers only Done and Delete.
            cancelButton.setVisibility(View.GONE);

        }
        else
        {
            // Define OnClickListener for "CANCEL" button and link it to the ActionBar

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The Delete button appears only in edit mode, because only then does a stored row exist
        // to remove.
        View deleteButton = customActionBarView.findViewById(R.id.actionbar_delete);

        // Define OnClickListener for "DELETE" button and link it to the ActionBar

        if (!isEdit) {

            deleteButton.setVisibility(View.GONE);

        }
        else
        {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The deletion runs on a background task, which is started before finish()
                    // closes the screen.
                    deleteClassFromDatabase();
                    finish();
                }
            });
        }

        // Display custom views (cancel, save) in the ActionBar

        ActionBar actionBar = getSupportActionBar();

        // The second argument is a mask. Of home, custom and title, only the custom view stays
        // enabled, so the bar shows just the inflated buttons.
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);

        actionBar.setCustomView(customActionBarView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.FILL_PARENT));

        // The content view must be set before the findViewById calls below, which look up views in
        // this layout.
        setContentView(R.layout.activity_create_class);

        // Get references to each of the views

        pickColor_button = (TIMColorButton) findViewById(R.id.button_setColor);

        text_startTime = (TextView) findViewById(R.id.text_startTime);
        text_startTimeSign = (TextView) findViewById(R.id.text_startTimeSign);

        text_endTime = (TextView) findViewById(R.id.text_endTime);
        text_endTimeSign = (TextView) findViewById(R.id.text_endTimeSign);

        mClassInfoTextView = (TextView) findViewById(R.id.text_classInfo);

        mClassNameTextView = (AutoCompleteTextView) findViewById(R.id.text_classTitle);
        // The adapter is built in both modes so the names task can always notify it, but it is
        // attached to the text view only in create mode.
        mClassNamesAdapter = new ArrayAdapter<>(this,
                R.layout.auto_complete_row,
                R.id.auto_complete_textview,
                mUniqueClassNames);

        // Class names are loaded in both modes because saving checks this list to decide whether
        // to spread the colour to other rows.
        getAutoCompleteClassNames();

        /*
        Setup either Edit or Create UI
         */

        if (ACTION_CREATE.equals(intent.getAction())) {

            mDay = intent.getIntExtra(EXTRA_DAY, -1);
            mWeek = intent.getIntExtra(EXTRA_WEEK, -1);

            // Create mode reads only the day and week; name and time start blank and are filled by
            // the user or by a name match.
            setTitle(getString(R.string.new_class));

            // Setup AutoCompleteTextView

            mClassNameTextView.setAdapter(mClassNamesAdapter);

            // With a threshold of 1, suggestions appear after one typed character.
            mClassNameTextView.setThreshold(1);

            mClassNameTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus)
                    {
                        // Opening the dropdown on focus lists known names before the user types
                        // anything.
                        mClassNameTextView.showDropDown();
                    }
                }
            });

            mClassNameTextView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    switch(motionEvent.getAction()) {

                        case android.view.MotionEvent.ACTION_DOWN:

                            // This listener is installed only in create mode, where isEdit is
                            // false, so a touch reopens the dropdown.
                            if (!isEdit) {
                                mClassNameTextView.showDropDown();
                            }

                            break;

                    }

                    // Returning false leaves the touch unconsumed, so the text view still moves
                    // the cursor and takes focus as usual.
                    return false;
                }
            });

            mClassNameTextView.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {

                    // An exact, case-sensitive match with a known name loads that class's colour,
                    // info and times on a background task. Those values replace the times and
                    // colour that were filled in for the new class.
                    String className = mClassNameTextView.getText().toString();

                    if (doesClassExistInClasses(className))
                    {
                        refreshFieldsFromClassName(className);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            /*
            Setup start & end times for new class.
             */

            int duration = TIMPreferenceHelper.getClassDuration(this);

            // Get starting time for the new class

            // We get the starting time of the last class

            TIMDatabaseHelper dbh = TIMApplication.getDbHelper();
            // These queries run synchronously while the screen is being created.
            SQLiteDatabase db = dbh.getReadableDatabase();

            // Finds the classes already on this week and day, with the latest end time first, so
            // the first row holds the latest end on that day.
            Cursor c = db.query("classes"
                    , new String[]{
                            "class_endtime"
                    }
                    , "class_week=? and " +
                            "daynumber=?"
                    , new String[]{
                            "" + mWeek
                            , "" + mDay
                    }
                    , null, null
                    , "class_endtime" + " DESC");

            // On an empty result moveToFirst fails, which is why the count is checked before any
            // column is read.
            c.moveToFirst();

            // If there is no last class on this day, use the saved start time (if any classes exist),
            // otherwise the current time rounded to 5 minutes, plus the default duration

            if (c.getCount() <= 0) {

                // A stored value of -1 is treated below as no saved start time.
                int startTime = TIMPreferenceHelper.getStartTime(this);

                // Only the row count of this query is used, to tell whether the timetable has any
                // class at all.
                Cursor cc = db.query("classes"
                        , new String[]{
                                "class_time"
                        }
                        , null, null, null, null, null);

                // The saved start time is used only when some class exists somewhere. An empty
                // timetable falls back to the clock.
                if (startTime != -1 && cc.getCount() > 0) {

                    start_hourOfDay = TIMTimeUtil.getHoursFromTotalMinutes(startTime);
                    start_minute = TIMTimeUtil.getMinutesFromTotalMinutes(startTime);

                    end_hourOfDay = TIMTimeUtil.getHoursFromTotalMinutes(startTime + duration);
                    end_minute = TIMTimeUtil.getMinutesFromTotalMinutes(startTime + duration);
                }
                else {

                    Calendar currentTime = Calendar.getInstance();
                    int _hour = currentTime.get(Calendar.HOUR_OF_DAY);
                    int _minute = currentTime.get(Calendar.MINUTE);

                    // Rounds the current time to the nearest 5 minutes. For 647 minutes: (647 +
                    // 2.5) / 5 = 129.9, floor gives 129, times 5 gives 645. For 648 minutes: 650.5
                    // / 5 = 130.1, giving 650.
                    int _totalMin = (int) ((Math.floor((TIMTimeUtil.getTimeInMinutes(_hour, _minute) + 2.5) / 5.0) * 5.0));

                    start_hourOfDay = TIMTimeUtil.getHoursFromTotalMinutes(_totalMin);
                    start_minute = TIMTimeUtil.getMinutesFromTotalMinutes(_totalMin);

                    end_hourOfDay = TIMTimeUtil.getHoursFromTotalMinutes(_totalMin + duration);
                    end_minute = TIMTimeUtil.getMinutesFromTotalMinutes(_totalMin + duration);

                }

                cc.close();

            }
            // If there is a last class, use the end time of the previous class as the
            // start time for the new class

            else {

                // The new class starts where the day's latest class ends, so classes follow each
                // other with no gap. The saved duration then sets its end.
                int totMin = c.getInt(c.getColumnIndexOrThrow("class_endtime"));

                start_hourOfDay = TIMTimeUtil.getHoursFromTotalMinutes(totMin);
                start_minute = TIMTimeUtil.getMinutesFromTotalMinutes(totMin);

                end_hourOfDay = TIMTimeUtil.getHoursFromTotalMinutes(totMin + duration);
                end_minute = TIMTimeUtil.getMinutesFromTotalMinutes(totMin + duration);

            }

            c.close();

            // Show times in UI

            TIMTimeUtil.setTimeIntoUI(this, text_startTime, text_startTimeSign, start_hourOfDay, start_minute);
            // The times are shown here; the colour follows later, when the default-colour task
            // finishes.
            TIMTimeUtil.setTimeIntoUI(this, text_endTime, text_endTimeSign, end_hourOfDay, end_minute);

            // Get the default color for a new class

            getDefaultColor();

            // The keyboard request is delayed by 200 ms so the requestFocus call below takes
            // effect first, since it runs before the posted Runnable.
            mClassNameTextView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(mClassNameTextView, InputMethodManager.SHOW_IMPLICIT);
                }
            },200);

            // Taking focus also triggers the focus listener above, which opens the name dropdown.
            mClassNameTextView.requestFocus();

        }
        else if (ACTION_EDIT.equals(intent.getAction())) {

            // The original name and time are kept in fields so the later save and delete can find
            // the unedited row.
            mName = intent.getStringExtra(EXTRA_NAME);
            mTime = intent.getStringExtra(EXTRA_TIME);

            mDay = intent.getIntExtra(EXTRA_DAY, -1);
            mWeek = intent.getIntExtra(EXTRA_WEEK, -1);

            setTitle(getString(R.string.edit_class));

            // The form fields are filled only when this task returns a class. A null result leaves
            // the name, info and colour unset.
            getClassTask(mName, mTime, mDay, mWeek);

        }
    }

    /*
    Setup Flurry
     */

    @Override
    protected void onStart() {

        super.onStart();

        // Analytics run only outside debugging; onStop ends the session under the same check.
        if (!TIMApplication.isDebugging()) {

            FlurryAgent.onStartSession(this, TIMConstants.FLURRY_API_KEY);

        }

        if (!TIMApplication.isDebugging()) {

            FlurryAgent.setCaptureUncaughtExceptions(true);

        }
    }

    @Override
    protected void onStop() {

        super.onStop();

        if (!TIMApplication.isDebugging()) {

            // stop Flurry analytics
            FlurryAgent.onEndSession(this);

        }
    }

    @Override
    protected void onDestroy() {
        // Paranoia onDestroy() method

        super.onDestroy();

        // Each cancel helper cancels a running task and clears its field. onPostExecute is not
        // called for a cancelled AsyncTask, so these callbacks no longer touch the views of a
        // destroyed screen.
        cancelDeleteClassTask();
        cancelGetClassNamesTask();
        cancelGetDefaultColorTask();
        cancelGetClassForNameTask();
        cancelGetClassTask();
    }

    /**
     * Only a task in the RUNNING state is cancelled. A pending or finished task is just dropped
     * when the field is set to null.
     */
    private void cancelDeleteClassTask() {
        if (
                      (mDeleteClassTask != null)
                && (mDeleteClassTask.getStatus() == AsyncTask.Status.RUNNING))
        {
            mDeleteClassTask.cancel(true);
        }

        mDeleteClassTask = null;
    }

    private void cancelGetClassNamesTask() {
        if (
                      (mGetClassNamesTask != null)
                && (mGetClassNamesTask.getStatus() == AsyncTask.Status.RUNNING))
        {
            mGetClassNamesTask.cancel(true);
        }

        mGetClassNamesTask = null;
    }

    private void cancelGetDefaultColorTask() {
        if (
                      (mGetDefaultColorTask != null)
                && (mGetDefaultColorTask.getStatus() == AsyncTask.Status.RUNNING))
        {
            mGetDefaultColorTask.cancel(true);
        }

        mGetDefaultColorTask = null;
    }

    private void cancelGetClassForNameTask() {
        if (
                      (mGetClassForNameTask != null)
                && (mGetClassForNameTask.getStatus() == AsyncTask.Status.RUNNING))
        {
            mGetClassForNameTask.cancel(true);
        }

        mGetClassForNameTask = null;
    }

    private void cancelGetClassTask() {
        if (
                      (mGetClassTask != null)
                && (mGetClassTask.getStatus() == AsyncTask.Status.RUNNING))
        {
            mGetClassTask.cancel(true);
        }

        mGetClassTask = null;
    }

    /*
    Buttons...
     */

    public void pickColor_click(View v) {

        // The palette changes only the button's colour. The colour reaches the database when Done
        // calls writeClassToDatabase, which reads it from the button.
        TIMColorPaletteDialog d = new TIMColorPaletteDialog(this, new TIMColorPickerCallback() {

            @Override
            public void onColorSelected(int color) {

                pickColor_button.setColor(color);

            }

        });

        d.show();

    }

    public void setStartTime_click(View v) {

        final Activity activity = this;

        // The dialog opens at the current start time in 12-hour mode (the false argument).
        TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // The old length must be read before start is overwritten below, because the new
                // end is the new start plus that same length. This keeps the class length when
                // the start moves.
                int duration = getEndTimeInMinutes() - getStartTimeInMinutes();

                start_hourOfDay = hourOfDay;
                start_minute = minute;

                TIMTimeUtil.setTimeIntoUI(activity, text_startTime, text_startTimeSign, start_hourOfDay, start_minute);

                // Example: with 9:00 to 10:30 the length is 90 minutes. Moving the start to 11:15
                // gives 675 + 90 = 765 minutes, so the end becomes 12:45.
                end_hourOfDay = TIMTimeUtil.getHoursFromTotalMinutes(getStartTimeInMinutes() + duration);
                end_minute = TIMTimeUtil.getMinutesFromTotalMinutes(getStartTimeInMinutes() + duration);

                TIMTimeUtil.setTimeIntoUI(activity, text_endTime, text_endTimeSign, end_hourOfDay, end_minute);

            }

        }, start_hourOfDay, start_minute, false);

        // The dialog titles are literal strings rather than resources.
        tpd.setTitle("Starts");
        tpd.show();
    }

    public void setEndTime_click(View v) {

        final Activity activity = this;

        TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                int end_mins = TIMTimeUtil.getTimeInMinutes(hourOfDay, minute);

                // The end is held no earlier than the start. With a start of 14:00 and 13:30
                // picked, the end becomes 14:00 and the class has zero length.
                end_mins = Math.max(end_mins, TIMTimeUtil.getTimeInMinutes(start_hourOfDay, start_minute));

                end_hourOfDay = TIMTimeUtil.getHoursFromTotalMinutes(end_mins);
                end_minute = TIMTimeUtil.getMinutesFromTotalMinutes(end_mins);

                TIMTimeUtil.setTimeIntoUI(activity, text_endTime, text_endTimeSign, end_hourOfDay, end_minute);

            }

        }, end_hourOfDay, end_minute, false);

        tpd.setTitle("Ends");
        tpd.show();

    }

    /**
     * Minutes since midnight, the same unit as the class_time and class_endtime columns. For
     * example, 13:05 gives 13 × 60 + 5 = 785.
     */
    private int getStartTimeInMinutes() {
        return (start_hourOfDay * 60) + start_minute;
    }

    private int getEndTimeInMinutes() {
        return (end_hourOfDay * 60) + end_minute;
    }

    /**
     * The match is exact and case-sensitive, so "Math" and "math" are different names. It returns
     * false while the names task has not yet filled the list.
     */
    private boolean doesClassExistInClasses(String className) {

        for(String uniqueClassName : mUniqueClassNames)
        {
            if (uniqueClassName.contentEquals(className))
            {
                return true;
            }
        }

        return false;
    }

    private boolean validateClass() {

        // Blank and whitespace-only titles are rejected, but the saved name is the text as typed,
        // without trimming.
        if (!mClassNameTextView.getText().toString().trim().contentEquals(""))
        {
            return true;
        }

        AlertDialog.Builder ad = new AlertDialog.Builder(context);

        ad.setTitle("Whoops!");
        ad.setMessage("You must enter a title before saving this event.");
        ad.setPositiveButton("OK", null);
        ad.show();

        return false;
    }

    private void refreshFieldsFromClassName(String className) {

        getClassForName(className);

    }

    /**
     * Runs synchronously on the Done click. It updates the preferences, spreads the colour to
     * same-named rows, and then inserts the new row or updates the old one.
     */
    private void writeClassToDatabase() {

        TIMDatabaseHelper dbh = TIMApplication.getDbHelper();
        SQLiteDatabase db = dbh.getWritableDatabase();

        // The info and name are read straight from the text views, so what is stored is exactly
        // what is on screen.
        String name = mClassNameTextView.getText().toString();
        String info = mClassInfoTextView.getText().toString();

        int day = mDay;

        int week = mWeek;

        int startTimeInMinutes = getStartTimeInMinutes();
        int endTimeInMinutes = getEndTimeInMinutes();

        int color = pickColor_button.getColor();

        ContentValues values = new ContentValues();
        values.put("class_name", name);
        values.put("class_info", info);
        values.put("daynumber", day);
        values.put("class_week", week);
        values.put("class_time", startTimeInMinutes);
        values.put("class_endtime", endTimeInMinutes);
        values.put("class_color", color);

        // Stores this class's start and length, which onCreate reads when setting times for the
        // next new class.
        TIMPreferenceHelper.setStartTime(this, startTimeInMinutes);
        TIMPreferenceHelper.setClassDuration(this, endTimeInMinutes - startTimeInMinutes);

        // If class exists somewhere else in the timetable, make sure it matches what we just changed.

        if (doesClassExistInClasses(name))
        {
            // Gets every row with this name in all days and weeks so they can all take the new
            // colour.
            Cursor c = db.query("classes"
                    , new String[] { "class_week"
                                   , "class_name"
                                   , "daynumber"
                                   , "class_color"
                                   , "class_endtime"
                                   , "class_time"
                                   , "class_info"
                                   }
                    , "class_name=?"
                    , new String[] { name }
                    , null, null
                    , "daynumber" + " DESC");

            c.moveToFirst();

            // Each row is written back with its own stored values except the colour, so colour is
            // the only field that changes. The row is matched by week, day, name and start time,
            // with class_time read as a string for the query argument.
            for (int i = 0; i < c.getCount(); i++)
            {
                ContentValues value = new ContentValues();
                value.put("class_name", name);
                value.put("class_info", c.getString(c.getColumnIndexOrThrow("class_info")));
                value.put("daynumber", c.getInt(c.getColumnIndexOrThrow("daynumber")));
                value.put("class_week", c.getInt(c.getColumnIndexOrThrow("class_week")));
                value.put("class_time", c.getInt(c.getColumnIndexOrThrow("class_time")));
                value.put("class_endtime", c.getInt(c.getColumnIndexOrThrow("class_endtime")));
                value.put("class_color", color);

                db.update("classes", value, "class_week=? and "
                                                                 + "daynumber=? and "
                                                                 + "class_name=? and "
                                                                 + "class_time=? "
                        , new String[]{
                            "" + c.getInt(c.getColumnIndexOrThrow("class_week"))
                            , "" + c.getInt(c.getColumnIndexOrThrow("daynumber"))
                            , c.getString( c.getColumnIndexOrThrow("class_name"))
                            , c.getString(c.getColumnIndexOrThrow("class_time"))
                        });

                // The cursor moves only at the end of each pass, because the update above still
                // reads the current row.
                c.moveToNext();
            }

            c.close();
        }

        if (!isEdit) {
            // Saves to database
            db.insert("classes", null, values);
        }

        else {

            // Updates database

            Cursor cLast = db.query("classes"
                    , null
                    , "class_name=? and " +
                      "daynumber=? and " +
                      "class_time=? and " +
                      "class_week=?"
                    , new String[]{mName, "" + day, mTime, "" + week}
                    , null, null, null, "1");

                // The row is found by the original name and time with the unchanged day and week,
                // limited to one result. Column 0 of the full projection is used as the _id key.
                // If no row matches, nothing is written.
                if (cLast.moveToFirst()) {

                    long lastKey = cLast.getLong(0);

                    db.update("classes", values, "_id=?"
                            , new String[]{"" + lastKey});

                }

                cLast.close();
        }
    }

    private void deleteClassFromDatabase() {

        cancelDeleteClassTask();

        // Deletes by the original name, time, day and week, so edits typed into the form do not
        // affect which row is removed.
        mDeleteClassTask = new TIMDataHub.TIMDeleteClassTask(mName, "" + mDay, mTime, "" + mWeek);

        mDeleteClassTask.execute();
    }

    private void getAutoCompleteClassNames() {

        cancelGetClassNamesTask();

        // Each loader below follows the same pattern: cancel any running instance, then start a
        // new one.
        mGetClassNamesTask = new MyGetClassNamesTasks();

        mGetClassNamesTask.execute();
    }

    private void getDefaultColor() {

        cancelGetDefaultColorTask();

        mGetDefaultColorTask = new MyDefaultColorTask();

        mGetDefaultColorTask.execute();
    }

    private void getClassForName(String name) {

        cancelGetClassForNameTask();

        // The lookup runs after each text change that matches a known name. Cancelling here means
        // a lookup for an earlier match is dropped if it is still running.
        mGetClassForNameTask = new MyGetClassForNameTask(name);

        mGetClassForNameTask.execute();
    }

    private void getClassTask(String name, String time, int day, int week) {

        cancelGetClassTask();

        mGetClassTask = new MyGetClassTask(name, time, day, week);

        mGetClassTask.execute();
    }

    /**
     * Fills every field from the stored class, including the name from mName. The TextWatcher is
     * attached only in create mode, so setting the name here does not start a name lookup.
     */
    private class MyGetClassTask extends TIMDataHub.TIMGetClassTask {

        public MyGetClassTask(String name, String time, int day, int week) {
            super(name, time, day, week);
        }

        @Override
        protected void onPostExecute(TIMClass result) {
            super.onPostExecute(result);

            if (result != null) {

                pickColor_button.setColor(result.mColor);

                mClassInfoTextView.setText(result.mInfo);

                mClassNameTextView.setText(mName);

                int startTime = result.mStartTime;

                start_hourOfDay = TIMTimeUtil.getHoursFromTotalMinutes(startTime);
                start_minute = TIMTimeUtil.getMinutesFromTotalMinutes(startTime);
                // The times are formatted with the application context rather than this activity.
                TIMTimeUtil.setTimeIntoUI(TIMApplication.getContext(), text_startTime, text_startTimeSign, start_hourOfDay, start_minute);

                int endTime = result.mEndTime;

                end_hourOfDay = TIMTimeUtil.getHoursFromTotalMinutes(endTime);
                end_minute = TIMTimeUtil.getMinutesFromTotalMinutes(endTime);
                TIMTimeUtil.setTimeIntoUI(TIMApplication.getContext(), text_endTime, text_endTimeSign, end_hourOfDay, end_minute);

            }
        }
    }

    /**
     * Does the same as MyGetClassTask, but leaves the name field alone, since the user typed it
     * and it is what triggered this lookup.
     */
    private class MyGetClassForNameTask extends TIMDataHub.TIMGetClassForNameTask {

        public MyGetClassForNameTask(String name) {
            super(name);
        }

        @Override
        protected void onPostExecute(TIMClass result) {
            super.onPostExecute(result);

            if (result != null) {

                pickColor_button.setColor(result.mColor);

                mClassInfoTextView.setText(result.mInfo);

                int startTime = result.mStartTime;

                start_hourOfDay = TIMTimeUtil.getHoursFromTotalMinutes(startTime);
                start_minute = TIMTimeUtil.getMinutesFromTotalMinutes(startTime);
                TIMTimeUtil.setTimeIntoUI(TIMApplication.getContext(), text_startTime, text_startTimeSign, start_hourOfDay, start_minute);

                int endTime = result.mEndTime;

                end_hourOfDay = TIMTimeUtil.getHoursFromTotalMinutes(endTime);
                end_minute = TIMTimeUtil.getMinutesFromTotalMinutes(endTime);
                TIMTimeUtil.setTimeIntoUI(TIMApplication.getContext(), text_endTime, text_endTimeSign, end_hourOfDay, end_minute);

            }
        }
    }

    /**
     * Applies the loaded default colour to the button. The user can still change it from the
     * palette before saving.
     */
    private class MyDefaultColorTask extends TIMDataHub.TIMGetDefaultColorTask {

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            pickColor_button.setColor(result);
        }
    }

    /**
     * Refills mUniqueClassNames in place, because the adapter and doesClassExistInClasses both
     * read that same list object. The adapter is then told to refresh its suggestions.
     */
    private class MyGetClassNamesTasks extends TIMDataHub.TIMGetClassNamesTask {

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);

            mUniqueClassNames.clear();

            if (!result.isEmpty())
            {
                mUniqueClassNames.addAll(result);
            }

            if (mClassNamesAdapter != null) {
                mClassNamesAdapter.notifyDataSetChanged();
            }
        }
    }
}
