/*
 * Builds its whole view in code, with no layout file: a vertical column holding the create and
 * import buttons above a list of backup rows. The rows come from the helper's listBackups, which
 * reload reads on every resume and after each create or delete. The holder factory hands reload to
 * each row as its delete callback, along with the same helper. Both the adapter and the helper are
 * set only in onCreateView, so reload does nothing before that.
 */
package app.backup.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.BackupHelper;
import app.recycler.ItemAdapter;

import com.elletec.Timetable.R;

/**
 * The list of backup files in the backup folder, newest first; a row offers share, export,
 * delete and restore, and the list reloads after a delete. Buttons above it create a backup
 * and import one from a document.
 */
public class BackupFragment extends Fragment {

    /**
     * Makes the rows' holders: each gets the delete callback and the backup helper.
     */
    public static class HolderFactory extends ItemAdapter.InflaterHolder {
        /**
         * A row calls this after deleting its file; here it is the fragment's reload, so the list
         * drops the deleted row.
         */
        public final app.backup.BackupHelper.Callback onDeleted;
        public final app.backup.BackupHelper backupHelper;

        public HolderFactory(Context context, app.backup.BackupHelper.Callback onDeleted,
                             app.backup.BackupHelper backupHelper) {
            super(context);
            this.onDeleted = onDeleted;
            this.backupHelper = backupHelper;
        }
    }

    /**
     * Null until onCreateView runs, which is why reload checks it.
     */
    public app.backup.BackupHelper backupManager;
    public ItemAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // One helper from this context serves the buttons, every row and reload.
        backupManager = BackupHelper.getInstance(requireContext());
        adapter = new ItemAdapter(requireContext(),
                new HolderFactory(requireContext(), this::reload, backupManager));
        recyclerView.setAdapter(adapter);
        Button createButton = new Button(requireContext());
        createButton.setId(R.id.buttonCreateBackup);
        createButton.setText(R.string.backup_create_button);
        createButton.setOnClickListener(v -> {
            backupManager.createBackup(requireActivity());
            // The list is read again as soon as createBackup returns, without waiting for a
            // resume.
            reload();
        });
        Button importButton = new Button(requireContext());
        importButton.setId(R.id.buttonImportBackup);
        importButton.setText(R.string.backup_import_button);
        // This only opens the document picker; the list is read again by onResume when the screen
        // comes back.
        importButton.setOnClickListener(v -> backupManager.launchOpenDocument(requireActivity()));
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createButton);
        layout.addView(importButton);
        // MATCH_PARENT lets the list fill the space below the two buttons.
        layout.addView(recyclerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up files that changed while another screen was on top.
        reload();
    }

    /**
     * Lists the backup files again.
     */
    public void reload() {
        // Before onCreateView both fields are null, so an early call is skipped instead of
        // failing.
        if (adapter != null && backupManager != null) {
            adapter.items = backupManager.listBackups();
            // The whole list is redrawn, since the new list may differ at any position.
            adapter.notifyDataSetChanged();
        }
    }
}
