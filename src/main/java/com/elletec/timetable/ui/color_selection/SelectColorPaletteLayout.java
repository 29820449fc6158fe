/*
 * A LinearLayout of ColorSwatchView children showing shades of one base color. initSwatches must
 * run first, creating the swatches and marking the ends LEFT and RIGHT. bindColors can then be
 * called repeatedly to recolor them, flag the one equal to the selected color and attach the
 * listener.
 */
package com.elletec.timetable.ui.color_selection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import util.ColorMath;

public class SelectColorPaletteLayout extends LinearLayout
{
    private ColorSwatchView[] swatches;
    private float spacing;

    public SelectColorPaletteLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void initSwatches(int numberOfSwatches, float swatchSpacing)
    {
        spacing = swatchSpacing;
        swatches = new ColorSwatchView[numberOfSwatches];

        for(int i=0; i<numberOfSwatches; i++)
        {
            ColorSwatchView.SwatchPosition position;

            // With one swatch, i is 0, so it becomes LEFT; RIGHT is given only when there are at
            // least two.
            if(i == 0) position = ColorSwatchView.SwatchPosition.LEFT;
            else if(i == numberOfSwatches-1) position = ColorSwatchView.SwatchPosition.RIGHT;
            else position = ColorSwatchView.SwatchPosition.DEFAULT;

            swatches[i] = new ColorSwatchView(getContext(), position);
            addView(swatches[i]);
        }
    }

    public void bindColors(int baseColor, int selectedColor, ColorSelectionListener colorSelectionListener)
    {
        // Integer division happens before widening. Five swatches give 2, so offsets run -2, -1,
        // 0, 1, 2 times spacing and the middle swatch gets offset 0.
        float swatchesToLeft = swatches.length / 2;

        for(int i=0; i<swatches.length; i++)
        {
            float offset = (i - swatchesToLeft) * spacing;
            int color = ColorMath.shade(baseColor, offset);

            swatches[i].setColor(color);
            // This is an exact int comparison, so a selected color that no shade reproduces leaves
            // every swatch unselected.
            swatches[i].setSelected(selectedColor == color);
            swatches[i].listener = colorSelectionListener;
        }
    }
}
