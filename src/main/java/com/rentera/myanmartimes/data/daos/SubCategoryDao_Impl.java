/*
 * Keeps subcategory records in the `subcategory` table, where each row carries a language value.
 * Rows are written through one insertion adapter that replaces clashing rows, and removed one
 * language at a time through a reusable delete statement. Three reads turn query rows into
 * SubcategoryVO lists; two of them filter by language and order by id. refreshSubCategory runs the
 * interface's own default body inside withTransaction, so whatever database work that body does
 * commits or rolls back as one unit. All methods suspend, handing their work to
 * CoroutinesRoom.execute or withTransaction on the shared RoomDatabase.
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

import com.rentera.myanmartimes.data.vos.SubcategoryVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubCategoryDao_Impl implements SubCategoryDao {
  private final RoomDatabase __db;

  // Used by saveSubCategory; it binds five columns in the order of its INSERT column list.
  private final EntityInsertionAdapter<SubcategoryVO> __insertionAdapterOfSubcategoryVO;

  // Compiled once and shared; each use acquires it, binds the language and releases it when done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSubCategory;

  public SubCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubcategoryVO = new EntityInsertionAdapter<SubcategoryVO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a primary or unique key overwrite the stored one
        // instead of failing the whole batch.
        return "INSERT OR REPLACE INTO `subcategory` (`id`,`name`,`language`,`categoryId`,`categoryName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubcategoryVO value) {
        // Placeholders are 1-based and match the column list above; null fields are bound as SQL
        // NULL rather than passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLanguage());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategoryId());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategoryName());
        }
      }
    };
    this.__preparedStmtOfDeleteSubCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one language and leaves other languages untouched.
        final String _query = "DELETE FROM subcategory WHERE language=?";
        return _query;
      }
    };
  }

  @Override
  public Object getSubCategories(Continuation<? super List<SubcategoryVO>> continuation) {
    // Unfiltered read over all languages with no ORDER BY, so the row order is whatever SQLite
    // returns.
    final String _sql = "SELECT DISTINCT * FROM subcategory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // False because this is a plain read, so no transaction is opened.
    return CoroutinesRoom.execute(__db, false, new Callable<List<SubcategoryVO>>() {
      @Override
      public List<SubcategoryVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once before the loop; a missing column throws
          // instead of mapping the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<SubcategoryVO> _result = new ArrayList<SubcategoryVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubcategoryVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            // The argument order must match the SubcategoryVO constructor: id, name, language,
            // categoryId, categoryName.
            _item = new SubcategoryVO(_tmpId,_tmpName,_tmpLanguage,_tmpCategoryId,_tmpCategoryName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor and returns the pooled query even when a row fails to map.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object saveSubCategory(final List<SubcategoryVO> data, Continuation<? super List<Long>> continuation) {
    // The whole list is written in one transaction, so an exception keeps none of it. The returned
    // rowids follow the order of data, one per item.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfSubcategoryVO.insertAndReturnIdsList(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteSubCategory(final String language, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired and bound on the database thread before the transaction begins; the finally
        // below releases the statement even if the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubCategory.acquire();
        int _argIndex = 1;
        // A null language binds NULL, and `language = NULL` never matches in SQL, so nothing is
        // deleted.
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
          __preparedStmtOfDeleteSubCategory.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object refreshSubCategory(final List<SubcategoryVO> data, final String language, Continuation<? super List<Long>> continuation) {
    // withTransaction opens one suspending transaction and runs the block inside it, and
    // suspending DAO calls made within the block run in that same transaction. If the block
    // throws, the transaction is rolled back.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<Long>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<Long>> __continuation) {
        // Delegates to the interface's default body and passes this object as the DAO it works on,
        // along with the same data and language. Its result becomes the method's result.
        return SubCategoryDao.DefaultImpls.refreshSubCategory(SubCategoryDao_Impl.this, data, language, __continuation);
      }
    }, continuation);
  }

  @Override
  public Object getSubCategoryByLanguage(final String language, Continuation<? super List<SubcategoryVO>> continuation) {
    // Filters by one bound language and sorts by id ascending, so repeated calls return rows in a
    // stable order.
    final String _sql = "SELECT DISTINCT * FROM subcategory WHERE language = ? ORDER BY id ASC";
    // Pooled query sized for one argument; the finally in the callable releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before execution; a null language binds NULL, which matches no row, so the result is
    // an empty list.
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<SubcategoryVO>>() {
      @Override
      public List<SubcategoryVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          // Presized to the row count; no matching language gives an empty list.
          final List<SubcategoryVO> _result = new ArrayList<SubcategoryVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubcategoryVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            _item = new SubcategoryVO(_tmpId,_tmpName,_tmpLanguage,_tmpCategoryId,_tmpCategoryName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the pooled query even when mapping fails, so later calls can reuse it.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPersistedSubcategoryByLanguage(final String language, Continuation<? super List<SubcategoryVO>> continuation) {
    // Runs the same SQL as getSubCategoryByLanguage, so both return the same rows for the same
    // language.
    final String _sql = "SELECT DISTINCT * FROM subcategory WHERE language = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As above, a null language matches nothing and yields an empty list.
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<SubcategoryVO>>() {
      @Override
      public List<SubcategoryVO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final List<SubcategoryVO> _result = new ArrayList<SubcategoryVO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubcategoryVO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            _item = new SubcategoryVO(_tmpId,_tmpName,_tmpLanguage,_tmpCategoryId,_tmpCategoryName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing and releasing here frees the cursor and query on both success and failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
