/*
 * A RecyclerView adapter in which each item's layout resource id also serves as its view type.
 * onCreateViewHolder inflates that layout through inflaterHolder's inflater and builds a
 * backup-list holder using the callbacks carried by the holder factory. onBindViewHolder passes
 * the item to the holder's bindTo. items is set from outside; getItemCount treats null as an empty
 * list.
 */
package app.recycler;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_app.models.CSBackupListItem;

import app.backup.ui.BackupFragment;

import java.util.List;

/**
 * <pre>
 *     desc  : 通用的 RecyclerView 适配器
 * </pre>
 */
public class ItemAdapter<T extends ItemAdapter.Item> extends RecyclerView.Adapter {

    /**
     * getItemViewType and onBindViewHolder index this list directly, so it must not be null while
     * the adapter has items to show.
     */
    public List<? extends Item> items;
    public static abstract class InflaterHolder{
        public LayoutInflater inflater;

        public InflaterHolder(Context context){
            this.inflater = LayoutInflater.from(context);
        }
    }
    /**
     * Must be a BackupFragment.HolderFactory at runtime; otherwise the cast in onCreateViewHolder
     * throws ClassCastException.
     */
    public InflaterHolder inflaterHolder;

    /**
     * The context is not stored here; inflation uses the inflater held by inflaterHolder.
     */
    public ItemAdapter(Context context,  InflaterHolder inflaterHolder) {
        this.inflaterHolder = inflaterHolder;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout id, so it can be inflated directly. attachToRoot is false because
        // RecyclerView attaches the view itself.
        View convertView = inflaterHolder.inflater.inflate(viewType, parent, false);
        // 只支持备份列表的条目类型，其余返回 null
        BackupFragment.HolderFactory factory = (BackupFragment.HolderFactory) inflaterHolder;
        return viewType == CSBackupListItem.VIEW_TYPE
                ? new CSBackupListItem.BaseCategoryViewHolder(convertView, factory.onDeleted, factory.backupHelper)
                : null;
    }
    /**
     * The holder must be an ItemViewHolder subclass. The raw cast passes the item to bindTo
     * without any type check.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bindTo(items.get(position));
    }
    /**
     * 条目类型
     */
    public static abstract class Item{
        public int layoutId;
        /**
         * layoutId is captured by calling an abstract method from the base constructor. Subclass
         * fields are not yet set at this point, so getLayoutId must not depend on them.
         */
        public Item(){
            this.layoutId = getLayoutId();
        }

        @LayoutRes
        public abstract int getLayoutId();

        public int getItemViewType() {
            return layoutId;
        }
    }
    /**
     * ViewHolder
     */
    public static abstract class ItemViewHolder<T extends Item> extends RecyclerView.ViewHolder {

        /**
         * Caches view lookups by id. A stored null looks the same as a missing key, so an id
         * absent from the layout is searched again on every call.
         */
        public final SparseArray<View> views;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.views = new SparseArray<>();
        }

        @SuppressWarnings("unchecked")
        public <E extends View> E getView(@IdRes int viewId) {
            View view = this.views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                this.views.put(viewId, view);
            }
            return (E) view;
        }

        @NonNull
        public ItemViewHolder setText(@IdRes int viewId, CharSequence value) {
            TextView view = getView(viewId);
            if (view != null) {
                view.setText(value);
            }
            return this;
        }

        @NonNull
        public ItemViewHolder setImageUri(@IdRes int viewId, Uri uri) {
            ImageView view = getView(viewId);
            if (view != null) {
                view.setImageURI(uri);
            }
            return this;
        }

        @NonNull
        public ItemViewHolder setVisible(@IdRes int viewId, boolean visible) {
            View view = getView(viewId);
            if (view != null) {
                // Uses GONE rather than INVISIBLE, so a hidden view also gives up its space in the
                // layout.
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        @MainThread
        public abstract void bindTo(T t);
    }

}
