/*
 * Maps WeekEvent objects to and from rows of the week_events table. insert binds each event's
 * fields into a prepared insert statement and stores the whole batch in one transaction. getById
 * and getEvents bind their arguments into a pooled query and pass it to the private query method.
 * That method turns the cursor's rows into WeekEvent objects, then closes the cursor and gives the
 * statement back.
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
import java.util.List;

/**
 * Room implementation of {@link WeekEventDao}, written in the form Room generates.
 */
public final class WeekEventDaoImpl implements WeekEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WeekEvent> __insertionAdapterOfWeekEvent;

  public WeekEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeekEvent = new EntityInsertionAdapter<WeekEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an event not yet stored is not written under id 0
        // and the table's key decides its id; OR ABORT makes a clashing id fail the statement.
        return "INSERT OR ABORT INTO `week_events` (`id`,`title`,`info`,`startTime`,`endTime`,`color`,`day`,`week`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeekEvent value) {
        // Parameter numbers follow the column list of the query above, id being 1 and week 8, so a
        // new column means changing both places.
        stmt.bindLong(1, value.id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.info == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.info);
        }
        stmt.bindLong(4, value.startTime);
        stmt.bindLong(5, value.endTime);
        stmt.bindLong(6, value.color);
        stmt.bindLong(7, value.day);
        stmt.bindLong(8, value.week);
      }
    };
  }

  @Override
  public long[] insert(WeekEvent... events) {
    __db.assertNotSuspendingTransaction();
    // All events go in one transaction: if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the whole batch back, so no ids are returned.
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfWeekEvent.insertAndReturnIdsArray(events);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WeekEvent getById(int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM week_events WHERE id = ?", 1);
    _statement.bindLong(1, id);
    final List<WeekEvent> _result = query(_statement);
    // Only the first row is used; no matching row gives null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<WeekEvent> getEvents(int day, int week) {
    // Events with equal start times come back in no set order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM week_events WHERE day = ? AND week = ? ORDER BY startTime", 2);
    _statement.bindLong(1, day);
    _statement.bindLong(2, week);
    return query(_statement);
  }

  private List<WeekEvent> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once per query, not per row; a missing column throws before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final List<WeekEvent> _result = new ArrayList<WeekEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WeekEvent _item = new WeekEvent();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Title and info are checked for NULL so that a stored NULL stays null in the object.
        _item.title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
        _item.info = _cursor.isNull(_cursorIndexOfInfo) ? null : _cursor.getString(_cursorIndexOfInfo);
        _item.startTime = _cursor.getInt(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getInt(_cursorIndexOfEndTime);
        _item.color = _cursor.getInt(_cursorIndexOfColor);
        _item.day = _cursor.getInt(_cursorIndexOfDay);
        _item.week = _cursor.getInt(_cursorIndexOfWeek);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading fails: the cursor is closed and the statement from acquire goes
      // back to its pool, so it must not be used after this.
      _cursor.close();
      _statement.release();
    }
  }
}
