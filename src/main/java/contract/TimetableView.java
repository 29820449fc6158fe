package contract;

import com.calvotro.classtable.data.entity.ClassTable;

import java.util.List;

import app.ui.base.ScopedLifecycleOwner;

/**
 * Lifecycle-scoped timetable view: lists tables, shows one table and a week index.
 */
public interface TimetableView extends ScopedLifecycleOwner<TimetablePresenter> {
	void showTables(List<ClassTable> list);

	void showTable(ClassTable table);

	void showWeekIndex(int index);
}
