/*
 * Implements ArticleDetailDao on Room for two parallel tables, englishNewDetails and
 * myanmarNewDetails. Each row holds a newDetailId, one article and its related articles, and both
 * article values are stored as text. The insert adapters turn the objects into strings through
 * converter fields, and the lookups turn the stored strings back into objects. A lookup returns
 * null when no row matches, and a save replaces any clashing row. The two withTransaction methods
 * run default bodies from ArticleDetailDao inside one database transaction.
 */
package com.rentera.myanmartimes.data.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentera.myanmartimes.data.api.responses.EnglishNewDetailWrapper;
import com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailWrapper;
import com.rentera.myanmartimes.data.db.converters.EnglishArticleListTypeConverter;
import com.rentera.myanmartimes.data.db.converters.MyanmarArticleListTypeConverter;
import com.rentera.myanmartimes.data.db.converters.UiEngArticleTypeConverter;
import com.rentera.myanmartimes.data.db.converters.UiMmArticleTypeConverter;
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO;
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDetailDao_Impl implements ArticleDetailDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EnglishNewDetailWrapper> __insertionAdapterOfEnglishNewDetailWrapper;

  private final EntityInsertionAdapter<MyanmarNewDetailWrapper> __insertionAdapterOfMyanmarNewDetailWrapper;

  // One converter instance per value type is created with the DAO and shared by the writes and
  // reads of the same column.
  private final UiEngArticleTypeConverter __uiEngArticleTypeConverter = new UiEngArticleTypeConverter();

  private final EnglishArticleListTypeConverter __englishArticleListTypeConverter = new EnglishArticleListTypeConverter();

  private final UiMmArticleTypeConverter __uiMmArticleTypeConverter = new UiMmArticleTypeConverter();

  private final MyanmarArticleListTypeConverter __myanmarArticleListTypeConverter = new MyanmarArticleListTypeConverter();

  public ArticleDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEnglishNewDetailWrapper = new EntityInsertionAdapter<EnglishNewDetailWrapper>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is newDetailId, 2 is the article as one converted string, and 3 is the
        // related list as one converted string. A clash on a key replaces the whole row.
        return "INSERT OR REPLACE INTO `englishNewDetails` (`newDetailId`,`newDetail`,`related`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnglishNewDetailWrapper value) {
        if (value.getNewDetailId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNewDetailId());
        }
        final String _tmp;
        // A null article skips the converter and is stored as NULL. The second null check also
        // covers a converter that returns null.
        if (value.getNewDetail() == null) {
          _tmp = null;
        } else {
          _tmp = __uiEngArticleTypeConverter.objToString(value.getNewDetail());
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        // The same rule applies to related: a null list stays NULL, and a lookup then hands back a
        // null list rather than an empty one.
        if (value.getRelated() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = __englishArticleListTypeConverter.listToString(value.getRelated());
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    // The Myanmar counterpart of the English adapter: it writes to myanmarNewDetails through the
    // Myanmar converters.
    this.__insertionAdapterOfMyanmarNewDetailWrapper = new EntityInsertionAdapter<MyanmarNewDetailWrapper>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `myanmarNewDetails` (`newDetailId`,`newDetail`,`related`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyanmarNewDetailWrapper value) {
        if (value.getNewDetailId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNewDetailId());
        }
        final String _tmp;
        if (value.getNewDetail() == null) {
          _tmp = null;
        } else {
          _tmp = __uiMmArticleTypeConverter.objToString(value.getNewDetail());
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        if (value.getRelated() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = __myanmarArticleListTypeConverter.listToString(value.getRelated());
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
  }

  @Override
  public Object engArticleDetailById(final String id, Continuation<? super EnglishNewDetailWrapper> continuation) {
    final String _sql = "SELECT * FROM englishNewDetails WHERE newDetailId = ?";
    // One bind argument, the id. A null id binds NULL, which matches no row, so the result is
    // null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // false for the transaction flag: this is a plain read and is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<EnglishNewDetailWrapper>() {
      @Override
      public EnglishNewDetailWrapper call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNewDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "newDetailId");
          final int _cursorIndexOfNewDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "newDetail");
          final int _cursorIndexOfRelated = CursorUtil.getColumnIndexOrThrow(_cursor, "related");
          final EnglishNewDetailWrapper _result;
          // Only the first matching row is read, and any further rows are ignored. No row gives a
          // null result.
          if(_cursor.moveToFirst()) {
            final String _tmpNewDetailId;
            _tmpNewDetailId = _cursor.getString(_cursorIndexOfNewDetailId);
            final EnglishArticleVO _tmpNewDetail;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNewDetail);
            // A NULL column becomes a null field instead of being passed to the converter, whose
            // stringToObj gets only non-null text.
            if (_tmp == null) {
              _tmpNewDetail = null;
            } else {
              _tmpNewDetail = __uiEngArticleTypeConverter.stringToObj(_tmp);
            }
            final List<EnglishArticleVO> _tmpRelated;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfRelated);
            if (_tmp_1 == null) {
              _tmpRelated = null;
            } else {
              _tmpRelated = __englishArticleListTypeConverter.stringToList(_tmp_1);
            }
            // Built from the three decoded columns in constructor order: id, article, related.
            _result = new EnglishNewDetailWrapper(_tmpNewDetailId,_tmpNewDetail,_tmpRelated);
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
  public Object mmArticleDetailById(final String id, Continuation<? super MyanmarNewDetailWrapper> continuation) {
    // The same lookup against myanmarNewDetails, decoding with the Myanmar converters.
    final String _sql = "SELECT * FROM myanmarNewDetails WHERE newDetailId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<MyanmarNewDetailWrapper>() {
      @Override
      public MyanmarNewDetailWrapper call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNewDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "newDetailId");
          final int _cursorIndexOfNewDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "newDetail");
          final int _cursorIndexOfRelated = CursorUtil.getColumnIndexOrThrow(_cursor, "related");
          final MyanmarNewDetailWrapper _result;
          // A missing id gives null here as well. Callers need to handle a null detail before they
          // read its article or related list.
          if(_cursor.moveToFirst()) {
            final String _tmpNewDetailId;
            _tmpNewDetailId = _cursor.getString(_cursorIndexOfNewDetailId);
            final MyanmarArticleVO _tmpNewDetail;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfNewDetail);
            if (_tmp == null) {
              _tmpNewDetail = null;
            } else {
              _tmpNewDetail = __uiMmArticleTypeConverter.stringToObj(_tmp);
            }
            final List<MyanmarArticleVO> _tmpRelated;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfRelated);
            if (_tmp_1 == null) {
              _tmpRelated = null;
            } else {
              _tmpRelated = __myanmarArticleListTypeConverter.stringToList(_tmp_1);
            }
            _result = new MyanmarNewDetailWrapper(_tmpNewDetailId,_tmpNewDetail,_tmpRelated);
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

  // Inserts inside its own transaction and returns the row id of the written row.
  @Override
  public Object save(final EnglishNewDetailWrapper data, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfEnglishNewDetailWrapper.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The Myanmar counterpart, writing through its own adapter into myanmarNewDetails.
  @Override
  public Object save(final MyanmarNewDetailWrapper data, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMyanmarNewDetailWrapper.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object saveEngArticleDetail(final EnglishNewDetailWrapper data, Continuation<? super Unit> continuation) {
    // withTransaction opens one transaction and runs the interface's default saveEngArticleDetail
    // inside it. It passes this DAO, so the DAO calls made by that body run in the same
    // transaction, and if the body throws, all of its writes are rolled back.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __continuation) {
        return ArticleDetailDao.DefaultImpls.saveEngArticleDetail(ArticleDetailDao_Impl.this, data, __continuation);
      }
    }, continuation);
  }

  @Override
  public Object saveMmArticleDetail(final MyanmarNewDetailWrapper data, Continuation<? super Unit> continuation) {
    // The same pattern for the Myanmar detail, delegating to the default saveMmArticleDetail.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __continuation) {
        return ArticleDetailDao.DefaultImpls.saveMmArticleDetail(ArticleDetailDao_Impl.this, data, __continuation);
      }
    }, continuation);
  }
}
