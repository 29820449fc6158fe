/*
 * Implements the category DAO over Room. Three statement adapters, built once in the constructor,
 * hold the insert, update and delete SQL and bind a TaskCategory's fields to it. Each write method
 * runs its adapter over all the given categories inside one transaction, so a failure on any row
 * rolls back the whole batch. getAll runs a one-off query and maps each cursor row to a new
 * TaskCategory.
 */
package data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of {@link TaskCategoryDao}, written in the form Room generates.
 */
public final class TaskCategoryDaoImpl implements TaskCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TaskCategory> __insertionAdapterOfTaskCategory;

  private final EntityDeletionOrUpdateAdapter<TaskCategory> __updateAdapterOfTaskCategory;

  private final EntityDeletionOrUpdateAdapter<TaskCategory> __deletionAdapterOfTaskCategory;

  public TaskCategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskCategory = new EntityInsertionAdapter<TaskCategory>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL; for an integer primary key, SQLite then
        // generates the key. Any other id is inserted as given, and OR ABORT fails the statement
        // on a conflict.
        return "INSERT OR ABORT INTO `task_categories` (`id`,`title`,`displayIndex`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskCategory value) {
        // Parameter indices follow the column list: 1 is id, 2 is title, 3 is displayIndex.
        stmt.bindLong(1, value.id);
        // A null title is bound as SQL NULL, and getAll reads it back as null.
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        stmt.bindLong(3, value.displayIndex);
      }
    };
    this.__updateAdapterOfTaskCategory = new EntityDeletionOrUpdateAdapter<TaskCategory>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id, so a category whose id is not in the table changes nothing.
        return "UPDATE OR ABORT `task_categories` SET `title` = ?,`displayIndex` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskCategory value) {
        if (value.title == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.title);
        }
        stmt.bindLong(2, value.displayIndex);
        // id binds last because it fills the WHERE placeholder after the two SET values.
        stmt.bindLong(3, value.id);
      }
    };
    this.__deletionAdapterOfTaskCategory = new EntityDeletionOrUpdateAdapter<TaskCategory>(__db) {
      @Override
      public String createQuery() {
        // Only the id matters for deletion; title and displayIndex are ignored.
        return "DELETE FROM `task_categories` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskCategory value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void update(TaskCategory... categories) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTaskCategory.handleMultiple(categories);
      // Marked successful only after every row is handled. An exception skips this line, and
      // endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TaskCategory... categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTaskCategory.handleMultiple(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(TaskCategory... categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per category, in argument order; a category passed with id 0 receives its
      // generated id.
      long[] _result = __insertionAdapterOfTaskCategory.insertAndReturnIdsArray(categories);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TaskCategory> getAll() {
    // The second argument is the placeholder count; this query has none to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task_categories ORDER BY displayIndex", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name, and the lookup throws if a column is missing
      // from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDisplayIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "displayIndex");
      // Pre-sized to the row count, so the list does not grow while filling.
      final List<TaskCategory> _result = new ArrayList<TaskCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TaskCategory _item = new TaskCategory();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
        _item.displayIndex = _cursor.getInt(_cursorIndexOfDisplayIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
