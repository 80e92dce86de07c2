/*
 * Keeps contact details in the `contact` table of a Room database. get reads every row into
 * ContactUs objects, save upserts one object, and delete empties the table. The constructor builds
 * one insertion adapter and one shared delete statement against the same database, and the methods
 * reuse them on each call. get and save suspend by running their work through
 * CoroutinesRoom.execute with the caller's continuation. delete blocks the calling thread instead,
 * and refuses to run inside a suspending transaction.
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

import com.rentera.myanmartimes.data.api.responses.ContactUs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
  // Database that every query, transaction and shared statement in this class runs against.
  private final RoomDatabase __db;

  // Upsert adapter: the SQL uses INSERT OR REPLACE, so saving a ContactUs whose primary key
  // already exists replaces that row instead of failing.
  private final EntityInsertionAdapter<ContactUs> __insertionAdapterOfContactUs;

  // Reusable compiled statement that empties the table. Each use must acquire it first and release
  // it afterwards so later calls can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactUs = new EntityInsertionAdapter<ContactUs>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contact` (`address`,`description`,`email`,`id`,`imageUrl`,`phone`,`website`) VALUES (?,?,?,?,?,?,?)";
      }

      // Binds the seven getters to placeholders 1 to 7 in the same order as the column list above,
      // so reordering one side alone would write values into the wrong columns. A null getter is
      // bound as SQL NULL instead of being passed to bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, ContactUs value) {
        if (value.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddress());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWebsite());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact";
        return _query;
      }
    };
  }

  // Acquires a query with no arguments before suspending, then reads the rows on Room's query
  // executor. The false flag means the read needs no transaction. Column indices are looked up
  // once by name, so a missing column throws before any row is read. An empty table yields an
  // empty list, not null.
  @Override
  public Object get(Continuation<? super List<ContactUs>> continuation) {
    final String _sql = "SELECT * FROM contact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<ContactUs>>() {
      @Override
      public List<ContactUs> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          // Presized from getCount, which is also the number of items the loop adds.
          final List<ContactUs> _result = new ArrayList<ContactUs>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContactUs _item;
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpWebsite;
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            _item = new ContactUs(_tmpAddress,_tmpDescription,_tmpEmail,_tmpId,_tmpImageUrl,_tmpPhone,_tmpWebsite);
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

  // The true flag runs the callable as a transactional write, and it opens its own transaction
  // around the upsert. It returns the row id of the inserted row. If the insert throws,
  // setTransactionSuccessful is skipped, so endTransaction rolls the write back.
  @Override
  public Object save(final ContactUs data, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfContactUs.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // assertNotSuspendingTransaction throws if this blocking call is made from inside a coroutine
  // transaction such as withTransaction. The whole table is cleared in one transaction. The
  // statement is released in finally, so it can be reused whether or not the delete succeeded.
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
