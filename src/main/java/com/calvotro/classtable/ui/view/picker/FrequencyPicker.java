/*
 * A compound LinearLayout that inflates view_frequency_picker and finds its WheelFrequencyPicker
 * and the dtSelector view, then styles them from the SingleDateAndTimePicker attributes. The
 * styling setters loop over pickers, which the constructor fills with just the frequency wheel.
 * selectFrequency passes a value down to that wheel. Picks reach outside code through a forwarding
 * listener installed in onAttachedToWindow, which reads the listener field at callback time, so
 * setOnFrequencySelectedListener works before or after attach.
 */
package com.calvotro.classtable.ui.view.picker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.elletec.Timetable.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class FrequencyPicker extends LinearLayout {
    /**
     * Every styling setter iterates this list. It must be filled before those setters run, or they
     * change nothing.
     */
    public final ArrayList<WheelPicker<?>> pickers = new ArrayList<>();
    public OnFrequencySelectedListener listener;
    public final com.calvotro.classtable.ui.view.picker.WheelFrequencyPicker frequencyPicker;
    public final View dtSelector;

    /**
     * A null listener is allowed; the forwarder then drops each pick.
     */
    public final void setOnFrequencySelectedListener(OnFrequencySelectedListener listener) {
        this.listener = listener;
    }

    public FrequencyPicker(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Date();
        // Inflating into this must come before the findViewById calls below, which search the
        // inflated children.
        View.inflate(context, R.layout.view_frequency_picker, this);
        View wheelView = findViewById(R.id.wheelFrequencyPicker);
        // The cast throws ClassCastException if the layout's wheelFrequencyPicker view is of
        // another type.
        frequencyPicker = (WheelFrequencyPicker) wheelView;
        View selectorView = findViewById(R.id.dtSelector);
        dtSelector = selectorView;
        // wraps the single frequency wheel in a list
        pickers.addAll(kotlin.collections.CollectionsKt.listOf(frequencyPicker));
        // When attrs is null, as from the one-argument constructor, each read below falls back to
        // the default given beside it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SingleDateAndTimePicker);
        Resources resources = getResources();
        setTextColor(array.getColor(R.styleable.SingleDateAndTimePicker_picker_textColor, ContextCompat.getColor(context, R.color.picker_default_text_color)));
        setSelectedTextColor(array.getColor(R.styleable.SingleDateAndTimePicker_picker_selectedTextColor, ContextCompat.getColor(context, R.color.picker_default_selected_text_color)));
        // This needs dtSelector already found and holding layout params from inflation.
        setSelectorHeight(array.getDimensionPixelSize(R.styleable.SingleDateAndTimePicker_picker_selectorHeight, resources.getDimensionPixelSize(R.dimen.wheelSelectorHeight)));
        setTextSize(array.getDimensionPixelSize(R.styleable.SingleDateAndTimePicker_picker_textSize, resources.getDimensionPixelSize(R.dimen.WheelItemTextSize)));
        // The defaults are a flat wheel (curved false), cyclic scrolling (true) and 5 visible
        // items.
        setCurved(array.getBoolean(R.styleable.SingleDateAndTimePicker_picker_curved, false));
        setCyclic(array.getBoolean(R.styleable.SingleDateAndTimePicker_picker_cyclic, true));
        setVisibleItemCount(array.getInt(R.styleable.SingleDateAndTimePicker_picker_visibleItemCount, 5));
        // The TypedArray is recycled only after the last attribute read.
        array.recycle();
    }

    public FrequencyPicker(android.content.Context context) {
        // A defStyleAttr of 0 means no default style attribute is applied.
        this(context, null, 0);
    }

    public FrequencyPicker(android.content.Context context, android.util.AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only WheelFrequencyPicker entries take the value; other wheel types in pickers are skipped.
     */
    public final void selectFrequency(int frequency) {
        for (WheelPicker<?> picker : pickers) {
            if (picker instanceof WheelFrequencyPicker) {
                ((WheelFrequencyPicker) picker).setCurrentFrequency(frequency);
            }
        }
    }

    @java.lang.Override()
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new forwarder replaces the wheel's previous listener on each attach, so repeated
        // attaches never stack callbacks.
        frequencyPicker.setFrequencySelectedListener(new WheelFrequencyPicker.OnFrequencySelectedListener() {
            @Override
            public void onFrequencySelected(int frequency, String text) {
                if (listener != null) {
                    listener.onFrequencySelected(frequency, text);
                }
            }
        });
    }

    public final void setCurved(boolean curved) {
        for (WheelPicker<?> picker : pickers) {
            picker.setCurved(curved);
        }
    }

    public final void setCyclic(boolean cyclic) {
        for (WheelPicker<?> picker : pickers) {
            picker.setCyclic(cyclic);
        }
    }

    @java.lang.Override()
    public void setEnabled(boolean enabled) {
        // The enabled state is applied to this layout and then to each wheel, so they stay in
        // step.
        super.setEnabled(enabled);
        Iterator<WheelPicker<?>> iterator = pickers.iterator();
        while (iterator.hasNext()) {
            View picker = iterator.next();
            picker.setEnabled(enabled);
        }
    }

    public final void setSelectedTextColor(int selectedTextColor) {
        for (WheelPicker<?> picker : pickers) {
            picker.setSelectedItemTextColor(selectedTextColor);
        }
    }

    public final void setSelectorColor(int selectorColor) {
        // Only the selector strip is coloured; the wheels keep their own colours.
        dtSelector.setBackgroundColor(selectorColor);
    }

    public final void setSelectorHeight(int selectorHeight) {
        // Setting the layout params back is what makes the view lay out again with the new height.
        ViewGroup.LayoutParams layoutParams = dtSelector.getLayoutParams();
        layoutParams.height = selectorHeight;
        dtSelector.setLayoutParams(layoutParams);
    }

    public final void setTextColor(int textColor) {
        for (WheelPicker<?> picker : pickers) {
            picker.setItemTextColor(textColor);
        }
    }

    public final void setTextSize(int textSize) {
        for (WheelPicker<?> picker : pickers) {
            picker.setItemTextSize(textSize);
        }
    }

    public final void setVisibleItemCount(int visibleItemCount) {
        for (WheelPicker<?> picker : pickers) {
            picker.setVisibleItemCount(visibleItemCount);
        }
    }

    public interface OnFrequencySelectedListener {
        void onFrequencySelected(int frequency, String text);
    }
}
