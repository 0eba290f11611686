/*
 * Stores and reads order timelines in the Room table ordertimeline, one row per orderVin, with the
 * ordersList held as a single string produced by TypeConverters. The add and delete methods are
 * suspend functions: each runs its statement inside a transaction through CoroutinesRoom.execute.
 * getOrderTimeLine does a one-off read, while getOrderTimeLineFlow re-runs the same query whenever
 * the table changes. Both reads turn the first matching row into an OrderStatusTimeLineEntity, or
 * give null.
 */
package qualaza.lamborghini.core.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.model.network.OrderStatusTimeLine;
import qualaza.lamborghini.core.model.network.OrderStatusTimeLineEntity;
import qualaza.lamborghini.core.utils.TypeConverters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class OrderTimeLineDao_Impl implements OrderTimeLineDao {
  private final RoomDatabase __db;

  /**
   * On a constraint conflict, INSERT OR REPLACE removes the old row and writes the new one instead
   * of failing.
   */
  private final EntityInsertionAdapter<OrderStatusTimeLineEntity> __insertionAdapterOfOrderStatusTimeLineEntity;

  private final EntityDeletionOrUpdateAdapter<OrderStatusTimeLineEntity> __deletionAdapterOfOrderStatusTimeLineEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter instance serves both directions: list to string on insert, and string to list on
   * read.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

  public OrderTimeLineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderStatusTimeLineEntity = new EntityInsertionAdapter<OrderStatusTimeLineEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ordertimeline` (`orderVin`,`ordersList`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OrderStatusTimeLineEntity value) {
        if (value.getOrderVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getOrderVin());
        }
        // For example, an entity ("V1", list) binds "V1" at slot 1 and the converted list at slot
        // 2. A null string from the converter is stored as NULL.
        final String _tmp = __typeConverters.fromOrderStatusTimeLineToJson(value.getOrdersList());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
    // Matches rows on orderVin only, so the entity's ordersList plays no part in which row is
    // deleted. A null VIN binds NULL, and "= NULL" matches no row.
    this.__deletionAdapterOfOrderStatusTimeLineEntity = new EntityDeletionOrUpdateAdapter<OrderStatusTimeLineEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ordertimeline` WHERE `orderVin` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OrderStatusTimeLineEntity value) {
        if (value.getOrderVin() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getOrderVin());
        }
      }
    };
    // One compiled statement is shared across calls, so every acquire() must be paired with
    // release().
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from ordertimeline";
        return _query;
      }
    };
  }

  @Override
  public Object addOrderTimeLine(final OrderStatusTimeLineEntity orderTimeLine,
      final Continuation<? super Unit> continuation) {
    // Passing true runs the callable as a transaction on Room's executor, and the coroutine
    // suspends until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction in finally
        // rolls back.
        try {
          __insertionAdapterOfOrderStatusTimeLineEntity.insert(orderTimeLine);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteOrderTimeLine(final OrderStatusTimeLineEntity orderTimeLine,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, but that count is discarded, so deleting a
          // missing VIN completes without error.
          __deletionAdapterOfOrderStatusTimeLineEntity.handle(orderTimeLine);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired outside the try but released in finally after endTransaction.
        // This returns it to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getOrderTimeLine(final String orderVin,
      final Continuation<? super OrderStatusTimeLineEntity> continuation) {
    // orderVin is compared with =, so only a row with exactly that VIN matches. Only the first row
    // the cursor returns is used. A null orderVin binds NULL, nothing matches, and the result is
    // null.
    final String _sql = "SELECT * FROM ordertimeline WHERE orderVin = ?";
    // Takes a pooled query with one bind slot. It must be released once, which happens in the
    // finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderVin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderVin);
    }
    // Cancelling the calling coroutine signals this, which can abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OrderStatusTimeLineEntity>() {
      @Override
      public OrderStatusTimeLineEntity call() throws Exception {
        // Passing false means the cursor is read directly and not copied first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the result lacks the column, which surfaces a mismatch between the table and
          // these names.
          final int _cursorIndexOfOrderVin = CursorUtil.getColumnIndexOrThrow(_cursor, "orderVin");
          final int _cursorIndexOfOrdersList = CursorUtil.getColumnIndexOrThrow(_cursor, "ordersList");
          final OrderStatusTimeLineEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpOrderVin;
            if (_cursor.isNull(_cursorIndexOfOrderVin)) {
              _tmpOrderVin = null;
            } else {
              _tmpOrderVin = _cursor.getString(_cursorIndexOfOrderVin);
            }
            final List<OrderStatusTimeLine> _tmpOrdersList;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrdersList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrdersList);
            }
            // A NULL column is passed to the converter as null, and the converter alone decides
            // the resulting list.
            _tmpOrdersList = __typeConverters.toOrderStatusTimeLine(_tmp);
            _result = new OrderStatusTimeLineEntity(_tmpOrderVin,_tmpOrdersList);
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
  public Flow<OrderStatusTimeLineEntity> getOrderTimeLineFlow(final String orderVin) {
    final String _sql = "SELECT * FROM ordertimeline WHERE orderVin = ?";
    // The argument is bound once, when the Flow is built, and every later re-run reuses this same
    // bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderVin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderVin);
    }
    // Listing ordertimeline makes the Flow re-query after any write to that table, including
    // writes for other VINs. Each re-run emits the current row, or null.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ordertimeline"}, new Callable<OrderStatusTimeLineEntity>() {
      @Override
      public OrderStatusTimeLineEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderVin = CursorUtil.getColumnIndexOrThrow(_cursor, "orderVin");
          final int _cursorIndexOfOrdersList = CursorUtil.getColumnIndexOrThrow(_cursor, "ordersList");
          final OrderStatusTimeLineEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpOrderVin;
            if (_cursor.isNull(_cursorIndexOfOrderVin)) {
              _tmpOrderVin = null;
            } else {
              _tmpOrderVin = _cursor.getString(_cursorIndexOfOrderVin);
            }
            final List<OrderStatusTimeLine> _tmpOrdersList;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrdersList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrdersList);
            }
            _tmpOrdersList = __typeConverters.toOrderStatusTimeLine(_tmp);
            _result = new OrderStatusTimeLineEntity(_tmpOrderVin,_tmpOrdersList);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the query must survive for later re-runs.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, because the
      // Flow may run it any number of times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The converter is constructed inside this class, so the database needs no converter instance
   * supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
