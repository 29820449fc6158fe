package contract;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;

import app.ui.base.ScopedLifecycleOwner;

/**
 * View for adding a class, lifecycle-scoped and bound to an AddClassPresenter.
 */
public interface AddClassView extends ScopedLifecycleOwner<AddClassPresenter> {
	void showDayOfWeek(int position);

	void showClassTime(ClassTime time);

	void showCourse(Course course);

	void showWeek(int weekRepeat);

	void hideLoading();

	/** Opens the class time at this position of the list in the time picker. */
	void editClassTime(int position);

	/** Removes the class time at this position of the list. */
	void deleteClassTime(int position);
}
