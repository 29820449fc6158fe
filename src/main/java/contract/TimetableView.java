package contract;

import com.calvotro.classtable.data.entity.ClassTable;

import java.util.List;

import app.ui.base.ScopedLifecycleOwner;

/**
 * Lifecycle-scoped class-table chooser view: lists the class tables and hears of one added, deleted or renamed.
 */
public interface TimetableView extends ScopedLifecycleOwner<TimetablePresenter> {
	void showClassTables(List<ClassTable> list);

	void onClassTableAdd(ClassTable table);

	void onClassTableDelete(int position);

	void onClassTableEdited(int position);
}
