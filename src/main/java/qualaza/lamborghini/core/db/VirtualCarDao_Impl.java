/*
 * Stores virtual car records in the SQLite table virtualCar through Room and reads them back. The
 * constructor prepares an insert adapter, an update adapter and two reusable delete statements.
 * The suspending write methods run these through CoroutinesRoom inside a database transaction, so
 * a failure rolls back every row touched by that call. Reads come as a Flow that re-runs the
 * full-table query whenever the table changes, as a blocking list query, and as a blocking query
 * for the largest lastModifiedDate. All of them share one TypeConverters instance, which turns the
 * texts object into a single string column and back.
 */
package qualaza.lamborghini.core.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity;
import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarTextsEntity;
import qualaza.lamborghini.core.utils.TypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every column is mapped by fixed position. The column lists in the insert, update and select SQL
 * must keep the same order as the bind indices and cursor indices below.
 */
@SuppressWarnings("unchecked")
public final class VirtualCarDao_Impl implements VirtualCarDao {
  /**
   * Database that each adapter and statement is tied to. The methods below use its transactions
   * and its table invalidation tracking.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE. A row that clashes with an existing one on a
   * unique key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<VirtualCarEntity> __insertionAdapterOfVirtualCarEntity;

  /**
   * This instance owns the converter and builds it itself, and both the writers and the readers
   * use it.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

  /**
   * Updates the existing row whose originalCcCode matches the entity's. An entity whose key
   * matches no row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<VirtualCarEntity> __updateAdapterOfVirtualCarEntity;

  /**
   * Shared statements are compiled once, handed out by acquire and returned by release. Each use
   * must be paired with release, or later callers compile a fresh statement every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVirtualCars;

  /**
   * Removes the row whose originalCcCode equals the single bound argument.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteVirtualCar;

  public VirtualCarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVirtualCarEntity = new EntityInsertionAdapter<VirtualCarEntity>(__db) {
      @Override
      public String createQuery() {
        // bind fills the seventeen placeholders in this column order. OR REPLACE makes repeated
        // saves of the same key overwrite the stored row.
        return "INSERT OR REPLACE INTO `virtualCar` (`originalCcCode`,`ccCode`,`userId`,`slotId`,`texts`,`prCodes`,`name`,`thumbnail`,`year`,`lastModifiedDate`,`canSendToDealer`,`isAdPersonam`,`zlBoltModelName`,`genericModel`,`modelType`,`carEmission`,`carConsumption`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualCarEntity value) {
        // Each nullable string getter maps a null result to SQL NULL; otherwise its value is bound
        // as text at the matching index.
        if (value.getOriginalCcCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOriginalCcCode());
        }
        if (value.getCcCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCcCode());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getSlotId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSlotId());
        }
        final String _tmp;
        // The shared converter flattens the texts object to one string. A null result is stored as
        // NULL in parameter 5.
        _tmp = __typeConverters.fromVirtualCarTextsEntity(value.getTexts());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getPrCodes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrCodes());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnail());
        }
        if (value.getYear() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getYear());
        }
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastModifiedDate());
        }
        final int _tmp_1;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // readers below turn any non-zero value back into true.
        _tmp_1 = value.getCanSendToDealer() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAdPersonam() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        if (value.getZlBoltModelName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getZlBoltModelName());
        }
        if (value.getGenericModel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGenericModel());
        }
        if (value.getModelType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getModelType());
        }
        if (value.getCarEmission() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCarEmission());
        }
        if (value.getCarConsumption() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCarConsumption());
        }
      }
    };
    this.__updateAdapterOfVirtualCarEntity = new EntityDeletionOrUpdateAdapter<VirtualCarEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint violation. The resulting exception leaves
        // handle, and in updateVirtualCar it rolls back the transaction.
        return "UPDATE OR ABORT `virtualCar` SET `originalCcCode` = ?,`ccCode` = ?,`userId` = ?,`slotId` = ?,`texts` = ?,`prCodes` = ?,`name` = ?,`thumbnail` = ?,`year` = ?,`lastModifiedDate` = ?,`canSendToDealer` = ?,`isAdPersonam` = ?,`zlBoltModelName` = ?,`genericModel` = ?,`modelType` = ?,`carEmission` = ?,`carConsumption` = ? WHERE `originalCcCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualCarEntity value) {
        // Parameters 1 and 18 both come from getOriginalCcCode, so an update can never move a row
        // to a new key. A null key matches no row, because NULL = NULL is not true in SQL.
        if (value.getOriginalCcCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOriginalCcCode());
        }
        if (value.getCcCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCcCode());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getSlotId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSlotId());
        }
        final String _tmp;
        _tmp = __typeConverters.fromVirtualCarTextsEntity(value.getTexts());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getPrCodes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrCodes());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnail());
        }
        if (value.getYear() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getYear());
        }
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastModifiedDate());
        }
        final int _tmp_1;
        _tmp_1 = value.getCanSendToDealer() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAdPersonam() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        if (value.getZlBoltModelName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getZlBoltModelName());
        }
        if (value.getGenericModel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGenericModel());
        }
        if (value.getModelType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getModelType());
        }
        if (value.getCarEmission() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCarEmission());
        }
        if (value.getCarConsumption() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCarConsumption());
        }
        // Primary key for the WHERE clause
        if (value.getOriginalCcCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOriginalCcCode());
        }
      }
    };
    // Empties the whole table in one statement.
    this.__preparedStmtOfDeleteAllVirtualCars = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from virtualCar";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVirtualCar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from virtualCar WHERE originalCcCode = ?";
        return _query;
      }
    };
  }

  /**
   * The true flag runs this on Room's transaction path, and the caller suspends until it finishes.
   * All entities go in one transaction, so if any insert throws, endTransaction runs without the
   * success mark and every row from this call is rolled back. An empty list commits a transaction
   * that changes nothing.
   */
  @Override
  public Object addVirtualCars(final List<VirtualCarEntity> listVirtualCar,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVirtualCarEntity.insert(listVirtualCar);
          // The success mark must come after the last write, because endTransaction in finally
          // commits only if this line was reached.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes one entity by key in its own transaction. The affected-row count from handle is
   * discarded, so callers cannot tell whether any row matched.
   */
  @Override
  public Object updateVirtualCar(final VirtualCarEntity VirtualCar,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfVirtualCarEntity.handle(VirtualCar);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllVirtualCars(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens. It is released in finally after
        // the transaction closes, so it goes back to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVirtualCars.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllVirtualCars.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteVirtualCar(final String originalCcCode,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVirtualCar.acquire();
        int _argIndex = 1;
        // A null key binds NULL. Since originalCcCode = NULL is never true in SQL, nothing is
        // deleted in that case.
        if (originalCcCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, originalCcCode);
        }
        // Binding happens before the transaction, so a bind failure exits before the statement is
        // released.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteVirtualCar.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * The returned Flow runs the query when collected and again each time the virtualCar table
   * listed here is invalidated by a write, emitting the full current list each time. The false
   * flag means the read is not wrapped in a transaction.
   */
  @Override
  public Flow<List<VirtualCarEntity>> getAllVirtualCar() {
    final String _sql = "SELECT `virtualCar`.`originalCcCode` AS `originalCcCode`, `virtualCar`.`ccCode` AS `ccCode`, `virtualCar`.`userId` AS `userId`, `virtualCar`.`slotId` AS `slotId`, `virtualCar`.`texts` AS `texts`, `virtualCar`.`prCodes` AS `prCodes`, `virtualCar`.`name` AS `name`, `virtualCar`.`thumbnail` AS `thumbnail`, `virtualCar`.`year` AS `year`, `virtualCar`.`lastModifiedDate` AS `lastModifiedDate`, `virtualCar`.`canSendToDealer` AS `canSendToDealer`, `virtualCar`.`isAdPersonam` AS `isAdPersonam`, `virtualCar`.`zlBoltModelName` AS `zlBoltModelName`, `virtualCar`.`genericModel` AS `genericModel`, `virtualCar`.`modelType` AS `modelType`, `virtualCar`.`carEmission` AS `carEmission`, `virtualCar`.`carConsumption` AS `carConsumption` FROM virtualCar";
    // The count is zero because the SQL has no placeholders. This one statement is reused on every
    // re-run, so it is not released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"virtualCar"}, new Callable<List<VirtualCarEntity>>() {
      @Override
      public List<VirtualCarEntity> call() throws Exception {
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count up front. An empty table yields an empty list, not
          // null.
          final List<VirtualCarEntity> _result = new ArrayList<VirtualCarEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VirtualCarEntity _item;
            final String _tmpOriginalCcCode;
            // Indices 0 to 16 follow the SELECT's column order. Adding or reordering a column in
            // the SQL means shifting every index here and in getAllVirtualCars.
            if (_cursor.isNull(0)) {
              _tmpOriginalCcCode = null;
            } else {
              _tmpOriginalCcCode = _cursor.getString(0);
            }
            final String _tmpCcCode;
            if (_cursor.isNull(1)) {
              _tmpCcCode = null;
            } else {
              _tmpCcCode = _cursor.getString(1);
            }
            final String _tmpUserId;
            if (_cursor.isNull(2)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(2);
            }
            final String _tmpSlotId;
            if (_cursor.isNull(3)) {
              _tmpSlotId = null;
            } else {
              _tmpSlotId = _cursor.getString(3);
            }
            final VirtualCarTextsEntity _tmpTexts;
            final String _tmp;
            if (_cursor.isNull(4)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(4);
            }
            // The converter is called even when the column held NULL, so it decides what a missing
            // texts value becomes.
            _tmpTexts = __typeConverters.toVirtualCarTextsEntity(_tmp);
            final String _tmpPrCodes;
            if (_cursor.isNull(5)) {
              _tmpPrCodes = null;
            } else {
              _tmpPrCodes = _cursor.getString(5);
            }
            final String _tmpName;
            if (_cursor.isNull(6)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(6);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(7)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(7);
            }
            final String _tmpYear;
            if (_cursor.isNull(8)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getString(8);
            }
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(9)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(9);
            }
            final boolean _tmpCanSendToDealer;
            final int _tmp_1;
            // The flag is read back as an int: a stored 1 gives true and a stored 0 gives false.
            _tmp_1 = _cursor.getInt(10);
            _tmpCanSendToDealer = _tmp_1 != 0;
            final boolean _tmpIsAdPersonam;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(11);
            _tmpIsAdPersonam = _tmp_2 != 0;
            final String _tmpZlBoltModelName;
            if (_cursor.isNull(12)) {
              _tmpZlBoltModelName = null;
            } else {
              _tmpZlBoltModelName = _cursor.getString(12);
            }
            final String _tmpGenericModel;
            if (_cursor.isNull(13)) {
              _tmpGenericModel = null;
            } else {
              _tmpGenericModel = _cursor.getString(13);
            }
            final String _tmpModelType;
            if (_cursor.isNull(14)) {
              _tmpModelType = null;
            } else {
              _tmpModelType = _cursor.getString(14);
            }
            final String _tmpCarEmission;
            if (_cursor.isNull(15)) {
              _tmpCarEmission = null;
            } else {
              _tmpCarEmission = _cursor.getString(15);
            }
            final String _tmpCarConsumption;
            if (_cursor.isNull(16)) {
              _tmpCarConsumption = null;
            } else {
              _tmpCarConsumption = _cursor.getString(16);
            }
            // Arguments are positional and must match the entity's parameter order. Swapping two
            // neighbouring string values would still compile but would silently mix fields.
            _item = new VirtualCarEntity(_tmpOriginalCcCode,_tmpCcCode,_tmpUserId,_tmpSlotId,_tmpTexts,_tmpPrCodes,_tmpName,_tmpThumbnail,_tmpYear,_tmpLastModifiedDate,_tmpCanSendToDealer,_tmpIsAdPersonam,_tmpZlBoltModelName,_tmpGenericModel,_tmpModelType,_tmpCarEmission,_tmpCarConsumption);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this callable is collected, because the flow may run
      // the query again after any later change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This is the blocking form of the same read and runs on the calling thread. Room rejects it on
   * the main thread unless the database was built to allow main-thread queries.
   */
  @Override
  public List<VirtualCarEntity> getAllVirtualCars() {
    final String _sql = "SELECT `virtualCar`.`originalCcCode` AS `originalCcCode`, `virtualCar`.`ccCode` AS `ccCode`, `virtualCar`.`userId` AS `userId`, `virtualCar`.`slotId` AS `slotId`, `virtualCar`.`texts` AS `texts`, `virtualCar`.`prCodes` AS `prCodes`, `virtualCar`.`name` AS `name`, `virtualCar`.`thumbnail` AS `thumbnail`, `virtualCar`.`year` AS `year`, `virtualCar`.`lastModifiedDate` AS `lastModifiedDate`, `virtualCar`.`canSendToDealer` AS `canSendToDealer`, `virtualCar`.`isAdPersonam` AS `isAdPersonam`, `virtualCar`.`zlBoltModelName` AS `zlBoltModelName`, `virtualCar`.`genericModel` AS `genericModel`, `virtualCar`.`modelType` AS `modelType`, `virtualCar`.`carEmission` AS `carEmission`, `virtualCar`.`carConsumption` AS `carConsumption` FROM virtualCar";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called from inside a suspending Room transaction, where this blocking query
    // must not run.
    __db.assertNotSuspendingTransaction();
    // The cursor is read with the same fixed indices 0 to 16 as the Flow reader.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<VirtualCarEntity> _result = new ArrayList<VirtualCarEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VirtualCarEntity _item;
        final String _tmpOriginalCcCode;
        if (_cursor.isNull(0)) {
          _tmpOriginalCcCode = null;
        } else {
          _tmpOriginalCcCode = _cursor.getString(0);
        }
        final String _tmpCcCode;
        if (_cursor.isNull(1)) {
          _tmpCcCode = null;
        } else {
          _tmpCcCode = _cursor.getString(1);
        }
        final String _tmpUserId;
        if (_cursor.isNull(2)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(2);
        }
        final String _tmpSlotId;
        if (_cursor.isNull(3)) {
          _tmpSlotId = null;
        } else {
          _tmpSlotId = _cursor.getString(3);
        }
        final VirtualCarTextsEntity _tmpTexts;
        final String _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(4);
        }
        _tmpTexts = __typeConverters.toVirtualCarTextsEntity(_tmp);
        final String _tmpPrCodes;
        if (_cursor.isNull(5)) {
          _tmpPrCodes = null;
        } else {
          _tmpPrCodes = _cursor.getString(5);
        }
        final String _tmpName;
        if (_cursor.isNull(6)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(6);
        }
        final String _tmpThumbnail;
        if (_cursor.isNull(7)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(7);
        }
        final String _tmpYear;
        if (_cursor.isNull(8)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getString(8);
        }
        final String _tmpLastModifiedDate;
        if (_cursor.isNull(9)) {
          _tmpLastModifiedDate = null;
        } else {
          _tmpLastModifiedDate = _cursor.getString(9);
        }
        final boolean _tmpCanSendToDealer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(10);
        _tmpCanSendToDealer = _tmp_1 != 0;
        final boolean _tmpIsAdPersonam;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(11);
        _tmpIsAdPersonam = _tmp_2 != 0;
        final String _tmpZlBoltModelName;
        if (_cursor.isNull(12)) {
          _tmpZlBoltModelName = null;
        } else {
          _tmpZlBoltModelName = _cursor.getString(12);
        }
        final String _tmpGenericModel;
        if (_cursor.isNull(13)) {
          _tmpGenericModel = null;
        } else {
          _tmpGenericModel = _cursor.getString(13);
        }
        final String _tmpModelType;
        if (_cursor.isNull(14)) {
          _tmpModelType = null;
        } else {
          _tmpModelType = _cursor.getString(14);
        }
        final String _tmpCarEmission;
        if (_cursor.isNull(15)) {
          _tmpCarEmission = null;
        } else {
          _tmpCarEmission = _cursor.getString(15);
        }
        final String _tmpCarConsumption;
        if (_cursor.isNull(16)) {
          _tmpCarConsumption = null;
        } else {
          _tmpCarConsumption = _cursor.getString(16);
        }
        _item = new VirtualCarEntity(_tmpOriginalCcCode,_tmpCcCode,_tmpUserId,_tmpSlotId,_tmpTexts,_tmpPrCodes,_tmpName,_tmpThumbnail,_tmpYear,_tmpLastModifiedDate,_tmpCanSendToDealer,_tmpIsAdPersonam,_tmpZlBoltModelName,_tmpGenericModel,_tmpModelType,_tmpCarEmission,_tmpCarConsumption);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flow reader, this statement is released right after its single use, since
      // nothing runs it again.
      _statement.release();
    }
  }

  /**
   * Returns the greatest lastModifiedDate as text, or null when the table is empty.
   */
  @Override
  public String getLastModifiesDate() {
    // Values are bound as strings, so ordering is by text, not by number or time. For example "9"
    // sorts above "10" in DESC order, so the result is the latest only when all values share one
    // fixed-width format. LIMIT 1 keeps just the top row.
    final String _sql = "SELECT lastModifiedDate FROM virtualCar ORDER BY lastModifiedDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // moveToFirst returns false on an empty result, which yields null. A NULL date also yields
      // null, but SQLite sorts NULL lowest, so that happens only when no row has a date.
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

  /**
   * Returns no classes, because this class creates its converter itself rather than having one
   * provided to the database builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
