/*
 * Receives the color tapped in TIMColorPaletteDialog once the dialog has closed.
 */
package com.elletec.timetable.ui.dialogs;

public interface TIMColorPickerCallback {
	void onColorSelected(int color);
}
