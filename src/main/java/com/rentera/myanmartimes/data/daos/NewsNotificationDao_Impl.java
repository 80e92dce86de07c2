/*
 * Stores and reads news notification rows in the `news_notification` table through Room. Every
 * write except `delete` and every read runs as a suspending call through `CoroutinesRoom.execute`,
 * with writes sent to the transaction executor and reads to the query executor. Each row maps
 * field by field to a `NewsNotificationVO`, with its two booleans stored as integers 1 and 0. The
 * compiled insert, delete and update statements are built once in the constructor and shared by
 * all calls on this instance.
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

import com.rentera.myanmartimes.data.vos.NewsNotificationVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsNotificationDao_Impl implements NewsNotificationDao {
  // Database that owns every statement and transaction below.
  private final RoomDatabase __db;

  // Reused insert statement that turns one `NewsNotificationVO` into nine bound columns; all three
  // save methods use it.
  private final EntityInsertionAdapter<NewsNotificationVO> __insertionAdapterOfNewsNotificationVO;

  // Shared compiled delete-by-language statement; each use must pair `acquire` with `release` so
  // it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Shared compiled statement that sets `isRead` for one id, used only by `update`.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Builds the three statement holders against the given database; their SQL is compiled lazily
  // through `createQuery` when first acquired.
  public NewsNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // `INSERT OR REPLACE` means a row that breaks a uniqueness constraint is deleted and the new
    // row inserted, so saving the same notification twice overwrites rather than fails.
    this.__insertionAdapterOfNewsNotificationVO = new EntityInsertionAdapter<NewsNotificationVO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `news_notification` (`id`,`articleDate`,`articleId`,`articleImageUrl`,`articleTitle`,`shareLink`,`language`,`isRead`,`addedByMobile`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Bind positions 1 to 9 must follow the column order in the INSERT text; a null string field
      // binds SQL NULL instead of throwing.
      @Override
      public void bind(SupportSQLiteStatement stmt, NewsNotificationVO value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getArticleDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArticleDate());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArticleId());
        }
        if (value.getArticleImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArticleImageUrl());
        }
        if (value.getArticleTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getArticleTitle());
        }
        if (value.getShareLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShareLink());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLanguage());
        }
        // SQLite has no boolean type, so `isRead` and `addedByMobile` are stored as 1 for true and
        // 0 for false; `get` reverses this.
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getAddedByMobile() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_notification WHERE language=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE news_notification SET isRead = ? WHERE id=?";
        return _query;
      }
    };
  }

  // Inserts one notification in its own transaction and resumes with the row id SQLite assigned,
  // which is new even when the row replaced an older one.
  @Override
  public Object save(final NewsNotificationVO data, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfNewsNotificationVO.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts the whole list in one transaction, so either every row is written or none is; the
  // returned ids follow the input order, and an empty input gives an empty list.
  @Override
  public Object save(final List<NewsNotificationVO> data, Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfNewsNotificationVO.insertAndReturnIdsList(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same single-transaction bulk insert as the list `save`, but drops the row ids and resumes with
  // `Unit`.
  @Override
  public Object saveAll(final List<NewsNotificationVO> data, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNewsNotificationVO.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Loads every notification for one language into a new list; no rows gives an empty list, not
  // null.
  @Override
  public Object get(final String language, Continuation<? super List<NewsNotificationVO>> continuation) {
    // `DISTINCT` compares whole rows, and the extra leading `id` only repeats a column that `*`
    // already returns, so it does not change which rows match.
    final String _sql = "SELECT DISTINCT id, * FROM news_notification WHERE language=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null language binds NULL, and `language=NULL` never matches in SQL, so `get(null)` always
    // yields an empty list.
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // `false` runs the read on the query executor without opening a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<NewsNotificationVO>>() {
      @Override
      public List<NewsNotificationVO> call() throws Exception {
        // Column positions are looked up by name once, before the loop; a missing column throws
        // instead of reading the wrong field.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArticleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "articleDate");
          final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
          final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
          final int _cursorIndexOfArticleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTitle");
          final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfAddedByMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "addedByMobile");
          // The cursor's row count presizes the list, so it does not grow while filling.
          final List<NewsNotificationVO> _result = new ArrayList<NewsNotificationVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewsNotificationVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpArticleDate;
            _tmpArticleDate = _cursor.getString(_cursorIndexOfArticleDate);
            final String _tmpArticleId;
            _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            final String _tmpArticleImageUrl;
            _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
            final String _tmpArticleTitle;
            _tmpArticleTitle = _cursor.getString(_cursorIndexOfArticleTitle);
            final String _tmpShareLink;
            _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            // Any nonzero stored value reads as true, so 1 becomes true and 0 becomes false.
            _tmpIsRead = _tmp != 0;
            final boolean _tmpAddedByMobile;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAddedByMobile);
            _tmpAddedByMobile = _tmp_1 != 0;
            _item = new NewsNotificationVO(_tmpId,_tmpArticleDate,_tmpArticleId,_tmpArticleImageUrl,_tmpArticleTitle,_tmpShareLink,_tmpLanguage,_tmpIsRead,_tmpAddedByMobile);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in `finally` returns them even if
          // building a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The only method here that is not suspending: it deletes every notification of one language
  // synchronously on the calling thread.
  @Override
  public void delete(final String language) {
    // Room throws if this blocking call comes from a suspending transaction's coroutine context on
    // a thread that does not hold that transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // As in `get`, a null language matches nothing, so no rows are deleted.
    if (language == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, language);
    }
    // The transaction is ended and the shared statement released in `finally`, so a failed delete
    // leaves neither held.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Marks one notification read or unread and resumes with the number of rows changed, 1 for a
  // matching id and 0 if none matches.
  @Override
  public Object update(final String id, final boolean isRead, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        // Example: `isRead` true binds 1 into the first placeholder, and the id goes into the
        // second, matching the order in the UPDATE text.
        final int _tmp = isRead ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          // `executeUpdateDelete` returns the affected row count, which a null id makes 0 because
          // `id=NULL` matches no row.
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
}
