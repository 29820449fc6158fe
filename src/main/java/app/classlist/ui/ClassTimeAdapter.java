/*
 * Supplies a RecyclerView with one row per class time plus a trailing "add" row, all inflated from
 * the same layout. A class time row shows a day label and an HH:mm begin to end range. Its icon,
 * delete button and body each get an ItemClickHandler, which reveals the delete button, deletes
 * through the presenter's view, or selects the row for editing. lastPosition is shared with
 * ItemClickHandler and marks the selected or expanded row, with -1 for none. The add row clears
 * that selection and passes the last class time, or null if the list is empty, to the presenter's
 * addTime.
 */
package app.classlist.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import contract.AddClassPresenter;
import app.presenter.AddClassPresenterImpl;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.ClassTime;
import com.elletec.Timetable.R;

import java.util.List;

import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClassTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * When true, binding skips the selection highlight even for the row at lastPosition.
    */
   public boolean isRefresh;
   /**
    * Index of the selected or expanded row, -1 when none; ItemClickHandler reads and rewrites it
    * on every click.
    */
   public int lastPosition;
   /**
    * Slides the delete button in from 300 px to the right; fill-after keeps it at rest once the
    * animation ends.
    */
   public final TranslateAnimation animationButtonMoveIn;
   /**
    * Slides the row's main view 200 px left and, through fill-after, leaves it there to make room
    * for the delete button.
    */
   public final TranslateAnimation animationMainMoveOut;
   public Context context;
   /**
    * Backing list; getItemCount reports one more than its size to make room for the add row.
    */
   public List<ClassTime> data;
   /**
    * Cast to AddClassPresenterImpl on each click, so any other implementation fails with
    * ClassCastException.
    */
   public AddClassPresenter presenter;
   
   public ClassTimeAdapter(Context context, AddClassPresenter presenter, List<ClassTime> data) {
      super();
      this.context = context;
      this.presenter = presenter;
      this.data = data;
      lastPosition = -1;
      TranslateAnimation buttonMoveIn = new TranslateAnimation(300.0F, 0.0F, 0.0F, 0.0F);
      buttonMoveIn.setFillAfter(true);
      buttonMoveIn.setDuration(200L);
      buttonMoveIn.setInterpolator(new AccelerateInterpolator());
      animationButtonMoveIn = buttonMoveIn;
      TranslateAnimation buttonMoveOut = new TranslateAnimation(0.0F, 300.0F, 0.0F, 0.0F);
      buttonMoveOut.setFillAfter(true);
      buttonMoveOut.setDuration(200L);
      buttonMoveOut.setInterpolator(new AccelerateInterpolator());
      TranslateAnimation mainMoveOut = new TranslateAnimation(0.0F, -200.0F, 0.0F, 0.0F);
      mainMoveOut.setFillAfter(true);
      mainMoveOut.setDuration(200L);
      mainMoveOut.setInterpolator(new AccelerateInterpolator());
      animationMainMoveOut = mainMoveOut;
      TranslateAnimation mainMoveIn = new TranslateAnimation(-200.0F, 0.0F, 0.0F, 0.0F);
      mainMoveIn.setDuration(200L);
      mainMoveIn.setInterpolator(new AccelerateInterpolator());
   }
   
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Type 0 is the trailing add row and type 1 a class time; getItemViewType decides this from
      // the position alone.
      int viewType = getItemViewType(position);
      if (viewType != 0) {
         if (viewType == 1 && holder instanceof ClassTimeViewHolder) {
            ClassTimeViewHolder viewHolder = (ClassTimeViewHolder) holder;
            // A recycled holder may still show a delete button from an earlier expansion, so it is
            // hidden before the row is reused.
            if (viewHolder.deleteButton.getVisibility() == View.VISIBLE) {
               AppUtils.hide(viewHolder.deleteButton, false, 0L, 3);
            }
            // The icon is set on every bind because the same holder may have been used for the add
            // row, which shows the add icon.
            viewHolder.imageIcon.setImageResource(R.drawable.ic_delete);
            TextView textTime = viewHolder.textTime;
            ClassTime time = data.get(position);
            String dayText;
            // -1 means every day and 0 means workdays, while 1 to 7 map Monday to Sunday; any
            // other value gives an empty label, so the text then starts with a space. Example: day
            // 3, 9:05 to 10:40 gives the Wednesday label followed by "09:05 - 10:40".
            switch (time.getDayOfWeek()) {
               case -1:
                  dayText = AppApplication.Companion.getInstance().getResources().getString(R.string.picker_everyday);
                  break;
               case 0:
                  dayText = AppApplication.Companion.getInstance().getResources().getString(R.string.picker_workday);
                  break;
               case 1:
                  dayText = AppApplication.Companion.getInstance().getResources().getString(R.string.picker_monday);
                  break;
               case 2:
                  dayText = AppApplication.Companion.getInstance().getResources().getString(R.string.picker_tuesday);
                  break;
               case 3:
                  dayText = AppApplication.Companion.getInstance().getResources().getString(R.string.picker_wednesday);
                  break;
               case 4:
                  dayText = AppApplication.Companion.getInstance().getResources().getString(R.string.picker_thursday);
                  break;
               case 5:
                  dayText = AppApplication.Companion.getInstance().getResources().getString(R.string.picker_friday);
                  break;
               case 6:
                  dayText = AppApplication.Companion.getInstance().getResources().getString(R.string.picker_saturday);
                  break;
               case 7:
                  dayText = AppApplication.Companion.getInstance().getResources().getString(R.string.picker_sunday);
                  break;
               default:
                  dayText = "";
                  break;
            }
            // day label followed by the begin and end time
            textTime.setText(dayText + " "
                  + LocalTime.of(time.getBeginAtHour(), time.getBeginAtMinute()).format(DateTimeFormatter.ofPattern("HH:mm")) + " - "
                  + LocalTime.of(time.getEndAtHour(), time.getEndAtMinute()).format(DateTimeFormatter.ofPattern("HH:mm")));
            // Handler kinds are 0 for the icon, 1 for the delete button and 2 for the row body;
            // each captures the position at bind time.
            AppUtils.setSafeOnClickListener(viewHolder.imageIcon, new ItemClickHandler(0, position, this, holder));
            AppUtils.setSafeOnClickListener(viewHolder.deleteButton, new ItemClickHandler(1, position, this, holder));
            // The background is cleared in the other case, so a recycled view does not carry
            // another row's highlight.
            if (lastPosition == position && !isRefresh) {
               holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.selected_high_light));
            } else {
               holder.itemView.setBackground(null);
            }
            AppUtils.setSafeOnClickListener(holder.itemView, new ItemClickHandler(2, position, this, holder));
         }
      } else if (holder instanceof ClassTimeViewHolder) {
         ClassTimeViewHolder viewHolder = (ClassTimeViewHolder) holder;
         // The add row shows the add icon and a hint text in hint colour instead of a time.
         viewHolder.imageIcon.setImageResource(R.drawable.ic_add);
         viewHolder.textTime.setText(AppApplication.Companion.getInstance()
               .getString(R.string.add_class_add_time_hint));
         viewHolder.textTime.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
         // the trailing "add" row clears the focus and adds a new time
         final class AddTimeClickHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
               // Rebinding the previously selected row drops its highlight and hides its delete
               // button before the selection is cleared.
               ClassTimeAdapter.this.notifyItemChanged(ClassTimeAdapter.this.lastPosition);
               ClassTimeAdapter.this.lastPosition = -1;
               // lastOrNull gives null for an empty list, so addTime may receive null.
               ClassTime time = kotlin.collections.CollectionsKt.lastOrNull(ClassTimeAdapter.this.data);
               ((AddClassPresenterImpl) ClassTimeAdapter.this.presenter).addTime(time);
               return Unit.INSTANCE;
            }

            /**
             * The 1 passed to Lambda is the arity of invoke, which takes the clicked view.
             */
            public AddTimeClickHandler() {
               super(1);
            }
         }
         AppUtils.setSafeOnClickListener(holder.itemView, new AddTimeClickHandler());
      }
   }
   
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Both view types share this layout, and binding alone tells the add row apart.
      View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_class_time, parent, false);
      return new ClassTimeViewHolder(view);
   }
   
   @Override
   public int getItemCount() {
      // The extra item is the add row, so an empty list still shows one row.
      return data.size() + 1;
   }
   
   @Override
   public int getItemViewType(int position) {
      // With 3 class times, positions 0 to 2 are type 1 and position 3, equal to the size, is the
      // add row of type 0.
      return position == data.size() ? 0 : 1;
   }

   /**
    * Caches the row's child views; mainView is the part that slides left and deleteButton the part
    * revealed beside it.
    */
   public final class ClassTimeViewHolder extends RecyclerView.ViewHolder {
      public final TextView textTime;
      public final ImageView imageIcon;
      public final Button deleteButton;
      public final View mainView;

      public ClassTimeViewHolder(View itemView) {
         super(itemView);
         textTime = itemView.findViewById(R.id.textTime);
         imageIcon = itemView.findViewById(R.id.imageIcon);
         deleteButton = itemView.findViewById(R.id.buttonDel);
         mainView = itemView.findViewById(R.id.viewMain);
      }
   }
}
