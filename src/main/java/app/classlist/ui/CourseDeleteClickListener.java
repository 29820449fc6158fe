/*
 * Dialog button listener that deletes the course held by a DeleteCourseAction through its owner's
 * presenter.
 */
package app.classlist.ui;

import android.content.DialogInterface;

import com.calvotro.classtable.mvp.presenter.ClassDetailPresenter;
import com.calvotro.classtable.ui.adapter.ClassDetailAdapter;

public final class CourseDeleteClickListener implements DialogInterface.OnClickListener {
   public final ClassDetailAdapter.DeleteCourseAction parentAction;

   public CourseDeleteClickListener(ClassDetailAdapter.DeleteCourseAction parentAction) {
      this.parentAction = parentAction;
   }

   /**
    * The dialog and which button are ignored, and a presenter that is not a ClassDetailPresenter
    * makes the cast throw.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((ClassDetailPresenter)this.parentAction.owner.presenter).deleteCourse(this.parentAction.course);
   }
}
