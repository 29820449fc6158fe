package contract;

import android.view.View;

import com.calvotro.classtable.data.entity.Course;

import java.util.List;

import app.ui.base.ScopedLifecycleOwner;

/**
 * Lifecycle-scoped course list view, bound to a CourseListPresenter, with loading state.
 */
public interface CourseListView extends ScopedLifecycleOwner<CourseListPresenter> {
	void showCourses(List<? extends Course> list, int index);

	void showCourseDetail(String id, View shared);

	void showCourseName(String name);

	void hideLoading();
}
