/*
 * Shows a list of ClassTime entries in a RecyclerView: one row per class plus a trailing footer,
 * or a single empty view with an add button when the list is empty. getItemCount and
 * getItemViewType map positions to view types; onCreateViewHolder inflates the layout for each
 * type, and onBindViewHolder fills class rows from the ClassTime and its course. The add button's
 * click goes through the presenter to its fragment view, so the presenter must be a
 * ClassListPresenter whose view is a ClassListFragment.
 */
package app.classlist.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;
import com.elletec.Timetable.R;

import app.classtable.fragment.ClassListFragment;
import app.presenter.ClassListPresenter;
import app.rx.ViewIds;
import contract.ClassListContract;

import java.util.List;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ClassListContract presenter;
    public final List<ClassTime> data;

    public ClassListAdapter(ClassListContract presenter, List<ClassTime> data) {
        super();
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Type 0 binds the empty view below, type 1 a class row, and any other type (the footer)
        // has nothing to bind.
        int itemViewType = getItemViewType(position);
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
                ClassTime classTime = this.data.get(position);
                CourseClass courseClass = classTime.getCourseClass();
                // A class row without a CourseClass cannot be shown, so it throws a
                // NullPointerException.
                if (courseClass == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Course course = courseClass.getCourse();
                courseViewHolder.title.setText(course != null ? course.getName() : null);
                // The cast requires the presenter to be a ClassListPresenter, otherwise a
                // ClassCastException is thrown.
                courseViewHolder.frequency.setText(((ClassListPresenter) this.presenter).formatFrequency(classTime));
                Course course2 = courseClass.getCourse();
                CharSequence note = course2 != null ? course2.getNote() : null;
                // A missing or empty course note falls back to the placeholder text instead of
                // leaving the field blank.
                if (note == null || note.length() == 0) {
                    courseViewHolder.location.setText(AppApplication.Companion.getContext().getString(R.string.text_no_note));
                } else {
                    Course course3 = courseClass.getCourse();
                    courseViewHolder.location.setText(course3 != null ? course3.getNote() : null);
                }
                // LocalTime.of throws a DateTimeException if the hour is outside 0 to 23 or the
                // minute is outside 0 to 59.
                LocalTime beginTime = LocalTime.of(classTime.getBeginAtHour(), classTime.getBeginAtMinute());
                LocalTime endTime = LocalTime.of(classTime.getEndAtHour(), classTime.getEndAtMinute());
                // For example, a begin of 8:05 and an end of 9:40 are shown as "08:05 - 09:40".
                String beginText = beginTime.format(DateTimeFormatter.ofPattern("HH:mm"));
                String endText = endTime.format(DateTimeFormatter.ofPattern("HH:mm"));
                courseViewHolder.time.setText(beginText + " - " + endText);
                // Expired classes get the hint color for title and time; returning here skips the
                // normal colors.
                if (classTime.isExpired()) {
                    courseViewHolder.title.setTextColor(ContextCompat.getColor(AppApplication.Companion.getContext(), R.color.text_hint));
                    courseViewHolder.time.setTextColor(ContextCompat.getColor(AppApplication.Companion.getContext(), R.color.text_hint));
                    return;
                }
                // The normal colors are set again on every bind because holders are reused, and a
                // holder that last showed an expired class would keep its hint color.
                courseViewHolder.title.setTextColor(ContextCompat.getColor(AppApplication.Companion.getContext(), R.color.black_dark));
                courseViewHolder.time.setTextColor(ContextCompat.getColor(AppApplication.Companion.getContext(), R.color.text_dark_gary));
                return;
            }
            return;
        }
        // Only reached when data is empty, where position 0 is the only position.
        EmptyHolder emptyHolder = (EmptyHolder) holder;

        // Click on the add button of the empty view asks the class list view to add a class
        final class AddClickAction extends Lambda implements Function1 {
            public AddClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object view) {
                ((ClassListFragment) ((ClassListPresenter) presenter).view).onAddClassClick();
                return Unit.INSTANCE;
            }
        }
        AppUtils.setSafeOnClickListener(emptyHolder.addButton, new AddClickAction());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new EmptyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_classlist_empty_view, viewGroup, false));
        } else if (viewType == 1) {
            holder = new CourseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_class_list, viewGroup, false));
        } else {
            holder = new FooterHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_test_list_footer, viewGroup, false));
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // One extra position follows the data: three classes give four positions, the last being
        // the footer, while an empty list gives one position for the empty view.
        return this.data.size() > 0 ? this.data.size() + 1 : 1;
    }

    // 0: empty view, 1: class item, 2: footer after the last item
    @Override
    public int getItemViewType(int position) {
        // With three classes, positions 0 to 2 get type 1 and position 3, equal to data.size(),
        // gets type 2.
        int i = 2;
        if (this.data.isEmpty()) {
            return 0;
        }
        if (position != this.data.size()) {
            i = 1;
        }
        return i;
    }

    public static final class EmptyHolder extends RecyclerView.ViewHolder {
        public final TextView addButton;

        public EmptyHolder(View view) {
            super(view);
            // The empty-view layout must contain an AppCompatButton with this id, or the cast
            // fails.
            this.addButton = (AppCompatButton) view.findViewById(ViewIds.buttonAdd);
        }
    }

    public static final class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View view) {
            super(view);
        }
    }

    public static final class CourseViewHolder extends RecyclerView.ViewHolder {
        public final TextView frequency;
        public final TextView location;
        public final TextView time;
        public final TextView title;

        public CourseViewHolder(View view) {
            super(view);
            this.title = view.findViewById(ViewIds.textTitle);
            this.time = view.findViewById(ViewIds.textTime);
            this.location = view.findViewById(ViewIds.textLocation);
            this.frequency = view.findViewById(ViewIds.textFrequency);
        }
    }
}
