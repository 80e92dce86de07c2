/*
 * Stores user records in the `user` table and reads one back by id. save writes all thirteen
 * fields of a UserVO through an insertion adapter that replaces a clashing row. get maps the first
 * matching row back into a UserVO, or gives null when none matches. delete empties the table with
 * a reusable statement. save and get suspend through CoroutinesRoom.execute on the shared
 * RoomDatabase, while delete blocks the calling thread.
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

import com.rentera.myanmartimes.data.vos.UserVO;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  // Binds thirteen columns in the order of its INSERT column list; get rebuilds the object from
  // the same columns by name.
  private final EntityInsertionAdapter<UserVO> __insertionAdapterOfUserVO;

  // Compiled once and reused by each delete call; it must be released after each use.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserVO = new EntityInsertionAdapter<UserVO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means saving a user whose key already exists overwrites the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `user` (`id`,`imageurl`,`userName`,`account`,`email`,`password`,`phone`,`status`,`subscribeExpireDate`,`token`,`oneShow`,`updateddate`,`createddate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserVO value) {
        // Placeholders are 1-based and follow the column list; each null field is bound as SQL
        // NULL rather than passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getImageurl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageurl());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccount());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhone());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getSubscribeExpireDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubscribeExpireDate());
        }
        if (value.getToken() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getToken());
        }
        if (value.getOneShow() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOneShow());
        }
        if (value.getUpdateddate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUpdateddate());
        }
        if (value.getCreateddate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreateddate());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public Object get(final String id, Continuation<? super UserVO> continuation) {
    // Only the first row this query returns is used.
    final String _sql = "SELECT DISTINCT * FROM user WHERE id=?";
    // Pooled query with one argument, released in the finally of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` never matches, so get then resumes with null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // False because this is a plain read, so no transaction is opened around the lookup.
    return CoroutinesRoom.execute(__db, false, new Callable<UserVO>() {
      @Override
      public UserVO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column is looked up by name once; a missing column throws instead of filling the
          // wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImageurl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageurl");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSubscribeExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribeExpireDate");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfOneShow = CursorUtil.getColumnIndexOrThrow(_cursor, "oneShow");
          final int _cursorIndexOfUpdateddate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateddate");
          final int _cursorIndexOfCreateddate = CursorUtil.getColumnIndexOrThrow(_cursor, "createddate");
          final UserVO _result;
          // Only the first row is mapped. With no match, the method resumes with null, so callers
          // must handle a missing user.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpImageurl;
            _tmpImageurl = _cursor.getString(_cursorIndexOfImageurl);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final String _tmpAccount;
            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSubscribeExpireDate;
            _tmpSubscribeExpireDate = _cursor.getString(_cursorIndexOfSubscribeExpireDate);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            final String _tmpOneShow;
            _tmpOneShow = _cursor.getString(_cursorIndexOfOneShow);
            final String _tmpUpdateddate;
            _tmpUpdateddate = _cursor.getString(_cursorIndexOfUpdateddate);
            final String _tmpCreateddate;
            _tmpCreateddate = _cursor.getString(_cursorIndexOfCreateddate);
            // The argument order must match UserVO's constructor; it follows the same column order
            // the adapter writes.
            _result = new UserVO(_tmpId,_tmpImageurl,_tmpUserName,_tmpAccount,_tmpEmail,_tmpPassword,_tmpPhone,_tmpStatus,_tmpSubscribeExpireDate,_tmpToken,_tmpOneShow,_tmpUpdateddate,_tmpCreateddate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor and returns the pooled query whether mapping succeeded or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object save(final UserVO data, Continuation<? super Long> continuation) {
    // Runs the insert in a transaction on Room's transaction executor. An exception skips
    // setTransactionSuccessful and rolls the insert back; on success the caller gets the rowid.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfUserVO.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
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
      // No WHERE clause: every user row is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even if the delete threw, so the shared statement can
      // be taken again.
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
