/*
 * Stores e-paper entries per language in the `epaper` table. saveAllEPapers upserts a batch,
 * getAllEPapers reads one language's rows, dropAllEpapers deletes one language's rows, and
 * updateEPapersDatabase runs the interface's default body inside a single Room transaction. Each
 * method suspends through the caller's continuation. The constructor prepares the upsert adapter
 * and the language-filtered delete statement once, and the methods reuse them. Language is the
 * filter key for both reading and deleting, so rows saved under one language do not match a call
 * made for another.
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

import com.rentera.myanmartimes.data.vos.EPaperVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EPaperDao_Impl implements EPaperDao {
  private final RoomDatabase __db;

  // Upsert adapter: INSERT OR REPLACE overwrites an existing row with the same primary key instead
  // of failing.
  private final EntityInsertionAdapter<EPaperVO> __insertionAdapterOfEPaperVO;

  // Shared delete statement with one placeholder for the language. It must be acquired, bound,
  // executed and then released.
  private final SharedSQLiteStatement __preparedStmtOfDropAllEpapers;

  public EPaperDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEPaperVO = new EntityInsertionAdapter<EPaperVO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `epaper` (`id`,`imageUrl`,`epaperurl`,`title`,`description`,`date`,`dayofweek`,`language`,`valid`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders 1 to 9 follow the column list in createQuery. Nullable strings become SQL
      // NULL when their getter returns null.
      @Override
      public void bind(SupportSQLiteStatement stmt, EPaperVO value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        if (value.getEpaperurl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEpaperurl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        // dayofweek comes from a primitive getter, so it is bound directly with no null branch.
        stmt.bindLong(7, value.getDayofweek());
        if (value.getLanguage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLanguage());
        }
        // SQLite has no boolean type, so valid is stored as 1 for true and 0 for false.
        final int _tmp;
        _tmp = value.getValid() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__preparedStmtOfDropAllEpapers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM epaper WHERE language = ?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so if any insert throws, none of the rows are kept.
  // The result holds one row id per input item, in input order. An empty list commits nothing and
  // returns an empty list.
  @Override
  public Object saveAllEPapers(final List<EPaperVO> list, Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfEPaperVO.insertAndReturnIdsList(list);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The language is bound before suspending. A null language is bound as NULL, and because
  // `language = NULL` is never true in SQL, that call returns an empty list instead of the rows
  // whose language is null.
  @Override
  public Object getAllEPapers(final String language, Continuation<? super List<EPaperVO>> continuation) {
    final String _sql = "SELECT * FROM epaper WHERE language = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<EPaperVO>>() {
      @Override
      public List<EPaperVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfEpaperurl = CursorUtil.getColumnIndexOrThrow(_cursor, "epaperurl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDayofweek = CursorUtil.getColumnIndexOrThrow(_cursor, "dayofweek");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
          final List<EPaperVO> _result = new ArrayList<EPaperVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EPaperVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpEpaperurl;
            _tmpEpaperurl = _cursor.getString(_cursorIndexOfEpaperurl);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final int _tmpDayofweek;
            _tmpDayofweek = _cursor.getInt(_cursorIndexOfDayofweek);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final boolean _tmpValid;
            final int _tmp;
            // Any nonzero stored value reads back as true. For example, 1 gives true, 0 gives
            // false, and 2 would also give true.
            _tmp = _cursor.getInt(_cursorIndexOfValid);
            _tmpValid = _tmp != 0;
            _item = new EPaperVO(_tmpId,_tmpImageUrl,_tmpEpaperurl,_tmpTitle,_tmpDescription,_tmpDate,_tmpDayofweek,_tmpLanguage,_tmpValid);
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

  // Binding happens inside the callable, right after acquire, because the shared statement is
  // reused across calls. It is released in finally even if the delete throws. As with the query, a
  // null language deletes nothing.
  @Override
  public Object dropAllEpapers(final String language, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDropAllEpapers.acquire();
        int _argIndex = 1;
        if (language == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, language);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDropAllEpapers.release(_stmt);
        }
      }
    }, continuation);
  }

  // Runs the interface's default body for this instance inside withTransaction. The suspending DAO
  // calls it makes on this database join that transaction, so they commit together, or all roll
  // back if the block throws.
  @Override
  public Object updateEPapersDatabase(final List<EPaperVO> list, final String language, Continuation<? super List<Long>> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<Long>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<Long>> __continuation) {
        return EPaperDao.DefaultImpls.updateEPapersDatabase(EPaperDao_Impl.this, list, language, __continuation);
      }
    }, continuation);
  }
}
