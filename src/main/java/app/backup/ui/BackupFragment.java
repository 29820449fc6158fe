package app.backup.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.BackupHelper;
import app.recycler.ItemAdapter;

/**
 * The list of backup files in the backup folder, newest first; a row offers share, export,
 * delete and restore, and the list reloads after a delete.
 */
public class BackupFragment extends Fragment {

    /**
     * Makes the rows' holders: each gets the delete callback and the backup helper.
     */
    public static class HolderFactory extends ItemAdapter.InflaterHolder {
        public final app.backup.BackupHelper.Callback onDeleted;
        public final app.backup.BackupHelper backupHelper;

        public HolderFactory(Context context, app.backup.BackupHelper.Callback onDeleted,
                             app.backup.BackupHelper backupHelper) {
            super(context);
            this.onDeleted = onDeleted;
            this.backupHelper = backupHelper;
        }
    }

    public app.backup.BackupHelper backupManager;
    public ItemAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        backupManager = BackupHelper.getInstance(requireContext());
        adapter = new ItemAdapter(requireContext(),
                new HolderFactory(requireContext(), this::reload, backupManager));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    /**
     * Lists the backup files again.
     */
    public void reload() {
        if (adapter != null && backupManager != null) {
            adapter.items = backupManager.listBackups();
            adapter.notifyDataSetChanged();
        }
    }
}
