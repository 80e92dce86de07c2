/*
 * Keeps Myanmar and English bookmarks in two parallel tables, `myanmar_bookmarks` and
 * `english_bookmarks`, each with the same four columns. Each language has a matching set of
 * methods: save upserts one bookmark object, get reads every row, delete empties the table, and
 * refresh runs the interface's default body inside one Room transaction. The docs list of each
 * bookmark is turned into a single string by the language's converter on write and turned back by
 * stringToList on read. Each converter is a field shared by the adapter and the query for its own
 * language. Every method suspends through the caller's continuation.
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

import com.rentera.myanmartimes.data.db.converters.DbEnglishArticleListConverter;
import com.rentera.myanmartimes.data.db.converters.DbMyanmarArticleListConverter;
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO;
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO;
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO;
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewBookmarkDao_Impl implements NewBookmarkDao {
  private final RoomDatabase __db;

  // Upsert adapter for the Myanmar table: a bookmark with an existing id replaces that row.
  private final EntityInsertionAdapter<MyanmarBookmarkVO> __insertionAdapterOfMyanmarBookmarkVO;

  // Upsert adapter for the English table, with the same replace-on-conflict behaviour as the
  // Myanmar one.
  private final EntityInsertionAdapter<EnglishBookmarkVO> __insertionAdapterOfEnglishBookmarkVO;

  // Converter used by both the Myanmar insertion adapter and getMyanmarBookmarks. Writing and
  // reading must use the same converter so that stringToList can parse what listToString produced.
  private final DbMyanmarArticleListConverter __dbMyanmarArticleListConverter = new DbMyanmarArticleListConverter();

  // English counterpart of the converter above, shared by the English adapter and
  // getEnglishBookmarks.
  private final DbEnglishArticleListConverter __dbEnglishArticleListConverter = new DbEnglishArticleListConverter();

  // Shared statement that clears every Myanmar bookmark row.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMyanmarBookmarks;

  // Shared statement that clears every English bookmark row.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEnglishBookmarks;

  public NewBookmarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyanmarBookmarkVO = new EntityInsertionAdapter<MyanmarBookmarkVO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `myanmar_bookmarks` (`id`,`docs`,`totalDocs`,`totalPages`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyanmarBookmarkVO value) {
        // id, totalDocs and totalPages come from primitive getters and are bound with bindLong,
        // with no null branch.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // A null docs list is stored as SQL NULL without calling the converter. Otherwise the
        // converted string is bound, and if the converter itself returns null, NULL is stored too.
        if (value.getDocs() == null) {
          _tmp = null;
        } else {
          _tmp = __dbMyanmarArticleListConverter.listToString(value.getDocs());
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getTotalDocs());
        stmt.bindLong(4, value.getTotalPages());
      }
    };
    this.__insertionAdapterOfEnglishBookmarkVO = new EntityInsertionAdapter<EnglishBookmarkVO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `english_bookmarks` (`id`,`docs`,`totalDocs`,`totalPages`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnglishBookmarkVO value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        if (value.getDocs() == null) {
          _tmp = null;
        } else {
          _tmp = __dbEnglishArticleListConverter.listToString(value.getDocs());
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getTotalDocs());
        stmt.bindLong(4, value.getTotalPages());
      }
    };
    this.__preparedStmtOfDeleteMyanmarBookmarks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM myanmar_bookmarks";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEnglishBookmarks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM english_bookmarks";
        return _query;
      }
    };
  }

  // Runs the interface's default refreshMyanmarBookmarks body for this instance inside
  // withTransaction. Suspending DAO calls it makes on this database, such as a delete followed by
  // a save, share one transaction and commit or roll back together.
  @Override
  public Object refreshMyanmarBookmarks(final MyanmarBookmarkVO data, Continuation<? super Long> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Long>, Object>() {
      @Override
      public Object invoke(Continuation<? super Long> __continuation) {
        return NewBookmarkDao.DefaultImpls.refreshMyanmarBookmarks(NewBookmarkDao_Impl.this, data, __continuation);
      }
    }, continuation);
  }

  // Upserts one Myanmar bookmark in its own transaction and returns its row id. When called from
  // refreshMyanmarBookmarks, it joins that outer transaction instead.
  @Override
  public Object saveMyanmarBookmark(final MyanmarBookmarkVO data, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMyanmarBookmarkVO.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Reads every Myanmar bookmark row. Column indices are resolved by name before the loop, and
  // each row's docs string is turned back into a list.
  @Override
  public Object getMyanmarBookmarks(Continuation<? super List<MyanmarBookmarkVO>> continuation) {
    final String _sql = "SELECT * FROM myanmar_bookmarks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<MyanmarBookmarkVO>>() {
      @Override
      public List<MyanmarBookmarkVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocs = CursorUtil.getColumnIndexOrThrow(_cursor, "docs");
          final int _cursorIndexOfTotalDocs = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDocs");
          final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPages");
          final List<MyanmarBookmarkVO> _result = new ArrayList<MyanmarBookmarkVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyanmarBookmarkVO _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final List<DbMyanmarArticleVO> _tmpDocs;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDocs);
            // A NULL docs column gives a null list instead of calling stringToList, mirroring how
            // a null list was stored.
            if (_tmp == null) {
              _tmpDocs = null;
            } else {
              _tmpDocs = __dbMyanmarArticleListConverter.stringToList(_tmp);
            }
            final int _tmpTotalDocs;
            _tmpTotalDocs = _cursor.getInt(_cursorIndexOfTotalDocs);
            final int _tmpTotalPages;
            _tmpTotalPages = _cursor.getInt(_cursorIndexOfTotalPages);
            _item = new MyanmarBookmarkVO(_tmpId,_tmpDocs,_tmpTotalDocs,_tmpTotalPages);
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

  // Empties the Myanmar table in one transaction. The shared statement is released in finally even
  // when the delete throws.
  @Override
  public Object deleteMyanmarBookmarks(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMyanmarBookmarks.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteMyanmarBookmarks.release(_stmt);
        }
      }
    }, continuation);
  }

  // English counterpart of refreshMyanmarBookmarks: the interface's default body runs for this
  // instance inside one transaction.
  @Override
  public Object refreshEnglishBookmarks(final EnglishBookmarkVO data, Continuation<? super Long> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Long>, Object>() {
      @Override
      public Object invoke(Continuation<? super Long> __continuation) {
        return NewBookmarkDao.DefaultImpls.refreshEnglishBookmarks(NewBookmarkDao_Impl.this, data, __continuation);
      }
    }, continuation);
  }

  // Upserts one English bookmark and returns the row id of the inserted row. An exception rolls
  // the write back because setTransactionSuccessful is skipped.
  @Override
  public Object saveEnglishBookmark(final EnglishBookmarkVO data, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfEnglishBookmarkVO.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Reads every English bookmark row, using the same column order and docs conversion as
  // getMyanmarBookmarks.
  @Override
  public Object getEnglishBookmarks(Continuation<? super List<EnglishBookmarkVO>> continuation) {
    final String _sql = "SELECT * FROM english_bookmarks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<EnglishBookmarkVO>>() {
      @Override
      public List<EnglishBookmarkVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocs = CursorUtil.getColumnIndexOrThrow(_cursor, "docs");
          final int _cursorIndexOfTotalDocs = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDocs");
          final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPages");
          final List<EnglishBookmarkVO> _result = new ArrayList<EnglishBookmarkVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EnglishBookmarkVO _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final List<DbEnglishArticleVO> _tmpDocs;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDocs);
            // A NULL docs column stays a null list. Only a stored string is passed to
            // stringToList.
            if (_tmp == null) {
              _tmpDocs = null;
            } else {
              _tmpDocs = __dbEnglishArticleListConverter.stringToList(_tmp);
            }
            final int _tmpTotalDocs;
            _tmpTotalDocs = _cursor.getInt(_cursorIndexOfTotalDocs);
            final int _tmpTotalPages;
            _tmpTotalPages = _cursor.getInt(_cursorIndexOfTotalPages);
            _item = new EnglishBookmarkVO(_tmpId,_tmpDocs,_tmpTotalDocs,_tmpTotalPages);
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

  // Empties the English table in one transaction and always releases the shared statement in
  // finally.
  @Override
  public Object deleteEnglishBookmarks(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEnglishBookmarks.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteEnglishBookmarks.release(_stmt);
        }
      }
    }, continuation);
  }
}
