package app.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.mvp.contract.ChooseClassTableContract;
import com.elletec.Timetable.R;

import app.classtable.query.ClassTableDeleter;
import app.util.AppUtils;
import app.widget.WidgetUpdater;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists, adds, renames and deletes class tables. The table with id "default" always exists: it is
 * created on first load and is never deleted.
 */
public class ChooseClassTablePresenterImpl implements ChooseClassTableContract.Presenter {
    public static final String DEFAULT_TABLE_ID = "default";

    public ChooseClassTableContract.View view;

    public ChooseClassTablePresenterImpl(ChooseClassTableContract.View view) {
        this.view = view;
    }

    public void loadClassTables() {
        Context context = AppApplication.Companion.getAppContext();
        List<ClassTable> tables;
        Realm realm = AppUtils.getRealmInstance(new ClassTable());
        try {
            if (realm.where(ClassTable.class).equalTo("tableId", DEFAULT_TABLE_ID).findFirst() == null) {
                ClassTable table = new ClassTable();
                table.setTableId(DEFAULT_TABLE_ID);
                table.setTableName(context.getString(R.string.default_classtable_name));
                table.setDisplayOrder(0);
                realm.executeTransaction(r -> r.copyToRealmOrUpdate(table));
            }
            // Detached copies: the rows rename them while the user types.
            tables = new ArrayList<>(realm.copyFromRealm(realm.where(ClassTable.class).sort("displayOrder").findAll()));
        } finally {
            realm.close();
        }
        view.showClassTables(tables);
    }

    /**
     * Adds a table named "new class table" after every other one; displayOrder is the first row's
     * order, the least the new one may take.
     */
    public void addClassTable(int displayOrder) {
        ClassTable table = new ClassTable();
        table.setTableName(AppApplication.Companion.getAppContext().getString(R.string.new_classtable_name));
        Realm realm = AppUtils.getRealmInstance(table);
        try {
            int order = displayOrder;
            for (ClassTable stored : realm.where(ClassTable.class).findAll()) {
                order = Math.max(order, stored.getDisplayOrder());
            }
            table.setDisplayOrder(order + 1);
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(table));
        } finally {
            realm.close();
        }
        view.onClassTableAdd(table);
    }

    /**
     * Stores the new name of the table at data index {@code index}.
     */
    public void updateClassTable(ClassTable classTable, int index) {
        String tableId = classTable.getTableId();
        String tableName = classTable.getTableName();
        Realm realm = AppUtils.getRealmInstance(classTable);
        try {
            realm.executeTransaction(r -> {
                ClassTable stored = r.where(ClassTable.class).equalTo("tableId", tableId).findFirst();
                if (stored != null) {
                    stored.setTableName(tableName);
                }
            });
        } finally {
            realm.close();
        }
        SharedPreferences preferences = AppUtils.defaultSharedPreferences(AppApplication.Companion.getAppContext());
        if (tableId.equals(preferences.getString("SP_CLASSTABLE_ID", DEFAULT_TABLE_ID))) {
            preferences.edit().putString("SP_CLASSTABLE_NAME", tableName).apply();
        }
        view.onClassTableEdited(index);
    }

    /**
     * Deletes the table at adapter position {@code position} with its courses. When it was the
     * selected one, the default table is selected instead.
     */
    public void deleteClassTable(ClassTable classTable, int position) {
        String tableId = classTable.getTableId();
        if (DEFAULT_TABLE_ID.equals(tableId)) {
            return;
        }
        ClassTableDeleter.INSTANCE.deleteTable(tableId);
        Realm realm = AppUtils.getRealmInstance(classTable);
        try {
            realm.executeTransaction(r -> r.where(ClassTable.class).equalTo("tableId", tableId).findAll().deleteAllFromRealm());
        } finally {
            realm.close();
        }
        Context context = AppApplication.Companion.getAppContext();
        SharedPreferences preferences = AppUtils.defaultSharedPreferences(context);
        if (tableId.equals(preferences.getString("SP_CLASSTABLE_ID", DEFAULT_TABLE_ID))) {
            preferences.edit()
                    .putString("SP_CLASSTABLE_ID", DEFAULT_TABLE_ID)
                    .putString("SP_CLASSTABLE_NAME", context.getString(R.string.default_classtable_name))
                    .apply();
            WidgetUpdater.instance.updateTodayClassWidget();
        }
        view.onClassTableDelete(position);
    }
}
