/*
 * Stores and reads trip records in one SQLite table through Room, implementing the
 * BoardDiariesTripsDao interface. The constructor prepares an insert adapter and two reusable
 * delete statements, all tied to the same RoomDatabase. Writes run through CoroutinesRoom.execute
 * inside a transaction, while reads either run once as suspend calls or become Flows that re-run
 * whenever the BDTripEntity table changes. The datapoint and video-recording lists pass through
 * one shared TypeConverters instance: turned into strings on write and rebuilt on read. The
 * launch-control flag is stored as 1 or 0, and the column order in the insert binding must match
 * the argument order of the BDTripEntity constructor used by the readers.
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

import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity;
import qualaza.lamborghini.core.model.network.board_diaries.Datapoint;
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec;
import qualaza.lamborghini.core.utils.TypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every public method suspends through a Continuation or returns a Flow, so callers never touch
 * the database on their own thread; the actual SQL runs in the Callable passed to CoroutinesRoom.
 */
public final class BoardDiariesTripsDao_Impl implements BoardDiariesTripsDao {
  /**
   * The single database handle behind every statement, transaction and Flow in this class; all
   * prepared statements below are created against it, so they must not be used with another
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Converts one or many BDTripEntity objects into rows using the INSERT OR REPLACE query below,
   * so a row that clashes on a unique or primary key is overwritten rather than causing a failure.
   */
  private final EntityInsertionAdapter<BDTripEntity> __insertionAdapterOfBDTripEntity;

