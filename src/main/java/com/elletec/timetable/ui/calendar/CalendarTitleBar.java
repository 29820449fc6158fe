/*
 * A title bar that inflates calendar_title_bar into itself and holds a row of day labels and a
 * week button. populateLabels clears the row and adds one bold, centered, equally weighted label
 * per day from ReminderScheduler.getVisibleDays, so it can be re-run when the visible days change.
 * The week button shows a one-based number, takes an external click listener and can be hidden
 * entirely.
 */
package com.elletec.timetable.ui.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elletec.timetable.R;

import util.ReminderScheduler;
import util.TimeUtils;

public class CalendarTitleBar extends FrameLayout {
    private LinearLayout labelContainer;
    private Button weekButton;

    private TextView createLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(getResources().getColor(R.color.textColorPrimary));
        label.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        // The size is given in raw pixels because getDimensionPixelSize already converted the
        // dimension. Using sp units here would scale it a second time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.regularDynamicFontSize));
        label.setGravity(Gravity.CENTER);

        // Zero width with weight 1 gives every label an equal share of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;

        label.setLayoutParams(params);
        return label;
    }

    public CalendarTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.calendar_title_bar, this, true);

        labelContainer = (LinearLayout) findViewById(R.id.calendar_label_container);
        weekButton = (Button) findViewById(R.id.week_selection_button);

        populateLabels();
    }

    public void populateLabels() {
        // Clearing first keeps repeated calls from adding a second set of labels.
        labelContainer.removeAllViews();
        int[] visibleDays = ReminderScheduler.getVisibleDays(getContext());
        for (int i = 0; i < visibleDays.length; ++i) {
            int day = visibleDays[i];
            labelContainer.addView(createLabel(TimeUtils.getDayName(day)));
        }
    }

    public void setOnWeekSelectionListener(View.OnClickListener listener) {
        weekButton.setOnClickListener(listener);
    }

    public void setSelectedWeek(int zeroBasedWeekNumber) {
        // The stored zero-based week is shown one-based, so week 0 displays as "1".
        weekButton.setText(Integer.toString(zeroBasedWeekNumber + 1));
    }

    public void setWeekSelectorVisible(boolean visible) {
        weekButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
