/*
 * Stores promotion records in the `promotion` table and reads them back, all on one shared
 * RoomDatabase. Writes go through one insertion adapter that binds each PromotionVO field to a
 * placeholder and replaces clashing rows. Two reusable statements handle the rest: one clears the
 * table and one sets the read flag of a single row. Every suspending method passes a Callable to
 * CoroutinesRoom.execute, which resumes the caller's coroutine with the result; delete is the only
 * blocking call. Each write commits only when its step finishes without throwing; otherwise ending
 * the transaction rolls it back.
 */
package com.rentera.myanmartimes.data.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentera.myanmartimes.data.vos.PromotionVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PromotionDao_Impl implements PromotionDao {
  private final RoomDatabase __db;

  // Shared by both save overloads and saveAll, so all three use the same column order and the same
  // replace rule.
  private final EntityInsertionAdapter<PromotionVO> __insertionAdapterOfPromotionVO;

  // Compiled once and reused; each use must acquire it and release it afterwards so the next call
  // can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Takes two arguments in order: the new read flag as 1 or 0, then the id to match.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public PromotionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPromotionVO = new EntityInsertionAdapter<PromotionVO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a primary or unique key is
        // deleted and the new one written, so saving the same promotion twice leaves one row
        // rather than failing.
        return "INSERT OR REPLACE INTO `promotion` (`id`,`description`,`promoType`,`title`,`date`,`isRead`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PromotionVO value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getPromoType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPromoType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
        final int _tmp;
        // SQLite has no boolean type, so the read flag is stored as 1 for true and 0 for false;
        // get turns it back with a non-zero test.
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM promotion";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE promotion SET isRead = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object save(final PromotionVO data, Continuation<? super Long> continuation) {
    // The true flag runs the work on Room's transaction executor; inside it, an exception from the
    // insert skips setTransactionSuccessful, so endTransaction rolls the insert back.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Resumes the caller with the SQLite rowid of the written row.
          final Long _result = __insertionAdapterOfPromotionVO.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object get(Continuation<? super List<PromotionVO>> continuation) {
    // No WHERE clause, so every promotion is returned; DISTINCT only drops rows that match in
    // every column.
    final String _sql = "SELECT DISTINCT * FROM promotion";
    // Pooled query object with zero arguments; it must be released once reading is done, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // False because this is a plain read: no transaction is opened around the query.
    return CoroutinesRoom.execute(__db, false, new Callable<List<PromotionVO>>() {
      @Override
      public List<PromotionVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // rather than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPromoType = CursorUtil.getColumnIndexOrThrow(_cursor, "promoType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          // Presized to the row count; an empty table gives an empty list, never null.
          final List<PromotionVO> _result = new ArrayList<PromotionVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PromotionVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpPromoType;
            _tmpPromoType = _cursor.getString(_cursorIndexOfPromoType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            // Any non-zero stored value counts as read: 1 or 5 both give true, and only 0 gives
            // false.
            _tmpIsRead = _tmp != 0;
            _item = new PromotionVO(_tmpId,_tmpDescription,_tmpPromoType,_tmpTitle,_tmpDate,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when mapping a row throws, so the cursor is closed and the pooled query
          // returned in every case.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public void delete() {
    // This method blocks the calling thread and rejects being called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause: every promotion row is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even if the delete threw, so the shared statement is
      // free for the next call.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Object save(final List<PromotionVO> data, Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction for the whole list: either every item is written or, on an exception,
          // none is. Ids come back in the order of data, so three items give three rowids.
          final List<Long> _result = __insertionAdapterOfPromotionVO.insertAndReturnIdsList(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object saveAll(final List<PromotionVO> data, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same write as the list save, but the rowids are dropped and the caller resumes with
          // Unit.
          __insertionAdapterOfPromotionVO.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final String id, final boolean isRead, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired and bound inside the callable, on the database thread, in query order: the read
        // flag first, then the id.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        final int _tmp = isRead ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null id binds NULL, and `id = NULL` is never true in SQL, so the update then changes
        // no row.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released in finally, after the transaction ends, so a failed update still frees the
          // shared statement.
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    }, continuation);
  }
}
