/*
 * Stores premium English articles in the `premium_articles` table as a single row holding a
 * category list and an articles wrapper, each kept as text. Two type converters serialize those
 * fields on insert and update and rebuild them on read, and a null field is stored as NULL without
 * calling a converter. Reads fetch only the row with id 1, the delete clears the table, and
 * `update` swaps the `articles` text of one id while leaving `categories` untouched. Appending
 * articles and setting a bookmark run the interface's default bodies inside one suspending
 * transaction, so their reads and writes through this DAO commit or roll back together.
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

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper;
import com.rentera.myanmartimes.data.db.converters.CategoryListTypeConverter;
import com.rentera.myanmartimes.data.db.converters.EnglishArticleByCategoryWrapperTypeConverter;
import com.rentera.myanmartimes.data.vos.CategoryVO;
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO;
import com.rentera.myanmartimes.data.vos.PremiumArticlesVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PremiumArticlesDao_Impl implements PremiumArticlesDao {
  private final RoomDatabase __db;

  // Insert statement for a whole `PremiumArticlesVO`, binding id, categories and articles in the
  // column order of its INSERT text.
  private final EntityInsertionAdapter<PremiumArticlesVO> __insertionAdapterOfPremiumArticlesVO;

  // Converts the `List<CategoryVO>` to and from the text stored in `categories`.
  private final CategoryListTypeConverter __categoryListTypeConverter = new CategoryListTypeConverter();

  // Converts the `EnglishArticlesByCategoryWrapper` to and from the text in `articles`; `update`
  // also uses it, so both paths store the same form.
  private final EnglishArticleByCategoryWrapperTypeConverter __englishArticleByCategoryWrapperTypeConverter = new EnglishArticleByCategoryWrapperTypeConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeletePremiumArticle;

  // Shared compiled statement that replaces only the `articles` column of one row by id.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public PremiumArticlesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPremiumArticlesVO = new EntityInsertionAdapter<PremiumArticlesVO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `premium_articles` (`id`,`categories`,`articles`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PremiumArticlesVO value) {
        // The id is a primitive `int`, so it is always bound as a number and can never be NULL
        // here.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        if (value.getCategories() == null) {
          _tmp = null;
        } else {
          // Categories are serialized only when present; otherwise position 2 is bound as NULL.
          _tmp = __categoryListTypeConverter.objToString(value.getCategories());
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        if (value.getArticles() == null) {
          _tmp_1 = null;
        } else {
          // Articles follow the same rule at position 3, using the wrapper converter.
          _tmp_1 = __englishArticleByCategoryWrapperTypeConverter.objToString(value.getArticles());
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeletePremiumArticle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM premium_articles";
        return _query;
      }
    };
    // Example: `update(1, w)` binds the serialized `w` to the first placeholder and 1 to the
    // second, rewriting `articles` of row 1 only.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE premium_articles SET articles = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Returns the rows with id 1 as a list; if nothing has been saved the list is empty, so callers
  // must not assume an element exists.
  @Override
  public Object englishPremiumArticle(Continuation<? super List<PremiumArticlesVO>> continuation) {
    // The id is fixed in the SQL, so no argument is bound and `acquire` is told 0 arguments.
    final String _sql = "SELECT DISTINCT * from premium_articles WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<PremiumArticlesVO>>() {
      @Override
      public List<PremiumArticlesVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
          final List<PremiumArticlesVO> _result = new ArrayList<PremiumArticlesVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PremiumArticlesVO _item;
            final int _tmpId;
            // A NULL categories or articles column becomes a null field on the rebuilt
            // `PremiumArticlesVO` rather than an empty value.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final List<CategoryVO> _tmpCategories;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCategories);
            if (_tmp == null) {
              _tmpCategories = null;
            } else {
              _tmpCategories = __categoryListTypeConverter.stringToObj(_tmp);
            }
            final EnglishArticlesByCategoryWrapper _tmpArticles;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfArticles);
            if (_tmp_1 == null) {
              _tmpArticles = null;
            } else {
              _tmpArticles = __englishArticleByCategoryWrapperTypeConverter.stringToObj(_tmp_1);
            }
            _item = new PremiumArticlesVO(_tmpId,_tmpCategories,_tmpArticles);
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

  // Deletes every row in `premium_articles`, not just id 1, inside one transaction.
  @Override
  public Object deletePremiumArticle(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePremiumArticle.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletePremiumArticle.release(_stmt);
        }
      }
    }, continuation);
  }

  // Resumes with the number of rows changed, 0 if no row has that id, since UPDATE does not
  // insert.
  @Override
  public Object update(final int id, final EnglishArticlesByCategoryWrapper articles, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        final String _tmp;
        // A null wrapper is written as NULL without calling the converter.
        if (articles == null) {
          _tmp = null;
        } else {
          _tmp = __englishArticleByCategoryWrapperTypeConverter.objToString(articles);
        }
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // The id is bound second because its placeholder comes after the `articles` one in the
        // UPDATE text.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    }, continuation);
  }

  // Inserts or replaces the whole premium row and resumes with its SQLite row id.
  @Override
  public Object saveEnglishPremiumArticles(final PremiumArticlesVO data, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfPremiumArticlesVO.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the interface's default append body in one suspending transaction and resumes with the
  // integer that body produces.
  @Override
  public Object appendEnglishPremiumArticles(final List<DbEnglishArticleVO> articles, Continuation<? super Integer> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Integer>, Object>() {
      @Override
      public Object invoke(Continuation<? super Integer> __continuation) {
        return PremiumArticlesDao.DefaultImpls.appendEnglishPremiumArticles(PremiumArticlesDao_Impl.this, articles, __continuation);
      }
    }, continuation);
  }

  // Runs the interface's default bookmark body for one id in one suspending transaction, so its
  // read and rewrite of the stored articles cannot be split by another writer.
  @Override
  public Object englishPremiumArticleBookmark(final String id, final boolean bookmarked, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __continuation) {
        return PremiumArticlesDao.DefaultImpls.englishPremiumArticleBookmark(PremiumArticlesDao_Impl.this, id, bookmarked, __continuation);
      }
    }, continuation);
  }
}
