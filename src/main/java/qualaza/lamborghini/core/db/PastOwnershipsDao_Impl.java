/*
 * Stores past-ownership records in the pastownership table and reads them back, mapping each of
 * twenty columns to and from a PastOwnershipEntity. Writes use an insert adapter that binds entity
 * fields by position and a reusable delete statement, both built once in the constructor on the
 * same RoomDatabase. The images map and gallery list are stored as JSON text through one
 * TypeConverters instance that the insert and both reads share, and nullable booleans are stored
 * as NULL, 0 or 1. Adding, deleting and the VIN lookup are suspend calls, while the full listing
 * is a Flow that re-queries whenever the table changes.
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

import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity;
import qualaza.lamborghini.core.utils.TypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements PastOwnershipsDao against a single RoomDatabase. Each call either prepares a fresh
 * query or borrows a shared statement and gives it back, so no per-call state survives between
 * calls.
 */
public final class PastOwnershipsDao_Impl implements PastOwnershipsDao {
  /**
   * Every operation here runs against this database. It also supplies the transaction calls and
   * the table-change tracking that the Flow from getPastOwnerships relies on.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor. It writes whole entities with the INSERT OR REPLACE statement
   * below, filling the placeholders through bind.
   */
  private final EntityInsertionAdapter<PastOwnershipEntity> __insertionAdapterOfPastOwnershipEntity;