  /**
   * One converter instance is shared by the insert binding and both readers, so any change to its
   * string format changes what is written and how existing rows are parsed back.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

  /**
   * Compiled once and handed out by acquire; each user must call release afterwards so the
   * statement can be reused by the next caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapter and statement objects; no SQL runs until one of the DAO methods is
   * called.
   */
  public BoardDiariesTripsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBDTripEntity = new EntityInsertionAdapter<BDTripEntity>(__db) {
      @Override
      public String createQuery() {
        // Twenty placeholders, bound by position in bind below: position 1 is avgBrakePressure,
        // position 8 is id and position 20 is vin, so adding or reordering a column means changing
        // both this list and every index in bind.
        return "INSERT OR REPLACE INTO `BDTripEntity` (`avgBrakePressure`,`avgRpm`,`avgSpeed`,`avgThrottle`,`datapoints`,`drivingMode`,`endTime`,`id`,`launchControl`,`maxAltitude`,`maxSpeed`,`startTime`,`totalDistance`,`totalDuration`,`videoDriveRec`,`maxLonAcc`,`maxLatAcc`,`maxPower`,`maxTorque`,`vin`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BDTripEntity value) {
        // Each boxed field is checked for null before binding, because passing a null Double
        // straight to bindDouble would unbox it and throw a NullPointerException; a null field
        // becomes SQL NULL instead.
        if (value.getAvgBrakePressure() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindDouble(1, value.getAvgBrakePressure());
        }
        if (value.getAvgRpm() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getAvgRpm());
        }
        if (value.getAvgSpeed() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getAvgSpeed());
        }
        if (value.getAvgThrottle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getAvgThrottle());
        }
        // The converter is called even when the list is null; only a null string result leads to a
        // NULL column, otherwise the converted text is stored in column 5.
        final String _tmp = __typeConverters.fromTripsDataPoint(value.getDatapoints());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getDrivingMode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDrivingMode());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndTime());
        }
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
        // The Boolean is mapped to an Integer first so that null stays NULL, while true becomes 1
        // and false becomes 0 in column 9.
        final Integer _tmp_1;
        if (value.getLaunchControl() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getLaunchControl() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getMaxAltitude() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getMaxAltitude());
        }
        if (value.getMaxSpeed() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getMaxSpeed());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStartTime());
        }
        if (value.getTotalDistance() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getTotalDistance());
        }
        // totalDuration is a whole number, so it is bound with bindLong rather than bindDouble
        // like the other numeric fields.
        if (value.getTotalDuration() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTotalDuration());
        }
        // The video recordings list is converted to a string the same way as the datapoints, and a
        // null result stores NULL in column 15.
        final String _tmp_2 = __typeConverters.fromVideoDriveRec(value.getVideoDriveRec());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        if (value.getMaxLonAcc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getMaxLonAcc());
        }
        if (value.getMaxLatAcc() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getMaxLatAcc());
        }
        if (value.getMaxPower() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getMaxPower());
        }
        if (value.getMaxTorque() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getMaxTorque());
        }
        // vin is bound last, as column 20; it is the value that deleteByVin, getTripsByVin,
        // getListTripsByVin and getTripsVins all filter or group on.
        if (value.getVin() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVin());
        }
      }
    };
    // The single placeholder is bound per call in deleteByVin, after acquire and before the
    // statement is executed.
    this.__preparedStmtOfDeleteByVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from BDTripEntity WHERE vin = ?";
        return _query;
      }
    };
    // Deletes every row with no filter and no parameters, so the same compiled statement can be
    // reused unchanged.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from BDTripEntity";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list inside one write transaction, so either all trips are stored or none
   * are; an empty list commits a transaction that changes nothing.
   */
  @Override
  public Object addBDTrips(final List<BDTripEntity> listTrips,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls back every row already inserted from this list.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBDTripEntity.insert(listTrips);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes all trips whose vin equals the argument; a null vin binds NULL, and since vin = NULL
   * is never true in SQL, that call deletes no rows.
   */
  @Override
  public Object deleteByVin(final String vin, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVin.acquire();
        int _argIndex = 1;
        if (vin == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, vin);
        }
        // The parameter is bound before the transaction starts, and the delete runs inside it so
        // observers of the table see a single change.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByVin.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Empties the table in one transaction; any Flow built on BDTripEntity is notified and re-runs
   * its query afterwards.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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

  /**
   * Returns a Flow of one vin's trips, newest startTime first; startTime is stored as text, so the
   * ordering follows string comparison of those values.
   */
  @Override
  public Flow<List<BDTripEntity>> getTripsByVin(final String vin) {
    final String _sql = "SELECT * FROM BDTripEntity where vin = ? ORDER BY startTime DESC";
    // The query object is acquired and bound once when the Flow is created, not on each emission,
    // because the same bound statement is re-run every time the table changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    // Watching the BDTripEntity table means any insert or delete through this DAO, such as
    // addBDTrips or deleteAll, makes the Flow run call again and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BDTripEntity"}, new Callable<List<BDTripEntity>>() {
      @Override
      public List<BDTripEntity> call() throws Exception {
        // Runs the bound query with no cancellation signal; the cursor is closed in finally after
        // each run, while the statement is kept for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; if a
          // column is missing, getColumnIndexOrThrow throws IllegalArgumentException and the query
          // fails.
          final int _cursorIndexOfAvgBrakePressure = CursorUtil.getColumnIndexOrThrow(_cursor, "avgBrakePressure");
          final int _cursorIndexOfAvgRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRpm");
          final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeed");
          final int _cursorIndexOfAvgThrottle = CursorUtil.getColumnIndexOrThrow(_cursor, "avgThrottle");
          final int _cursorIndexOfDatapoints = CursorUtil.getColumnIndexOrThrow(_cursor, "datapoints");
          final int _cursorIndexOfDrivingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingMode");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLaunchControl = CursorUtil.getColumnIndexOrThrow(_cursor, "launchControl");
          final int _cursorIndexOfMaxAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAltitude");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          final int _cursorIndexOfVideoDriveRec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDriveRec");
          final int _cursorIndexOfMaxLonAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLonAcc");
          final int _cursorIndexOfMaxLatAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatAcc");
          final int _cursorIndexOfMaxPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPower");
          final int _cursorIndexOfMaxTorque = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTorque");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          // The list is presized to the row count, so an empty result returns an empty list rather
          // than null.
          final List<BDTripEntity> _result = new ArrayList<BDTripEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BDTripEntity _item;
            final Double _tmpAvgBrakePressure;
            if (_cursor.isNull(_cursorIndexOfAvgBrakePressure)) {
              _tmpAvgBrakePressure = null;
            } else {
              _tmpAvgBrakePressure = _cursor.getDouble(_cursorIndexOfAvgBrakePressure);
            }
            final Double _tmpAvgRpm;
            if (_cursor.isNull(_cursorIndexOfAvgRpm)) {
              _tmpAvgRpm = null;
            } else {
              _tmpAvgRpm = _cursor.getDouble(_cursorIndexOfAvgRpm);
            }
            final Double _tmpAvgSpeed;
            if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
              _tmpAvgSpeed = null;
            } else {
              _tmpAvgSpeed = _cursor.getDouble(_cursorIndexOfAvgSpeed);
            }
            final Double _tmpAvgThrottle;
            if (_cursor.isNull(_cursorIndexOfAvgThrottle)) {
              _tmpAvgThrottle = null;
            } else {
              _tmpAvgThrottle = _cursor.getDouble(_cursorIndexOfAvgThrottle);
            }
            final String _tmp;
            // A NULL datapoints column is passed to the converter as null, so whatever
            // toListTripDataPoint returns for null becomes the entity's list.
            if (_cursor.isNull(_cursorIndexOfDatapoints)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDatapoints);
            }
            final List<Datapoint> _tmpDatapoints = __typeConverters.toListTripDataPoint(_tmp);
            final String _tmpDrivingMode;
            if (_cursor.isNull(_cursorIndexOfDrivingMode)) {
              _tmpDrivingMode = null;
            } else {
              _tmpDrivingMode = _cursor.getString(_cursorIndexOfDrivingMode);
            }
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // The stored integer is read back as a Boolean: NULL stays null, 0 becomes false, and
            // any other value becomes true, so a stored 2 would also read as true.
            final Boolean _tmpLaunchControl;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLaunchControl)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLaunchControl);
            }
            if (_tmp_1 == null) {
              _tmpLaunchControl = null;
            } else {
              _tmpLaunchControl = _tmp_1 != 0;
            }
            final Double _tmpMaxAltitude;
            if (_cursor.isNull(_cursorIndexOfMaxAltitude)) {
              _tmpMaxAltitude = null;
            } else {
              _tmpMaxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
            }
            final Double _tmpMaxSpeed;
            if (_cursor.isNull(_cursorIndexOfMaxSpeed)) {
              _tmpMaxSpeed = null;
            } else {
              _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
            }
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final Double _tmpTotalDistance;
            if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
              _tmpTotalDistance = null;
            } else {
              _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
            }
            // Read with getLong to match the bindLong used when writing totalDuration.
            final Long _tmpTotalDuration;
            if (_cursor.isNull(_cursorIndexOfTotalDuration)) {
              _tmpTotalDuration = null;
            } else {
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            }
            final List<VideoDriveRec> _tmpVideoDriveRec;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVideoDriveRec)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfVideoDriveRec);
            }
            // Rebuilds the video recordings list from the stored string, which mirrors
            // fromVideoDriveRec in the insert binding.
            _tmpVideoDriveRec = __typeConverters.toListVideoDriveRec(_tmp_2);
            final Double _tmpMaxLonAcc;
            if (_cursor.isNull(_cursorIndexOfMaxLonAcc)) {
              _tmpMaxLonAcc = null;
            } else {
              _tmpMaxLonAcc = _cursor.getDouble(_cursorIndexOfMaxLonAcc);
            }
            final Double _tmpMaxLatAcc;
            if (_cursor.isNull(_cursorIndexOfMaxLatAcc)) {
              _tmpMaxLatAcc = null;
            } else {
              _tmpMaxLatAcc = _cursor.getDouble(_cursorIndexOfMaxLatAcc);
            }
            final Double _tmpMaxPower;
            if (_cursor.isNull(_cursorIndexOfMaxPower)) {
              _tmpMaxPower = null;
            } else {
              _tmpMaxPower = _cursor.getDouble(_cursorIndexOfMaxPower);
            }
            final Double _tmpMaxTorque;
            if (_cursor.isNull(_cursorIndexOfMaxTorque)) {
              _tmpMaxTorque = null;
            } else {
              _tmpMaxTorque = _cursor.getDouble(_cursorIndexOfMaxTorque);
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            // The argument order must match the BDTripEntity constructor and the column order used
            // in the insert query; swapping two Double arguments would compile but store values in
            // the wrong fields.
            _item = new BDTripEntity(_tmpAvgBrakePressure,_tmpAvgRpm,_tmpAvgSpeed,_tmpAvgThrottle,_tmpDatapoints,_tmpDrivingMode,_tmpEndTime,_tmpId,_tmpLaunchControl,_tmpMaxAltitude,_tmpMaxSpeed,_tmpStartTime,_tmpTotalDistance,_tmpTotalDuration,_tmpVideoDriveRec,_tmpMaxLonAcc,_tmpMaxLatAcc,_tmpMaxPower,_tmpMaxTorque,_tmpVin);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; releasing the statement at this point would break the
          // next re-run of the Flow.
          _cursor.close();
        }
      }

      // The shared query object is released only when this Callable is finalized, which ties its
      // lifetime to the Flow that owns the Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspending one-shot version of the vin lookup; it has no ORDER BY, so the order of the
   * returned trips is not defined by the query.
   */
  @Override
  public Object getListTripsByVin(final String vin,
      final Continuation<? super List<BDTripEntity>> continuation) {
    final String _sql = "SELECT * FROM BDTripEntity where vin = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    // The cancellation signal is passed to CoroutinesRoom.execute so that cancelling the calling
    // coroutine can abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction; only a single SELECT is issued, so no
    // transaction is needed.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BDTripEntity>>() {
      @Override
      public List<BDTripEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same name-based column lookup as getTripsByVin; both readers must be kept in step
          // whenever the entity gains or loses a field.
          final int _cursorIndexOfAvgBrakePressure = CursorUtil.getColumnIndexOrThrow(_cursor, "avgBrakePressure");
          final int _cursorIndexOfAvgRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRpm");
          final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeed");
          final int _cursorIndexOfAvgThrottle = CursorUtil.getColumnIndexOrThrow(_cursor, "avgThrottle");
          final int _cursorIndexOfDatapoints = CursorUtil.getColumnIndexOrThrow(_cursor, "datapoints");
          final int _cursorIndexOfDrivingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingMode");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLaunchControl = CursorUtil.getColumnIndexOrThrow(_cursor, "launchControl");
          final int _cursorIndexOfMaxAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAltitude");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          final int _cursorIndexOfVideoDriveRec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDriveRec");
          final int _cursorIndexOfMaxLonAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLonAcc");
          final int _cursorIndexOfMaxLatAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatAcc");
          final int _cursorIndexOfMaxPower = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPower");
          final int _cursorIndexOfMaxTorque = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTorque");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final List<BDTripEntity> _result = new ArrayList<BDTripEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BDTripEntity _item;
            final Double _tmpAvgBrakePressure;
            if (_cursor.isNull(_cursorIndexOfAvgBrakePressure)) {
              _tmpAvgBrakePressure = null;
            } else {
              _tmpAvgBrakePressure = _cursor.getDouble(_cursorIndexOfAvgBrakePressure);
            }
            final Double _tmpAvgRpm;
            if (_cursor.isNull(_cursorIndexOfAvgRpm)) {
              _tmpAvgRpm = null;
            } else {
              _tmpAvgRpm = _cursor.getDouble(_cursorIndexOfAvgRpm);
            }
            final Double _tmpAvgSpeed;
            if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
              _tmpAvgSpeed = null;
            } else {
              _tmpAvgSpeed = _cursor.getDouble(_cursorIndexOfAvgSpeed);
            }
            final Double _tmpAvgThrottle;
            if (_cursor.isNull(_cursorIndexOfAvgThrottle)) {
              _tmpAvgThrottle = null;
            } else {
              _tmpAvgThrottle = _cursor.getDouble(_cursorIndexOfAvgThrottle);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDatapoints)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDatapoints);
            }
            final List<Datapoint> _tmpDatapoints = __typeConverters.toListTripDataPoint(_tmp);
            final String _tmpDrivingMode;
            if (_cursor.isNull(_cursorIndexOfDrivingMode)) {
              _tmpDrivingMode = null;
            } else {
              _tmpDrivingMode = _cursor.getString(_cursorIndexOfDrivingMode);
            }
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // As in the Flow reader, a NULL launchControl column stays null and any non-zero value
            // reads as true.
            final Boolean _tmpLaunchControl;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLaunchControl)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLaunchControl);
            }
            if (_tmp_1 == null) {
              _tmpLaunchControl = null;
            } else {
              _tmpLaunchControl = _tmp_1 != 0;
            }
            final Double _tmpMaxAltitude;
            if (_cursor.isNull(_cursorIndexOfMaxAltitude)) {
              _tmpMaxAltitude = null;
            } else {
              _tmpMaxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
            }
            final Double _tmpMaxSpeed;
            if (_cursor.isNull(_cursorIndexOfMaxSpeed)) {
              _tmpMaxSpeed = null;
            } else {
              _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
            }
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final Double _tmpTotalDistance;
            if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
              _tmpTotalDistance = null;
            } else {
              _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
            }
            final Long _tmpTotalDuration;
            if (_cursor.isNull(_cursorIndexOfTotalDuration)) {
              _tmpTotalDuration = null;
            } else {
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            }
            final List<VideoDriveRec> _tmpVideoDriveRec;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVideoDriveRec)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfVideoDriveRec);
            }
            _tmpVideoDriveRec = __typeConverters.toListVideoDriveRec(_tmp_2);
            final Double _tmpMaxLonAcc;
            if (_cursor.isNull(_cursorIndexOfMaxLonAcc)) {
              _tmpMaxLonAcc = null;
            } else {
              _tmpMaxLonAcc = _cursor.getDouble(_cursorIndexOfMaxLonAcc);
            }
            final Double _tmpMaxLatAcc;
            if (_cursor.isNull(_cursorIndexOfMaxLatAcc)) {
              _tmpMaxLatAcc = null;
            } else {
              _tmpMaxLatAcc = _cursor.getDouble(_cursorIndexOfMaxLatAcc);
            }
            final Double _tmpMaxPower;
            if (_cursor.isNull(_cursorIndexOfMaxPower)) {
              _tmpMaxPower = null;
            } else {
              _tmpMaxPower = _cursor.getDouble(_cursorIndexOfMaxPower);
            }
            final Double _tmpMaxTorque;
            if (_cursor.isNull(_cursorIndexOfMaxTorque)) {
              _tmpMaxTorque = null;
            } else {
              _tmpMaxTorque = _cursor.getDouble(_cursorIndexOfMaxTorque);
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            // Same constructor argument order as the Flow reader, matching the insert column
            // order.
            _item = new BDTripEntity(_tmpAvgBrakePressure,_tmpAvgRpm,_tmpAvgSpeed,_tmpAvgThrottle,_tmpDatapoints,_tmpDrivingMode,_tmpEndTime,_tmpId,_tmpLaunchControl,_tmpMaxAltitude,_tmpMaxSpeed,_tmpStartTime,_tmpTotalDistance,_tmpTotalDuration,_tmpVideoDriveRec,_tmpMaxLonAcc,_tmpMaxLatAcc,_tmpMaxPower,_tmpMaxTorque,_tmpVin);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released right after the single run, because
          // this query is never re-run, unlike the Flow readers.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Emits the distinct vin values present in the table and re-emits after every change to it; if
   * some rows have a NULL vin, DISTINCT yields one null entry for them.
   */
  @Override
  public Flow<List<String>> getTripsVins() {
    final String _sql = "SELECT DISTINCT vin FROM BDTripEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BDTripEntity"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // The query selects a single column, so values are read directly from index 0 without
        // looking up column names.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query object when the Callable is finalized, for the same reason as in
      // getTripsByVin.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, so no converter instance has to be supplied from outside; this class
   * creates its own TypeConverters in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
