/*
 * A horizontal row built in code rather than from a layout: a weighted text column holding the
 * title and summary, then a switch. The title and checkable flag are read once from XML
 * attributes. The switch is hidden unless the row is checkable. Switch changes are forwarded to a
 * single listener that can be set at any time.
 */
package com.calvotro.classtable.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.elletec.Timetable.R;

/**
 * A settings row: a title (android:title), a summary line once one is set, and a switch when the
 * row is android:checkable.
 */
public class MenuItemView extends LinearLayout {

    /**
     * Told when the row's switch changes.
     */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean checked);
    }

    private final TextView summary;
    private final SwitchCompat switcher;
    private OnSwitchChangeListener switchListener;

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // 16dp in pixels, for example 32px at density 2, used on all four sides.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView);
        // If the title attribute is missing, getText yields null and the title stays empty;
        // checkable defaults to false.
        CharSequence titleText = array.getText(R.styleable.MenuItemView_android_title);
        boolean checkable = array.getBoolean(R.styleable.MenuItemView_android_checkable, false);
        // The TypedArray must be recycled, and here that happens before any views are built.
        array.recycle();

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(titleText);
        texts.addView(title);
        summary = new TextView(context);
        summary.setVisibility(GONE);
        texts.addView(summary);
        // A width of 0 with weight 1 lets the text column take all remaining width, which pushes
        // the switch to the right edge.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        switcher = new SwitchCompat(context);
        // GONE rather than INVISIBLE, so a row that is not checkable gives the switch no space.
        switcher.setVisibility(checkable ? VISIBLE : GONE);
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener may never be set. CompoundButton also calls this listener when
                // setChecked changes the state from code, so set the initial state before
                // attaching a listener.
                if (switchListener != null) {
                    switchListener.onSwitchChanged(isChecked);
                }
            }
        });
        addView(switcher);
    }

    public void setSummary(String text) {
        summary.setText(text);
        // The summary starts GONE, so the first call is what makes the line appear.
        summary.setVisibility(VISIBLE);
    }

    public void setChecked(boolean checked) {
        switcher.setChecked(checked);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        switchListener = listener;
    }
}
