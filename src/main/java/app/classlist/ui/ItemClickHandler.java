/*
 * One click callback whose kind picks the action for a class time row: 0 reveals the delete
 * button, 1 deletes the row and 2 selects it for editing. owner and holder are typed Object and
 * cast to ClassTimeAdapter and its view holder, so only that adapter may create these handlers.
 * Each kind first rebinds the previously selected row when the selection changes, then updates the
 * adapter's shared lastPosition. invoke always returns Unit, as the Function1 contract requires.
 */
package app.classlist.ui;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.AddClassPresenterImpl;

import com.elletec.Timetable.R;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemClickHandler extends Lambda implements Function1 {
   public final int kind;
   public final int position;
   public final Object owner;
   public final Object holder;

   @Override
   public final Object invoke(Object view) {
      switch(this.kind) {
      case 0: {
         // icon clicked: reveal the delete button
         ClassTimeAdapter adapter = (ClassTimeAdapter) this.owner;
         int lastPosition = adapter.lastPosition;
         if (lastPosition != this.position) {
            // Rebinding the old row hides its visible delete button, so only one row is expanded
            // at a time.
            adapter.notifyItemChanged(lastPosition);
         }

         adapter.lastPosition = this.position;
         ClassTimeAdapter.ClassTimeViewHolder viewHolder = (ClassTimeAdapter.ClassTimeViewHolder) this.holder;
         AppUtils.show(viewHolder.deleteButton, false, 0L, 3);
         // Both animations run together: the button slides in from the right while the main view
         // slides 200 px left.
         viewHolder.deleteButton.startAnimation(adapter.animationButtonMoveIn);
         viewHolder.mainView.startAnimation(adapter.animationMainMoveOut);
         return Unit.INSTANCE;
      }
      case 1: {
         // delete button clicked
         ClassTimeAdapter adapter = (ClassTimeAdapter) this.owner;
         int lastPosition = adapter.lastPosition;
         // Unlike kind 0, lastPosition is reassigned only when the selection changes, though the
         // outcome is the same.
         if (lastPosition != this.position) {
            adapter.notifyItemChanged(lastPosition);
            adapter.lastPosition = this.position;
         }

         // The holder's current adapter position is used, not the bound one, so the deleted index
         // stays right after earlier rows have shifted.
         int adapterPosition = ((ClassTimeAdapter.ClassTimeViewHolder) this.holder).getAdapterPosition();
         ((AddClassPresenterImpl) adapter.presenter).view.deleteClassTime(adapterPosition);
         return Unit.INSTANCE;
      }
      case 2: {
         // row clicked: select it
         ClassTimeAdapter adapter = (ClassTimeAdapter) this.owner;
         // Edit and highlight run only on a change of selection, which rebinds the previously
         // selected row so its highlight resets; clicking the selected row again does nothing more.
         if (adapter.lastPosition != this.position) {
            adapter.notifyItemChanged(adapter.lastPosition);
            ((AddClassPresenterImpl) adapter.presenter).view.editClassTime(this.position);
            ((RecyclerView.ViewHolder) this.holder).itemView.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.selected_high_light));
         }

         adapter.lastPosition = this.position;
         return Unit.INSTANCE;
      }
      default:
         // Any other kind throws a NullPointerException.
         throw null;
      }
   }

   public ItemClickHandler(int kind, int position, Object owner, Object holder) {
      // Arity 1, matching invoke's single view argument.
      super(1);
      this.kind = kind;
      this.position = position;
      this.owner = owner;
      this.holder = holder;
   }
}
