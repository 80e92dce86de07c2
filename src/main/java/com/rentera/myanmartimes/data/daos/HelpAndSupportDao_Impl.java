/*
 * Keeps help-and-support entries in the `help_and_support` table. save upserts a list, get reads
 * every row into HelpAndSupportVO objects, and delete empties the table. get and save suspend
 * through CoroutinesRoom.execute with the caller's continuation. delete is a blocking call that
 * must not run inside a suspending transaction. The upsert adapter and the delete statement are
 * created once in the constructor and reused by every call.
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

import com.rentera.myanmartimes.data.vos.HelpAndSupportVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HelpAndSupportDao_Impl implements HelpAndSupportDao {
  private final RoomDatabase __db;

  // Upsert adapter: INSERT OR REPLACE overwrites a row with the same primary key instead of
  // failing.
  private final EntityInsertionAdapter<HelpAndSupportVO> __insertionAdapterOfHelpAndSupportVO;

  // Shared statement that clears the whole table, taken with acquire and handed back with release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public HelpAndSupportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHelpAndSupportVO = new EntityInsertionAdapter<HelpAndSupportVO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `help_and_support` (`id`,`phone`,`email`,`type`) VALUES (?,?,?,?)";
      }

      // id, phone, email and type go to placeholders 1 to 4 in column-list order. A null getter
      // becomes SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, HelpAndSupportVO value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM help_and_support";
        return _query;
      }
    };
  }

  // Reads the whole table with no filter and maps columns by name. A missing column throws before
  // any row is read, and an empty table yields an empty list.
  @Override
  public Object get(Continuation<? super List<HelpAndSupportVO>> continuation) {
    final String _sql = "SELECT * FROM help_and_support";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<HelpAndSupportVO>>() {
      @Override
      public List<HelpAndSupportVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<HelpAndSupportVO> _result = new ArrayList<HelpAndSupportVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HelpAndSupportVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item = new HelpAndSupportVO(_tmpId,_tmpPhone,_tmpEmail,_tmpType);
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

  // Uses insert instead of an id-returning call, so the caller gets Unit and no row ids. The list
  // is written in one transaction, so a failing insert rolls back all of it.
  @Override
  public Object save(final List<HelpAndSupportVO> data, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfHelpAndSupportVO.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // assertNotSuspendingTransaction throws when called from inside a coroutine transaction, because
  // this method blocks. Every row is deleted in one transaction, and the statement is released in
  // finally either way.
  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
