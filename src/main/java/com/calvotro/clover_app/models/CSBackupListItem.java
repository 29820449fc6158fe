/*
 * Models one backup entry for a recycler list, holding a display title and a file path. Its view
 * type is the layout id itself. The nested holder binds the title and, when the row is tapped,
 * opens a dialog of four actions on the backup file. Each action is handed to the BackupHelper
 * passed in when the holder is built, and the delete action is also given the holder's Callback.
 */
package com.calvotro.clover_app.models;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.banner.ResourceIds;
import app.banner.ResourceLayouts;
import app.common.base.ResourceStrings;
import app.backup.BackupHelper;
import app.backup.BackupHelper.Callback;
import app.recycler.ItemAdapter.Item;
import app.recycler.ItemAdapter.ItemViewHolder;

import java.io.File;

public class CSBackupListItem extends Item {

    /**
     * Because the view type is the layout resource id, the adapter can inflate directly from it.
     */
    public static final int VIEW_TYPE = ResourceLayouts.cs_item_backup_text;

    @Override
    public int getLayoutId() {
        return VIEW_TYPE;
    }

    public String mTitle;
    public String mPath;


    public CSBackupListItem() {
    }

    public CSBackupListItem(String title, String path) {
        this();
        mTitle = title;
        mPath = path;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * The setters return this, so a caller can write new
     * CSBackupListItem().setTitle(t).setPath(p).
     */
    public CSBackupListItem setTitle(String title) {
        mTitle = title;
        return this;
    }

    public CSBackupListItem setPath(String path) {
        mPath = path;
        return this;
    }

    /**
     * The holder does not create the helper or the callback; it only keeps the ones supplied by
     * its creator.
     */
    public static class BaseCategoryViewHolder extends ItemViewHolder<CSBackupListItem> {

        public Callback mOnDeleteSuccessListener;
        public BackupHelper mBackUpHelper;

        public BaseCategoryViewHolder(View itemView, Callback onDeleteSuccessListener, BackupHelper backUpHelper) {
            super(itemView);
            mOnDeleteSuccessListener = onDeleteSuccessListener;
            mBackUpHelper = backUpHelper;
        }

        @Override
        public void bindTo(final CSBackupListItem item) {
            final Context context = itemView.getContext();
            setText(ResourceIds.title, item.getTitle());
            // A new listener is set on every bind, so a recycled row always acts on the item it
            // was last bound to.
            itemView.setOnClickListener(view -> {
                // When the path is null, a tap does nothing and no dialog appears.
                if (item.getPath() != null) {
                    final File backupFile = new File(item.getPath());
                    // The order of options must match the switch cases 0 to 3 below; if you
                    // reorder one, reorder both.
                    final String[] options = new String[4];
                    options[0] = context.getString(ResourceStrings.cs_share);
                    options[1] = context.getString(ResourceStrings.export_file);
                    options[2] = context.getString(ResourceStrings.delete);
                    options[3] = context.getString(ResourceStrings.use_backup);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // dialog title, list items and item click listener
                    builder.setTitle(backupFile.getName());
                    DialogInterface.OnClickListener listener = (dialog, which) -> {
                        switch (which) {
                            case 0:
                                mBackUpHelper.shareFile(backupFile);
                                break;
                            case 1:
                                // This cast, like the ones in the next two actions, requires the
                                // row's context to be an Activity.
                                mBackUpHelper.launchCreateDocument((Activity) context, backupFile);
                                break;
                            case 2:
                                // Only this action receives the delete callback; the code shown
                                // here does not invoke it directly.
                                mBackUpHelper.confirmDelete((Activity) context, backupFile, mOnDeleteSuccessListener);
                                break;
                            case 3:
                                mBackUpHelper.importFile((Activity) context, backupFile);
                                break;
                        }
                        // The dialog is dismissed after every choice, including a which value that
                        // matches no case.
                        dialog.dismiss();
                    };
                    builder.setItems(options, listener);
                    builder.show();
                }
            });
        }
    }
}
