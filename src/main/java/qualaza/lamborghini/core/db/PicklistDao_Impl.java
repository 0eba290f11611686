/*
 * Stores picklists in the PicklistModel table, one row holding a language and its items, with the
 * items kept as a single String produced by TypeConverters. insertPicklist writes through an
 * INSERT OR REPLACE adapter inside a transaction, and deletePicklist clears the table through a
 * shared statement. getPicklistByLang reads a single row back through the column-name mapper,
 * which uses the same converter to rebuild the item list.
 */
package qualaza.lamborghini.core.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.model.network.PicklistModelEntity;
import qualaza.lamborghini.core.utils.TypeConverters;
import qualaza.lamborghini.core.model.network.PicklistItemEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


/**
 * Implements PicklistDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PicklistDao_Impl implements PicklistDao {
  private final RoomDatabase __db;

  // The same converter instance encodes items on insert and decodes them in the mapper, keeping
  // both directions in one format.
  private final TypeConverters __typeConverters = new TypeConverters();

  // With OR REPLACE, a row that clashes on a unique or primary key is deleted and the new one
  // inserted, so writing a picklist again overwrites it instead of throwing.
  private final EntityInsertionAdapter<PicklistModelEntity> __insertionAdapterOfPicklistModelEntityReplace;

  private final SharedSQLiteStatement __preparedStmtOfDeletePicklist;

  public PicklistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPicklistModelEntityReplace = new EntityInsertionAdapter<PicklistModelEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PicklistModel` (`language`,`items`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PicklistModelEntity value) {
        if (value.getLanguage() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getLanguage()); }
        final String _tmp2 = __typeConverters.fromPicklistItemEntity(value.getItems());
        if (_tmp2 == null) { stmt.bindNull(2); } else { stmt.bindString(2, _tmp2); }
      }
    };
    this.__preparedStmtOfDeletePicklist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE  FROM PicklistModel";
      }
    };
  }

  // Binds lang as parameter 1. LIMIT 1 with moveToFirst yields the first matching row, or null
  // when no row has that language.
  @Override
  public Object getPicklistByLang(final String lang, final Continuation<? super PicklistModelEntity> $completion) {
    final String _sql = "SELECT*FROM PicklistModel WHERE language = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, lang);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PicklistModelEntity>() {
      @Override
      public PicklistModelEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final PicklistModelEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_PicklistModelEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The whole list is written in one transaction, so an exception on any item rolls all of them
  // back; an empty list commits without changing anything.
  @Override
  public Object insertPicklist(final List<PicklistModelEntity> picklistList, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPicklistModelEntityReplace.insert(picklistList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Clears every picklist row; the shared statement is released in the outer finally even if the
  // delete or commit throws.
  @Override
  public Object deletePicklist(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePicklist.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeletePicklist.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads language and items by column name. An absent or NULL column gives null for language, and
  // for items passes null to the converter.
  private PicklistModelEntity __entityCursorConverter_PicklistModelEntity(Cursor cursor) {
    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(cursor, "language");
    final String _tmpLanguage = _cursorIndexOfLanguage == -1 || cursor.isNull(_cursorIndexOfLanguage) ? null : cursor.getString(_cursorIndexOfLanguage);
    final int _cursorIndexOfItems = CursorUtil.getColumnIndex(cursor, "items");
    final List<PicklistItemEntity> _tmpItems = __typeConverters.toListPicklistItemEntity(_cursorIndexOfItems == -1 || cursor.isNull(_cursorIndexOfItems) ? null : cursor.getString(_cursorIndexOfItems));
    final PicklistModelEntity _entity = new PicklistModelEntity(_tmpLanguage,_tmpItems);
    return _entity;
  }

  // Returns no converters for the builder to supply, since TypeConverters is constructed in this
  // class's own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
