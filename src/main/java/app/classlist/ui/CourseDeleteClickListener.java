package app.classlist.ui;

import android.content.DialogInterface;

import app.presenter.CourseListPresenterImpl;

/**
 * Deletes the course held by parentAction through the owner's presenter, whichever dialog button
 * was pressed.
 */
public final class CourseDeleteClickListener implements DialogInterface.OnClickListener {
   public final CourseListAdapter.DeleteCourseAction parentAction;

   public CourseDeleteClickListener(CourseListAdapter.DeleteCourseAction parentAction) {
      this.parentAction = parentAction;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((CourseListPresenterImpl)this.parentAction.owner.presenter).deleteCourse(this.parentAction.course);
   }
}
