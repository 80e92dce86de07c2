/*
 * Persists the per-user notification subscriptions for the Myanmar-language and English sides in
 * two parallel tables, `mya_notifications` and `eng_notifications`, and computes an unread badge
 * total across three other tables. Each side has the same set of operations: save one row, read
 * all rows, delete all rows, and refresh, which runs the interface's default body inside one
 * suspending transaction so its steps commit or roll back together. The `categoryId` list is not a
 * SQLite type, so one `SubscribedCategoryListTypeConverter` turns it into a string when writing
 * and back into a list when reading, and both tables share it. Writes go through
 * `CoroutinesRoom.execute` on the transaction executor and reads on the query executor.
 */
package com.rentera.myanmartimes.data.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentera.myanmartimes.data.api.responses.EngNotifications;
import com.rentera.myanmartimes.data.api.responses.MyaNotifications;
import com.rentera.myanmartimes.data.api.responses.SubscribedCategory;
import com.rentera.myanmartimes.data.db.converters.SubscribedCategoryListTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  // The two insertion adapters differ only in table name and entity type; any change to the column
  // list must be made in both.
  private final EntityInsertionAdapter<MyaNotifications> __insertionAdapterOfMyaNotifications;

  private final EntityInsertionAdapter<EngNotifications> __insertionAdapterOfEngNotifications;

  // Single converter instance shared by both adapters and both read paths, so both tables store
  // category lists in the same text form.
  private final SubscribedCategoryListTypeConverter __subscribedCategoryListTypeConverter = new SubscribedCategoryListTypeConverter();

  // Shared compiled statements that clear a whole table with no condition; each use pairs
  // `acquire` with `release`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMyaNotifications;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEngNotifications;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // `INSERT OR REPLACE` overwrites a row that conflicts on a uniqueness constraint rather than
    // failing.
    this.__insertionAdapterOfMyaNotifications = new EntityInsertionAdapter<MyaNotifications>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `mya_notifications` (`id`,`categoryId`,`userId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyaNotifications value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // A null category list is stored as NULL without calling the converter, and
        // `getMyaNotifications` turns NULL back into a null list, so null survives the round trip.
        final String _tmp;
        if (value.getCategoryId() == null) {
          _tmp = null;
        } else {
          _tmp = __subscribedCategoryListTypeConverter.listToString(value.getCategoryId());
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
      }
    };
    this.__insertionAdapterOfEngNotifications = new EntityInsertionAdapter<EngNotifications>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `eng_notifications` (`id`,`categoryId`,`userId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EngNotifications value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        if (value.getCategoryId() == null) {
          _tmp = null;
        } else {
          _tmp = __subscribedCategoryListTypeConverter.listToString(value.getCategoryId());
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
      }
    };
    // Both delete statements take no arguments, so nothing is bound before they run.
    this.__preparedStmtOfDeleteMyaNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mya_notifications";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEngNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM eng_notifications";
        return _query;
      }
    };
  }

  // Inserts or replaces one Myanmar-side row in its own transaction and resumes with its SQLite
  // row id.
  @Override
  public Object saveMyaNotifications(final MyaNotifications notifications, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMyaNotifications.insertAndReturnId(notifications);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Reads every row of `mya_notifications`; an empty table yields an empty list.
  @Override
  public Object getMyaNotifications(Continuation<? super List<MyaNotifications>> continuation) {
    // `RoomSQLiteQuery.acquire` with 0 arguments matches the query having no placeholders.
    final String _sql = "SELECT DISTINCT * FROM mya_notifications";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<MyaNotifications>>() {
      @Override
      public List<MyaNotifications> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<MyaNotifications> _result = new ArrayList<MyaNotifications>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyaNotifications _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final List<SubscribedCategory> _tmpCategoryId;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCategoryId);
            // Only non-null text is passed to `stringToList`, so the converter never sees a null
            // string.
            if (_tmp == null) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = __subscribedCategoryListTypeConverter.stringToList(_tmp);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item = new MyaNotifications(_tmpId,_tmpCategoryId,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Removes every Myanmar-side row in one transaction on the transaction executor.
  @Override
  public Object deleteMyaNotifications(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMyaNotifications.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteMyaNotifications.release(_stmt);
        }
      }
    }, continuation);
  }

  // Wraps the interface's default `refreshMyaNotifications` in `withTransaction`, so every DAO
  // call that body makes shares one transaction and a failure part way rolls them all back.
  @Override
  public Object refreshMyaNotifications(final MyaNotifications notifications, Continuation<? super Unit> continuation) {
    // `withTransaction` suspends rather than blocking, so the calls inside must be the suspending
    // DAO methods and not the blocking ones.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __continuation) {
        return NotificationDao.DefaultImpls.refreshMyaNotifications(NotificationDao_Impl.this, notifications, __continuation);
      }
    }, continuation);
  }

  // English-side counterpart of `saveMyaNotifications`, writing to `eng_notifications` with the
  // same binding rules.
  @Override
  public Object saveEngNotifications(final EngNotifications notifications, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfEngNotifications.insertAndReturnId(notifications);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // English-side counterpart of `getMyaNotifications`, with the same null handling for
  // `categoryId`.
  @Override
  public Object getEngNotifications(Continuation<? super List<EngNotifications>> continuation) {
    final String _sql = "SELECT DISTINCT * FROM eng_notifications";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<EngNotifications>>() {
      @Override
      public List<EngNotifications> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<EngNotifications> _result = new ArrayList<EngNotifications>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EngNotifications _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final List<SubscribedCategory> _tmpCategoryId;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCategoryId);
            if (_tmp == null) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = __subscribedCategoryListTypeConverter.stringToList(_tmp);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item = new EngNotifications(_tmpId,_tmpCategoryId,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Clears `eng_notifications` in one transaction, releasing the shared statement in `finally`
  // even on failure.
  @Override
  public Object deleteEngNotifications(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEngNotifications.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteEngNotifications.release(_stmt);
        }
      }
    }, continuation);
  }

  // English-side refresh; like the Myanmar one, it runs the interface's default body inside a
  // single suspending transaction.
  @Override
  public Object refreshEngNotifications(final EngNotifications notifications, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __continuation) {
        return NotificationDao.DefaultImpls.refreshEngNotifications(NotificationDao_Impl.this, notifications, __continuation);
      }
    }, continuation);
  }

  // Resumes with the total of unread rows across news notifications, announcements and promotions,
  // so all three tables must exist in this database or the query fails when prepared.
  @Override
  public Object getBadgeCount(Continuation<? super Integer> continuation) {
    // Each scalar subquery counts rows with `isRead = 0`, and `COUNT` is never NULL, so the sum is
    // always an integer; for example 2 unread news, 1 unread announcement and 0 unread promotions
    // give 3.
    final String _sql = "SELECT (SELECT COUNT(*) FROM news_notification WHERE isRead = 0) + (SELECT COUNT(*) FROM announcement WHERE isRead = 0) + (SELECT COUNT(*) FROM promotion WHERE isRead = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // A SELECT with no FROM always yields one row, so the fallback to 0 is a guard that only
          // an empty cursor would reach.
          if(_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
