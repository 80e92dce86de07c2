/*
 * Keeps rows of the local `category` table of a Room database and offers them as suspending calls,
 * each returning Object in the Kotlin coroutine convention. Read methods bind their arguments to a
 * pooled query and then pass a callback to CoroutinesRoom. That callback opens a cursor, maps each
 * row by column name into a CategoryVO, and releases the cursor and the query in a finally block.
 * Write methods borrow a reusable statement or the insertion adapter and commit inside an explicit
 * transaction. Five methods only run the interface's default bodies inside withTransaction, so the
 * DAO calls those bodies make run as one unit on the same database.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentera.myanmartimes.data.vos.CategoryVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Implements CategoryDao with SQL against a single RoomDatabase. The boolean preferred flag is
 * stored as an integer, 1 for true and 0 for false, and any non-zero value reads back as true.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // Every query, statement and transaction in this class runs on this database, and the
  // constructor builds each helper object from it.
  private final RoomDatabase __db;

  // Writes whole CategoryVO rows. saveCategory and saveAll both use it; they differ only in
  // whether the new row ids are returned.
  private final EntityInsertionAdapter<CategoryVO> __insertionAdapterOfCategoryVO;

  // Compiled statement reused across resetCategory calls. Each acquire must be matched by a
  // release, otherwise later calls cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfResetCategory;

  // Holds the same UPDATE text as the reset statement, but as its own object, so updateCategory
  // and resetCategory each borrow a separate holder.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCategory;

  // Used only by deleteCategory to remove every row of one language at once.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCategory;

  // Only builds the SQL holders; no statement runs against the database until a DAO method is
  // called.
  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryVO = new EntityInsertionAdapter<CategoryVO>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a uniqueness constraint
        // replaces that row instead of failing the insert. Saving an equal key twice therefore
        // keeps one row holding the later values.
        return "INSERT OR REPLACE INTO `category` (`preferred`,`id`,`category`,`language`,`status`) VALUES (?,?,?,?,?)";
      }

      // Binds the placeholders in the order of the column list above: preferred, then id,
      // category, language and status. Reordering either the list or these calls without the other
      // puts values into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryVO value) {
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as a number; preferred true is bound
        // as 1 and false as 0.
        _tmp = value.getPreferred() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // Each string field binds SQL NULL when the getter returns null, so an absent value is
        // stored as NULL and never as text.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLanguage());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
      }
    };
    this.__preparedStmtOfResetCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Position 1 takes the new flag value and position 2 the id of the row to change. An id
        // that matches nothing updates zero rows and raises no error.
        final String _query = "UPDATE category SET preferred = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE category SET preferred = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Equality on language, so a NULL argument deletes nothing, because `language = NULL` is
        // never true in SQL.
        final String _query = "DELETE FROM category WHERE language = ?";
        return _query;
      }
    };
  }

  // Resumes with every row whose language equals the argument, in no stated order. The list is
  // empty, never null, when nothing matches.
  @Override
  public Object getCategoryByLanguage(final String language, Continuation<? super List<CategoryVO>> continuation) {
    final String _sql = "SELECT * FROM category WHERE language = ?";
    // Borrows a query object sized for one argument from Room's pool. The finally block in the
    // callback returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null language binds NULL, which matches no row, so the result is an empty list.
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // The false flag means this read does not open a transaction of its own.
    // CoroutinesRoom.execute runs the callback and resumes the continuation with the list it
    // returns.
    return CoroutinesRoom.execute(__db, false, new Callable<List<CategoryVO>>() {
      @Override
      public List<CategoryVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name rather than position because SELECT * returns them in
          // table order. getColumnIndexOrThrow throws if the table lacks one of these names.
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // The initial capacity equals the cursor's row count, so the list does not need to grow
          // while rows are added.
          final List<CategoryVO> _result = new ArrayList<CategoryVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            // The constructor takes only the four string fields. The flag is set afterwards, which
            // is why preferred is read separately below.
            _item = new CategoryVO(_tmpId,_tmpCategory,_tmpLanguage,_tmpStatus);
            final boolean _tmpPreferred;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPreferred);
            // Any non-zero stored value maps to true: 1 gives true and 0 gives false.
            _tmpPreferred = _tmp != 0;
            _item.setPreferred(_tmpPreferred);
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

  // Runs the interface's default body for this call inside withTransaction. Every DAO call that
  // body makes on this object then commits together, or rolls back together if it throws.
  @Override
  public Object getCategoriesByLanguageMain(final String language, Continuation<? super List<CategoryVO>> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<CategoryVO>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<CategoryVO>> __continuation) {
        // Passes this instance, so the default body's calls come back into the methods of this
        // class and share the enclosing transaction.
        return CategoryDao.DefaultImpls.getCategoriesByLanguageMain(CategoryDao_Impl.this, language, __continuation);
      }
    }, continuation);
  }

  // Uses the same wrapper as getCategoriesByLanguageMain, around a different default body of the
  // interface.
  @Override
  public Object getCategoriesByLanguagePersonalise(final String language, Continuation<? super List<CategoryVO>> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<CategoryVO>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<CategoryVO>> __continuation) {
        return CategoryDao.DefaultImpls.getCategoriesByLanguagePersonalise(CategoryDao_Impl.this, language, __continuation);
      }
    }, continuation);
  }

  // Returns every row of the table regardless of language or flag. The query has no arguments, so
  // the pooled query is sized for zero.
  @Override
  public Object getAllCategories(Continuation<? super List<CategoryVO>> continuation) {
    final String _sql = "SELECT * FROM category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<CategoryVO>>() {
      @Override
      public List<CategoryVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<CategoryVO> _result = new ArrayList<CategoryVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item = new CategoryVO(_tmpId,_tmpCategory,_tmpLanguage,_tmpStatus);
            final boolean _tmpPreferred;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPreferred);
            _tmpPreferred = _tmp != 0;
            _item.setPreferred(_tmpPreferred);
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

  // Resumes with the first row whose id equals the argument, or with null when no row matches. A
  // null id also yields null, because `id = NULL` never matches.
  @Override
  public Object getCategoryById(final String id, Continuation<? super CategoryVO> continuation) {
    final String _sql = "SELECT * FROM category WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<CategoryVO>() {
      @Override
      public CategoryVO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final CategoryVO _result;
          // Only the first row is read. If several rows shared the id, the rest would be ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result = new CategoryVO(_tmpId,_tmpCategory,_tmpLanguage,_tmpStatus);
            final boolean _tmpPreferred;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPreferred);
            _tmpPreferred = _tmp != 0;
            _result.setPreferred(_tmpPreferred);
          } else {
            // An empty cursor gives a null result instead of an exception, so callers must handle
            // null.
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

  // Wraps the interface's default getCategoryByIds body in a transaction. It is separate from
  // getCategoryVOByIds, which runs its own IN query directly.
  @Override
  public Object getCategoryByIds(final List<String> ids, Continuation<? super List<CategoryVO>> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<CategoryVO>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<CategoryVO>> __continuation) {
        return CategoryDao.DefaultImpls.getCategoryByIds(CategoryDao_Impl.this, ids, __continuation);
      }
    }, continuation);
  }

  // Sets the preferred flag of the row with the given id and resumes with the number of rows
  // changed: 1 when the id exists and 0 when it does not.
  @Override
  public Object resetCategory(final String id, final boolean preferred, Continuation<? super Integer> continuation) {
    // The true flag tells Room this is a write, matching the explicit transaction opened inside
    // the callback.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetCategory.acquire();
        int _argIndex = 1;
        // Converts the flag to the stored form, so false binds 0.
        final int _tmp = preferred ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // The update runs inside its own transaction. setTransactionSuccessful is reached only if
        // executeUpdateDelete returns normally, so an exception leaves the change uncommitted.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Ending the transaction comes before releasing the statement, so the statement is
          // handed back only after the write is committed or rolled back.
          __db.endTransaction();
          __preparedStmtOfResetCategory.release(_stmt);
        }
      }
    }, continuation);
  }

  // Runs the same UPDATE as resetCategory with its own statement holder. It returns the
  // affected-row count in the same way, so both calls behave alike for equal arguments.
  @Override
  public Object updateCategory(final String id, final boolean preferred, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategory.acquire();
        int _argIndex = 1;
        final int _tmp = preferred ? 1 : 0;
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
          __preparedStmtOfUpdateCategory.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns rows that match both the flag and the language, sorted by id. For example, true and a
  // language with three flagged rows gives those three rows in ascending id order.
  @Override
  public Object getPreferredCategoryByLanguage(final boolean preferred, final String language, Continuation<? super List<CategoryVO>> continuation) {
    final String _sql = "SELECT * FROM category WHERE preferred = ? and language = ? Order by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The boolean is bound as 1 or 0, the same form the adapter writes, so it matches rows saved
    // through this class.
    final int _tmp = preferred ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // Reads outside a transaction, like the other single-query methods.
    return CoroutinesRoom.execute(__db, false, new Callable<List<CategoryVO>>() {
      @Override
      public List<CategoryVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<CategoryVO> _result = new ArrayList<CategoryVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item = new CategoryVO(_tmpId,_tmpCategory,_tmpLanguage,_tmpStatus);
            final boolean _tmpPreferred;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPreferred);
            _tmpPreferred = _tmp != 0;
            _item.setPreferred(_tmpPreferred);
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

  // Inserts or replaces each element of data and resumes with one row id per element, in input
  // order. An empty list writes nothing and returns an empty list.
  @Override
  public Object saveCategory(final List<CategoryVO> data, Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // All elements go in under one transaction, so an exception partway through leaves none
          // of this call's rows committed.
          final List<Long> _result = __insertionAdapterOfCategoryVO.insertAndReturnIdsList(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes every row of the given language and resumes with Unit. The number of deleted rows is
  // not reported.
  @Override
  public Object deleteCategory(final String language, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategory.acquire();
        int _argIndex = 1;
        if (language == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, language);
        }
        __db.beginTransaction();
        try {
          // The count returned by executeUpdateDelete is discarded, because this method resumes
          // only with Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCategory.release(_stmt);
        }
      }
    }, continuation);
  }

  // Same write as saveCategory under one transaction, but uses insert and resumes with Unit
  // instead of the row ids.
  @Override
  public Object saveAll(final List<CategoryVO> data, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategoryVO.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The language value is fixed in the SQL, so the method takes no argument and the query is sized
  // for zero bindings.
  @Override
  public Object getEnglishCategory(Continuation<? super List<CategoryVO>> continuation) {
    // Matches only the exact stored text, so a row whose language differs in case is not returned.
    final String _sql = "SELECT * FROM category WHERE language = 'english'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<CategoryVO>>() {
      @Override
      public List<CategoryVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<CategoryVO> _result = new ArrayList<CategoryVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item = new CategoryVO(_tmpId,_tmpCategory,_tmpLanguage,_tmpStatus);
            final boolean _tmpPreferred;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPreferred);
            _tmpPreferred = _tmp != 0;
            _item.setPreferred(_tmpPreferred);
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

  // Same shape as getEnglishCategory, with a different fixed language literal in the WHERE clause.
  @Override
  public Object getMyanmarCategory(Continuation<? super List<CategoryVO>> continuation) {
    final String _sql = "SELECT * FROM category WHERE language = 'myanmar'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<CategoryVO>>() {
      @Override
      public List<CategoryVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<CategoryVO> _result = new ArrayList<CategoryVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item = new CategoryVO(_tmpId,_tmpCategory,_tmpLanguage,_tmpStatus);
            final boolean _tmpPreferred;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPreferred);
            _tmpPreferred = _tmp != 0;
            _item.setPreferred(_tmpPreferred);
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

  // Runs the same SQL as getCategoryByLanguage with identical binding and mapping. Both return the
  // same rows for the same argument.
  @Override
  public Object getCategoryListByLanguage(final String language, Continuation<? super List<CategoryVO>> continuation) {
    final String _sql = "SELECT * FROM category WHERE language = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<CategoryVO>>() {
      @Override
      public List<CategoryVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<CategoryVO> _result = new ArrayList<CategoryVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item = new CategoryVO(_tmpId,_tmpCategory,_tmpLanguage,_tmpStatus);
            final boolean _tmpPreferred;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPreferred);
            _tmpPreferred = _tmp != 0;
            _item.setPreferred(_tmpPreferred);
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

  // Like getPreferredCategoryByLanguage but takes the flag as a raw int bound unchanged. Passing 1
  // matches the rows this class stores as true, while a value such as 2 matches none of them.
  @Override
  public Object getPreferredCategoryListInHome(final int preferred, final String language, Continuation<? super List<CategoryVO>> continuation) {
    final String _sql = "SELECT * FROM category WHERE preferred = ? and language = ? Order by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // No conversion happens here, so the caller must supply the stored numeric form of the flag.
    _statement.bindLong(_argIndex, preferred);
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<CategoryVO>>() {
      @Override
      public List<CategoryVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<CategoryVO> _result = new ArrayList<CategoryVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item = new CategoryVO(_tmpId,_tmpCategory,_tmpLanguage,_tmpStatus);
            final boolean _tmpPreferred;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPreferred);
            _tmpPreferred = _tmp != 0;
            _item.setPreferred(_tmpPreferred);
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

  // Resumes with all rows whose id is in the given list. ids must not be null, since its size is
  // read before any query runs.
  @Override
  public Object getCategoryVOByIds(final List<String> ids, Continuation<? super List<CategoryVO>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM category WHERE id IN (");
    // The number of placeholders equals the list size, so the SQL text is rebuilt for each call.
    final int _inputSize = ids.size();
    // Writes one comma-separated question mark per id. For three ids the SQL becomes `SELECT *
    // FROM category WHERE id IN (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query needs exactly one binding per placeholder, so the argument count equals the list
    // size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids in list order starting at position 1; a null element binds NULL, which matches no
    // row. Duplicate ids do not return a row twice, and the result order follows the database, not
    // the list.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<CategoryVO>>() {
      @Override
      public List<CategoryVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<CategoryVO> _result = new ArrayList<CategoryVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item = new CategoryVO(_tmpId,_tmpCategory,_tmpLanguage,_tmpStatus);
            final boolean _tmpPreferred;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPreferred);
            _tmpPreferred = _tmp != 0;
            _item.setPreferred(_tmpPreferred);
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

  // Runs the interface's default refreshCategory body in one transaction. If it throws, none of
  // the writes it made through this DAO are committed.
  @Override
  public Object refreshCategory(final List<CategoryVO> data, final String language, Continuation<? super List<Long>> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<Long>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<Long>> __continuation) {
        return CategoryDao.DefaultImpls.refreshCategory(CategoryDao_Impl.this, data, language, __continuation);
      }
    }, continuation);
  }

  // Same transactional wrapper around the default updateAndRefreshCategory body, resuming with
  // Unit once the transaction has committed.
  @Override
  public Object updateAndRefreshCategory(final List<CategoryVO> data, final String language, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __continuation) {
        return CategoryDao.DefaultImpls.updateAndRefreshCategory(CategoryDao_Impl.this, data, language, __continuation);
      }
    }, continuation);
  }
}
