package com.elletec.timetable.ui.color_selection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

/**
 * One colour of a palette row. The row's outer swatches round their outer corners; the selected
 * swatch is ringed. A tap hands its colour to the listener.
 */
public class ColorSwatchView extends android.view.View
{
    public enum SwatchPosition
    {
        LEFT, RIGHT, DEFAULT
    }

    public ColorSelectionListener listener;

    private final GradientDrawable shape = new GradientDrawable();
    private int color;

    public ColorSwatchView(Context context, SwatchPosition position)
    {
        super(context);
        float radius = 8 * getResources().getDisplayMetrics().density;
        float left = position == SwatchPosition.LEFT ? radius : 0;
        float right = position == SwatchPosition.RIGHT ? radius : 0;
        shape.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
        setBackground(shape);
        setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        setOnClickListener(v -> {
            if (listener != null) listener.onColorSelected(color);
        });
    }

    public void setColor(int color)
    {
        this.color = color;
        shape.setColor(color);
    }

    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        // A ring that stays readable on light and dark shades alike.
        shape.setStroke(selected ? (int) (3 * getResources().getDisplayMetrics().density) : 0,
                isDark(color) ? Color.WHITE : Color.BLACK);
    }

    private static boolean isDark(int color)
    {
        return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000;
    }
}
