/*
 * Opens the colour picker with the first palette colour preselected, checks that its cell is
 * marked selected, taps a cell in the second row and checks that the result is COLORS[1] shaded by
 * 0.15.
 */
package com.elletec.timetable.ui;

import static com.elletec.timetable.ScreenFixture.laidOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.calvotro.classtable.AppTestRunner;
import com.elletec.timetable.R;
import com.elletec.timetable.ui.color_selection.SelectColorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import util.ColorMath;
import util.ColorPalette;

@RunWith(AppTestRunner.class)
public class ColorSelectionTest {

    @Test
    public void aTappedShadeIsReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectColorActivity.class)
                .putExtra(SelectColorActivity.SELECTED_COLOR_EXTRA, ColorPalette.COLORS[0]);
        SelectColorActivity activity = Robolectric.buildActivity(SelectColorActivity.class, intent).setup().get();
        ViewGroup list = (ViewGroup) laidOut(activity.findViewById(R.id.recycler_view));
        ViewGroup secondRow = (ViewGroup) list.getChildAt(1);
        // The test expects the unshaded preselected colour at position 2 of the first row.
        assertEquals(true, ((ViewGroup) list.getChildAt(0)).getChildAt(2).isSelected());

        // The fourth cell of the second row must map to ColorMath.shade(COLORS[1], 0.15f), as the
        // assertion below requires.
        secondRow.getChildAt(3).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ColorMath.shade(ColorPalette.COLORS[1], 0.15f),
                shadowOf(activity).getResultIntent().getIntExtra(SelectColorActivity.SELECTED_COLOR_EXTRA, 0));
    }
}
