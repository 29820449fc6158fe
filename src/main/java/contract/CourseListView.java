package contract;

import android.view.View;

import com.calvotro.classtable.data.entity.Course;

import java.util.List;

import app.ui.base.ScopedLifecycleOwner;

/**
 * Lifecycle-scoped course detail view, bound to a CourseListPresenter: shows the courses, adds a test, shares a card.
 */
public interface CourseListView extends ScopedLifecycleOwner<CourseListPresenter> {
	void showClasses(List<? extends Course> list, int position);

	void share(String text, View view);

	void addTest(String name);

	void viewFinish();
}
