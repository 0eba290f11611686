/*
 * Stores and reads telemetry session rows in the TelemetrySession table of a Room database,
 * mapping each row to a TelemetrySessionEntity with 25 columns. Writes are suspending calls
 * through CoroutinesRoom.execute, and each one runs inside its own database transaction: a bulk
 * insert-or-replace, a delete by vin, and a delete of all rows. Reads return Kotlin Flows that run
 * their query again whenever the TelemetrySession table changes, emitting a fresh list each time.
 * Best lap, attributes and video are nested objects that pass through one shared TypeConverters
 * instance as strings on the way in and out. For that reason the insert binding and both row
 * readers must stay in step with the insert statement's column list.
 */
package qualaza.lamborghini.core.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.model.network.telemetry.TelemetryBestLap;
import qualaza.lamborghini.core.model.network.telemetry.TelemetryGenericAttribute;
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity;
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionVideo;
import qualaza.lamborghini.core.utils.TypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements TelemetryDao over a single RoomDatabase. The insert adapter, both delete statements
 * and the converter object are each created once and then reused by every call on this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TelemetryDao_Impl implements TelemetryDao {
  // The database that every statement, transaction and query here runs against. It is supplied by
  // the caller and never replaced.
  private final RoomDatabase __db;

  // The single converter instance that turns best lap, attribute list and video objects into
  // stored strings and back. The insert binding and both readers share it, so its string format
  // must round-trip or stored sessions will not read back equal.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Holds the insert statement and binds each entity into it. Only addTelemetrySessions uses it.
  private final EntityInsertionAdapter<TelemetrySessionEntity> __insertionAdapterOfTelemetrySessionEntity;

  // Reusable DELETE for one vin. Each use must acquire the statement and later release it, so
  // concurrent callers do not share bound arguments.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVin;

  // Reusable DELETE with no arguments, following the same acquire and release rule as the vin
  // delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only sets up the statement holders and runs no SQL. Queries and writes happen later, when the
  // DAO methods are called.
  public TelemetryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTelemetrySessionEntity = new EntityInsertionAdapter<TelemetrySessionEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that a row clashing with an existing one on the table's primary
        // key or a unique constraint replaces it instead of failing. Adding a session again
        // therefore overwrites the stored copy. The 25 placeholders are filled by position in
        // bind, in exactly this column order.
        return "INSERT OR REPLACE INTO `TelemetrySession` (`avgSpeed`,`bestLap`,`date`,`id`,`maxSpeed`,`pilot`,`totalLaps`,`trackId`,`vin`,`backgroundImageUrl`,`maxAccLat`,`maxAccLong`,`totalDistance`,`totalDuration`,`attributes`,`video`,`videoLap`,`backgroundUrlImageWithWidgets`,`sessionLap`,`trackImage`,`cameras`,`telemetrySessionId`,`telemetryType`,`backgroundImageUrlGif`,`backgroundImageUrlGifParameters`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TelemetrySessionEntity value) {
        // Placeholders are 1-based and follow the column list above. Each boxed value is bound as
        // SQL NULL when absent, because passing a null Double straight to bindDouble would unbox
        // it and throw.
        if (value.getAvgSpeed() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindDouble(1, value.getAvgSpeed());
        }
        // The best lap object is stored as the string the converter produces. A null converter
        // result becomes NULL, so the reader later hands null back to toTelemetryBestLap.
        final String _tmp = __typeConverters.fromTelemetryBestLap(value.getBestLap());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
        if (value.getMaxSpeed() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getMaxSpeed());
        }
        if (value.getPilot() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPilot());
        }
        if (value.getTotalLaps() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTotalLaps());
        }
        if (value.getTrackId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTrackId());
        }
        if (value.getVin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVin());
        }
        if (value.getBackgroundImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBackgroundImageUrl());
        }
        if (value.getMaxAccLat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getMaxAccLat());
        }
        if (value.getMaxAccLong() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getMaxAccLong());
        }
        if (value.getTotalDistance() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getTotalDistance());
        }
        if (value.getTotalDuration() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTotalDuration());
        }
        // The attribute list takes the same converter path. The readers turn this string back into
        // a List<TelemetryGenericAttribute> with toListTelemetryGenericAttribute, so the two
        // converter methods must agree on the format.
        final String _tmp_1 = __typeConverters.fromTelemetryGenericAttribute(value.getAttributes());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        // Video is encoded with fromTelemetryVideoSession and decoded by the readers with
        // toTelemetrySessionVideo, a differently named pair that still has to match.
        final String _tmp_2 = __typeConverters.fromTelemetryVideoSession(value.getVideo());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        if (value.getVideoLap() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getVideoLap());
        }
        if (value.getBackgroundUrlImageWithWidgets() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBackgroundUrlImageWithWidgets());
        }
        if (value.getSessionLap() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getSessionLap());
        }
        if (value.getTrackImage() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTrackImage());
        }
        // Cameras is a primitive boolean with no null case, stored as 1 for true and 0 for false.
        // The readers treat any non-zero value as true, so a stored 2 would also read back as
        // true.
        final int _tmp_3 = value.getCameras() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        if (value.getTelemetrySessionId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTelemetrySessionId());
        }
        // telemetryType is bound with no null check, so this column always receives a number on
        // insert.
        stmt.bindLong(23, value.getTelemetryType());
        // The last two placeholders, 24 and 25, are the GIF background fields. The readers fill
        // them through setters rather than the constructor.
        if (value.getBackgroundImageUrlGif() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBackgroundImageUrlGif());
        }
        if (value.getBackgroundImageUrlGifParameters() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBackgroundImageUrlGifParameters());
        }
      }
    };
    // WHERE vin = ? uses SQL equality, so a NULL binding never matches a row and deletes nothing.
    this.__preparedStmtOfDeleteByVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from TelemetrySession WHERE vin = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without a WHERE clause, every row in the table is removed.
        final String _query = "DELETE from TelemetrySession";
        return _query;
      }
    };
  }

  // Inserts or replaces every entity in the list within one transaction. If any row throws,
  // endTransaction runs without the success mark and the whole batch is rolled back, so no partial
  // list is ever stored. An empty list commits a transaction that changes nothing. The Object
  // return and the Continuation parameter are how a Kotlin suspend function appears to Java
  // callers.
  @Override
  public Object addTelemetrySessions(final List<TelemetrySessionEntity> listTelemetrySession,
      final Continuation<? super Unit> $completion) {
    // The true flag marks this work as a transactional write, which Room runs through its
    // coroutine execution path rather than directly on the calling thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTelemetrySessionEntity.insert(listTelemetrySession);
          // The success mark must come after the insert and before endTransaction. Without it,
          // endTransaction rolls the batch back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Placed in finally so the transaction is always closed, committing or rolling back,
          // even when the insert throws.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every session whose vin equals the argument. A null vin binds NULL, which equality
  // never matches, so nothing is deleted. The row count from executeUpdateDelete is discarded, so
  // callers cannot tell whether any row went.
  @Override
  public Object deleteByVin(final String vin, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrows the shared statement and binds the vin to it before the transaction opens. The
        // statement is handed back only in the finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVin.acquire();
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
          // Release comes after endTransaction so the statement is returned even when the delete
          // throws, leaving it free for the next deleteByVin call.
          __preparedStmtOfDeleteByVin.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every session in one transaction, using the same acquire, run and release order as
  // deleteByVin.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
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
    }, $completion);
  }

  // Returns a Flow of the sessions for one vin, sorted by the date column, and runs the query
  // again whenever TelemetrySession changes. The vin is bound once, at call time, and every later
  // emission reuses that binding. A null vin yields empty lists. Dates are stored as strings, so
  // the sort is text order, and it matches chronological order only if the strings happen to sort
  // that way.
  @Override
  public Flow<List<TelemetrySessionEntity>> getTelemetrySessionsByVin(final String vin) {
    final String _sql = "SELECT * FROM TelemetrySession where vin = ? ORDER BY date";
    // Takes a pooled query with one argument slot. The Flow's callable holds it for as long as it
    // lives and returns it to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    // The false flag runs the query outside a transaction. The table array tells Room that changes
    // to TelemetrySession should trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TelemetrySession"}, new Callable<List<TelemetrySessionEntity>>() {
      @Override
      public List<TelemetrySessionEntity> call() throws Exception {
        // Each emission opens a fresh cursor over the same bound query. The cursor is closed in
        // finally even when a column is missing or a converter throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name because SELECT * fixes no order.
          // getColumnIndexOrThrow throws if the table lacks a column, and that error reaches the
          // Flow's collector.
          final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeed");
          final int _cursorIndexOfBestLap = CursorUtil.getColumnIndexOrThrow(_cursor, "bestLap");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfPilot = CursorUtil.getColumnIndexOrThrow(_cursor, "pilot");
          final int _cursorIndexOfTotalLaps = CursorUtil.getColumnIndexOrThrow(_cursor, "totalLaps");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfBackgroundImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImageUrl");
          final int _cursorIndexOfMaxAccLat = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAccLat");
          final int _cursorIndexOfMaxAccLong = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAccLong");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
          final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
          final int _cursorIndexOfVideoLap = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLap");
          final int _cursorIndexOfBackgroundUrlImageWithWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUrlImageWithWidgets");
          final int _cursorIndexOfSessionLap = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionLap");
          final int _cursorIndexOfTrackImage = CursorUtil.getColumnIndexOrThrow(_cursor, "trackImage");
          final int _cursorIndexOfCameras = CursorUtil.getColumnIndexOrThrow(_cursor, "cameras");
          final int _cursorIndexOfTelemetrySessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "telemetrySessionId");
          final int _cursorIndexOfTelemetryType = CursorUtil.getColumnIndexOrThrow(_cursor, "telemetryType");
          final int _cursorIndexOfBackgroundImageUrlGif = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImageUrlGif");
          final int _cursorIndexOfBackgroundImageUrlGifParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImageUrlGifParameters");
          // The list is sized from the row count so adding rows never forces it to grow.
          final List<TelemetrySessionEntity> _result = new ArrayList<TelemetrySessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TelemetrySessionEntity _item;
            final Double _tmpAvgSpeed;
            // Each nullable column is checked with isNull first, so a SQL NULL stays null in the
            // boxed field instead of being read as a number.
            if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
              _tmpAvgSpeed = null;
            } else {
              _tmpAvgSpeed = _cursor.getDouble(_cursorIndexOfAvgSpeed);
            }
            final TelemetryBestLap _tmpBestLap;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBestLap)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBestLap);
            }
            // The converter receives null when the column is NULL, and whatever it returns is
            // passed to the entity unchanged.
            _tmpBestLap = __typeConverters.toTelemetryBestLap(_tmp);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Double _tmpMaxSpeed;
            if (_cursor.isNull(_cursorIndexOfMaxSpeed)) {
              _tmpMaxSpeed = null;
            } else {
              _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
            }
            final String _tmpPilot;
            if (_cursor.isNull(_cursorIndexOfPilot)) {
              _tmpPilot = null;
            } else {
              _tmpPilot = _cursor.getString(_cursorIndexOfPilot);
            }
            final Integer _tmpTotalLaps;
            if (_cursor.isNull(_cursorIndexOfTotalLaps)) {
              _tmpTotalLaps = null;
            } else {
              _tmpTotalLaps = _cursor.getInt(_cursorIndexOfTotalLaps);
            }
            final String _tmpTrackId;
            if (_cursor.isNull(_cursorIndexOfTrackId)) {
              _tmpTrackId = null;
            } else {
              _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final String _tmpBackgroundImageUrl;
            if (_cursor.isNull(_cursorIndexOfBackgroundImageUrl)) {
              _tmpBackgroundImageUrl = null;
            } else {
              _tmpBackgroundImageUrl = _cursor.getString(_cursorIndexOfBackgroundImageUrl);
            }
            final Double _tmpMaxAccLat;
            if (_cursor.isNull(_cursorIndexOfMaxAccLat)) {
              _tmpMaxAccLat = null;
            } else {
              _tmpMaxAccLat = _cursor.getDouble(_cursorIndexOfMaxAccLat);
            }
            final Double _tmpMaxAccLong;
            if (_cursor.isNull(_cursorIndexOfMaxAccLong)) {
              _tmpMaxAccLong = null;
            } else {
              _tmpMaxAccLong = _cursor.getDouble(_cursorIndexOfMaxAccLong);
            }
            final Long _tmpTotalDistance;
            if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
              _tmpTotalDistance = null;
            } else {
              _tmpTotalDistance = _cursor.getLong(_cursorIndexOfTotalDistance);
            }
            final Long _tmpTotalDuration;
            if (_cursor.isNull(_cursorIndexOfTotalDuration)) {
              _tmpTotalDuration = null;
            } else {
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            }
            final List<TelemetryGenericAttribute> _tmpAttributes;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAttributes)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAttributes);
            }
            _tmpAttributes = __typeConverters.toListTelemetryGenericAttribute(_tmp_1);
            final TelemetrySessionVideo _tmpVideo;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVideo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfVideo);
            }
            _tmpVideo = __typeConverters.toTelemetrySessionVideo(_tmp_2);
            final Integer _tmpVideoLap;
            if (_cursor.isNull(_cursorIndexOfVideoLap)) {
              _tmpVideoLap = null;
            } else {
              _tmpVideoLap = _cursor.getInt(_cursorIndexOfVideoLap);
            }
            final String _tmpBackgroundUrlImageWithWidgets;
            if (_cursor.isNull(_cursorIndexOfBackgroundUrlImageWithWidgets)) {
              _tmpBackgroundUrlImageWithWidgets = null;
            } else {
              _tmpBackgroundUrlImageWithWidgets = _cursor.getString(_cursorIndexOfBackgroundUrlImageWithWidgets);
            }
            final Integer _tmpSessionLap;
            if (_cursor.isNull(_cursorIndexOfSessionLap)) {
              _tmpSessionLap = null;
            } else {
              _tmpSessionLap = _cursor.getInt(_cursorIndexOfSessionLap);
            }
            final String _tmpTrackImage;
            if (_cursor.isNull(_cursorIndexOfTrackImage)) {
              _tmpTrackImage = null;
            } else {
              _tmpTrackImage = _cursor.getString(_cursorIndexOfTrackImage);
            }
            final boolean _tmpCameras;
            final int _tmp_3;
            // Cameras is read with no NULL check, and any non-zero value counts as true.
            _tmp_3 = _cursor.getInt(_cursorIndexOfCameras);
            _tmpCameras = _tmp_3 != 0;
            // The constructor takes the first 21 columns, in table order. The other four fields
            // are filled by setters below. A new column must therefore be wired into either the
            // constructor call or the setter list, and in both readers.
            _item = new TelemetrySessionEntity(_tmpAvgSpeed,_tmpBestLap,_tmpDate,_tmpId,_tmpMaxSpeed,_tmpPilot,_tmpTotalLaps,_tmpTrackId,_tmpVin,_tmpBackgroundImageUrl,_tmpMaxAccLat,_tmpMaxAccLong,_tmpTotalDistance,_tmpTotalDuration,_tmpAttributes,_tmpVideo,_tmpVideoLap,_tmpBackgroundUrlImageWithWidgets,_tmpSessionLap,_tmpTrackImage,_tmpCameras);
            final String _tmpTelemetrySessionId;
            if (_cursor.isNull(_cursorIndexOfTelemetrySessionId)) {
              _tmpTelemetrySessionId = null;
            } else {
              _tmpTelemetrySessionId = _cursor.getString(_cursorIndexOfTelemetrySessionId);
            }
            _item.setTelemetrySessionId(_tmpTelemetrySessionId);
            // telemetryType is read as a plain int with no NULL check.
            _item.setTelemetryType(_cursor.getInt(_cursorIndexOfTelemetryType));
            final String _tmpBackgroundImageUrlGif;
            if (_cursor.isNull(_cursorIndexOfBackgroundImageUrlGif)) {
              _tmpBackgroundImageUrlGif = null;
            } else {
              _tmpBackgroundImageUrlGif = _cursor.getString(_cursorIndexOfBackgroundImageUrlGif);
            }
            _item.setBackgroundImageUrlGif(_tmpBackgroundImageUrlGif);
            final String _tmpBackgroundImageUrlGifParameters;
            if (_cursor.isNull(_cursorIndexOfBackgroundImageUrlGifParameters)) {
              _tmpBackgroundImageUrlGifParameters = null;
            } else {
              _tmpBackgroundImageUrlGifParameters = _cursor.getString(_cursorIndexOfBackgroundImageUrlGifParameters);
            }
            _item.setBackgroundImageUrlGifParameters(_tmpBackgroundImageUrlGifParameters);
            // Rows are appended in cursor order, which the ORDER BY date clause decides.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is shared by every run of call, so it cannot be released after each
      // emission. It goes back to the pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the distinct vin values in TelemetrySession and runs again whenever the table changes.
  // There is no ORDER BY, so the list order is whatever SQLite returns. Rows with a NULL vin add a
  // single null element, because DISTINCT treats NULLs as equal.
  @Override
  public Flow<List<String>> getTelemetryVins() {
    final String _sql = "SELECT DISTINCT  vin FROM TelemetrySession";
    // Zero argument slots, since this query takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TelemetrySession"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // The only result column is read by position 0.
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every session in the table ordered by date, rebuilding the list on each table change.
  // Unlike getTelemetrySessionsByVin, it reads columns by fixed position. That works only because
  // the SELECT lists all 25 columns explicitly, in the same order as the insert.
  @Override
  public Flow<List<TelemetrySessionEntity>> getAllTelemetrySessions() {
    // The order of columns here sets the indices 0 to 24 used below. Reordering or inserting a
    // column shifts every later index and silently mismatches the fields.
    final String _sql = "SELECT `TelemetrySession`.`avgSpeed` AS `avgSpeed`, `TelemetrySession`.`bestLap` AS `bestLap`, `TelemetrySession`.`date` AS `date`, `TelemetrySession`.`id` AS `id`, `TelemetrySession`.`maxSpeed` AS `maxSpeed`, `TelemetrySession`.`pilot` AS `pilot`, `TelemetrySession`.`totalLaps` AS `totalLaps`, `TelemetrySession`.`trackId` AS `trackId`, `TelemetrySession`.`vin` AS `vin`, `TelemetrySession`.`backgroundImageUrl` AS `backgroundImageUrl`, `TelemetrySession`.`maxAccLat` AS `maxAccLat`, `TelemetrySession`.`maxAccLong` AS `maxAccLong`, `TelemetrySession`.`totalDistance` AS `totalDistance`, `TelemetrySession`.`totalDuration` AS `totalDuration`, `TelemetrySession`.`attributes` AS `attributes`, `TelemetrySession`.`video` AS `video`, `TelemetrySession`.`videoLap` AS `videoLap`, `TelemetrySession`.`backgroundUrlImageWithWidgets` AS `backgroundUrlImageWithWidgets`, `TelemetrySession`.`sessionLap` AS `sessionLap`, `TelemetrySession`.`trackImage` AS `trackImage`, `TelemetrySession`.`cameras` AS `cameras`, `TelemetrySession`.`telemetrySessionId` AS `telemetrySessionId`, `TelemetrySession`.`telemetryType` AS `telemetryType`, `TelemetrySession`.`backgroundImageUrlGif` AS `backgroundImageUrlGif`, `TelemetrySession`.`backgroundImageUrlGifParameters` AS `backgroundImageUrlGifParameters` FROM TelemetrySession ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TelemetrySession"}, new Callable<List<TelemetrySessionEntity>>() {
      @Override
      public List<TelemetrySessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TelemetrySessionEntity> _result = new ArrayList<TelemetrySessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TelemetrySessionEntity _item;
            final Double _tmpAvgSpeed;
            // Index 0 is avgSpeed, matching the first alias in the SELECT. Index 1 is bestLap, and
            // so on in list order.
            if (_cursor.isNull(0)) {
              _tmpAvgSpeed = null;
            } else {
              _tmpAvgSpeed = _cursor.getDouble(0);
            }
            final TelemetryBestLap _tmpBestLap;
            final String _tmp;
            if (_cursor.isNull(1)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(1);
            }
            // Same decoding as in the by-vin reader: a NULL column reaches the converter as null.
            _tmpBestLap = __typeConverters.toTelemetryBestLap(_tmp);
            final String _tmpDate;
            if (_cursor.isNull(2)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(2);
            }
            final Integer _tmpId;
            if (_cursor.isNull(3)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(3);
            }
            final Double _tmpMaxSpeed;
            if (_cursor.isNull(4)) {
              _tmpMaxSpeed = null;
            } else {
              _tmpMaxSpeed = _cursor.getDouble(4);
            }
            final String _tmpPilot;
            if (_cursor.isNull(5)) {
              _tmpPilot = null;
            } else {
              _tmpPilot = _cursor.getString(5);
            }
            final Integer _tmpTotalLaps;
            if (_cursor.isNull(6)) {
              _tmpTotalLaps = null;
            } else {
              _tmpTotalLaps = _cursor.getInt(6);
            }
            final String _tmpTrackId;
            if (_cursor.isNull(7)) {
              _tmpTrackId = null;
            } else {
              _tmpTrackId = _cursor.getString(7);
            }
            final String _tmpVin;
            if (_cursor.isNull(8)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(8);
            }
            final String _tmpBackgroundImageUrl;
            if (_cursor.isNull(9)) {
              _tmpBackgroundImageUrl = null;
            } else {
              _tmpBackgroundImageUrl = _cursor.getString(9);
            }
            final Double _tmpMaxAccLat;
            if (_cursor.isNull(10)) {
              _tmpMaxAccLat = null;
            } else {
              _tmpMaxAccLat = _cursor.getDouble(10);
            }
            final Double _tmpMaxAccLong;
            if (_cursor.isNull(11)) {
              _tmpMaxAccLong = null;
            } else {
              _tmpMaxAccLong = _cursor.getDouble(11);
            }
            final Long _tmpTotalDistance;
            if (_cursor.isNull(12)) {
              _tmpTotalDistance = null;
            } else {
              _tmpTotalDistance = _cursor.getLong(12);
            }
            final Long _tmpTotalDuration;
            if (_cursor.isNull(13)) {
              _tmpTotalDuration = null;
            } else {
              _tmpTotalDuration = _cursor.getLong(13);
            }
            final List<TelemetryGenericAttribute> _tmpAttributes;
            final String _tmp_1;
            if (_cursor.isNull(14)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(14);
            }
            // Index 14 is attributes, decoded back into a list by the shared converter.
            _tmpAttributes = __typeConverters.toListTelemetryGenericAttribute(_tmp_1);
            final TelemetrySessionVideo _tmpVideo;
            final String _tmp_2;
            if (_cursor.isNull(15)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(15);
            }
            // Index 15 is video, decoded with toTelemetrySessionVideo.
            _tmpVideo = __typeConverters.toTelemetrySessionVideo(_tmp_2);
            final Integer _tmpVideoLap;
            if (_cursor.isNull(16)) {
              _tmpVideoLap = null;
            } else {
              _tmpVideoLap = _cursor.getInt(16);
            }
            final String _tmpBackgroundUrlImageWithWidgets;
            if (_cursor.isNull(17)) {
              _tmpBackgroundUrlImageWithWidgets = null;
            } else {
              _tmpBackgroundUrlImageWithWidgets = _cursor.getString(17);
            }
            final Integer _tmpSessionLap;
            if (_cursor.isNull(18)) {
              _tmpSessionLap = null;
            } else {
              _tmpSessionLap = _cursor.getInt(18);
            }
            final String _tmpTrackImage;
            if (_cursor.isNull(19)) {
              _tmpTrackImage = null;
            } else {
              _tmpTrackImage = _cursor.getString(19);
            }
            final boolean _tmpCameras;
            final int _tmp_3;
            // Index 20 is cameras, and any non-zero stored value becomes true.
            _tmp_3 = _cursor.getInt(20);
            _tmpCameras = _tmp_3 != 0;
            // Same split as the by-vin reader: 21 constructor arguments from indices 0 to 20, then
            // setters for indices 21 to 24.
            _item = new TelemetrySessionEntity(_tmpAvgSpeed,_tmpBestLap,_tmpDate,_tmpId,_tmpMaxSpeed,_tmpPilot,_tmpTotalLaps,_tmpTrackId,_tmpVin,_tmpBackgroundImageUrl,_tmpMaxAccLat,_tmpMaxAccLong,_tmpTotalDistance,_tmpTotalDuration,_tmpAttributes,_tmpVideo,_tmpVideoLap,_tmpBackgroundUrlImageWithWidgets,_tmpSessionLap,_tmpTrackImage,_tmpCameras);
            final String _tmpTelemetrySessionId;
            if (_cursor.isNull(21)) {
              _tmpTelemetrySessionId = null;
            } else {
              _tmpTelemetrySessionId = _cursor.getString(21);
            }
            _item.setTelemetrySessionId(_tmpTelemetrySessionId);
            // Index 22 is telemetryType, read as a plain int with no NULL check.
            _item.setTelemetryType(_cursor.getInt(22));
            final String _tmpBackgroundImageUrlGif;
            if (_cursor.isNull(23)) {
              _tmpBackgroundImageUrlGif = null;
            } else {
              _tmpBackgroundImageUrlGif = _cursor.getString(23);
            }
            _item.setBackgroundImageUrlGif(_tmpBackgroundImageUrlGif);
            final String _tmpBackgroundImageUrlGifParameters;
            if (_cursor.isNull(24)) {
              _tmpBackgroundImageUrlGifParameters = null;
            } else {
              _tmpBackgroundImageUrlGifParameters = _cursor.getString(24);
            }
            _item.setBackgroundImageUrlGifParameters(_tmpBackgroundImageUrlGifParameters);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when this callable is garbage-collected, for the same
      // reason as in the other read methods.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because this class needs no converters supplied from outside; it creates
  // its own TypeConverters in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
