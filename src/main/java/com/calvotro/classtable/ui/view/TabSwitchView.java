package com.calvotro.classtable.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elletec.Timetable.R;

/**
 * Two-tab switch in the toolbar of the tests page: position 0 is my tests, position 1 the test
 * list. Tapping a tab selects it and tells the listener; setSwitchState selects without telling.
 */
public class TabSwitchView extends LinearLayout {

    /**
     * Told the position of a tab the user taps.
     */
    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    private final TextView[] tabs = new TextView[2];
    private OnTabSelectListener listener;

    public TabSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int[] titles = {R.string.tab_switch_my_test, R.string.tab_switch_test_list};
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                setSwitchState(position);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            });
            tabs[i] = tab;
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        setSwitchState(0);
    }

    /**
     * Marks the tab at the given position as selected.
     */
    public void setSwitchState(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.tab_switch_selected : R.color.tab_switch_normal));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
