package com.elletec.timetable.ui.color_selection;

/**
 * Receives the colour the user taps.
 */
public interface ColorSelectionListener
{
    void onColorSelected(int color);
}
