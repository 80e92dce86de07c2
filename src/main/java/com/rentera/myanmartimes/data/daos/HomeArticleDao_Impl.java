/*
 * Stores the English and Myanmar home-screen article pages in two SQLite tables through Room and
 * reads them back as one-shot lists or as observable flows. On each write path, the wrapper's news
 * list and horizontals list are turned into strings by a pair of converters and bound next to its
 * id, page and totalPages, and the insert runs inside a transaction. On each read path, a cursor
 * is walked and every wrapper is rebuilt with the matching inverse converter calls. The two
 * languages use separate paths of the same shape that share only the database handle. Combined
 * operations such as delete-and-save and bookmarking run the interface's default bodies inside one
 * Room transaction, so their steps commit or roll back together.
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
import com.rentera.myanmartimes.data.db.converters.HomeEngArticleListTypeConverter;
import com.rentera.myanmartimes.data.db.converters.HomeMmArticleListTypeConverter;
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO;
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO;
import com.rentera.myanmartimes.data.vos.EnglishHomeArticleWrapper;
import com.rentera.myanmartimes.data.vos.EnglishHomeArticles;
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticleWrapper;
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticles;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeArticleDao_Impl implements HomeArticleDao {
  // Database handle shared by every adapter, shared statement and query in this class; all
  // transactions and reads below run against it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for each English save; it owns the insert SQL and the
  // binding of wrapper fields to its placeholders.
  private final EntityInsertionAdapter<EnglishHomeArticleWrapper> __insertionAdapterOfEnglishHomeArticleWrapper;

  private final EntityInsertionAdapter<MyanmarHomeArticleWrapper> __insertionAdapterOfMyanmarHomeArticleWrapper;

  // Converter instances are created once per DAO and used both when binding on insert and when
  // decoding cursor rows, so the string format written is the one read back.
  private final DbEnglishArticleListConverter __dbEnglishArticleListConverter = new DbEnglishArticleListConverter();

  private final HomeEngArticleListTypeConverter __homeEngArticleListTypeConverter = new HomeEngArticleListTypeConverter();

  private final DbMyanmarArticleListConverter __dbMyanmarArticleListConverter = new DbMyanmarArticleListConverter();

  private final HomeMmArticleListTypeConverter __homeMmArticleListTypeConverter = new HomeMmArticleListTypeConverter();

  // A shared statement compiles its SQL once and hands out a reused statement through acquire,
  // which each delete must give back through release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEnglishHomeArticles;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMyanmarHomeArticles;

  // Every adapter and shared statement is bound here to the database passed in, so this DAO works
  // only against that one database for its lifetime.
  public HomeArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEnglishHomeArticleWrapper = new EntityInsertionAdapter<EnglishHomeArticleWrapper>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row on a uniqueness constraint
        // deletes that row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `home_english_article` (`id`,`news`,`horizontals`,`page`,`totalPages`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnglishHomeArticleWrapper value) {
        // Placeholder indexes 1 to 5 follow the column list in the insert SQL; changing the order
        // on one side without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        final String _tmp = __dbEnglishArticleListConverter.listToString(value.getNews());
        // A null string from the converter is stored as SQL NULL rather than passed to bindString.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The horizontals column uses its own converter (objToString here, stringToObj on read),
        // separate from the news converter; for each column the write side and read side must use
        // the same converter.
        final String _tmp_1 = __homeEngArticleListTypeConverter.objToString(value.getHorizontals());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // page and totalPages are bound directly as integers with no converter; the read paths
        // take them back with getInt.
        stmt.bindLong(4, value.getPage());
        stmt.bindLong(5, value.getTotalPages());
      }
    };
    // Same shape as the English adapter but targets home_myanmar_article with the Myanmar
    // converter pair, which must match the ones used in getMyanmarHomeArticles and
    // myanmarHomeArticlesFlow.
    this.__insertionAdapterOfMyanmarHomeArticleWrapper = new EntityInsertionAdapter<MyanmarHomeArticleWrapper>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `home_myanmar_article` (`id`,`news`,`horizontals`,`page`,`totalPages`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyanmarHomeArticleWrapper value) {
        stmt.bindLong(1, value.getId());
        final String _tmp = __dbMyanmarArticleListConverter.listToString(value.getNews());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = __homeMmArticleListTypeConverter.objToString(value.getHorizontals());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        stmt.bindLong(4, value.getPage());
        stmt.bindLong(5, value.getTotalPages());
      }
    };
    // Deletes every row of the English table, because the SQL has no WHERE clause; it is run
    // through deleteEnglishHomeArticles.
    this.__preparedStmtOfDeleteEnglishHomeArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from home_english_article";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMyanmarHomeArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from home_myanmar_article";
        return _query;
      }
    };
  }

  // Suspending save of one English wrapper; it resumes with Unit once the insert has committed.
  @Override
  public Object saveEnglishHomeArticles(final EnglishHomeArticleWrapper data,
      Continuation<? super Unit> continuation) {
    // The true flag marks the work as a transaction, so Room runs it on its transaction dispatcher
    // unless the caller is already inside one.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEnglishHomeArticleWrapper.insert(data);
          // If the insert throws, this line is skipped, and endTransaction in the finally block
          // then rolls back, so a failed insert leaves the table unchanged.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Myanmar counterpart of saveEnglishHomeArticles, writing through the Myanmar adapter into
  // home_myanmar_article with the same commit-or-roll-back behaviour.
  @Override
  public Object saveMyanmarHomeArticles(final MyanmarHomeArticleWrapper data,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMyanmarHomeArticleWrapper.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAndSaveEnglishHomeArticles(
      final EnglishHomeArticleWrapper data, Continuation<? super Unit> continuation) {
    // withTransaction wraps the whole default body, so whatever database work it does runs in one
    // transaction and is rolled back as a whole if it throws.
    return RoomDatabaseKt.withTransaction(__db, (Function1<Continuation<? super Unit>, Object>)(new Function1<Continuation<? super Unit>, Object>() {
              public Object invoke(Continuation<? super Unit> continuation1) {
                // The body comes from HomeArticleDao.DefaultImpls with this instance passed as the
                // DAO it works on; continuation1 is the continuation inside the transaction, not
                // the outer one.
                return HomeArticleDao.DefaultImpls.deleteAndSaveEnglishHomeArticles(HomeArticleDao_Impl.this, data, continuation1);
                            }
                        }), continuation);
  }

  @Override
  public Object deleteAndSaveMyanmarHomeArticles(
      final MyanmarHomeArticleWrapper data, Continuation<? super Unit> continuation) {
    // Same transactional wrapping as the English variant, applied to the Myanmar default body and
    // data.
    return RoomDatabaseKt.withTransaction(__db, (Function1<Continuation<? super Unit>, Object>)(new Function1<Continuation<? super Unit>, Object>() {
              public Object invoke(Continuation<? super Unit> continuation1) {
                return HomeArticleDao.DefaultImpls.deleteAndSaveMyanmarHomeArticles(HomeArticleDao_Impl.this, data, continuation1);
                            }
                        }), continuation);
  }

  @Override
  public Object englishArticleBookmark(final String id, final boolean bookmarked,
      Continuation<? super Unit> continuation) {
    // Runs the interface's default bookmark body for the given id and flag inside one transaction;
    // both arguments are passed through unchanged.
    return RoomDatabaseKt.withTransaction(__db, (Function1<Continuation<? super Unit>, Object>)(new Function1<Continuation<? super Unit>, Object>() {
              public Object invoke(Continuation<? super Unit> continuation1) {
                return HomeArticleDao.DefaultImpls.englishArticleBookmark(HomeArticleDao_Impl.this, id, bookmarked, continuation1);
                            }
                        }), continuation);
  }

  @Override
  public Object myanmarArticleBookmark(final String id, final boolean bookmarked,
      Continuation<? super Unit> continuation) {
    // Myanmar counterpart of englishArticleBookmark with the same single-transaction wrapping.
    return RoomDatabaseKt.withTransaction(__db, (Function1<Continuation<? super Unit>, Object>)(new Function1<Continuation<? super Unit>, Object>() {
              public Object invoke(Continuation<? super Unit> continuation1) {
                return HomeArticleDao.DefaultImpls.myanmarArticleBookmark(HomeArticleDao_Impl.this, id, bookmarked, continuation1);
                            }
                        }), continuation);
  }

  // Resumes with the number of rows removed from the English table, which is 0 when the table was
  // already empty.
  @Override
  public Object deleteEnglishHomeArticles(Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired before the transaction begins and released in finally after it ends, so the
        // shared statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEnglishHomeArticles.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete reports how many rows were affected; with three rows stored, the
          // result is 3.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteEnglishHomeArticles.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteMyanmarHomeArticles(Continuation<? super Integer> continuation) {
    // Myanmar counterpart of deleteEnglishHomeArticles, returning the count removed from
    // home_myanmar_article.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMyanmarHomeArticles.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteMyanmarHomeArticles.release(_stmt);
        }
      }
    }, continuation);
  }

  // One-shot read of all English rows; it returns an empty list when the table is empty.
  @Override
  public Object getEnglishHomeArticles(
      Continuation<? super List<EnglishHomeArticleWrapper>> continuation) {
    final String _sql = "select * from home_english_article";
    // Zero bind arguments, because the SQL has no placeholders; this statement runs once and is
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the read outside a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<EnglishHomeArticleWrapper>>() {
      @Override
      public List<EnglishHomeArticleWrapper> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so the column order of
          // select * does not matter, and a missing column throws instead of reading the wrong
          // one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNews = CursorUtil.getColumnIndexOrThrow(_cursor, "news");
          final int _cursorIndexOfHorizontals = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontals");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPages");
          // Sized by getCount so the list need not grow while rows are added.
          final List<EnglishHomeArticleWrapper> _result = new ArrayList<EnglishHomeArticleWrapper>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EnglishHomeArticleWrapper _item;
            final int _tmpId;
            // Written with bindLong but read with getInt, so stored ids are expected to fit in an
            // int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final List<DbEnglishArticleVO> _tmpNews;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNews);
            // A NULL column yields a null string here, and the converter's handling of null
            // decides what the wrapper's news holds.
            _tmpNews = __dbEnglishArticleListConverter.stringToList(_tmp);
            final List<EnglishHomeArticles> _tmpHorizontals;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfHorizontals);
            _tmpHorizontals = __homeEngArticleListTypeConverter.stringToObj(_tmp_1);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final int _tmpTotalPages;
            _tmpTotalPages = _cursor.getInt(_cursorIndexOfTotalPages);
            // The constructor arguments follow the order id, news, horizontals, page, totalPages,
            // matching the insert's column order.
            _item = new EnglishHomeArticleWrapper(_tmpId,_tmpNews,_tmpHorizontals,_tmpPage,_tmpTotalPages);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, on success and on failure
          // alike.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns a flow that emits the whole English table once and again after each change Room
  // records for home_english_article.
  @Override
  public Flow<List<EnglishHomeArticleWrapper>> englishHomeArticlesFlow() {
    final String _sql = "select * from home_english_article";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the tables named in this array; a write to home_english_article reruns call and
    // emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"home_english_article"}, new Callable<List<EnglishHomeArticleWrapper>>() {
      @Override
      public List<EnglishHomeArticleWrapper> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNews = CursorUtil.getColumnIndexOrThrow(_cursor, "news");
          final int _cursorIndexOfHorizontals = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontals");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPages");
          final List<EnglishHomeArticleWrapper> _result = new ArrayList<EnglishHomeArticleWrapper>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EnglishHomeArticleWrapper _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final List<DbEnglishArticleVO> _tmpNews;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNews);
            _tmpNews = __dbEnglishArticleListConverter.stringToList(_tmp);
            final List<EnglishHomeArticles> _tmpHorizontals;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfHorizontals);
            _tmpHorizontals = __homeEngArticleListTypeConverter.stringToObj(_tmp_1);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final int _tmpTotalPages;
            _tmpTotalPages = _cursor.getInt(_cursorIndexOfTotalPages);
            _item = new EnglishHomeArticleWrapper(_tmpId,_tmpNews,_tmpHorizontals,_tmpPage,_tmpTotalPages);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each emission; the statement stays acquired because every
          // rerun reuses it.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is finalized, since the flow may rerun
      // the query for as long as it is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Myanmar counterpart of getEnglishHomeArticles, decoding news and horizontals with the Myanmar
  // converter pair.
  @Override
  public Object getMyanmarHomeArticles(
      Continuation<? super List<MyanmarHomeArticleWrapper>> continuation) {
    final String _sql = "select * from home_myanmar_article";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<MyanmarHomeArticleWrapper>>() {
      @Override
      public List<MyanmarHomeArticleWrapper> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNews = CursorUtil.getColumnIndexOrThrow(_cursor, "news");
          final int _cursorIndexOfHorizontals = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontals");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPages");
          final List<MyanmarHomeArticleWrapper> _result = new ArrayList<MyanmarHomeArticleWrapper>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyanmarHomeArticleWrapper _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final List<DbMyanmarArticleVO> _tmpNews;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNews);
            _tmpNews = __dbMyanmarArticleListConverter.stringToList(_tmp);
            final List<MyanmarHomeArticles> _tmpHorizontals;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfHorizontals);
            _tmpHorizontals = __homeMmArticleListTypeConverter.stringToObj(_tmp_1);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final int _tmpTotalPages;
            _tmpTotalPages = _cursor.getInt(_cursorIndexOfTotalPages);
            _item = new MyanmarHomeArticleWrapper(_tmpId,_tmpNews,_tmpHorizontals,_tmpPage,_tmpTotalPages);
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

  // Observes home_myanmar_article in the same way englishHomeArticlesFlow observes the English
  // table, with the same per-emission cursor handling.
  @Override
  public Flow<List<MyanmarHomeArticleWrapper>> myanmarHomeArticlesFlow() {
    final String _sql = "select * from home_myanmar_article";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"home_myanmar_article"}, new Callable<List<MyanmarHomeArticleWrapper>>() {
      @Override
      public List<MyanmarHomeArticleWrapper> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNews = CursorUtil.getColumnIndexOrThrow(_cursor, "news");
          final int _cursorIndexOfHorizontals = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontals");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPages");
          final List<MyanmarHomeArticleWrapper> _result = new ArrayList<MyanmarHomeArticleWrapper>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyanmarHomeArticleWrapper _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final List<DbMyanmarArticleVO> _tmpNews;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNews);
            _tmpNews = __dbMyanmarArticleListConverter.stringToList(_tmp);
            final List<MyanmarHomeArticles> _tmpHorizontals;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfHorizontals);
            _tmpHorizontals = __homeMmArticleListTypeConverter.stringToObj(_tmp_1);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final int _tmpTotalPages;
            _tmpTotalPages = _cursor.getInt(_cursorIndexOfTotalPages);
            _item = new MyanmarHomeArticleWrapper(_tmpId,_tmpNews,_tmpHorizontals,_tmpPage,_tmpTotalPages);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in the English flow, the shared query statement outlives each emission and is released
      // only here.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
