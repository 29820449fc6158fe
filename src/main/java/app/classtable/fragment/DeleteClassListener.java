/*
 * Dialog click handler that deletes a class table. It reads the presenter and classTableId from
 * parent.this$0 and passes the id to deleteClass. A null classTableId throws
 * UninitializedPropertyAccessException instead of deleting.
 */
package app.classtable.fragment;

import android.content.DialogInterface;

import app.presenter.ClassTablePresenter;

import contract.IClassTablePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteClassListener implements DialogInterface.OnClickListener {
    public final ClassTableItemListener parent;

    public DeleteClassListener(final ClassTableItemListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // The presenter is cast to ClassTablePresenter, so any other IClassTablePresenter type
        // throws ClassCastException. The which argument is ignored.
        final IClassTablePresenter presenter = this.parent.this$0.getPresenter();
        final String classTableId = this.parent.this$0.classTableId;
        if (classTableId != null) {
            ((ClassTablePresenter) presenter).deleteClass(classTableId);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("classTableId");
        throw null;
    }
}
