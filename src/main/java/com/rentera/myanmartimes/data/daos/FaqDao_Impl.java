/*
 * Stores FAQ entries per language in the `faqs` table. saveFAQs upserts a batch, getFaqs reads one
 * language's rows, delete removes one language's rows, and refreshFAQ runs the interface's default
 * body inside one Room transaction. All of these suspend through the caller's continuation. The
 * insertion adapter and the language-filtered delete statement are built once in the constructor
 * and shared by every call. Rows whose language differs from the argument are neither read nor
 * deleted.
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

import com.rentera.myanmartimes.data.vos.FaqVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FaqDao_Impl implements FaqDao {
  private final RoomDatabase __db;

  // Upsert adapter for FaqVO: INSERT OR REPLACE replaces a row with the same primary key instead
  // of failing.
  private final EntityInsertionAdapter<FaqVO> __insertionAdapterOfFaqVO;

  // Shared delete statement with a single language placeholder, reused across calls between
  // acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FaqDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFaqVO = new EntityInsertionAdapter<FaqVO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `faqs` (`id`,`question`,`answer`,`language`) VALUES (?,?,?,?)";
      }

      // Binds id, question, answer and language to placeholders 1 to 4 in column-list order. Null
      // values are written as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, FaqVO value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuestion());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnswer());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLanguage());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM faqs WHERE language = ?";
        return _query;
      }
    };
  }

  // Upserts the whole list in one transaction. The result has one row id per input item, in the
  // same order. An exception from any insert rolls back the whole batch.
  @Override
  public Object saveFAQs(final List<FaqVO> faqs, Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfFaqVO.insertAndReturnIdsList(faqs);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Binds the language before suspending, then maps each matching row to a FaqVO. A null language
  // binds NULL, which `language = ?` never matches, so the result is empty. An empty match also
  // gives an empty list, not null.
  @Override
  public Object getFaqs(final String language, Continuation<? super List<FaqVO>> continuation) {
    final String _sql = "SELECT * FROM faqs WHERE language = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<FaqVO>>() {
      @Override
      public List<FaqVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final List<FaqVO> _result = new ArrayList<FaqVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FaqVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpQuestion;
            _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
            final String _tmpAnswer;
            _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            _item = new FaqVO(_tmpId,_tmpQuestion,_tmpAnswer,_tmpLanguage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Releases the cursor and the pooled query even when reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Removes only rows whose language equals the argument. The statement is bound after acquire
  // because it is shared, and it is released in finally. setTransactionSuccessful is reached only
  // when the delete does not throw, so a failed delete is rolled back.
  @Override
  public Object delete(final String language, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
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
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  // Runs the interface's default refreshFAQ body for this instance inside withTransaction.
  // Suspending DAO calls made inside it on this database share that transaction, and an exception
  // rolls all of them back together.
  @Override
  public Object refreshFAQ(final List<FaqVO> faqs, final String language, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __continuation) {
        return FaqDao.DefaultImpls.refreshFAQ(FaqDao_Impl.this, faqs, language, __continuation);
      }
    }, continuation);
  }
}
