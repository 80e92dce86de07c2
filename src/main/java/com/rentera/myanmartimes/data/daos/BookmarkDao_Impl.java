/*
 * Implements BookmarkDao on Room across three tables. The bookmark table holds a user id, English
 * and Myanmar article lists stored as converted text, and two date strings. english_article and
 * myanmar_article are read only for rows whose bookmarked column is 1. The constructor prepares an
 * INSERT OR REPLACE adapter for bookmark rows and four reusable statements: clear the table,
 * replace one row's English list, replace one row's Myanmar list, and delete one row by
 * bookmark_id. Article rows are rebuilt column by column, category, tag and author lists are
 * decoded through converter fields, and the liked flag is left null. refreshBookmark runs the
 * interface's default body inside one transaction.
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
import com.rentera.myanmartimes.data.db.converters.EnglishArticleListTypeConverter;
import com.rentera.myanmartimes.data.db.converters.MyanmarArticleListTypeConverter;
import com.rentera.myanmartimes.data.db.converters.TagListTypeConverter;
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO;
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO;
import com.rentera.myanmartimes.data.vos.ArticleCategory;
import com.rentera.myanmartimes.data.vos.AuthorVO;
import com.rentera.myanmartimes.data.vos.BookmarkVO;
import com.rentera.myanmartimes.data.vos.TagVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDao_Impl implements BookmarkDao {
  private final RoomDatabase __db;

  // Writes whole bookmark rows for saveBookmarks.
  private final EntityInsertionAdapter<BookmarkVO> __insertionAdapterOfBookmarkVO;

  // The English and Myanmar list converters serve both the bookmark article columns and the two
  // update statements. A list written by either update is therefore read back in getBookmarks by
  // the same converter's stringToList.
  private final EnglishArticleListTypeConverter __englishArticleListTypeConverter = new EnglishArticleListTypeConverter();

  private final MyanmarArticleListTypeConverter __myanmarArticleListTypeConverter = new MyanmarArticleListTypeConverter();

  // These three decode the category, tag and author columns of article rows. This DAO only reads
  // those columns, so only their string-to-object direction is called here.
  private final ArticleCategoryListTypeConverter __articleCategoryListTypeConverter = new ArticleCategoryListTypeConverter();

  private final TagListTypeConverter __tagListTypeConverter = new TagListTypeConverter();

  private final AuthorListTypeConverter __authorListTypeConverter = new AuthorListTypeConverter();

  // Each prepared statement is built once and reused. A method acquires it, binds new arguments
  // and releases it in finally so that a later call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Each update statement replaces only one article-list column of the row named by bookmark_id.
  // The user id, the other list and both dates stay as stored.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarkEnglishArticles;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarkMyanmarArticles;

  // Matches the bookmark_id column, so its argument has to be a bookmark row id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByArticleId;

  public BookmarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkVO = new EntityInsertionAdapter<BookmarkVO>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders in this column order, and the bind method below numbers its values to
        // match. A row that clashes with a stored one on a key replaces it in full, including both
        // article lists.
        return "INSERT OR REPLACE INTO `bookmark` (`bookmark_id`,`bookmark_user_id`,`bookmark_en_article`,`bookmark_mm_article`,`bookmark_created_date`,`bookmark_updated_date`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkVO value) {
        // A null id or user id is bound as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        final String _tmp;
        // Each article list is converted to a single text value. A null list skips the converter
        // and is stored as NULL.
        if (value.getEnglishArticleId() == null) {
          _tmp = null;
        } else {
          _tmp = __englishArticleListTypeConverter.listToString(value.getEnglishArticleId());
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        if (value.getMyanmarArticleId() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = __myanmarArticleListTypeConverter.listToString(value.getMyanmarArticleId());
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // The two dates are stored as the strings given, with no parsing or formatting here.
        if (value.getCreateddate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateddate());
        }
        if (value.getUpdateddate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdateddate());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every bookmark row. The article tables and their bookmarked flags are not touched
        // by this statement.
        final String _query = "DELETE FROM bookmark";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookmarkEnglishArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new list text and placeholder 2 is the bookmark_id to match.
        final String _query = "UPDATE bookmark SET bookmark_en_article = ? WHERE bookmark_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookmarkMyanmarArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE bookmark SET bookmark_mm_article = ? WHERE bookmark_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByArticleId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookmark WHERE bookmark_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object getBookmarks(Continuation<? super List<BookmarkVO>> continuation) {
    final String _sql = "SELECT * FROM bookmark";
    // No bind arguments. Reads every bookmark row, with no filter on bookmark_user_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<BookmarkVO>>() {
      @Override
      public List<BookmarkVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by their stored bookmark_ names, which differ from the BookmarkVO
          // property names. A missing column throws instead of misreading.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_user_id");
          final int _cursorIndexOfEnglishArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_en_article");
          final int _cursorIndexOfMyanmarArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_mm_article");
          final int _cursorIndexOfCreateddate = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_created_date");
          final int _cursorIndexOfUpdateddate = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark_updated_date");
          // An empty table yields an empty list, never null.
          final List<BookmarkVO> _result = new ArrayList<BookmarkVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookmarkVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final List<EnglishArticleVO> _tmpEnglishArticleId;
            final String _tmp;
            // A NULL list column gives a null list in the BookmarkVO, not an empty one, so readers
            // must check for null.
            _tmp = _cursor.getString(_cursorIndexOfEnglishArticleId);
            if (_tmp == null) {
              _tmpEnglishArticleId = null;
            } else {
              _tmpEnglishArticleId = __englishArticleListTypeConverter.stringToList(_tmp);
            }
            final List<MyanmarArticleVO> _tmpMyanmarArticleId;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfMyanmarArticleId);
            if (_tmp_1 == null) {
              _tmpMyanmarArticleId = null;
            } else {
              _tmpMyanmarArticleId = __myanmarArticleListTypeConverter.stringToList(_tmp_1);
            }
            final String _tmpCreateddate;
            _tmpCreateddate = _cursor.getString(_cursorIndexOfCreateddate);
            final String _tmpUpdateddate;
            _tmpUpdateddate = _cursor.getString(_cursorIndexOfUpdateddate);
            // Constructor order is id, user id, English list, Myanmar list, created date, updated
            // date, which is the same order the insert binds them in.
            _item = new BookmarkVO(_tmpId,_tmpUserId,_tmpEnglishArticleId,_tmpMyanmarArticleId,_tmpCreateddate,_tmpUpdateddate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled query object are freed even if decoding a list throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object saveBookmarks(final BookmarkVO data, Continuation<? super Long> continuation) {
    // true for the transaction flag, since this is a write. The insert runs in its own transaction
    // and returns the row id that SQLite reports.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The write is committed only if setTransactionSuccessful runs. An exception from insert
        // is rolled back by endTransaction.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfBookmarkVO.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(Continuation<? super Unit> continuation) {
    // A suspending clear of the bookmark table, run in a transaction. It returns Unit, not a count
    // of deleted rows.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally, after
        // endTransaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getBookmarkEnglishArticles(Continuation<? super List<EnglishArticleVO>> continuation) {
    // Reads from english_article, not from bookmark. The result is every English article whose
    // bookmarked column is exactly 1, so rows with 0 or NULL are left out.
    final String _sql = "SELECT * FROM english_article WHERE bookmarked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<EnglishArticleVO>>() {
      @Override
      public List<EnglishArticleVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All 25 columns are looked up by name once, before the loop, and the reads below use
          // these indexes for every row.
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
          // An empty result gives an empty list, not null.
          final List<EnglishArticleVO> _result = new ArrayList<EnglishArticleVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EnglishArticleVO _item;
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
            // Category ids go through the converter's stringToObj, while tags and authors use
            // stringToList. A NULL column skips its converter and gives null.
            _tmp = _cursor.getString(_cursorIndexOfCategoryIds);
            if (_tmp == null) {
              _tmpCategoryIds = null;
            } else {
              _tmpCategoryIds = __articleCategoryListTypeConverter.stringToObj(_tmp);
            }
            final List<TagVO> _tmpTags;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            if (_tmp_1 == null) {
              _tmpTags = null;
            } else {
              _tmpTags = __tagListTypeConverter.stringToList(_tmp_1);
            }
            final String _tmpPreAuthor;
            _tmpPreAuthor = _cursor.getString(_cursorIndexOfPreAuthor);
            final List<AuthorVO> _tmpAuthor;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAuthor);
            if (_tmp_2 == null) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = __authorListTypeConverter.stringToList(_tmp_2);
            }
            final String _tmpPostAuthor;
            _tmpPostAuthor = _cursor.getString(_cursorIndexOfPostAuthor);
            final Integer _tmpLikeCount;
            // likeCount and viewCount are nullable Integers. isNull is checked first so that a
            // NULL count stays null instead of being read as a number.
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
            // bookmarked maps to a three-state Boolean: NULL stays null, 0 gives false and any
            // other integer gives true. Under this query's WHERE clause it is always true.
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
            final Boolean _tmpLiked;
            // liked is not read from any column, so every article returned here has liked set to
            // null.
            _tmpLiked = null;
            // The constructor order differs from the column order: author fields come before
            // categories and tags, and bookmarked comes before type. Keep this order if either
            // side changes.
            _item = new EnglishArticleVO(_tmpId,_tmpImage,_tmpImageText,_tmpTitle,_tmpBody,_tmpBodyZawgyi,_tmpSummary,_tmpSummaryZawgyi,_tmpPreAuthor,_tmpAuthor,_tmpPostAuthor,_tmpCategoryIds,_tmpTags,_tmpLikeCount,_tmpViewCount,_tmpDate,_tmpPublishStatus,_tmpBookmarked,_tmpType,_tmpLiked,_tmpShareLink,_tmpYoutube,_tmpPartner,_tmpSponsored,_tmpTranslatedBy,_tmpMainCategory);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and pooled query are released even when a converter throws partway through
          // the rows.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getBookmarkMyanmarArticles(Continuation<? super List<MyanmarArticleVO>> continuation) {
    // The Myanmar counterpart, reading every myanmar_article row whose bookmarked column is
    // exactly 1.
    final String _sql = "SELECT * FROM myanmar_article WHERE bookmarked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<MyanmarArticleVO>>() {
      @Override
      public List<MyanmarArticleVO> call() throws Exception {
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
          // The Myanmar table calls its type column articleType, where the English table uses
          // type.
          final int _cursorIndexOfArticleType = CursorUtil.getColumnIndexOrThrow(_cursor, "articleType");
          final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
          final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
          final int _cursorIndexOfYoutube = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube");
          final int _cursorIndexOfPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "partner");
          final int _cursorIndexOfSponsored = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsored");
          final int _cursorIndexOfTranslatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "translatedBy");
          final int _cursorIndexOfMainCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCategory");
          // An empty result gives an empty list here as well.
          final List<MyanmarArticleVO> _result = new ArrayList<MyanmarArticleVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyanmarArticleVO _item;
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
            // Lists are decoded the same way as in the English read: stringToObj for categories,
            // stringToList for tags and authors, with null for a NULL column.
            _tmp = _cursor.getString(_cursorIndexOfCategoryIds);
            if (_tmp == null) {
              _tmpCategoryIds = null;
            } else {
              _tmpCategoryIds = __articleCategoryListTypeConverter.stringToObj(_tmp);
            }
            final List<TagVO> _tmpTags;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            if (_tmp_1 == null) {
              _tmpTags = null;
            } else {
              _tmpTags = __tagListTypeConverter.stringToList(_tmp_1);
            }
            final String _tmpPreAuthor;
            _tmpPreAuthor = _cursor.getString(_cursorIndexOfPreAuthor);
            final List<AuthorVO> _tmpAuthor;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAuthor);
            if (_tmp_2 == null) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = __authorListTypeConverter.stringToList(_tmp_2);
            }
            final String _tmpPostAuthor;
            _tmpPostAuthor = _cursor.getString(_cursorIndexOfPostAuthor);
            final Integer _tmpLikeCount;
            // A NULL count stays null because isNull is checked before getInt.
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
            // As in the English read, the WHERE clause makes this true for every returned row.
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
            final Boolean _tmpLiked;
            _tmpLiked = null;
            // Here articleType is passed before bookmarked, the reverse of the English
            // constructor, and liked is again null.
            _item = new MyanmarArticleVO(_tmpId,_tmpImage,_tmpImageText,_tmpTitle,_tmpBody,_tmpBodyZawgyi,_tmpSummary,_tmpSummaryZawgyi,_tmpPreAuthor,_tmpAuthor,_tmpPostAuthor,_tmpCategoryIds,_tmpTags,_tmpLikeCount,_tmpViewCount,_tmpDate,_tmpPublishStatus,_tmpArticleType,_tmpBookmarked,_tmpLiked,_tmpShareLink,_tmpYoutube,_tmpPartner,_tmpSponsored,_tmpTranslatedBy,_tmpMainCategory);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cleanup runs in finally, so the pooled query goes back to the pool on both success and
          // failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEnglishBookMarkById(final String articleId, Continuation<? super EnglishArticleVO> continuation) {
    // Matches only a row that has this id and is bookmarked. An article that exists but is not
    // bookmarked gives null, just as a missing one does.
    final String _sql = "SELECT * FROM english_article WHERE id = ? AND bookmarked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null articleId binds NULL, which no id equals, so the result is null.
    if (articleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, articleId);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<EnglishArticleVO>() {
      @Override
      public EnglishArticleVO call() throws Exception {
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
          final EnglishArticleVO _result;
          // Only the first matching row is read, and any further rows are ignored.
          if(_cursor.moveToFirst()) {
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
            if (_tmp == null) {
              _tmpCategoryIds = null;
            } else {
              _tmpCategoryIds = __articleCategoryListTypeConverter.stringToObj(_tmp);
            }
            final List<TagVO> _tmpTags;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            if (_tmp_1 == null) {
              _tmpTags = null;
            } else {
              _tmpTags = __tagListTypeConverter.stringToList(_tmp_1);
            }
            final String _tmpPreAuthor;
            _tmpPreAuthor = _cursor.getString(_cursorIndexOfPreAuthor);
            final List<AuthorVO> _tmpAuthor;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAuthor);
            if (_tmp_2 == null) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = __authorListTypeConverter.stringToList(_tmp_2);
            }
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
            final Boolean _tmpLiked;
            _tmpLiked = null;
            // Built exactly as in getBookmarkEnglishArticles, with liked null.
            _result = new EnglishArticleVO(_tmpId,_tmpImage,_tmpImageText,_tmpTitle,_tmpBody,_tmpBodyZawgyi,_tmpSummary,_tmpSummaryZawgyi,_tmpPreAuthor,_tmpAuthor,_tmpPostAuthor,_tmpCategoryIds,_tmpTags,_tmpLikeCount,_tmpViewCount,_tmpDate,_tmpPublishStatus,_tmpBookmarked,_tmpType,_tmpLiked,_tmpShareLink,_tmpYoutube,_tmpPartner,_tmpSponsored,_tmpTranslatedBy,_tmpMainCategory);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and query are released whether a row was found or not.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getMyanmarBookMarkById(final String articleId, Continuation<? super MyanmarArticleVO> continuation) {
    // The same rule on myanmar_article: the result is null unless the id exists and bookmarked is
    // 1.
    final String _sql = "SELECT * FROM myanmar_article WHERE id = ? AND bookmarked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null articleId binds NULL, so no row matches and null is returned.
    if (articleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, articleId);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<MyanmarArticleVO>() {
      @Override
      public MyanmarArticleVO call() throws Exception {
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
          final MyanmarArticleVO _result;
          // Reads only the first match. With no match the result is null.
          if(_cursor.moveToFirst()) {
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
            if (_tmp == null) {
              _tmpCategoryIds = null;
            } else {
              _tmpCategoryIds = __articleCategoryListTypeConverter.stringToObj(_tmp);
            }
            final List<TagVO> _tmpTags;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            if (_tmp_1 == null) {
              _tmpTags = null;
            } else {
              _tmpTags = __tagListTypeConverter.stringToList(_tmp_1);
            }
            final String _tmpPreAuthor;
            _tmpPreAuthor = _cursor.getString(_cursorIndexOfPreAuthor);
            final List<AuthorVO> _tmpAuthor;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAuthor);
            if (_tmp_2 == null) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = __authorListTypeConverter.stringToList(_tmp_2);
            }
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
            final Boolean _tmpLiked;
            _tmpLiked = null;
            // Built in the Myanmar constructor order, with articleType before bookmarked and liked
            // null.
            _result = new MyanmarArticleVO(_tmpId,_tmpImage,_tmpImageText,_tmpTitle,_tmpBody,_tmpBodyZawgyi,_tmpSummary,_tmpSummaryZawgyi,_tmpPreAuthor,_tmpAuthor,_tmpPostAuthor,_tmpCategoryIds,_tmpTags,_tmpLikeCount,_tmpViewCount,_tmpDate,_tmpPublishStatus,_tmpArticleType,_tmpBookmarked,_tmpLiked,_tmpShareLink,_tmpYoutube,_tmpPartner,_tmpSponsored,_tmpTranslatedBy,_tmpMainCategory);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateBookmarkEnglishArticles(final List<EnglishArticleVO> englishArticles, final String id, Continuation<? super Integer> continuation) {
    // Returns the number of bookmark rows changed, which is 0 when no row has this bookmark_id. A
    // missing row is not created.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmarkEnglishArticles.acquire();
        int _argIndex = 1;
        final String _tmp;
        // A null list sets the column to NULL, after which getBookmarks returns a null English
        // list for that row.
        if (englishArticles == null) {
          _tmp = null;
        } else {
          _tmp = __englishArticleListTypeConverter.listToString(englishArticles);
        }
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        // The id fills placeholder 2, the WHERE clause. A null id matches no row, so 0 is
        // returned.
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // The statement is bound before the transaction begins and released in finally only after
        // the transaction has ended.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateBookmarkEnglishArticles.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateBookmarkMyanmarArticles(final List<MyanmarArticleVO> myanmarArticles, final String id, Continuation<? super Integer> continuation) {
    // The same as the English update, but it writes the bookmark_mm_article column through the
    // Myanmar converter. The row's English list is left as it is.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmarkMyanmarArticles.acquire();
        int _argIndex = 1;
        final String _tmp;
        // A null Myanmar list stores NULL, and getBookmarks then reports a null Myanmar list for
        // the row.
        if (myanmarArticles == null) {
          _tmp = null;
        } else {
          _tmp = __myanmarArticleListTypeConverter.listToString(myanmarArticles);
        }
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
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
          // The count is 0 when no row has the id, and a missing row is not inserted.
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateBookmarkMyanmarArticles.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByArticleId(final String articleId, Continuation<? super Unit> continuation) {
    // Removes the bookmark row whose bookmark_id equals the argument. The bookmarked flags in the
    // article tables are not changed. A null or unknown id deletes nothing, and because Unit is
    // returned the caller cannot tell whether a row was removed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByArticleId.acquire();
        int _argIndex = 1;
        if (articleId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, articleId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByArticleId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object refreshBookmark(final BookmarkVO data, Continuation<? super Long> continuation) {
    // Runs the interface's default refreshBookmark inside one withTransaction block and passes
    // this DAO, so its calls share that transaction. The Long returned by the default body is
    // passed through, and if the body throws, every write it made is rolled back.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Long>, Object>() {
      @Override
      public Object invoke(Continuation<? super Long> __continuation) {
        return BookmarkDao.DefaultImpls.refreshBookmark(BookmarkDao_Impl.this, data, __continuation);
      }
    }, continuation);
  }
}
