/*
 * Stores trip memories in the memories table, addressed by the pair of vin and id, and reads one
 * timestamp from the TelemetryEntity table. The shared TypeConverters instance turns the
 * MemoryStep list and the photo list into strings when writing, through the insert adapter and
 * addNewLocationsToMemory. The row mapper turns those strings back into lists. getMemories returns
 * a Flow that queries again after writes to memories, while getMemoryByID and
 * getLastUpdateMemoryUpdate are cancellable one-shot reads. The write methods each run one
 * statement or batch inside a transaction through CoroutinesRoom.execute.
 */
package qualaza.lamborghini.core.db.memories;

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

import qualaza.lamborghini.core.data.memories.MemoryEntity;
import qualaza.lamborghini.core.utils.TypeConverters;
import qualaza.lamborghini.core.domain.entities.memories.MemoryStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements MemoriesDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemoriesDao_Impl extends MemoriesDao {
  private final RoomDatabase __db;

  // One converter instance serves both directions, so the string form written by
  // fromListMemoryStepToString has to be readable by fromStringToListMemoryStep, and the same
  // holds for the photo-list pair.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Reusable delete statements and the insert adapter are all bound to __db; each acquired
  // statement is released in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfClearUncompletedMemories;

  private final EntityInsertionAdapter<MemoryEntity> __insertionAdapterOfMemoryEntityReplace;

  private final SharedSQLiteStatement __preparedStmtOfAddNewLocationsToMemory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMemory;

  public MemoriesDao_Impl(RoomDatabase __db) {
    // MemoriesDao is a class here, so its constructor runs before these fields are assigned.
    super();
    this.__db = __db;
    this.__preparedStmtOfClearUncompletedMemories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes rows whose completed value equals 0; rows with any other value, or NULL, are
        // kept because `NULL = 0` is not true.
        return "DELETE FROM memories  WHERE completed = 0";
      }
    };
    this.__insertionAdapterOfMemoryEntityReplace = new EntityInsertionAdapter<MemoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Fourteen columns whose order fixes bind indexes 1 to 14. Here id is bound as given with
        // no nullif, so an id of 0 is stored as 0.
        return "INSERT OR REPLACE INTO `memories` (`creationDate`,`id`,`memoryBackendID`,`vin`,`title`,`cover`,`thumbnail`,`mapImageUrl`,`duration`,`distance`,`memoryState`,`steps`,`photosList`,`lastUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemoryEntity value) {
        // Primitive fields such as creationDate, id, thumbnail, duration, distance and lastUpdate
        // are bound directly without null checks.
        stmt.bindLong(1, value.getCreationDate());
        stmt.bindLong(2, value.getId());
        if (value.getMemoryBackendID() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getMemoryBackendID()); }
        if (value.getVin() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getVin()); }
        if (value.getTitle() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getTitle()); }
        if (value.getCover() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getCover()); }
        stmt.bindLong(7, value.getThumbnail());
        if (value.getMapImageUrl() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getMapImageUrl()); }
        stmt.bindLong(9, value.getDuration());
        stmt.bindLong(10, value.getDistance());
        if (value.getMemoryState() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getMemoryState()); }
        // The step list is serialized to a string by the converter; a null result is stored as
        // NULL.
        final String _tmp12 = __typeConverters.fromListMemoryStepToString(value.getSteps());
        if (_tmp12 == null) { stmt.bindNull(12); } else { stmt.bindString(12, _tmp12); }
        // The photo list is serialized to a JSON-style string in the same way, again falling back
        // to NULL when the converter returns null.
        final String _tmp13 = __typeConverters.fromListStringToJsonString(value.getPhotosList());
        if (_tmp13 == null) { stmt.bindNull(13); } else { stmt.bindString(13, _tmp13); }
        stmt.bindLong(14, value.getLastUpdate());
      }
    };
    this.__preparedStmtOfAddNewLocationsToMemory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Replaces the whole stored steps value with the serialized list passed in, so the list
        // given must already contain every step the row should keep.
        return "UPDATE memories SET steps = ? WHERE vin = ? AND id = ?";
      }
    };
    this.__preparedStmtOfDeleteMemory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only the row that matches both vin and id; a matching id under another vin is
        // left alone.
        return "DELETE FROM memories WHERE vin = ? AND id = ?";
      }
    };
  }

  @Override
  public Flow<List<MemoryEntity>> getMemories() {
    // Reads all rows with no ORDER BY, so the order of the emitted list is whatever SQLite
    // returns.
    final String _sql = "SELECT * FROM memories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow watches the memories table, so every write method in this class triggers a new
    // query and emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"memories"}, new Callable<List<MemoryEntity>>() {
      @Override
      public List<MemoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MemoryEntity> _result = new ArrayList<MemoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_MemoryEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is garbage-collected, because the Flow keeps re-running
        // this one statement.
        _statement.release();
      }
    });
  }

  @Override
  public Object getMemoryByID(final String vin, final int id, final Continuation<? super MemoryEntity> $completion) {
    // The parameters appear as id, then vin, the reverse of the method's arguments, so the binds
    // below use index 1 for id and 2 for vin.
    final String _sql = "SELECT * FROM memories WHERE id = ? AND vin = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, id);
    _statement.bindString(2, vin);
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MemoryEntity>() {
      @Override
      public MemoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MemoryEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_MemoryEntity(_cursor);
          } else {
            // No row matching both vin and id resolves the call to null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed before the statement goes back to the pool, because this read
          // never runs again.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearUncompletedMemories(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearUncompletedMemories.acquire();
        try {
          __db.beginTransaction();
          try {
            // Row count is ignored; finding no uncompleted memories still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearUncompletedMemories.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object addMemories(final List<MemoryEntity> memories, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list, so a failure on any row rolls back the rows
          // inserted before it.
          __insertionAdapterOfMemoryEntityReplace.insert(memories);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object addMemory(final MemoryEntity memories, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the same insert-or-replace adapter as addMemories, but for a single entity.
          __insertionAdapterOfMemoryEntityReplace.insert(memories);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object addNewLocationsToMemory(final String vin, final int id, final List<MemoryStep> steps, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfAddNewLocationsToMemory.acquire();
        // Serializes the steps with the same converter method the insert adapter uses, so both
        // write paths store the same string form.
        final String _tmp1 = __typeConverters.fromListMemoryStepToString(steps);
        if (_tmp1 == null) { _stmt.bindNull(1); } else { _stmt.bindString(1, _tmp1); }
        // The binds follow the SQL order: steps at 1, vin at 2 and id at 3.
        _stmt.bindString(2, vin);
        _stmt.bindLong(3, id);
        try {
          __db.beginTransaction();
          try {
            // When no row matches vin and id, zero rows change and the call still completes
            // normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfAddNewLocationsToMemory.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMemory(final String vin, final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMemory.acquire();
        // vin is bound at 1 and id at 2, matching the WHERE clause order in the delete statement.
        _stmt.bindString(1, vin);
        _stmt.bindLong(2, id);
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
          __preparedStmtOfDeleteMemory.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getLastUpdateMemoryUpdate(final Continuation<? super Long> $completion) {
    // Reads from TelemetryEntity rather than memories, taking the value column of the row keyed
    // 'lastMemoryUpdate'.
    final String _sql = "SELECT value FROM TelemetryEntity WHERE key = 'lastMemoryUpdate'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // Both checks are needed: an absent row and a stored NULL each resolve to null, and
          // otherwise the first row's value is returned as a Long.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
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

  // Maps by column name. Missing primitive columns default to 0 or 0L, and missing or NULL text
  // columns become null.
  private MemoryEntity __entityCursorConverter_MemoryEntity(Cursor cursor) {
    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndex(cursor, "creationDate");
    final long _tmpCreationDate = _cursorIndexOfCreationDate == -1 ? 0L : cursor.getLong(_cursorIndexOfCreationDate);
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _tmpId = _cursorIndexOfId == -1 ? 0 : cursor.getInt(_cursorIndexOfId);
    final int _cursorIndexOfMemoryBackendID = CursorUtil.getColumnIndex(cursor, "memoryBackendID");
    final String _tmpMemoryBackendID = _cursorIndexOfMemoryBackendID == -1 || cursor.isNull(_cursorIndexOfMemoryBackendID) ? null : cursor.getString(_cursorIndexOfMemoryBackendID);
    final int _cursorIndexOfVin = CursorUtil.getColumnIndex(cursor, "vin");
    final String _tmpVin = _cursorIndexOfVin == -1 || cursor.isNull(_cursorIndexOfVin) ? null : cursor.getString(_cursorIndexOfVin);
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final String _tmpTitle = _cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    final int _cursorIndexOfCover = CursorUtil.getColumnIndex(cursor, "cover");
    final String _tmpCover = _cursorIndexOfCover == -1 || cursor.isNull(_cursorIndexOfCover) ? null : cursor.getString(_cursorIndexOfCover);
    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndex(cursor, "thumbnail");
    final int _tmpThumbnail = _cursorIndexOfThumbnail == -1 ? 0 : cursor.getInt(_cursorIndexOfThumbnail);
    final int _cursorIndexOfMapImageUrl = CursorUtil.getColumnIndex(cursor, "mapImageUrl");
    final String _tmpMapImageUrl = _cursorIndexOfMapImageUrl == -1 || cursor.isNull(_cursorIndexOfMapImageUrl) ? null : cursor.getString(_cursorIndexOfMapImageUrl);
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    final long _tmpDuration = _cursorIndexOfDuration == -1 ? 0L : cursor.getLong(_cursorIndexOfDuration);
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "distance");
    final long _tmpDistance = _cursorIndexOfDistance == -1 ? 0L : cursor.getLong(_cursorIndexOfDistance);
    final int _cursorIndexOfMemoryState = CursorUtil.getColumnIndex(cursor, "memoryState");
    final String _tmpMemoryState = _cursorIndexOfMemoryState == -1 || cursor.isNull(_cursorIndexOfMemoryState) ? null : cursor.getString(_cursorIndexOfMemoryState);
    final int _cursorIndexOfSteps = CursorUtil.getColumnIndex(cursor, "steps");
    // A missing or NULL steps column passes null into the converter, which then decides what list,
    // if any, the entity gets.
    final List<MemoryStep> _tmpSteps = __typeConverters.fromStringToListMemoryStep(_cursorIndexOfSteps == -1 || cursor.isNull(_cursorIndexOfSteps) ? null : cursor.getString(_cursorIndexOfSteps));
    final int _cursorIndexOfPhotosList = CursorUtil.getColumnIndex(cursor, "photosList");
    final List<String> _tmpPhotosList = __typeConverters.fromJsonStringToListString(_cursorIndexOfPhotosList == -1 || cursor.isNull(_cursorIndexOfPhotosList) ? null : cursor.getString(_cursorIndexOfPhotosList));
    final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndex(cursor, "lastUpdate");
    final long _tmpLastUpdate = _cursorIndexOfLastUpdate == -1 ? 0L : cursor.getLong(_cursorIndexOfLastUpdate);
    // Constructor arguments are positional and have to follow the MemoryEntity parameter order.
    final MemoryEntity _entity = new MemoryEntity(_tmpCreationDate,_tmpId,_tmpMemoryBackendID,_tmpVin,_tmpTitle,_tmpCover,_tmpThumbnail,_tmpMapImageUrl,_tmpDuration,_tmpDistance,_tmpMemoryState,_tmpSteps,_tmpPhotosList,_tmpLastUpdate);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because the TypeConverters instance is created directly in this class
    // instead of being supplied by the database.
    return Collections.emptyList();
  }
}
