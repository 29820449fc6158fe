/*
 * Robolectric tests for the note detail and note section screens. Each screen is built from a
 * plain intent through setup, its toolbar title is read, and its toolbar buttons are clicked to
 * check whether it finishes. The section test adds a note straight to the activity's own list and
 * adapter. It then measures and lays out the RecyclerView so that a row is bound and its title can
 * be read.
 */
package com.calvotro.classtable.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.data.entity.Note;
import com.elletec.Timetable.R;

import com.calvotro.classtable.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 18 (notes screens): each screen starts by its intent, shows its title, lists its notes,
 * and its back button finishes it while share does nothing.
 */
@RunWith(AppTestRunner.class)
public class NoteScreensTest {

    @Test
    public void detailShowsTitleAndBackFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteDetailActivity.class);
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
        assertEquals("\u7b14\u8bb0", ((TextView) detail.findViewById(R.id.toolbarTitle)).getText().toString());
        // The right button is clicked first, so the later assertion shows that only the left
        // button finishes the screen.
        detail.findViewById(R.id.buttonRight).performClick();
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.buttonLeft).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void sectionListsItsNotes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteSectionActivity.class);
        NoteSectionActivity section = Robolectric.buildActivity(NoteSectionActivity.class, intent).setup().visible().get();
        assertEquals("\u7b14\u8bb0", ((TextView) section.findViewById(R.id.toolbarTitle)).getText().toString());
        RecyclerView list = section.findViewById(R.id.rvNoteSectionList);
        // The adapter starts with no items, which gives a baseline for the single added note.
        assertEquals(0, list.getAdapter().getItemCount());

        Note note = new Note();
        section.list.add(note);
        section.adapter.notifyDataSetChanged();
        // A RecyclerView binds rows only during layout, so this measure and the 480 by 800 layout
        // are needed before getChildCount can reach 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        // The bound row's title text must equal the id of the note added above.
        assertEquals(note.getId(), ((TextView) list.getChildAt(0).findViewById(R.id.noteSectionTitle)).getText().toString());

        section.findViewById(R.id.buttonLeft).performClick();
        assertTrue(section.isFinishing());
    }
}