  /**
   * A single DELETE statement shared across calls. Each use is bracketed by acquire and release,
   * so one compiled statement can be reused instead of being prepared on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPastOwnerships;

  /**
   * One converter instance serves both directions. The insert turns images and gallery into text,
   * and both queries turn that text back, so the two directions must stay in step.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

  /**
   * Creates the insert adapter and the delete statement exactly once. Both are bound to __db and
   * reused by every later call on this instance.
   */
  public PastOwnershipsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPastOwnershipEntity = new EntityInsertionAdapter<PastOwnershipEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind: position 1 is
        // ownershipId and position 20 is vehicleSpecialSeries. OR REPLACE makes a row that clashes
        // with an existing key overwrite that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `pastownership` (`ownershipId`,`canHaveTelemetry`,`connectivityRegion`,`connectivityType`,`endDate`,`startDate`,`vehicleGenericModel`,`vehicleModel`,`vehicleModelType`,`vehicleModelYear`,`vehicleName`,`vehicleThumbnail`,`vehicleVin`,`orderNumber`,`images`,`gallery`,`licensePlate`,`vehicleFewoff`,`vehicleOneoff`,`vehicleSpecialSeries`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PastOwnershipEntity value) {
        if (value.getOwnershipId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOwnershipId());
        }
        final int _tmp;
        // This is a primitive boolean, so it is never null: true is stored as 1 and false as 0.
        _tmp = value.getCanHaveTelemetry() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getConnectivityRegion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConnectivityRegion());
        }
        if (value.getConnectivityType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConnectivityType());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndDate());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartDate());
        }
        if (value.getVehicleGenericModel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVehicleGenericModel());
        }
        if (value.getVehicleModel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVehicleModel());
        }
        if (value.getVehicleModelType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVehicleModelType());
        }
        if (value.getVehicleModelYear() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVehicleModelYear());
        }
        if (value.getVehicleName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVehicleName());
        }
        if (value.getVehicleThumbnail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVehicleThumbnail());
        }
        if (value.getVehicleVin() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVehicleVin());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOrderNumber());
        }
        // The images map is stored as the converter's JSON text. If the converter returns null,
        // the column gets NULL instead of a string.
        final String _tmp_1 = PastOwnershipsDao_Impl.this.__typeConverters.fromMapToJson(value.getImages());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        // The gallery list goes through a separate list converter, not the map one. A null result
        // again becomes NULL in column 16.
        final String _tmp_2 = PastOwnershipsDao_Impl.this.__typeConverters.fromListStringToJsonString(value.getGallery());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        if (value.getLicensePlate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLicensePlate());
        }
        // A nullable Boolean keeps three states here: null binds NULL, true binds 1 and false
        // binds 0. For example, vehicleFewoff = false stores 0 at position 18, not NULL, so a
        // later read can tell false apart from unknown.
        final Integer _tmp_3;
        if (value.getVehicleFewoff() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = (value.getVehicleFewoff() ? 1 : 0);
        }
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getVehicleOneoff() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = (value.getVehicleOneoff() ? 1 : 0);
        }
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getVehicleSpecialSeries() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = (value.getVehicleSpecialSeries() ? 1 : 0);
        }
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_5);
        }
      }
    };
    // Deletes every row, since there is no WHERE clause. Nothing is bound, so the same statement
    // can be reused unchanged on each call.
    this.__preparedStmtOfDeleteAllPastOwnerships = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from pastownership";
        return _query;
      }
    };
  }

  @Override
  public Object addPastOwnerships(final List<PastOwnershipEntity> ownershipsEntity,
      final Continuation<? super Unit> continuation) {
    // The true flag runs the callable as a write inside a transaction. The Continuation parameter
    // and the Object return let Kotlin callers use this as a suspend function that completes with
    // Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Wrapping the whole list in one transaction makes the batch all-or-nothing. If any insert
        // throws, setTransactionSuccessful is skipped, and endTransaction in the finally block
        // rolls back every row this call wrote.
        __db.beginTransaction();
        try {
          // The adapter inserts each element in turn. An empty list inserts nothing and the
          // transaction still commits.
          __insertionAdapterOfPastOwnershipEntity.insert(ownershipsEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllPastOwnerships(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction starts and released only after it ends, so the statement
        // goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPastOwnerships.acquire();
        __db.beginTransaction();
        try {
          // The count of deleted rows is discarded, so callers learn only that the call finished.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllPastOwnerships.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<PastOwnershipEntity>> getPastOwnerships() {
    // Columns are named explicitly, in the same order as the entity constructor's arguments. That
    // lets the row loop below read by fixed positions 0 to 19 instead of looking indexes up by
    // name.
    final String _sql = "SELECT `pastownership`.`ownershipId` AS `ownershipId`, `pastownership`.`canHaveTelemetry` AS `canHaveTelemetry`, `pastownership`.`connectivityRegion` AS `connectivityRegion`, `pastownership`.`connectivityType` AS `connectivityType`, `pastownership`.`endDate` AS `endDate`, `pastownership`.`startDate` AS `startDate`, `pastownership`.`vehicleGenericModel` AS `vehicleGenericModel`, `pastownership`.`vehicleModel` AS `vehicleModel`, `pastownership`.`vehicleModelType` AS `vehicleModelType`, `pastownership`.`vehicleModelYear` AS `vehicleModelYear`, `pastownership`.`vehicleName` AS `vehicleName`, `pastownership`.`vehicleThumbnail` AS `vehicleThumbnail`, `pastownership`.`vehicleVin` AS `vehicleVin`, `pastownership`.`orderNumber` AS `orderNumber`, `pastownership`.`images` AS `images`, `pastownership`.`gallery` AS `gallery`, `pastownership`.`licensePlate` AS `licensePlate`, `pastownership`.`vehicleFewoff` AS `vehicleFewoff`, `pastownership`.`vehicleOneoff` AS `vehicleOneoff`, `pastownership`.`vehicleSpecialSeries` AS `vehicleSpecialSeries` FROM pastownership";
    // The second argument is 0 because this query has no parameters to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow runs the callable again each time the pastownership table is invalidated, so
    // collectors get a fresh full list after every insert or delete. The false flag means the read
    // is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"pastownership"}, new Callable<List<PastOwnershipEntity>>() {
      @Override
      public List<PastOwnershipEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count. An empty table yields an empty list rather than
          // null.
          final List<PastOwnershipEntity> _result = new ArrayList<PastOwnershipEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PastOwnershipEntity _item;
            final String _tmpOwnershipId;
            // Each text column is checked with isNull first, so a stored NULL reaches the entity
            // as null rather than as whatever getString might return.
            if (_cursor.isNull(0)) {
              _tmpOwnershipId = null;
            } else {
              _tmpOwnershipId = _cursor.getString(0);
            }
            final boolean _tmpCanHaveTelemetry;
            final int _tmp;
            _tmp = _cursor.getInt(1);
            // Any nonzero stored value reads as true, so both 1 and 2 give true.
            _tmpCanHaveTelemetry = _tmp != 0;
            final String _tmpConnectivityRegion;
            if (_cursor.isNull(2)) {
              _tmpConnectivityRegion = null;
            } else {
              _tmpConnectivityRegion = _cursor.getString(2);
            }
            final String _tmpConnectivityType;
            if (_cursor.isNull(3)) {
              _tmpConnectivityType = null;
            } else {
              _tmpConnectivityType = _cursor.getString(3);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(4)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(4);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(5)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(5);
            }
            final String _tmpVehicleGenericModel;
            if (_cursor.isNull(6)) {
              _tmpVehicleGenericModel = null;
            } else {
              _tmpVehicleGenericModel = _cursor.getString(6);
            }
            final String _tmpVehicleModel;
            if (_cursor.isNull(7)) {
              _tmpVehicleModel = null;
            } else {
              _tmpVehicleModel = _cursor.getString(7);
            }
            final String _tmpVehicleModelType;
            if (_cursor.isNull(8)) {
              _tmpVehicleModelType = null;
            } else {
              _tmpVehicleModelType = _cursor.getString(8);
            }
            final String _tmpVehicleModelYear;
            if (_cursor.isNull(9)) {
              _tmpVehicleModelYear = null;
            } else {
              _tmpVehicleModelYear = _cursor.getString(9);
            }
            final String _tmpVehicleName;
            if (_cursor.isNull(10)) {
              _tmpVehicleName = null;
            } else {
              _tmpVehicleName = _cursor.getString(10);
            }
            final String _tmpVehicleThumbnail;
            if (_cursor.isNull(11)) {
              _tmpVehicleThumbnail = null;
            } else {
              _tmpVehicleThumbnail = _cursor.getString(11);
            }
            final String _tmpVehicleVin;
            if (_cursor.isNull(12)) {
              _tmpVehicleVin = null;
            } else {
              _tmpVehicleVin = _cursor.getString(12);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(13)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(13);
            }
            final Map<String, String> _tmpImages;
            final String _tmp_1;
            if (_cursor.isNull(14)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(14);
            }
            // The images text, or null when the column is NULL, is handed to the converter. What
            // the converter returns for null decides which map the entity receives.
            _tmpImages = PastOwnershipsDao_Impl.this.__typeConverters.toMapFromString(_tmp_1);
            final List<String> _tmpGallery;
            final String _tmp_2;
            if (_cursor.isNull(15)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(15);
            }
            // The gallery text is parsed with the list converter, the reverse of the conversion
            // bind applies to position 16.
            _tmpGallery = PastOwnershipsDao_Impl.this.__typeConverters.fromJsonStringToListString(_tmp_2);
            final String _tmpLicensePlate;
            if (_cursor.isNull(16)) {
              _tmpLicensePlate = null;
            } else {
              _tmpLicensePlate = _cursor.getString(16);
            }
            final Boolean _tmpVehicleFewoff;
            final Integer _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(17);
            }
            if (_tmp_3 == null) {
              _tmpVehicleFewoff = null;
            } else {
              // A NULL column stays null rather than becoming false, matching how the insert wrote
              // it. For example, a stored 0 in column index 17 gives false, and a NULL there gives
              // null.
              _tmpVehicleFewoff = _tmp_3 != 0;
            }
            final Boolean _tmpVehicleOneoff;
            final Integer _tmp_4;
            if (_cursor.isNull(18)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(18);
            }
            if (_tmp_4 == null) {
              _tmpVehicleOneoff = null;
            } else {
              _tmpVehicleOneoff = _tmp_4 != 0;
            }
            final Boolean _tmpVehicleSpecialSeries;
            final Integer _tmp_5;
            if (_cursor.isNull(19)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(19);
            }
            if (_tmp_5 == null) {
              _tmpVehicleSpecialSeries = null;
            } else {
              _tmpVehicleSpecialSeries = _tmp_5 != 0;
            }
            // The arguments follow the SELECT column order, the same twenty values the insert
            // binds, in the same sequence.
            _item = new PastOwnershipEntity(_tmpOwnershipId,_tmpCanHaveTelemetry,_tmpConnectivityRegion,_tmpConnectivityType,_tmpEndDate,_tmpStartDate,_tmpVehicleGenericModel,_tmpVehicleModel,_tmpVehicleModelType,_tmpVehicleModelYear,_tmpVehicleName,_tmpVehicleThumbnail,_tmpVehicleVin,_tmpOrderNumber,_tmpImages,_tmpGallery,_tmpLicensePlate,_tmpVehicleFewoff,_tmpVehicleOneoff,_tmpVehicleSpecialSeries);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in the finally block, so it is freed even if a converter throws
          // partway through a row.
          _cursor.close();
        }
      }

      // The statement cannot be released after a single run, because the flow re-executes it on
      // every table change. It is released only when this callable object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getPastOwnershipByVin(final String vin,
      final Continuation<? super PastOwnershipEntity> continuation) {
    // SELECT * gives no fixed column order in the code, so the body looks up each column's index
    // by name before reading.
    final String _sql = "SELECT * FROM pastownership WHERE vehicleVin = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vin binds NULL, and in SQL vehicleVin = NULL is never true. The lookup then finds no
    // row and completes with null.
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means this single read runs outside a transaction. The cancellation signal is
    // passed to execute together with the callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PastOwnershipEntity>() {
      @Override
      public PastOwnershipEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if its column is missing from the result. A renamed or dropped
          // column therefore fails here, before any row is read.
          final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownershipId");
          final int _cursorIndexOfCanHaveTelemetry = CursorUtil.getColumnIndexOrThrow(_cursor, "canHaveTelemetry");
          final int _cursorIndexOfConnectivityRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "connectivityRegion");
          final int _cursorIndexOfConnectivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "connectivityType");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfVehicleGenericModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleGenericModel");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleModel");
          final int _cursorIndexOfVehicleModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleModelType");
          final int _cursorIndexOfVehicleModelYear = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleModelYear");
          final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
          final int _cursorIndexOfVehicleThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleThumbnail");
          final int _cursorIndexOfVehicleVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleVin");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
          final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
          final int _cursorIndexOfVehicleFewoff = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleFewoff");
          final int _cursorIndexOfVehicleOneoff = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleOneoff");
          final int _cursorIndexOfVehicleSpecialSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleSpecialSeries");
          final PastOwnershipEntity _result;
          // Only the first row is used. If several rows share a VIN, the rest are ignored, and
          // which one comes first is whatever order SQLite returns.
          if (_cursor.moveToFirst()) {
            final String _tmpOwnershipId;
            if (_cursor.isNull(_cursorIndexOfOwnershipId)) {
              _tmpOwnershipId = null;
            } else {
              _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
            }
            final boolean _tmpCanHaveTelemetry;
            final int _tmp;
            // Read as a plain int and compared with zero, mirroring the 1 or 0 written by bind for
            // this non-null field.
            _tmp = _cursor.getInt(_cursorIndexOfCanHaveTelemetry);
            _tmpCanHaveTelemetry = _tmp != 0;
            final String _tmpConnectivityRegion;
            if (_cursor.isNull(_cursorIndexOfConnectivityRegion)) {
              _tmpConnectivityRegion = null;
            } else {
              _tmpConnectivityRegion = _cursor.getString(_cursorIndexOfConnectivityRegion);
            }
            final String _tmpConnectivityType;
            if (_cursor.isNull(_cursorIndexOfConnectivityType)) {
              _tmpConnectivityType = null;
            } else {
              _tmpConnectivityType = _cursor.getString(_cursorIndexOfConnectivityType);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpVehicleGenericModel;
            if (_cursor.isNull(_cursorIndexOfVehicleGenericModel)) {
              _tmpVehicleGenericModel = null;
            } else {
              _tmpVehicleGenericModel = _cursor.getString(_cursorIndexOfVehicleGenericModel);
            }
            final String _tmpVehicleModel;
            if (_cursor.isNull(_cursorIndexOfVehicleModel)) {
              _tmpVehicleModel = null;
            } else {
              _tmpVehicleModel = _cursor.getString(_cursorIndexOfVehicleModel);
            }
            final String _tmpVehicleModelType;
            if (_cursor.isNull(_cursorIndexOfVehicleModelType)) {
              _tmpVehicleModelType = null;
            } else {
              _tmpVehicleModelType = _cursor.getString(_cursorIndexOfVehicleModelType);
            }
            final String _tmpVehicleModelYear;
            if (_cursor.isNull(_cursorIndexOfVehicleModelYear)) {
              _tmpVehicleModelYear = null;
            } else {
              _tmpVehicleModelYear = _cursor.getString(_cursorIndexOfVehicleModelYear);
            }
            final String _tmpVehicleName;
            if (_cursor.isNull(_cursorIndexOfVehicleName)) {
              _tmpVehicleName = null;
            } else {
              _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
            }
            final String _tmpVehicleThumbnail;
            if (_cursor.isNull(_cursorIndexOfVehicleThumbnail)) {
              _tmpVehicleThumbnail = null;
            } else {
              _tmpVehicleThumbnail = _cursor.getString(_cursorIndexOfVehicleThumbnail);
            }
            final String _tmpVehicleVin;
            if (_cursor.isNull(_cursorIndexOfVehicleVin)) {
              _tmpVehicleVin = null;
            } else {
              _tmpVehicleVin = _cursor.getString(_cursorIndexOfVehicleVin);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final Map<String, String> _tmpImages;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            }
            // The same converter and the same null handling as the flow query, so both reads build
            // identical entities from identical rows.
            _tmpImages = __typeConverters.toMapFromString(_tmp_1);
            final List<String> _tmpGallery;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGallery)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfGallery);
            }
            _tmpGallery = __typeConverters.fromJsonStringToListString(_tmp_2);
            final String _tmpLicensePlate;
            if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
              _tmpLicensePlate = null;
            } else {
              _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
            }
            final Boolean _tmpVehicleFewoff;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfVehicleFewoff)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfVehicleFewoff);
            }
            if (_tmp_3 == null) {
              _tmpVehicleFewoff = null;
            } else {
              _tmpVehicleFewoff = _tmp_3 != 0;
            }
            final Boolean _tmpVehicleOneoff;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfVehicleOneoff)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfVehicleOneoff);
            }
            if (_tmp_4 == null) {
              _tmpVehicleOneoff = null;
            } else {
              _tmpVehicleOneoff = _tmp_4 != 0;
            }
            final Boolean _tmpVehicleSpecialSeries;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfVehicleSpecialSeries)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfVehicleSpecialSeries);
            }
            if (_tmp_5 == null) {
              _tmpVehicleSpecialSeries = null;
            } else {
              _tmpVehicleSpecialSeries = _tmp_5 != 0;
            }
            // The constructor argument order matches getPastOwnerships, even though the values
            // here are read by looked-up index rather than fixed position.
            _result = new PastOwnershipEntity(_tmpOwnershipId,_tmpCanHaveTelemetry,_tmpConnectivityRegion,_tmpConnectivityType,_tmpEndDate,_tmpStartDate,_tmpVehicleGenericModel,_tmpVehicleModel,_tmpVehicleModelType,_tmpVehicleModelYear,_tmpVehicleName,_tmpVehicleThumbnail,_tmpVehicleVin,_tmpOrderNumber,_tmpImages,_tmpGallery,_tmpLicensePlate,_tmpVehicleFewoff,_tmpVehicleOneoff,_tmpVehicleSpecialSeries);
          } else {
            // No match gives null rather than an exception, so the suspend call resolves to null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after this single run, unlike the flow query, which keeps its statement
          // for as long as its callable lives.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty, immutable list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
