/*
 * Persists and reads news articles with Room, using two parallel tables, english_article and
 * myanmar_article, that hold the same kinds of fields in slightly different column orders. Writes
 * go through two insertion adapters and four shared statements. The adapters bind each article's
 * 26 fields to an INSERT OR REPLACE, and the statements delete by mainCategory or set the
 * bookmarked flag by id. Reads select all rows of one mainCategory, sorted by date descending,
 * either once as a suspend call or as a Flow that re-runs whenever its table changes. Every write
 * runs inside a database transaction, and list-valued fields pass through the three converter
 * fields both when stored and when read back.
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

import com.rentera.myanmartimes.data.db.converters.ArticleCategoryListTypeConverter;
import com.rentera.myanmartimes.data.db.converters.AuthorListTypeConverter;
import com.rentera.myanmartimes.data.db.converters.TagListTypeConverter;
import com.rentera.myanmartimes.data.vos.ArticleCategory;
import com.rentera.myanmartimes.data.vos.AuthorVO;
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO;
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO;
import com.rentera.myanmartimes.data.vos.TagVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * The only instance state is the database plus the adapters, statements and converters built in
 * the constructor, and none of it is reassigned afterwards.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDao_Impl implements ArticleDao {
  // The one database that every adapter and statement below is bound to; it is also the target of
  // every transaction and query these methods open.
  private final RoomDatabase __db;

  // Built once and reused for every saveEnglishArticle call, so the INSERT text and the bind order
  // are fixed for the life of this object.
  private final EntityInsertionAdapter<DbEnglishArticleVO> __insertionAdapterOfDbEnglishArticleVO;

  // Counterpart of the English adapter for myanmar_article; it uses its own column order, so the
  // two bind methods are not interchangeable.
  private final EntityInsertionAdapter<DbMyanmarArticleVO> __insertionAdapterOfDbMyanmarArticleVO;

  // A reusable compiled DELETE; each use must acquire it, bind its single argument, and release it
  // in a finally block so the next caller can take it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEnglishArticle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMyanmarArticle;

  // A reusable compiled UPDATE that touches only the bookmarked column, leaving every other field
  // of the matching row as it was.
  private final SharedSQLiteStatement __preparedStmtOfEnglishArticleBookmark;

  private final SharedSQLiteStatement __preparedStmtOfMyanmarArticleBookmark;

  // The same converter instance serves both the bind methods and the cursor readers, so text
  // written by objToString is what stringToObj later receives.
  private final ArticleCategoryListTypeConverter __articleCategoryListTypeConverter = new ArticleCategoryListTypeConverter();

  // Turns the tags list into the single text value stored in the tags column, and back again when
  // rows are read.
  private final TagListTypeConverter __tagListTypeConverter = new TagListTypeConverter();

  // Turns the author list into the single text value stored in the author column; preAuthor and
  // postAuthor are separate plain strings and do not pass through it.
  private final AuthorListTypeConverter __authorListTypeConverter = new AuthorListTypeConverter();

  // Only wires up the adapters and statements; nothing here runs SQL, and the statements are
  // compiled against the database when they are first acquired.
  public ArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbEnglishArticleVO = new EntityInsertionAdapter<DbEnglishArticleVO>(__db) {
      @Override
      public String createQuery() {
        // The 26 column names and 26 placeholders pair up by position: the n-th column receives
        // whatever bind puts at index n. Adding a field therefore needs a new name, a new
        // placeholder and a new bind call at the same index. Because of OR REPLACE, a row that
        // breaks a uniqueness constraint of the table replaces the stored row instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `english_article` (`id`,`image`,`imageText`,`title`,`body`,`bodyZawgyi`,`summary`,`summaryZawgyi`,`categoryIds`,`tags`,`preAuthor`,`author`,`postAuthor`,`likeCount`,`viewCount`,`publishStatus`,`type`,`bookmarked`,`date`,`shareLink`,`youtube`,`partner`,`sponsored`,`translatedBy`,`mainCategory`,`realId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbEnglishArticleVO value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImage());
        }
        if (value.getImageText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageText());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        if (value.getBodyZawgyi() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBodyZawgyi());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSummary());
        }
        if (value.getSummaryZawgyi() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSummaryZawgyi());
        }
        // The category list is stored as one text value produced by the converter; if the
        // converter returns null, the column gets NULL.
        final String _tmp = __articleCategoryListTypeConverter.objToString(value.getCategoryIds());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // Tags take the same route through their own converter and land in column 10.
        final String _tmp_1 = __tagListTypeConverter.listToString(value.getTags());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getPreAuthor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPreAuthor());
        }
        // The author list is flattened into column 12 by its converter, between the plain
        // preAuthor and postAuthor strings at 11 and 13.
        final String _tmp_2 = __authorListTypeConverter.listToString(value.getAuthor());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        if (value.getPostAuthor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPostAuthor());
        }
        // Integer counts are bound as longs; a null count stays NULL, which the readers keep apart
        // from a stored 0.
        if (value.getLikeCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getLikeCount());
        }
        if (value.getViewCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getViewCount());
        }
        if (value.getPublishStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPublishStatus());
        }
        if (value.getType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getType());
        }
        // Three states are kept: null becomes NULL, true becomes 1 and false becomes 0, matching
        // the 1/0 that the bookmark update methods write.
        final Integer _tmp_3;
        if (value.getBookmarked() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getBookmarked() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_3);
        }
        // Dates are bound as text, and every select here orders by this column, so rows sort by
        // string comparison of whatever text was stored.
        if (value.getDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDate());
        }
        if (value.getShareLink() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getShareLink());
        }
        if (value.getYoutube() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getYoutube());
        }
        if (value.getPartner() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPartner());
        }
        if (value.getSponsored() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSponsored());
        }
        if (value.getTranslatedBy() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTranslatedBy());
        }
        if (value.getMainCategory() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getMainCategory());
        }
        // realId is the last of the 26 parameters; a count mismatch between this bind and the
        // placeholder list would fail when the statement is executed.
        if (value.getRealId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getRealId());
        }
      }
    };
    this.__insertionAdapterOfDbMyanmarArticleVO = new EntityInsertionAdapter<DbMyanmarArticleVO>(__db) {
      @Override
      public String createQuery() {
        // Unlike english_article, date comes at position 16, ahead of publishStatus (17), and the
        // type field is named articleType (18), with bookmarked at 19. The indices in the bind
        // method below follow this list, not the English one.
        return "INSERT OR REPLACE INTO `myanmar_article` (`id`,`image`,`imageText`,`title`,`body`,`bodyZawgyi`,`summary`,`summaryZawgyi`,`categoryIds`,`tags`,`preAuthor`,`author`,`postAuthor`,`likeCount`,`viewCount`,`date`,`publishStatus`,`articleType`,`bookmarked`,`shareLink`,`youtube`,`partner`,`sponsored`,`translatedBy`,`mainCategory`,`realId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbMyanmarArticleVO value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImage());
        }
        if (value.getImageText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageText());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        if (value.getBodyZawgyi() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBodyZawgyi());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSummary());
        }
        if (value.getSummaryZawgyi() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSummaryZawgyi());
        }
        // The three converters are applied exactly as in the English adapter, so both tables store
        // list fields in the same textual form.
        final String _tmp = __articleCategoryListTypeConverter.objToString(value.getCategoryIds());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1 = __tagListTypeConverter.listToString(value.getTags());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getPreAuthor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPreAuthor());
        }
        final String _tmp_2 = __authorListTypeConverter.listToString(value.getAuthor());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        if (value.getPostAuthor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPostAuthor());
        }
        if (value.getLikeCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getLikeCount());
        }
        if (value.getViewCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getViewCount());
        }
        // Date is bound at 16 here, whereas the English adapter binds it at 19.
        if (value.getDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDate());
        }
        if (value.getPublishStatus() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPublishStatus());
        }
        // articleType sits at 18, the slot that english_article gives to bookmarked.
        if (value.getArticleType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getArticleType());
        }
        // Bookmarked uses the same null, 1 or 0 encoding as the English adapter, but at index 19.
        final Integer _tmp_3;
        if (value.getBookmarked() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getBookmarked() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_3);
        }
        if (value.getShareLink() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getShareLink());
        }
        if (value.getYoutube() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getYoutube());
        }
        if (value.getPartner() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPartner());
        }
        if (value.getSponsored() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSponsored());
        }
        if (value.getTranslatedBy() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTranslatedBy());
        }
        if (value.getMainCategory() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getMainCategory());
        }
        if (value.getRealId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getRealId());
        }
      }
    };
    // Removes every English row whose mainCategory equals the argument. A null argument binds
    // NULL, and since NULL = NULL is never true in SQL, no rows are deleted.
    this.__preparedStmtOfDeleteEnglishArticle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from english_article where mainCategory = ?";
        return _query;
      }
    };
    // Myanmar counterpart of the category delete, with the same outcome when the category is null.
    this.__preparedStmtOfDeleteMyanmarArticle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from myanmar_article where mainCategory = ?";
        return _query;
      }
    };
    // Bookmarked goes in the first placeholder and id in the second, and the methods that use this
    // statement bind in that order.
    this.__preparedStmtOfEnglishArticleBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update english_article set bookmarked = ? where id = ?";
        return _query;
      }
    };
    // Same two-parameter update, aimed at myanmar_article.
    this.__preparedStmtOfMyanmarArticleBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update myanmar_article set bookmarked = ? where id = ?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction and returns one row id per article, in input order.
  // If any insert throws, the earlier ones roll back with it, and an empty list commits nothing
  // and returns an empty list.
  @Override
  public Object saveEnglishArticle(final List<DbEnglishArticleVO> data,
      Continuation<? super List<Long>> continuation) {
    // The true flag marks this as a transactional write; the caller suspends while Room runs the
    // callable on its own executor.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The transaction wraps the whole batch, so watchers of english_article see either all of
        // the new rows or none of them.
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfDbEnglishArticleVO.insertAndReturnIdsList(data);
          // Reached only if every insert succeeded; without it, endTransaction below would roll
          // the batch back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on success and on failure, committing or rolling back depending on whether the
          // batch was marked successful.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same batch-in-one-transaction behaviour as saveEnglishArticle, but only myanmar_article
  // changes, so only Myanmar Flows re-emit.
  @Override
  public Object saveMyanmarArticle(final List<DbMyanmarArticleVO> data,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfDbMyanmarArticleVO.insertAndReturnIdsList(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Wraps the interface's default body in a suspending Room transaction. Any DAO calls that body
  // makes on this database join the surrounding transaction, so an exception from any of them
  // rolls all of them back together.
  @Override
  public Object deleteAndSaveEnglishArticleByCategory(final String mainCategory,
      final List<DbEnglishArticleVO> data, Continuation<? super List<Long>> continuation) {
    // Runs the interface's default delete-then-save inside a single transaction
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<Long>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<Long>> __continuation) {
        // DefaultImpls is how Kotlin exposes an interface's default body to Java; passing this
        // makes the body's DAO calls dispatch back to this class's methods.
        return ArticleDao.DefaultImpls.deleteAndSaveEnglishArticleByCategory(ArticleDao_Impl.this, mainCategory, data, __continuation);
      }
    }, continuation);
  }

  // Myanmar counterpart; it wraps its default body in the same suspending transaction and passes
  // this in the same way.
  @Override
  public Object deleteAndSaveMyanmarArticleByCategory(final String mainCategory,
      final List<DbMyanmarArticleVO> data, Continuation<? super List<Long>> continuation) {
    // Runs the interface's default delete-then-save inside a single transaction
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<Long>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<Long>> __continuation) {
        return ArticleDao.DefaultImpls.deleteAndSaveMyanmarArticleByCategory(ArticleDao_Impl.this, mainCategory, data, __continuation);
      }
    }, continuation);
  }

  // Deletes every English row in the given category and returns Unit, discarding the count of
  // removed rows.
  @Override
  public Object deleteEnglishArticle(final String mainCategory, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire before binding, and release only in the finally block below, so the shared
        // statement is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEnglishArticle.acquire();
        // SQLite parameter indices start at 1, and this statement has only the one placeholder.
        int _argIndex = 1;
        if (mainCategory == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, mainCategory);
        }
        // Binding happens before the transaction because it only fills in the compiled statement
        // and does not touch the database.
        __db.beginTransaction();
        try {
          // Returns the number of rows removed, which this method ignores.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction is ended before the statement is released, so the statement goes back
          // only after the delete is committed or rolled back.
          __db.endTransaction();
          __preparedStmtOfDeleteEnglishArticle.release(_stmt);
        }
      }
    }, continuation);
  }

  // Same flow as deleteEnglishArticle, run against myanmar_article through its own shared
  // statement.
  @Override
  public Object deleteMyanmarArticle(final String mainCategory, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMyanmarArticle.acquire();
        int _argIndex = 1;
        if (mainCategory == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, mainCategory);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteMyanmarArticle.release(_stmt);
        }
      }
    }, continuation);
  }

  // Sets or clears the flag on the row with this id and returns how many rows changed. For
  // example, an id stored once gives 1, while an unknown id, or a null id that binds NULL, gives
  // 0.
  @Override
  public Object englishArticleBookmark(final String id, final boolean bookmarked,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfEnglishArticleBookmark.acquire();
        int _argIndex = 1;
        // Writes 1 or 0 so that the readers' nonzero test maps the value back to true or false.
        final int _tmp = bookmarked ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // id is parameter 2 because the UPDATE text puts the bookmarked placeholder first.
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the changed-row count as an int, which is boxed into the
          // Integer result.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, as in the delete methods, so the statement is never
          // handed back while this update is still in progress.
          __preparedStmtOfEnglishArticleBookmark.release(_stmt);
        }
      }
    }, continuation);
  }

  // Myanmar counterpart of englishArticleBookmark, with the same bind order and the same
  // 0-when-missing result.
  @Override
  public Object myanmarArticleBookmark(final String id, final boolean bookmarked,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMyanmarArticleBookmark.acquire();
        int _argIndex = 1;
        final int _tmp = bookmarked ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMyanmarArticleBookmark.release(_stmt);
        }
      }
    }, continuation);
  }

  // A one-shot read that returns the category's rows with the largest date text first. No match,
  // including a null category, yields an empty list rather than null.
  @Override
  public Object englishArticleByCategory(final String mainCategory,
      Continuation<? super List<DbEnglishArticleVO>> continuation) {
    final String _sql = "select * from english_article where mainCategory = ? order by date desc";
    // Takes a pooled query object with one bind slot, which is bound here on the calling thread
    // before the work is dispatched and is released in the finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mainCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mainCategory);
    }
    // False means no transaction is opened for this read.
    return CoroutinesRoom.execute(__db, false, new Callable<List<DbEnglishArticleVO>>() {
      @Override
      public List<DbEnglishArticleVO> call() throws Exception {
        // Runs the bound query without a cancellation signal; the cursor must be closed in the
        // finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name once, before the loop, so the select * column order does
          // not matter. A missing column throws here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageText = CursorUtil.getColumnIndexOrThrow(_cursor, "imageText");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfBodyZawgyi = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyZawgyi");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSummaryZawgyi = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryZawgyi");
          final int _cursorIndexOfCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIds");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPreAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "preAuthor");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfPostAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "postAuthor");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
          final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
          final int _cursorIndexOfYoutube = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube");
          final int _cursorIndexOfPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "partner");
          final int _cursorIndexOfSponsored = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsored");
          final int _cursorIndexOfTranslatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "translatedBy");
          final int _cursorIndexOfMainCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCategory");
          final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
          // Presized to the row count, so adding rows does not reallocate the list.
          final List<DbEnglishArticleVO> _result = new ArrayList<DbEnglishArticleVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbEnglishArticleVO _item;
            final String _tmpId;
            // getString returns null for a NULL column, so plain nullable strings need no isNull
            // check.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpImageText;
            _tmpImageText = _cursor.getString(_cursorIndexOfImageText);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpBodyZawgyi;
            _tmpBodyZawgyi = _cursor.getString(_cursorIndexOfBodyZawgyi);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            final String _tmpSummaryZawgyi;
            _tmpSummaryZawgyi = _cursor.getString(_cursorIndexOfSummaryZawgyi);
            final List<ArticleCategory> _tmpCategoryIds;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCategoryIds);
            // The converter rebuilds the category list from the stored text; what a NULL column
            // turns into is up to the converter.
            _tmpCategoryIds = __articleCategoryListTypeConverter.stringToObj(_tmp);
            final List<TagVO> _tmpTags;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            _tmpTags = __tagListTypeConverter.stringToList(_tmp_1);
            final String _tmpPreAuthor;
            _tmpPreAuthor = _cursor.getString(_cursorIndexOfPreAuthor);
            final List<AuthorVO> _tmpAuthor;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAuthor);
            _tmpAuthor = __authorListTypeConverter.stringToList(_tmp_2);
            final String _tmpPostAuthor;
            _tmpPostAuthor = _cursor.getString(_cursorIndexOfPostAuthor);
            final Integer _tmpLikeCount;
            // Checked first because getInt reads NULL as 0, which would make a missing like count
            // look the same as zero likes.
            if (_cursor.isNull(_cursorIndexOfLikeCount)) {
              _tmpLikeCount = null;
            } else {
              _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            }
            final Integer _tmpViewCount;
            if (_cursor.isNull(_cursorIndexOfViewCount)) {
              _tmpViewCount = null;
            } else {
              _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            }
            final String _tmpPublishStatus;
            _tmpPublishStatus = _cursor.getString(_cursorIndexOfPublishStatus);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Boolean _tmpBookmarked;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBookmarked)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfBookmarked);
            }
            // Any nonzero value reads as true and 0 as false, while NULL stays null; for example,
            // 1 gives true and 0 gives false.
            _tmpBookmarked = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpShareLink;
            _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
            final String _tmpYoutube;
            _tmpYoutube = _cursor.getString(_cursorIndexOfYoutube);
            final String _tmpPartner;
            _tmpPartner = _cursor.getString(_cursorIndexOfPartner);
            final String _tmpSponsored;
            _tmpSponsored = _cursor.getString(_cursorIndexOfSponsored);
            final String _tmpTranslatedBy;
            _tmpTranslatedBy = _cursor.getString(_cursorIndexOfTranslatedBy);
            final String _tmpMainCategory;
            _tmpMainCategory = _cursor.getString(_cursorIndexOfMainCategory);
            final String _tmpRealId;
            _tmpRealId = _cursor.getString(_cursorIndexOfRealId);
            // The arguments follow the constructor's own order, with type, then bookmarked, then
            // date, so a change to that constructor must be matched here.
            _item = new DbEnglishArticleVO(_tmpId,_tmpImage,_tmpImageText,_tmpTitle,_tmpBody,_tmpBodyZawgyi,_tmpSummary,_tmpSummaryZawgyi,_tmpCategoryIds,_tmpTags,_tmpPreAuthor,_tmpAuthor,_tmpPostAuthor,_tmpLikeCount,_tmpViewCount,_tmpPublishStatus,_tmpType,_tmpBookmarked,_tmpDate,_tmpShareLink,_tmpYoutube,_tmpPartner,_tmpSponsored,_tmpTranslatedBy,_tmpMainCategory,_tmpRealId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first and then the query goes back to the pool; after release the
          // query object must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Myanmar one-shot read with the same ordering, the same null-category behaviour and the same
  // column-by-name mapping.
  @Override
  public Object myanmarArticleByCategory(final String mainCategory,
      Continuation<? super List<DbMyanmarArticleVO>> continuation) {
    final String _sql = "select * from myanmar_article where mainCategory = ? order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mainCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mainCategory);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<DbMyanmarArticleVO>>() {
      @Override
      public List<DbMyanmarArticleVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageText = CursorUtil.getColumnIndexOrThrow(_cursor, "imageText");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfBodyZawgyi = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyZawgyi");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSummaryZawgyi = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryZawgyi");
          final int _cursorIndexOfCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIds");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPreAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "preAuthor");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfPostAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "postAuthor");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
          // Looked up by name, so date being physically ahead of publishStatus in myanmar_article
          // does not affect the mapping.
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
          final int _cursorIndexOfArticleType = CursorUtil.getColumnIndexOrThrow(_cursor, "articleType");
          final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
          final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
          final int _cursorIndexOfYoutube = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube");
          final int _cursorIndexOfPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "partner");
          final int _cursorIndexOfSponsored = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsored");
          final int _cursorIndexOfTranslatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "translatedBy");
          final int _cursorIndexOfMainCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCategory");
          final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
          final List<DbMyanmarArticleVO> _result = new ArrayList<DbMyanmarArticleVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbMyanmarArticleVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpImageText;
            _tmpImageText = _cursor.getString(_cursorIndexOfImageText);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpBodyZawgyi;
            _tmpBodyZawgyi = _cursor.getString(_cursorIndexOfBodyZawgyi);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            final String _tmpSummaryZawgyi;
            _tmpSummaryZawgyi = _cursor.getString(_cursorIndexOfSummaryZawgyi);
            final List<ArticleCategory> _tmpCategoryIds;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCategoryIds);
            // The list fields are rebuilt by the same converters the Myanmar adapter used when it
            // wrote them.
            _tmpCategoryIds = __articleCategoryListTypeConverter.stringToObj(_tmp);
            final List<TagVO> _tmpTags;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            _tmpTags = __tagListTypeConverter.stringToList(_tmp_1);
            final String _tmpPreAuthor;
            _tmpPreAuthor = _cursor.getString(_cursorIndexOfPreAuthor);
            final List<AuthorVO> _tmpAuthor;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAuthor);
            _tmpAuthor = __authorListTypeConverter.stringToList(_tmp_2);
            final String _tmpPostAuthor;
            _tmpPostAuthor = _cursor.getString(_cursorIndexOfPostAuthor);
            final Integer _tmpLikeCount;
            if (_cursor.isNull(_cursorIndexOfLikeCount)) {
              _tmpLikeCount = null;
            } else {
              _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            }
            final Integer _tmpViewCount;
            if (_cursor.isNull(_cursorIndexOfViewCount)) {
              _tmpViewCount = null;
            } else {
              _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            }
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpPublishStatus;
            _tmpPublishStatus = _cursor.getString(_cursorIndexOfPublishStatus);
            final String _tmpArticleType;
            _tmpArticleType = _cursor.getString(_cursorIndexOfArticleType);
            final Boolean _tmpBookmarked;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBookmarked)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfBookmarked);
            }
            // Same three-state decoding as the English readers.
            _tmpBookmarked = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpShareLink;
            _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
            final String _tmpYoutube;
            _tmpYoutube = _cursor.getString(_cursorIndexOfYoutube);
            final String _tmpPartner;
            _tmpPartner = _cursor.getString(_cursorIndexOfPartner);
            final String _tmpSponsored;
            _tmpSponsored = _cursor.getString(_cursorIndexOfSponsored);
            final String _tmpTranslatedBy;
            _tmpTranslatedBy = _cursor.getString(_cursorIndexOfTranslatedBy);
            final String _tmpMainCategory;
            _tmpMainCategory = _cursor.getString(_cursorIndexOfMainCategory);
            final String _tmpRealId;
            _tmpRealId = _cursor.getString(_cursorIndexOfRealId);
            // This constructor takes date before publishStatus and articleType, which is not the
            // English order, so the two constructor calls cannot simply be copied between the
            // entities.
            _item = new DbMyanmarArticleVO(_tmpId,_tmpImage,_tmpImageText,_tmpTitle,_tmpBody,_tmpBodyZawgyi,_tmpSummary,_tmpSummaryZawgyi,_tmpCategoryIds,_tmpTags,_tmpPreAuthor,_tmpAuthor,_tmpPostAuthor,_tmpLikeCount,_tmpViewCount,_tmpDate,_tmpPublishStatus,_tmpArticleType,_tmpBookmarked,_tmpShareLink,_tmpYoutube,_tmpPartner,_tmpSponsored,_tmpTranslatedBy,_tmpMainCategory,_tmpRealId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Nothing is queried until the Flow is collected. Each collection runs the query once and again
  // after every committed change to english_article, emitting a fresh list each time. Changes to
  // myanmar_article do not trigger it.
  @Override
  public Flow<List<DbEnglishArticleVO>> englishArticleByCategoryFlow(final String mainCategory) {
    final String _sql = "select * from english_article where mainCategory = ? order by date desc";
    // Bound once when this method is called and reused by every re-run, so the category stays
    // fixed for the whole life of the returned Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mainCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mainCategory);
    }
    // The table array is the set of tables whose changes re-run the callable; false again means
    // the read opens no transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"english_article"}, new Callable<List<DbEnglishArticleVO>>() {
      @Override
      public List<DbEnglishArticleVO> call() throws Exception {
        // Each re-run opens a new cursor over the same bound query and maps rows exactly as
        // englishArticleByCategory does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageText = CursorUtil.getColumnIndexOrThrow(_cursor, "imageText");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfBodyZawgyi = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyZawgyi");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSummaryZawgyi = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryZawgyi");
          final int _cursorIndexOfCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIds");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPreAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "preAuthor");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfPostAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "postAuthor");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
          final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
          final int _cursorIndexOfYoutube = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube");
          final int _cursorIndexOfPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "partner");
          final int _cursorIndexOfSponsored = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsored");
          final int _cursorIndexOfTranslatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "translatedBy");
          final int _cursorIndexOfMainCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCategory");
          final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
          final List<DbEnglishArticleVO> _result = new ArrayList<DbEnglishArticleVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbEnglishArticleVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpImageText;
            _tmpImageText = _cursor.getString(_cursorIndexOfImageText);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpBodyZawgyi;
            _tmpBodyZawgyi = _cursor.getString(_cursorIndexOfBodyZawgyi);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            final String _tmpSummaryZawgyi;
            _tmpSummaryZawgyi = _cursor.getString(_cursorIndexOfSummaryZawgyi);
            final List<ArticleCategory> _tmpCategoryIds;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCategoryIds);
            _tmpCategoryIds = __articleCategoryListTypeConverter.stringToObj(_tmp);
            final List<TagVO> _tmpTags;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            _tmpTags = __tagListTypeConverter.stringToList(_tmp_1);
            final String _tmpPreAuthor;
            _tmpPreAuthor = _cursor.getString(_cursorIndexOfPreAuthor);
            final List<AuthorVO> _tmpAuthor;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAuthor);
            _tmpAuthor = __authorListTypeConverter.stringToList(_tmp_2);
            final String _tmpPostAuthor;
            _tmpPostAuthor = _cursor.getString(_cursorIndexOfPostAuthor);
            final Integer _tmpLikeCount;
            if (_cursor.isNull(_cursorIndexOfLikeCount)) {
              _tmpLikeCount = null;
            } else {
              _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            }
            final Integer _tmpViewCount;
            if (_cursor.isNull(_cursorIndexOfViewCount)) {
              _tmpViewCount = null;
            } else {
              _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            }
            final String _tmpPublishStatus;
            _tmpPublishStatus = _cursor.getString(_cursorIndexOfPublishStatus);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Boolean _tmpBookmarked;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBookmarked)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfBookmarked);
            }
            _tmpBookmarked = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpShareLink;
            _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
            final String _tmpYoutube;
            _tmpYoutube = _cursor.getString(_cursorIndexOfYoutube);
            final String _tmpPartner;
            _tmpPartner = _cursor.getString(_cursorIndexOfPartner);
            final String _tmpSponsored;
            _tmpSponsored = _cursor.getString(_cursorIndexOfSponsored);
            final String _tmpTranslatedBy;
            _tmpTranslatedBy = _cursor.getString(_cursorIndexOfTranslatedBy);
            final String _tmpMainCategory;
            _tmpMainCategory = _cursor.getString(_cursorIndexOfMainCategory);
            final String _tmpRealId;
            _tmpRealId = _cursor.getString(_cursorIndexOfRealId);
            // The constructor order matches the one-shot English reader, so the two readers must
            // change together.
            _item = new DbEnglishArticleVO(_tmpId,_tmpImage,_tmpImageText,_tmpTitle,_tmpBody,_tmpBodyZawgyi,_tmpSummary,_tmpSummaryZawgyi,_tmpCategoryIds,_tmpTags,_tmpPreAuthor,_tmpAuthor,_tmpPostAuthor,_tmpLikeCount,_tmpViewCount,_tmpPublishStatus,_tmpType,_tmpBookmarked,_tmpDate,_tmpShareLink,_tmpYoutube,_tmpPartner,_tmpSponsored,_tmpTranslatedBy,_tmpMainCategory,_tmpRealId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the bound query must stay usable for the next
          // re-run.
          _cursor.close();
        }
      }

      // The query is re-run on every table change, so it is released only when the callable is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Myanmar Flow with the same lifecycle, emitting only on changes to myanmar_article.
  @Override
  public Flow<List<DbMyanmarArticleVO>> myanmarArticleByCategoryFlow(final String mainCategory) {
    final String _sql = "select * from myanmar_article where mainCategory = ? order by date desc";
    // Bound once for the whole life of the Flow, as in the English Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mainCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mainCategory);
    }
    // Watches myanmar_article alone, so saves, deletes and bookmark changes on this table each
    // cause a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"myanmar_article"}, new Callable<List<DbMyanmarArticleVO>>() {
      @Override
      public List<DbMyanmarArticleVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageText = CursorUtil.getColumnIndexOrThrow(_cursor, "imageText");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfBodyZawgyi = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyZawgyi");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSummaryZawgyi = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryZawgyi");
          final int _cursorIndexOfCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIds");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPreAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "preAuthor");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfPostAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "postAuthor");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishStatus");
          final int _cursorIndexOfArticleType = CursorUtil.getColumnIndexOrThrow(_cursor, "articleType");
          final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
          final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
          final int _cursorIndexOfYoutube = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube");
          final int _cursorIndexOfPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "partner");
          final int _cursorIndexOfSponsored = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsored");
          final int _cursorIndexOfTranslatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "translatedBy");
          final int _cursorIndexOfMainCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCategory");
          final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
          final List<DbMyanmarArticleVO> _result = new ArrayList<DbMyanmarArticleVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbMyanmarArticleVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpImageText;
            _tmpImageText = _cursor.getString(_cursorIndexOfImageText);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpBodyZawgyi;
            _tmpBodyZawgyi = _cursor.getString(_cursorIndexOfBodyZawgyi);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            final String _tmpSummaryZawgyi;
            _tmpSummaryZawgyi = _cursor.getString(_cursorIndexOfSummaryZawgyi);
            final List<ArticleCategory> _tmpCategoryIds;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCategoryIds);
            _tmpCategoryIds = __articleCategoryListTypeConverter.stringToObj(_tmp);
            final List<TagVO> _tmpTags;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            _tmpTags = __tagListTypeConverter.stringToList(_tmp_1);
            final String _tmpPreAuthor;
            _tmpPreAuthor = _cursor.getString(_cursorIndexOfPreAuthor);
            final List<AuthorVO> _tmpAuthor;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAuthor);
            _tmpAuthor = __authorListTypeConverter.stringToList(_tmp_2);
            final String _tmpPostAuthor;
            _tmpPostAuthor = _cursor.getString(_cursorIndexOfPostAuthor);
            final Integer _tmpLikeCount;
            if (_cursor.isNull(_cursorIndexOfLikeCount)) {
              _tmpLikeCount = null;
            } else {
              _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            }
            final Integer _tmpViewCount;
            if (_cursor.isNull(_cursorIndexOfViewCount)) {
              _tmpViewCount = null;
            } else {
              _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            }
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpPublishStatus;
            _tmpPublishStatus = _cursor.getString(_cursorIndexOfPublishStatus);
            final String _tmpArticleType;
            _tmpArticleType = _cursor.getString(_cursorIndexOfArticleType);
            final Boolean _tmpBookmarked;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBookmarked)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfBookmarked);
            }
            // Nonzero reads as true, 0 as false, and NULL stays null.
            _tmpBookmarked = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpShareLink;
            _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
            final String _tmpYoutube;
            _tmpYoutube = _cursor.getString(_cursorIndexOfYoutube);
            final String _tmpPartner;
            _tmpPartner = _cursor.getString(_cursorIndexOfPartner);
            final String _tmpSponsored;
            _tmpSponsored = _cursor.getString(_cursorIndexOfSponsored);
            final String _tmpTranslatedBy;
            _tmpTranslatedBy = _cursor.getString(_cursorIndexOfTranslatedBy);
            final String _tmpMainCategory;
            _tmpMainCategory = _cursor.getString(_cursorIndexOfMainCategory);
            final String _tmpRealId;
            _tmpRealId = _cursor.getString(_cursorIndexOfRealId);
            // Uses the Myanmar constructor order, with date ahead of publishStatus and
            // articleType, as in myanmarArticleByCategory.
            _item = new DbMyanmarArticleVO(_tmpId,_tmpImage,_tmpImageText,_tmpTitle,_tmpBody,_tmpBodyZawgyi,_tmpSummary,_tmpSummaryZawgyi,_tmpCategoryIds,_tmpTags,_tmpPreAuthor,_tmpAuthor,_tmpPostAuthor,_tmpLikeCount,_tmpViewCount,_tmpDate,_tmpPublishStatus,_tmpArticleType,_tmpBookmarked,_tmpShareLink,_tmpYoutube,_tmpPartner,_tmpSponsored,_tmpTranslatedBy,_tmpMainCategory,_tmpRealId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each emission, while the bound query stays alive for the
          // next table change.
          _cursor.close();
        }
      }

      // The query is re-run on every table change, so it is released only when the callable is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
