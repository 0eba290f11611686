/*
 * Keeps drive recorder videos in the VideoDriveRec table, one row per video tagged with a vin.
 * Writes go through statements built once in the constructor: an insert adapter that adds a whole
 * list in one transaction, and three deletes (by vin, by videoId, and of every row). Reads by vin
 * come either as a Flow that queries again after any change to the table or as a one-shot suspend
 * list. One TypeConverters instance turns coordinates into text on the way in and back on the way
 * out, and the recorder type is stored by its enum name.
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

import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec;
import qualaza.lamborghini.core.utils.TypeConverters;
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRecCoordinates;
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements DriveRecorderDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DriveRecorderDao_Impl implements DriveRecorderDao {
  private final RoomDatabase __db;

  // Used in both directions: bind turns coordinates into text and the row converter parses that
  // text back.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Compiled INSERT OR ABORT, so a duplicate key or other constraint conflict throws instead of
  // replacing a stored video.
  private final EntityInsertionAdapter<VideoDriveRec> __insertionAdapterOfVideoDriveRecAbort;

  // Each shared statement is compiled once, handed out by acquire and taken back by release, so
  // every delete must release it even when it fails.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVideo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DriveRecorderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoDriveRecAbort = new EntityInsertionAdapter<VideoDriveRec>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `VideoDriveRec` (`vin`,`videoUrl`,`gifUrl`,`videoId`,`gifWidgetsUrl`,`time`,`coordinates`,`duration`,`driveRecType`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoDriveRec value) {
        if (value.getVin() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getVin()); }
        if (value.getVideoUrl() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getVideoUrl()); }
        if (value.getGifUrl() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getGifUrl()); }
        // videoId is always bound as a number, never NULL, and with no nullif a value of 0 is
        // stored as 0.
        stmt.bindLong(4, value.getVideoId());
        if (value.getGifWidgetsUrl() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getGifWidgetsUrl()); }
        if (value.getTime() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getTime()); }
        final String _tmp7 = __typeConverters.fromVideoDriveRecCoordinates(value.getCoordinates());
        if (_tmp7 == null) { stmt.bindNull(7); } else { stmt.bindString(7, _tmp7); }
        // duration is a nullable Long, so a missing duration stays NULL instead of becoming 0.
        if (value.getDuration() == null) { stmt.bindNull(8); } else { stmt.bindLong(8, value.getDuration()); }
        // Stored by name(), so the converter's valueOf can read a row back only while a constant
        // with that exact name exists.
        if (value.getDriveRecType() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getDriveRecType().name()); }
      }
    };
    this.__preparedStmtOfDeleteByVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE ignores ASCII letter case and treats % and _ in vin as wildcards, so the pattern
        // can match more than one vin.
        return "DELETE FROM VideoDriveRec where vin LIKE ?";
      }
    };
    this.__preparedStmtOfDeleteVideo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE compares the numeric videoId as text; a number holds no wildcard characters, so 12
        // matches a stored 12 but not 120.
        return "DELETE FROM VideoDriveRec WHERE videoId LIKE ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so the videos of every vin are removed.
        return "DELETE FROM VideoDriveRec";
      }
    };
  }

  @Override
  public Flow<List<VideoDriveRec>> getDriveRecorderByVin(final String vin) {
    final String _sql = "SELECT * FROM VideoDriveRec where vin LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, vin);
    // Re-runs call whenever a write invalidates VideoDriveRec and emits a fresh list each time; a
    // vin with no rows gives an empty list, not null.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"VideoDriveRec"}, new Callable<List<VideoDriveRec>>() {
      @Override
      public List<VideoDriveRec> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list to the number of matching rows before it is filled.
          final List<VideoDriveRec> _result = new ArrayList<VideoDriveRec>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_VideoDriveRec(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable is collected, because each re-query reuses the bound
      // statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getListDriveRecorderByVin(final String vin, final Continuation<? super List<VideoDriveRec>> $completion) {
    final String _sql = "SELECT * FROM VideoDriveRec where vin LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, vin);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same query as the Flow but run once, so the statement is released in finally.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VideoDriveRec>>() {
      @Override
      public List<VideoDriveRec> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<VideoDriveRec> _result = new ArrayList<VideoDriveRec>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_VideoDriveRec(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object addDriveRecorder(final List<VideoDriveRec> listDriveRecorder, final Continuation<? super Unit> $completion) {
    // All rows of the list go in one transaction. If any insert aborts, the exception skips
    // setTransactionSuccessful and endTransaction rolls back the rows already written, so the list
    // is stored whole or not at all.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVideoDriveRecAbort.insert(listDriveRecorder);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByVin(final String vin, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired and bound before the transaction begins; the outer finally returns it to the
        // shared slot if the transaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVin.acquire();
        _stmt.bindString(1, vin);
        try {
          __db.beginTransaction();
          try {
            // Once this commits, the removal counts as a change to VideoDriveRec, so the Flow from
            // getDriveRecorderByVin queries again and emits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByVin.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteVideo(final int videoId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVideo.acquire();
        // bindLong widens the int id for the LIKE comparison.
        _stmt.bindLong(1, videoId);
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
          __preparedStmtOfDeleteVideo.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binds no argument, so the statement runs as acquired.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // A column absent from the cursor (index -1) gives 0 for videoId and null for every other field;
  // a SQL NULL in a nullable column is treated the same way.
  private VideoDriveRec __entityCursorConverter_VideoDriveRec(Cursor cursor) {
    final int _cursorIndexOfVin = CursorUtil.getColumnIndex(cursor, "vin");
    final String _tmpVin = _cursorIndexOfVin == -1 || cursor.isNull(_cursorIndexOfVin) ? null : cursor.getString(_cursorIndexOfVin);
    final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndex(cursor, "videoUrl");
    final String _tmpVideoUrl = _cursorIndexOfVideoUrl == -1 || cursor.isNull(_cursorIndexOfVideoUrl) ? null : cursor.getString(_cursorIndexOfVideoUrl);
    final int _cursorIndexOfGifUrl = CursorUtil.getColumnIndex(cursor, "gifUrl");
    final String _tmpGifUrl = _cursorIndexOfGifUrl == -1 || cursor.isNull(_cursorIndexOfGifUrl) ? null : cursor.getString(_cursorIndexOfGifUrl);
    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndex(cursor, "videoId");
    final long _tmpVideoId = _cursorIndexOfVideoId == -1 ? 0L : cursor.getLong(_cursorIndexOfVideoId);
    final int _cursorIndexOfGifWidgetsUrl = CursorUtil.getColumnIndex(cursor, "gifWidgetsUrl");
    final String _tmpGifWidgetsUrl = _cursorIndexOfGifWidgetsUrl == -1 || cursor.isNull(_cursorIndexOfGifWidgetsUrl) ? null : cursor.getString(_cursorIndexOfGifWidgetsUrl);
    final int _cursorIndexOfTime = CursorUtil.getColumnIndex(cursor, "time");
    final String _tmpTime = _cursorIndexOfTime == -1 || cursor.isNull(_cursorIndexOfTime) ? null : cursor.getString(_cursorIndexOfTime);
    final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndex(cursor, "coordinates");
    // The text goes through the converter even when it is null, so toVideoDriveRecCoordinates
    // decides what a null column becomes.
    final VideoDriveRecCoordinates _tmpCoordinates = __typeConverters.toVideoDriveRecCoordinates(_cursorIndexOfCoordinates == -1 || cursor.isNull(_cursorIndexOfCoordinates) ? null : cursor.getString(_cursorIndexOfCoordinates));
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    final Long _tmpDuration = _cursorIndexOfDuration == -1 || cursor.isNull(_cursorIndexOfDuration) ? null : cursor.getLong(_cursorIndexOfDuration);
    final int _cursorIndexOfDriveRecType = CursorUtil.getColumnIndex(cursor, "driveRecType");
    // valueOf throws IllegalArgumentException when the stored text matches no constant, and that
    // exception ends the whole read.
    final DriveRecorderType _tmpDriveRecType = _cursorIndexOfDriveRecType == -1 || cursor.isNull(_cursorIndexOfDriveRecType) ? null : DriveRecorderType.valueOf(cursor.getString(_cursorIndexOfDriveRecType));
    final VideoDriveRec _entity = new VideoDriveRec(_tmpVin,_tmpVideoUrl,_tmpGifUrl,_tmpVideoId,_tmpGifWidgetsUrl,_tmpTime,_tmpCoordinates,_tmpDuration,_tmpDriveRecType);
    return _entity;
  }

  // Empty, so the database supplies no converter instance here; the TypeConverters this class uses
  // comes from its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
