/*
 * Inflates one item_note_section row for each note in the given list and sets the row's title from
 * the note's getId. The list is read at bind time, so the rows follow its contents whenever the
 * adapter is redrawn.
 */
package app.classlist.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.data.entity.Note;
import com.calvotro.classtable.mvp.contract.NoteSectionContract;
import com.elletec.Timetable.R;

import java.util.List;

/**
 * Lists the notes of the note section screen, one row each.
 */
public final class NoteSectionAdapter extends RecyclerView.Adapter<NoteSectionAdapter.Holder> {
    /**
     * This is the caller's list, so changes to it show only after a notify call.
     */
    public final List<Note> list;

    public NoteSectionAdapter(NoteSectionContract.Presenter presenter, List<Note> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_section, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(list.get(position).getId());
    }

    @Override
    public int getItemCount() {
        // One row for each note; an empty list shows no rows.
        return list.size();
    }

    /**
     * Row of one note.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        /**
         * The title view is looked up once per holder and reused each time the row is rebound.
         */
        public Holder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.noteSectionTitle);
        }
    }
}
