/*
 * Stores and reads records of the virtualmanual table for the VirtualManualDao interface, using
 * the Room database handed to the constructor. The constructor builds reusable insert, delete and
 * update adapters and two shared delete statements, and every method then runs its SQL through one
 * of them or through a one-off query. Only addVirtualManual runs on the calling thread; the others
 * go through CoroutinesRoom.execute and finish on a coroutine continuation. Writes run inside a
 * transaction that commits only if setTransactionSuccessful is reached, while reads map cursor
 * rows back into VirtualManualEntity objects. The nodeList column is the one field that passes
 * through TypeConverters in both directions.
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

import qualaza.lamborghini.core.model.network.VirtualManualEntity;
import qualaza.lamborghini.core.model.network.VirtualManualNode;
import qualaza.lamborghini.core.utils.TypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every statement below is bound from or mapped to the same eleven columns in the same order, so
 * adding a column to VirtualManualEntity means changing the insert and update SQL, their bind
 * positions, both read mappings and the entity constructor call together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VirtualManualDao_Impl implements VirtualManualDao {
  // The one database all adapters, statements and queries run against; transactions are begun and
  // ended on it directly.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert, so the insert SQL is prepared
  // against this database only.
  private final EntityInsertionAdapter<VirtualManualEntity> __insertionAdapterOfVirtualManualEntity;

  // Deletes the row whose vin equals the given entity's vin; no other field of the entity takes
  // part in the match.
  private final EntityDeletionOrUpdateAdapter<VirtualManualEntity> __deletionAdapterOfVirtualManualEntity;

  // Rewrites all eleven columns of the row found by the entity's own vin.
  private final EntityDeletionOrUpdateAdapter<VirtualManualEntity> __updateAdapterOfVirtualManualEntity;

  // Kept as a SharedSQLiteStatement so repeated deletes by vin can reuse one compiled statement
  // between acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteVirtualManualByVin;

  // Reused like the by-vin statement, but it has no parameters, so nothing is bound before it
  // runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVirtualManuals;

  // Turns the node list into a single string for column nine on writes, and turns that string back
  // into a list on reads.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Only builds the adapters and statements and runs no SQL, so the table is touched first when a
  // DAO method is called.
  public VirtualManualDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVirtualManualEntity = new EntityInsertionAdapter<VirtualManualEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an insert that clashes with an existing row on a unique or primary key
        // removes that row and writes the new one, so saving a record again overwrites it instead
        // of throwing.
        return "INSERT OR REPLACE INTO `virtualmanual` (`vin`,`marketId`,`modelName`,`has360VMReady`,`id`,`language`,`lastModifiedDate`,`manuals`,`nodeList`,`primaryKey`,`orderNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualManualEntity value) {
        // Each nullable text field is bound as SQL NULL when absent, because bindString is not
        // used for nulls; positions 1 to 11 follow the column list of the INSERT.
        if (value.getVin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVin());
        }
        if (value.getMarketId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMarketId());
        }
        if (value.getModelName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelName());
        }
        final int _tmp;
        // The boolean is kept as an integer, true as 1 and false as 0, and the read paths turn any
        // non-zero value back into true.
        _tmp = value.getHas360VMReady() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLanguage());
        }
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastModifiedDate());
        }
        if (value.getManuals() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getManuals());
        }
        // The converter's result, not the list itself, decides NULL: if fromVirtualManualNodes
        // returns null, column nine is stored as NULL.
        final String _tmp_1 = __typeConverters.fromVirtualManualNodes(value.getNodeList());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPrimaryKey());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOrderNumber());
        }
      }
    };
    this.__deletionAdapterOfVirtualManualEntity = new EntityDeletionOrUpdateAdapter<VirtualManualEntity>(__db) {
      @Override
      public String createQuery() {
        // The vin is the only key, so an entity whose vin is null binds NULL, and because NULL
        // never equals NULL the delete removes no row.
        return "DELETE FROM `virtualmanual` WHERE `vin` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualManualEntity value) {
        if (value.getVin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVin());
        }
      }
    };
    this.__updateAdapterOfVirtualManualEntity = new EntityDeletionOrUpdateAdapter<VirtualManualEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash stop the statement with an exception; the caller's
        // finally block then ends the transaction without marking it successful, so the change is
        // rolled back.
        return "UPDATE OR ABORT `virtualmanual` SET `vin` = ?,`marketId` = ?,`modelName` = ?,`has360VMReady` = ?,`id` = ?,`language` = ?,`lastModifiedDate` = ?,`manuals` = ?,`nodeList` = ?,`primaryKey` = ?,`orderNumber` = ? WHERE `vin` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualManualEntity value) {
        if (value.getVin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVin());
        }
        if (value.getMarketId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMarketId());
        }
        if (value.getModelName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelName());
        }
        final int _tmp;
        _tmp = value.getHas360VMReady() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLanguage());
        }
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastModifiedDate());
        }
        if (value.getManuals() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getManuals());
        }
        final String _tmp_1 = __typeConverters.fromVirtualManualNodes(value.getNodeList());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPrimaryKey());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOrderNumber());
        }
        // The twelfth placeholder is the WHERE clause, filled from the same entity's vin. For an
        // entity with vin "V1" the statement becomes SET ... WHERE vin = 'V1', so an update finds
        // the row by its current vin and cannot move a record to a new vin.
        if (value.getVin() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVin());
        }
      }
    };
    this.__preparedStmtOfDeleteVirtualManualByVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The vin is matched with LIKE rather than =, so a % or _ in the argument works as a
        // wildcard and can match more than one row.
        final String _query = "DELETE from virtualmanual WHERE vin LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllVirtualManuals = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause and empties the whole table.
        final String _query = "DELETE from virtualmanual";
        return _query;
      }
    };
  }

  @Override
  public void addVirtualManual(final VirtualManualEntity vManual) {
    // Room raises an error here if this thread is already inside a suspending transaction, since
    // this blocking insert would run outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // rolls the insert back.
      __insertionAdapterOfVirtualManualEntity.insert(vManual);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteVirtualManual(final VirtualManualEntity vManual,
      final Continuation<? super Unit> continuation) {
    // Passing true runs the callable as a write transaction through Room's coroutine support, and
    // the method returns whatever that call returns to the suspend machinery instead of a plain
    // value.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the DELETE bound to this entity's vin; its count of removed rows is
          // ignored, so a missing row causes no error.
          __deletionAdapterOfVirtualManualEntity.handle(vManual);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateVirtualManual(final VirtualManualEntity vm,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A vin with no stored row updates nothing and raises no error, as the row count from
          // handle is ignored.
          __updateAdapterOfVirtualManualEntity.handle(vm);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteVirtualManualByVin(final String vin,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Taken from the shared statement and bound before the transaction begins; the finally
        // block must release it, or the shared statement cannot be reused.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVirtualManualByVin.acquire();
        int _argIndex = 1;
        if (vin == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, vin);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release follows endTransaction in the same finally, so the statement goes back to the
          // shared holder whether the delete succeeded or threw.
          __preparedStmtOfDeleteVirtualManualByVin.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllVirtualManuals(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // With no parameters to bind, the acquired statement goes straight to the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVirtualManuals.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllVirtualManuals.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getLastModifiesDate(final String vin, final String lang,
      final Continuation<? super String> continuation) {
    // The column is compared as text in descending order and only the top row is kept, so the
    // greatest string wins; with stored values "9" and "10", "9" is returned because it sorts
    // higher as text.
    final String _sql = "SELECT lastModifiedDate FROM virtualmanual WHERE UPPER(language) LIKE ? AND vin LIKE ? ORDER BY lastModifiedDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders are bound in the order they appear in the SQL, lang first and vin second, which
    // is the reverse of the method's parameter order.
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    // The signal is passed to execute so that cancelling the coroutine can also cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        // Runs the query that was bound before execute; the statement is released only after the
        // cursor has been read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // An empty result and a matching row whose date is NULL both come back as null, so
          // callers cannot tell these cases apart.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
  public Object getVirtualManualByVin(final String vinToSearch,
      final Continuation<? super VirtualManualEntity> continuation) {
    // LIMIT 1 with a LIKE match returns just one record even when the pattern matches several, and
    // which one comes first is not fixed by any ORDER BY.
    final String _sql = "SELECT * FROM virtualmanual WHERE vin LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vinToSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vinToSearch);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VirtualManualEntity>() {
      @Override
      public VirtualManualEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Because SELECT * fixes no column order, each index is looked up by name, and a missing
          // column throws here before any row is read.
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
          final int _cursorIndexOfHas360VMReady = CursorUtil.getColumnIndexOrThrow(_cursor, "has360VMReady");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
          final int _cursorIndexOfManuals = CursorUtil.getColumnIndexOrThrow(_cursor, "manuals");
          final int _cursorIndexOfNodeList = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeList");
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
          final VirtualManualEntity _result;
          // Only the first row is mapped; with no match the method returns null, not an empty
          // entity.
          if(_cursor.moveToFirst()) {
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final String _tmpMarketId;
            if (_cursor.isNull(_cursorIndexOfMarketId)) {
              _tmpMarketId = null;
            } else {
              _tmpMarketId = _cursor.getString(_cursorIndexOfMarketId);
            }
            final String _tmpModelName;
            if (_cursor.isNull(_cursorIndexOfModelName)) {
              _tmpModelName = null;
            } else {
              _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            }
            final boolean _tmpHas360VMReady;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHas360VMReady);
            // Any non-zero stored value counts as true, matching the 1 or 0 written by the
            // adapters.
            _tmpHas360VMReady = _tmp != 0;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
            }
            final String _tmpManuals;
            if (_cursor.isNull(_cursorIndexOfManuals)) {
              _tmpManuals = null;
            } else {
              _tmpManuals = _cursor.getString(_cursorIndexOfManuals);
            }
            final List<VirtualManualNode> _tmpNodeList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfNodeList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfNodeList);
            }
            // The converter is called even when the column is NULL, so what an absent list becomes
            // is decided by toVirtualManualNodes alone.
            _tmpNodeList = __typeConverters.toVirtualManualNodes(_tmp_1);
            final String _tmpPrimaryKey;
            if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
              _tmpPrimaryKey = null;
            } else {
              _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            _result = new VirtualManualEntity(_tmpVin,_tmpMarketId,_tmpModelName,_tmpHas360VMReady,_tmpId,_tmpLanguage,_tmpLastModifiedDate,_tmpManuals,_tmpNodeList,_tmpPrimaryKey,_tmpOrderNumber);
          } else {
            // A missing record shows up to the caller as a null result.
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
  public Object getAllVirtualManual(
      final Continuation<? super List<VirtualManualEntity>> continuation) {
    // Each column is named and aliased in a fixed order, which lets the loop below read by
    // position 0 to 10 with no name lookup; reordering this select list would shift every index.
    final String _sql = "SELECT `virtualmanual`.`vin` AS `vin`, `virtualmanual`.`marketId` AS `marketId`, `virtualmanual`.`modelName` AS `modelName`, `virtualmanual`.`has360VMReady` AS `has360VMReady`, `virtualmanual`.`id` AS `id`, `virtualmanual`.`language` AS `language`, `virtualmanual`.`lastModifiedDate` AS `lastModifiedDate`, `virtualmanual`.`manuals` AS `manuals`, `virtualmanual`.`nodeList` AS `nodeList`, `virtualmanual`.`primaryKey` AS `primaryKey`, `virtualmanual`.`orderNumber` AS `orderNumber` FROM virtualmanual";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VirtualManualEntity>>() {
      @Override
      public List<VirtualManualEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the cursor's row count up front; an empty table gives an empty
          // list, never null.
          final List<VirtualManualEntity> _result = new ArrayList<VirtualManualEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so every row, including the first, is mapped
          // in this loop.
          while(_cursor.moveToNext()) {
            final VirtualManualEntity _item;
            final String _tmpVin;
            // Index 0 is vin, and the positions go on through the select list up to 10 for
            // orderNumber.
            if (_cursor.isNull(0)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(0);
            }
            final String _tmpMarketId;
            if (_cursor.isNull(1)) {
              _tmpMarketId = null;
            } else {
              _tmpMarketId = _cursor.getString(1);
            }
            final String _tmpModelName;
            if (_cursor.isNull(2)) {
              _tmpModelName = null;
            } else {
              _tmpModelName = _cursor.getString(2);
            }
            final boolean _tmpHas360VMReady;
            final int _tmp;
            _tmp = _cursor.getInt(3);
            _tmpHas360VMReady = _tmp != 0;
            final String _tmpId;
            if (_cursor.isNull(4)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(4);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(5)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(5);
            }
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(6)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(6);
            }
            final String _tmpManuals;
            if (_cursor.isNull(7)) {
              _tmpManuals = null;
            } else {
              _tmpManuals = _cursor.getString(7);
            }
            final List<VirtualManualNode> _tmpNodeList;
            final String _tmp_1;
            if (_cursor.isNull(8)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(8);
            }
            _tmpNodeList = __typeConverters.toVirtualManualNodes(_tmp_1);
            final String _tmpPrimaryKey;
            if (_cursor.isNull(9)) {
              _tmpPrimaryKey = null;
            } else {
              _tmpPrimaryKey = _cursor.getString(9);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(10)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(10);
            }
            _item = new VirtualManualEntity(_tmpVin,_tmpMarketId,_tmpModelName,_tmpHas360VMReady,_tmpId,_tmpLanguage,_tmpLastModifiedDate,_tmpManuals,_tmpNodeList,_tmpPrimaryKey,_tmpOrderNumber);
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

  // Returns an empty list, so Room is told of no converters to supply from outside; the
  // TypeConverters object in the field is created here directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
