/*
 * Implements the task DAO over Room. insert binds each TaskEvent through one adapter inside a
 * transaction. The three reads each acquire a query, bind any argument, and share query(), which
 * maps every cursor row to a new TaskEvent. Strings and dates are written through bindString and
 * bindDate, which write NULL for null, and dates travel as epoch milliseconds in both directions.
 */
package data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room implementation of {@link TaskEventDao}, written in the form Room generates. Dates are
 * stored as epoch milliseconds, null as NULL.
 */
public final class TaskEventDaoImpl implements TaskEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TaskEvent> __insertionAdapterOfTaskEvent;

  public TaskEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskEvent = new EntityInsertionAdapter<TaskEvent>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column order. As in the category insert, an id of 0 becomes NULL
        // so the key is generated.
        return "INSERT OR ABORT INTO `task_events` (`id`,`title`,`info`,`dueDate`,`completed`,`category`,`notificationDate`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEvent value) {
        stmt.bindLong(1, value.id);
        bindString(stmt, 2, value.title);
        bindString(stmt, 3, value.info);
        bindDate(stmt, 4, value.dueDate);
        // The boolean is stored as 1 or 0; query() reads any nonzero value back as true.
        stmt.bindLong(5, value.completed ? 1 : 0);
        bindString(stmt, 6, value.category);
        bindDate(stmt, 7, value.notificationDate);
      }
    };
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindDate(SupportSQLiteStatement stmt, int index, Date value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      // getTime gives epoch milliseconds, which query() turns back into a Date with new
      // Date(long).
      stmt.bindLong(index, value.getTime());
    }
  }

  @Override
  public long[] insert(TaskEvent... tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All tasks are inserted in one transaction, so a failure on any one rolls back the rest.
      // The ids come back in argument order.
      long[] _result = __insertionAdapterOfTaskEvent.insertAndReturnIdsArray(tasks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TaskEvent getById(int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task_events WHERE id = ?", 1);
    // Fills the single placeholder; the second argument to acquire is that count, 1.
    _statement.bindLong(1, id);
    final List<TaskEvent> _result = query(_statement);
    // Only the first row is used; no matching row gives null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<TaskEvent> getOpenTasks() {
    // SQLite sorts NULLs first in ascending order, so open tasks without a due date come before
    // dated ones.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM task_events WHERE completed = 0 ORDER BY dueDate", 0));
  }

  @Override
  public List<TaskEvent> getRemindersAfter(long time) {
    // The comparison is strict, so a reminder exactly at time is excluded. A NULL notificationDate
    // never satisfies >, so tasks without a reminder never appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task_events WHERE completed = 0 AND notificationDate > ? ORDER BY notificationDate", 1);
    _statement.bindLong(1, time);
    return query(_statement);
  }

  /**
   * Shared by all three reads. It takes over the statement and releases it when done, so callers
   * must not reuse it.
   */
  private List<TaskEvent> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by column name, so the mapping does not depend on the table's column
      // order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfNotificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationDate");
      final List<TaskEvent> _result = new ArrayList<TaskEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TaskEvent _item = new TaskEvent();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
        _item.info = _cursor.isNull(_cursorIndexOfInfo) ? null : _cursor.getString(_cursorIndexOfInfo);
        // A NULL column stays null; otherwise the stored milliseconds become a Date.
        _item.dueDate = _cursor.isNull(_cursorIndexOfDueDate) ? null : new Date(_cursor.getLong(_cursorIndexOfDueDate));
        _item.completed = _cursor.getInt(_cursorIndexOfCompleted) != 0;
        _item.category = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
        _item.notificationDate = _cursor.isNull(_cursorIndexOfNotificationDate) ? null : new Date(_cursor.getLong(_cursorIndexOfNotificationDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
