/*
 * Maps positions to four row kinds: the switch header at 0, the optional pinned exam at 1, then
 * either the exams or a single empty row. firstExamPosition is the offset between a position and
 * its index in data, and it is used both by getItemCount and by onBindViewHolder. Header rows read
 * the stored weekly-push flag and pass changes to the presenter, and exam rows show their date and
 * the days left until it.
 */
package app.classlist.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.data.entity.Exam;
import com.elletec.Timetable.R;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

import java.util.List;

import app.presenter.ExamPresenter;
import app.util.AppUtils;
import contract.NotePresenter;

/**
 * Rows of the my-tests list: the weekly reminder switch at position 0, then the pinned exam when
 * there is one, then every exam (or one empty-state row when there are none).
 */
public final class ExamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PINNED = 1;
    private static final int TYPE_EXAM = 2;
    private static final int TYPE_EMPTY = 3;

    public final NotePresenter presenter;
    /**
     * This is the caller's list, not a copy, so changes to it show only after the adapter is
     * notified.
     */
    public final List<Exam> data;
    public final Exam pinned;

    public ExamListAdapter(NotePresenter presenter, List<Exam> data, Exam pinned) {
        super();
        this.presenter = presenter;
        this.data = data;
        this.pinned = pinned;
    }

    /**
     * Offset of the first exam row. With a pinned exam, the header takes 0 and the pinned exam
     * takes 1, so exams start at 2; without one they start at 1.
     */
    private int firstExamPosition() {
        return pinned != null ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // Header, plus the optional pinned row, plus the exams, or 1 for the empty row. For
        // example, a pinned exam with 3 exams gives 2 + 3 = 5 rows, and no pinned exam with no
        // exams gives 1 + 1 = 2.
        return firstExamPosition() + (data.isEmpty() ? 1 : data.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (pinned != null && position == 1) {
            return TYPE_PINNED;
        }
        // Every position past the header and pinned rows gets the same type, so the empty type
        // appears only when data is empty.
        return data.isEmpty() ? TYPE_EMPTY : TYPE_EXAM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.item_exam_header, parent, false));
            case TYPE_PINNED:
                return new ExamHolder(inflater.inflate(R.layout.item_exam_pinned, parent, false));
            case TYPE_EXAM:
                return new ExamHolder(inflater.inflate(R.layout.item_exam, parent, false));
            default:
                return new EmptyHolder(inflater.inflate(R.layout.item_exam_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            SwitchCompat switchWeekly = ((HeaderHolder) holder).switchWeekly;
            // The listener is removed before setChecked, so restoring the stored value on a
            // recycled row does not call setPushEnabled.
            switchWeekly.setOnCheckedChangeListener(null);
            // Defaults to on when the flag was never stored.
            switchWeekly.setChecked(AppUtils.defaultSharedPreferences(switchWeekly.getContext())
                    .getBoolean("SP_WEEKCAL_PUSH_ENABLE", true));
            // The presenter must be an ExamPresenter here, or the cast throws when the switch
            // changes.
            switchWeekly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    ((ExamPresenter) presenter).setPushEnabled(checked);
                }
            });
        } else if (holder instanceof ExamHolder) {
            // The pinned row shows pinned; any other exam row maps back to data by subtracting the
            // offset. For example, with a pinned exam, position 4 shows data.get(2).
            Exam exam = getItemViewType(position) == TYPE_PINNED
                    ? pinned : data.get(position - firstExamPosition());
            ((ExamHolder) holder).bind(exam);
        }
    }

    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        public final SwitchCompat switchWeekly;

        public HeaderHolder(View view) {
            super(view);
            this.switchWeekly = view.findViewById(R.id.switchWeekly);
        }
    }

    /**
     * Holds only the inflated empty-state view; there is nothing to bind.
     */
    public static final class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }

    public static final class ExamHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView date;
        public final TextView place;
        public final TextView days;

        public ExamHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.textName);
            this.date = view.findViewById(R.id.textDate);
            this.place = view.findViewById(R.id.textPlace);
            this.days = view.findViewById(R.id.textDays);
        }

        /**
         * Name, place, date and the days left until the exam (0 on its day, negative once past).
         */
        public void bind(Exam exam) {
            name.setText(exam.getName());
            place.setText(exam.getPlace());
            LocalDate examDate = exam.getLocalDate();
            // The pattern is fixed, so the date reads the same in every locale.
            date.setText(examDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            // Counted in whole days from today's date. For example, an exam three days ahead shows
            // 3, and one from yesterday shows -1.
            days.setText(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), examDate)));
        }
    }
}
