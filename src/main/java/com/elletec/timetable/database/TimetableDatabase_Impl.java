/*
 * Concrete Room database at schema version 3, holding the week_events, task_events and
 * task_categories tables. Its open helper delegate creates, drops and validates those tables,
 * change tracking covers the same three tables, and one DAO per type is created lazily.
 * RoomOpenHelper calls createAllTables on a fresh file and runs the registered migrations on an
 * older one. It then checks the result with onValidateSchema and calls onOpen once the connection
 * is ready. The DAO fields and the invalidation tracker all belong to this single database object.
 */
package com.elletec.timetable.database;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import data.TaskCategoryDao;
import data.TaskCategoryDaoImpl;
import data.TaskEventDao;
import data.TaskEventDaoImpl;
import data.WeekEventDao;
import data.WeekEventDaoImpl;

@SuppressWarnings("unchecked")
public final class TimetableDatabase_Impl extends TimetableDatabase {
  /**
   * Lazily created in getWeekEventDao. It is volatile so the unsynchronized first read sees a
   * fully built DAO.
   */
  private volatile WeekEventDao weekEventDao;

  private volatile TaskEventDao taskEventDao;

  private volatile TaskCategoryDao taskCategoryDao;

  /**
   * Only writes to these three tables notify observers, so a new table must be added here for
   * queries on it to refresh.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "week_events","task_events","task_categories");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 3 is the schema version Room compares against the file's version to
    // pick migrations. The first hash string passed after it is the same one written into
    // room_master_table by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only when the database file is new; upgraded files get their tables from the
        // migrations instead, and onValidateSchema then checks both paths produce the same shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `week_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `info` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `color` INTEGER NOT NULL, `day` INTEGER NOT NULL, `week` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `info` TEXT, `dueDate` INTEGER, `completed` INTEGER NOT NULL, `category` TEXT, `notificationDate` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `displayIndex` INTEGER NOT NULL)");
        // room_master_table holds a single row with id 42 whose hash lets Room detect a schema
        // that no longer matches this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0473993478bc49ecc123252e88a2bc85\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Removes only the three entity tables; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `week_events`");
        _db.execSQL("DROP TABLE IF EXISTS `task_events`");
        _db.execSQL("DROP TABLE IF EXISTS `task_categories`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds any callbacks added when the database was built and may be null when
        // none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set up before user callbacks
        // run, so a callback that queries or observes tables in onOpen finds them ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity of 8 matches the eight columns declared for week_events below.
        final HashMap<String, TableInfo.Column> _columnsWeekEvents = new HashMap<String, TableInfo.Column>(8);
        // The Column arguments are name, SQL type, whether NOT NULL, and position in the primary
        // key. A position of 1 marks id as the only key column, while 0 means the column is not
        // part of the key.
        _columnsWeekEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWeekEvents.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsWeekEvents.put("info", new TableInfo.Column("info", "TEXT", false, 0));
        _columnsWeekEvents.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsWeekEvents.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsWeekEvents.put("color", new TableInfo.Column("color", "INTEGER", true, 0));
        _columnsWeekEvents.put("day", new TableInfo.Column("day", "INTEGER", true, 0));
        _columnsWeekEvents.put("week", new TableInfo.Column("week", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeekEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeekEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeekEvents = new TableInfo("week_events", _columnsWeekEvents, _foreignKeysWeekEvents, _indicesWeekEvents);
        // TableInfo.read inspects the table as it actually exists in the file. The comparison keys
        // columns by name, so the column order a migration used does not matter, but a changed
        // type, nullability or missing column does.
        final TableInfo _existingWeekEvents = TableInfo.read(_db, "week_events");
        // A mismatch here stops the open with an exception rather than letting DAOs run against a
        // table of the wrong shape.
        if (! _infoWeekEvents.equals(_existingWeekEvents)) {
          throw new IllegalStateException("Migration didn't properly handle week_events(com.elletec.timetable.database.WeekEvent).\n"
                  + " Expected:\n" + _infoWeekEvents + "\n"
                  + " Found:\n" + _existingWeekEvents);
        }
        // In task_events, dueDate and notificationDate are nullable INTEGER columns and completed
        // is NOT NULL. MIGRATION_2_3 declares them the same way, only in a different order, which
        // this check accepts.
        final HashMap<String, TableInfo.Column> _columnsTaskEvents = new HashMap<String, TableInfo.Column>(7);
        _columnsTaskEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTaskEvents.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTaskEvents.put("info", new TableInfo.Column("info", "TEXT", false, 0));
        _columnsTaskEvents.put("dueDate", new TableInfo.Column("dueDate", "INTEGER", false, 0));
        _columnsTaskEvents.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0));
        _columnsTaskEvents.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsTaskEvents.put("notificationDate", new TableInfo.Column("notificationDate", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskEvents = new TableInfo("task_events", _columnsTaskEvents, _foreignKeysTaskEvents, _indicesTaskEvents);
        final TableInfo _existingTaskEvents = TableInfo.read(_db, "task_events");
        if (! _infoTaskEvents.equals(_existingTaskEvents)) {
          throw new IllegalStateException("Migration didn't properly handle task_events(com.elletec.timetable.database.TaskEvent).\n"
                  + " Expected:\n" + _infoTaskEvents + "\n"
                  + " Found:\n" + _existingTaskEvents);
        }
        final HashMap<String, TableInfo.Column> _columnsTaskCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsTaskCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTaskCategories.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTaskCategories.put("displayIndex", new TableInfo.Column("displayIndex", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskCategories = new TableInfo("task_categories", _columnsTaskCategories, _foreignKeysTaskCategories, _indicesTaskCategories);
        final TableInfo _existingTaskCategories = TableInfo.read(_db, "task_categories");
        if (! _infoTaskCategories.equals(_existingTaskCategories)) {
          throw new IllegalStateException("Migration didn't properly handle task_categories(com.elletec.timetable.database.TaskCategory).\n"
                  + " Expected:\n" + _infoTaskCategories + "\n"
                  + " Found:\n" + _existingTaskCategories);
        }
        // Reached only after all three tables match; any mismatch has already thrown above.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0473993478bc49ecc123252e88a2bc85", "e9cc0a2ed753ba037c422bf01a170264");
    // The file name and the open-helper factory both come from the configuration built by
    // Room.databaseBuilder, so the name is the one given there.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes below run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction in the finally block rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `week_events`");
      _db.execSQL("DELETE FROM `task_events`");
      _db.execSQL("DELETE FROM `task_categories`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public TaskCategoryDao getTaskCategoryDao() {
    // This is double-checked lazy creation. The fast path skips locking once the DAO exists, and
    // the second check inside the lock keeps two threads from each building one.
    if (taskCategoryDao != null) {
      return taskCategoryDao;
    } else {
      synchronized(this) {
        if(taskCategoryDao == null) {
          taskCategoryDao = new TaskCategoryDaoImpl(this);
        }
        return taskCategoryDao;
      }
    }
  }

  @Override
  public TaskEventDao getTaskEventDao() {
    if (taskEventDao != null) {
      return taskEventDao;
    } else {
      synchronized(this) {
        if(taskEventDao == null) {
          taskEventDao = new TaskEventDaoImpl(this);
        }
        return taskEventDao;
      }
    }
  }

  @Override
  public WeekEventDao getWeekEventDao() {
    if (weekEventDao != null) {
      return weekEventDao;
    } else {
      synchronized(this) {
        if(weekEventDao == null) {
          weekEventDao = new WeekEventDaoImpl(this);
        }
        return weekEventDao;
      }
    }
  }
}
