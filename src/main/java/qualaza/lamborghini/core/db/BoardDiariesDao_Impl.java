/*
 * Stores and reads BoardDiary rows in a Room-managed SQLite table, implementing BoardDiariesDao.
 * Writes go through two entity adapters (insert-or-replace and update-by-id) and four reusable
 * single-purpose statements, and each write runs inside its own transaction through Room's
 * coroutine helper. Reads come in two forms: suspend functions that run a query once and release
 * it, and Flows that re-run the same bound query whenever the BoardDiary table changes. List-like
 * fields travel as strings through one shared TypeConverters instance, and the car model enum
 * travels as its constant name through two private switch helpers. Both the write and read paths
 * depend on the same 26-column order.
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

import qualaza.lamborghini.core.domain.entities.BDPhoto;
import qualaza.lamborghini.core.domain.entities.BoardDiary;
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel;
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
 * Every field is final and set once, either in the constructor or in an initializer. One instance
 * therefore keeps reusing the same adapters and statement holders for its whole life, and all of
 * them are tied to the one database passed in.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BoardDiariesDao_Impl implements BoardDiariesDao {
  // Every adapter, statement and query here is bound to this database. It also supplies the
  // transactions each write opens and the change tracking that makes the Flow-returning reads
  // re-run.
  private final RoomDatabase __db;

  // Insert-or-replace adapter used by both add methods. Its bind order must match the column list
  // in its query text.
  private final EntityInsertionAdapter<BoardDiary> __insertionAdapterOfBoardDiary;

  // Full-row update adapter used only by updateBoardDiary. It rewrites every column of the row
  // whose id matches the diary's own id.
  private final EntityDeletionOrUpdateAdapter<BoardDiary> __updateAdapterOfBoardDiary;

  // Reusable statement that sets one column of one row, keyed by id. The acquire/release pair in
  // updateHerokuId lets the compiled statement be reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfUpdateHerokuId;

  // Reusable delete keyed by vin, so one call can remove several diaries at once.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVin;

  // Reusable delete keyed by id. It removes only rows whose id equals the bound value.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable statement that empties the whole table. It takes no parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Turns the list- and object-typed fields to and from strings. This instance is created by the
  // field itself rather than passed in, and every bind and read path in this class goes through
  // it.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Builds all adapters and shared statements against the given database up front. Their SQL is
  // supplied later through createQuery overrides rather than given to the constructors here.
  public BoardDiariesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each call to bind fills the 26 placeholders for one diary. insert(List) repeats bind and
    // execute for each element, so each list element becomes one row.
    this.__insertionAdapterOfBoardDiary = new EntityInsertionAdapter<BoardDiary>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that violates a uniqueness constraint replaces the old row
        // instead of failing. For example, re-adding a diary whose key already exists overwrites
        // the stored one. The column order here fixes the placeholder positions used in bind
        // below.
        return "INSERT OR REPLACE INTO `BoardDiary` (`id`,`avgFuelConsumption`,`avgSpeed`,`datapoints`,`endTime`,`maxAltitude`,`maxLatAcc`,`maxLonAcc`,`maxSpeed`,`startTime`,`totalDistance`,`totalDuration`,`trips`,`vin`,`listTrips`,`videoDriveRec`,`title`,`defaultCover`,`cover`,`listPhotos`,`tags`,`lastUpdate`,`herokuId`,`carModel`,`newStatus`,`carModelType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 26 follow the column list above exactly. Reordering either side would
      // silently write values into the wrong columns. Each nullable field binds SQL NULL when
      // absent rather than passing null to a typed bind call.
      @Override
      public void bind(SupportSQLiteStatement stmt, BoardDiary value) {
        // A null id is written as NULL, not rejected here. Whether the table accepts it depends on
        // its schema.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAvgFuelConsumption() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getAvgFuelConsumption());
        }
        if (value.getAvgSpeed() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getAvgSpeed());
        }
        // Structured fields are not stored directly: the converter flattens the datapoint list to
        // one string, and a null result becomes SQL NULL. The same convert-then-null-check shape
        // repeats for trips, listTrips, videoDriveRec, listPhotos and tags.
        final String _tmp = __typeConverters.fromTripsDataPoint(value.getDatapoints());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndTime());
        }
        if (value.getMaxAltitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getMaxAltitude());
        }
        if (value.getMaxLatAcc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getMaxLatAcc());
        }
        if (value.getMaxLonAcc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getMaxLonAcc());
        }
        if (value.getMaxSpeed() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getMaxSpeed());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStartTime());
        }
        if (value.getTotalDistance() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getTotalDistance());
        }
        // totalDuration is the one nullable whole-number field and goes in through bindLong. The
        // other nullable numeric fields are Doubles bound with bindDouble.
        if (value.getTotalDuration() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTotalDuration());
        }
        // trips and tags share the same list-of-strings converter, so both columns hold text
        // produced by the same function.
        final String _tmp_1 = __typeConverters.fromListStringToJsonString(value.getTrips());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        if (value.getVin() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVin());
        }
        final String _tmp_2 = __typeConverters.fromBDTrips(value.getListTrips());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        final String _tmp_3 = __typeConverters.fromVideoDriveRec(value.getVideoDriveRec());
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTitle());
        }
        // defaultCover has no null check and is bound as a whole number, so the getter's value is
        // written as is, zero included.
        stmt.bindLong(18, value.getDefaultCover());
        if (value.getCover() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCover());
        }
        final String _tmp_4 = __typeConverters.fromBDPhoto(value.getListPhotos());
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        final String _tmp_5 = __typeConverters.fromListStringToJsonString(value.getTags());
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5);
        }
        // lastUpdate is likewise bound without a null check. Whatever number the getter returns,
        // including zero, is stored.
        stmt.bindLong(22, value.getLastUpdate());
        if (value.getHerokuId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getHerokuId());
        }
        if (value.getCarModel() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCarModel());
        }
        // SQLite has no boolean type, so newStatus is stored as 1 for true and 0 for false.
        final int _tmp_6 = value.getNewStatus() ? 1 : 0;
        stmt.bindLong(25, _tmp_6);
        // The enum is stored as its constant name through the private helper below, not by
        // ordinal. Reordering the enum's constants therefore does not change stored values. A null
        // model binds NULL.
        if (value.getCarModelType() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, __BoardDiariesDao_Impl_carModelToString(value.getCarModelType()));
        }
      }
    };
    // Fills positions 1 to 26 the same way as the insert adapter, then position 27 for the WHERE
    // clause. handle runs the statement once per diary.
    this.__updateAdapterOfBoardDiary = new EntityDeletionOrUpdateAdapter<BoardDiary>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception instead of
        // replacing or ignoring rows. Because bind passes the same getId() to SET id and to WHERE
        // id, this statement never changes a row's id. A diary whose id is not stored updates
        // nothing, and no row is inserted.
        return "UPDATE OR ABORT `BoardDiary` SET `id` = ?,`avgFuelConsumption` = ?,`avgSpeed` = ?,`datapoints` = ?,`endTime` = ?,`maxAltitude` = ?,`maxLatAcc` = ?,`maxLonAcc` = ?,`maxSpeed` = ?,`startTime` = ?,`totalDistance` = ?,`totalDuration` = ?,`trips` = ?,`vin` = ?,`listTrips` = ?,`videoDriveRec` = ?,`title` = ?,`defaultCover` = ?,`cover` = ?,`listPhotos` = ?,`tags` = ?,`lastUpdate` = ?,`herokuId` = ?,`carModel` = ?,`newStatus` = ?,`carModelType` = ? WHERE `id` = ?";
      }

      // Identical to the insert bind for positions 1 to 26. A change to one bind method must be
      // copied to the other, or inserts and updates will store the same diary differently.
      @Override
      public void bind(SupportSQLiteStatement stmt, BoardDiary value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAvgFuelConsumption() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getAvgFuelConsumption());
        }
        if (value.getAvgSpeed() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getAvgSpeed());
        }
        final String _tmp = __typeConverters.fromTripsDataPoint(value.getDatapoints());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndTime());
        }
        if (value.getMaxAltitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getMaxAltitude());
        }
        if (value.getMaxLatAcc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getMaxLatAcc());
        }
        if (value.getMaxLonAcc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getMaxLonAcc());
        }
        if (value.getMaxSpeed() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getMaxSpeed());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStartTime());
        }
        if (value.getTotalDistance() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getTotalDistance());
        }
        if (value.getTotalDuration() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTotalDuration());
        }
        final String _tmp_1 = __typeConverters.fromListStringToJsonString(value.getTrips());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        if (value.getVin() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVin());
        }
        final String _tmp_2 = __typeConverters.fromBDTrips(value.getListTrips());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        final String _tmp_3 = __typeConverters.fromVideoDriveRec(value.getVideoDriveRec());
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTitle());
        }
        stmt.bindLong(18, value.getDefaultCover());
        if (value.getCover() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCover());
        }
        final String _tmp_4 = __typeConverters.fromBDPhoto(value.getListPhotos());
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        final String _tmp_5 = __typeConverters.fromListStringToJsonString(value.getTags());
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5);
        }
        stmt.bindLong(22, value.getLastUpdate());
        if (value.getHerokuId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getHerokuId());
        }
        if (value.getCarModel() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCarModel());
        }
        final int _tmp_6 = value.getNewStatus() ? 1 : 0;
        stmt.bindLong(25, _tmp_6);
        if (value.getCarModelType() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, __BoardDiariesDao_Impl_carModelToString(value.getCarModelType()));
        }
        // Position 27 is the WHERE id value. Example: a diary with id "d1" runs SET id = 'd1', ...
        // WHERE id = 'd1'. A null id binds NULL, and id = NULL is never true in SQL, so nothing is
        // updated.
        if (value.getId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getId());
        }
      }
    };
    // Parameter 1 is the new column value and parameter 2 is the row id. That is the reverse of
    // the argument order in updateHerokuId's signature.
    this.__preparedStmtOfUpdateHerokuId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE BoardDiary SET herokuId=? where id = ?";
        return _query;
      }
    };
    // vin = ? with NULL bound never matches, so a null vin deletes nothing.
    this.__preparedStmtOfDeleteByVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from BoardDiary WHERE vin = ?";
        return _query;
      }
    };
    // Removes rows with the given id. A null id removes nothing, for the same NULL-comparison
    // reason.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from BoardDiary WHERE id = ?";
        return _query;
      }
    };
    // Has no WHERE clause, so every diary row is removed regardless of vin.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from BoardDiary";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. If any row fails, setTransactionSuccessful is
  // skipped and endTransaction rolls back rows already written in this call. An empty list commits
  // a transaction that writes nothing.
  @Override
  public Object addBoardDiaries(final List<BoardDiary> listBd,
      Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable in its transaction context. The suspend call
    // resumes with Unit once the transaction has ended.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, then mark successful as the last step in try, then end in finally: any exception
        // from insert leaves the transaction unmarked, so it is not committed.
        __db.beginTransaction();
        try {
          // The adapter binds and executes each row separately, all under this one open
          // transaction.
          __insertionAdapterOfBoardDiary.insert(listBd);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only if setTransactionSuccessful ran. It must run even on
          // failure so the connection is not left inside an open transaction.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Single-diary form of addBoardDiaries, with the same replace-on-conflict rule and the same
  // commit-or-roll-back handling.
  @Override
  public Object addBoardDiary(final BoardDiary bd, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBoardDiary.insert(bd);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the full-row update for one diary in its own transaction. It never inserts, so a diary
  // that was never added stays absent.
  @Override
  public Object updateBoardDiary(final BoardDiary diary, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds positions 1 to 27 and runs the update once. The count of changed rows it
          // returns is not used here.
          __updateAdapterOfBoardDiary.handle(diary);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Changes one column of the row with id diaryId and leaves every other column as stored. A null
  // hkId sets that column to NULL.
  @Override
  public Object updateHerokuId(final String diaryId, final String hkId,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHerokuId.acquire();
        // Placeholder 1 is the SET value, so hkId is bound first even though diaryId comes first
        // in the signature. Swapping them would write the id into the column and match rows on the
        // other value.
        int _argIndex = 1;
        if (hkId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, hkId);
        }
        _argIndex = 2;
        // A null diaryId binds NULL, which matches no row, so the call completes without changing
        // anything.
        if (diaryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, diaryId);
        }
        // Binding happens before the transaction starts, and only executeUpdateDelete runs inside
        // it. If it throws, the transaction is left unmarked and rolls back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release runs after endTransaction in the same finally block, so the shared statement
          // is handed back even when the update throws. Leaving it acquired would stop later calls
          // from reusing it.
          __preparedStmtOfUpdateHerokuId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every diary with the given vin in one transaction, following the same bind,
  // transaction and release order as updateHerokuId.
  @Override
  public Object deleteByVin(final String vin, Continuation<? super Unit> $completion) {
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
    }, $completion);
  }

  // Deletes by id using its own shared statement, with the same bind, transaction and release
  // order as deleteByVin.
  @Override
  public Object deleteById(final String idDiary, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (idDiary == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idDiary);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the table inside a transaction. The Flow-returning reads here then re-run and see no
  // rows: an empty list, or null for the by-id Flow.
  @Override
  public Object deleteAll(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is still acquired and released even though nothing is bound, so the
        // compiled DELETE is reused across calls.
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

  // Returns a Flow that runs this query when collected and again after each committed change to
  // BoardDiary, emitting the whole list each time. One query object serves every run, so it is
  // acquired and bound once here, outside the callable.
  @Override
  public Flow<List<BoardDiary>> getBoardDiariesByVin(final String vin) {
    // startTime is stored as text, so DESC orders by text comparison, not by time: "9" sorts
    // before "10". Rows with a NULL startTime come last, since SQLite ranks NULL below every
    // value.
    final String _sql = "SELECT * FROM BoardDiary where vin = ? ORDER BY startTime DESC";
    // Takes a query object from Room's shared pool, sized for one argument. It must go back
    // through release, which finalize below does once the callable itself is garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    // false means the query does not run inside a transaction. The table-name array tells Room
    // which table's changes re-trigger the callable.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"BoardDiary"}, new Callable<List<BoardDiary>>() {
      @Override
      public List<BoardDiary> call() throws Exception {
        // Each run opens a fresh cursor over the same bound query, with cursor copying turned off.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not per row, so the reads below
          // stay correct whatever column order SELECT * returns. A missing column throws here,
          // before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAvgFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "avgFuelConsumption");
          final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeed");
          final int _cursorIndexOfDatapoints = CursorUtil.getColumnIndexOrThrow(_cursor, "datapoints");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfMaxAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAltitude");
          final int _cursorIndexOfMaxLatAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatAcc");
          final int _cursorIndexOfMaxLonAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLonAcc");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          final int _cursorIndexOfTrips = CursorUtil.getColumnIndexOrThrow(_cursor, "trips");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfListTrips = CursorUtil.getColumnIndexOrThrow(_cursor, "listTrips");
          final int _cursorIndexOfVideoDriveRec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDriveRec");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDefaultCover = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultCover");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfListPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "listPhotos");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfHerokuId = CursorUtil.getColumnIndexOrThrow(_cursor, "herokuId");
          final int _cursorIndexOfCarModel = CursorUtil.getColumnIndexOrThrow(_cursor, "carModel");
          final int _cursorIndexOfNewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "newStatus");
          final int _cursorIndexOfCarModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "carModelType");
          // The list is pre-sized to the row count, so adding rows does not resize it. Zero
          // matching rows yields an empty list, not null.
          final List<BoardDiary> _result = new ArrayList<BoardDiary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoardDiary _item;
            final String _tmpId;
            // Every nullable column is checked with isNull first because the typed getters cannot
            // report SQL NULL. getDouble, for example, would return 0.0 and turn a missing value
            // into a real-looking number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Double _tmpAvgFuelConsumption;
            if (_cursor.isNull(_cursorIndexOfAvgFuelConsumption)) {
              _tmpAvgFuelConsumption = null;
            } else {
              _tmpAvgFuelConsumption = _cursor.getDouble(_cursorIndexOfAvgFuelConsumption);
            }
            final Double _tmpAvgSpeed;
            if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
              _tmpAvgSpeed = null;
            } else {
              _tmpAvgSpeed = _cursor.getDouble(_cursorIndexOfAvgSpeed);
            }
            final List<Datapoint> _tmpDatapoints;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDatapoints)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDatapoints);
            }
            // Reading reverses the bind step: toListTripDataPoint is the counterpart of
            // fromTripsDataPoint and receives null when the column is NULL. The same pairing holds
            // for trips, tags, listTrips, videoDriveRec and listPhotos below.
            _tmpDatapoints = __typeConverters.toListTripDataPoint(_tmp);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final Double _tmpMaxAltitude;
            if (_cursor.isNull(_cursorIndexOfMaxAltitude)) {
              _tmpMaxAltitude = null;
            } else {
              _tmpMaxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
            }
            final Double _tmpMaxLatAcc;
            if (_cursor.isNull(_cursorIndexOfMaxLatAcc)) {
              _tmpMaxLatAcc = null;
            } else {
              _tmpMaxLatAcc = _cursor.getDouble(_cursorIndexOfMaxLatAcc);
            }
            final Double _tmpMaxLonAcc;
            if (_cursor.isNull(_cursorIndexOfMaxLonAcc)) {
              _tmpMaxLonAcc = null;
            } else {
              _tmpMaxLonAcc = _cursor.getDouble(_cursorIndexOfMaxLonAcc);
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
            final List<String> _tmpTrips;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTrips)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTrips);
            }
            _tmpTrips = __typeConverters.fromJsonStringToListString(_tmp_1);
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final List<BDTripEntity> _tmpListTrips;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfListTrips)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfListTrips);
            }
            _tmpListTrips = __typeConverters.toBDListTrip(_tmp_2);
            final List<VideoDriveRec> _tmpVideoDriveRec;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfVideoDriveRec)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfVideoDriveRec);
            }
            _tmpVideoDriveRec = __typeConverters.toListVideoDriveRec(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpDefaultCover;
            // defaultCover is read without a NULL check, so a NULL column arrives as the cursor's
            // default of 0 rather than failing.
            _tmpDefaultCover = _cursor.getInt(_cursorIndexOfDefaultCover);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final List<BDPhoto> _tmpListPhotos;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfListPhotos)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfListPhotos);
            }
            _tmpListPhotos = __typeConverters.toBDPhoto(_tmp_4);
            final List<String> _tmpTags;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = __typeConverters.fromJsonStringToListString(_tmp_5);
            final long _tmpLastUpdate;
            // lastUpdate is read the same way, as a plain long with no NULL check.
            _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
            final String _tmpHerokuId;
            if (_cursor.isNull(_cursorIndexOfHerokuId)) {
              _tmpHerokuId = null;
            } else {
              _tmpHerokuId = _cursor.getString(_cursorIndexOfHerokuId);
            }
            final String _tmpCarModel;
            if (_cursor.isNull(_cursorIndexOfCarModel)) {
              _tmpCarModel = null;
            } else {
              _tmpCarModel = _cursor.getString(_cursorIndexOfCarModel);
            }
            final boolean _tmpNewStatus;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfNewStatus);
            // Any nonzero stored value reads as true: 1 and 2 both give true, and only 0 gives
            // false.
            _tmpNewStatus = _tmp_6 != 0;
            final CarModel _tmpCarModelType;
            // No isNull check is made here because a NULL column's getString result is null, which
            // the helper maps back to a null model. An unrecognized name makes the helper throw,
            // and that exception leaves call().
            _tmpCarModelType = __BoardDiariesDao_Impl_stringToCarModel(_cursor.getString(_cursorIndexOfCarModelType));
            // The constructor arguments are positional and mirror the column order. Swapping two
            // arguments of the same type, such as two of the Double fields, would compile and
            // silently mix fields.
            _item = new BoardDiary(_tmpId,_tmpAvgFuelConsumption,_tmpAvgSpeed,_tmpDatapoints,_tmpEndTime,_tmpMaxAltitude,_tmpMaxLatAcc,_tmpMaxLonAcc,_tmpMaxSpeed,_tmpStartTime,_tmpTotalDistance,_tmpTotalDuration,_tmpTrips,_tmpVin,_tmpListTrips,_tmpVideoDriveRec,_tmpTitle,_tmpDefaultCover,_tmpCover,_tmpListPhotos,_tmpTags,_tmpLastUpdate,_tmpHerokuId,_tmpCarModel,_tmpNewStatus,_tmpCarModelType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even on an exception, while the query object
          // stays alive for the next run.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the callable is finalized, because the Flow may
      // re-run it any number of times until then. Releasing it after one run would let the pool
      // hand this object to another query while the Flow still uses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot lookup by id: runs once, returns the first matching diary or null, and releases the
  // pooled query in finally because it will not run again.
  @Override
  public Object getBoardDiariesById(final String id,
      Continuation<? super BoardDiary> $completion) {
    final String _sql = "SELECT * FROM BoardDiary where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // A new signal is made for each call and handed to execute together with the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BoardDiary>() {
      @Override
      public BoardDiary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAvgFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "avgFuelConsumption");
          final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeed");
          final int _cursorIndexOfDatapoints = CursorUtil.getColumnIndexOrThrow(_cursor, "datapoints");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfMaxAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAltitude");
          final int _cursorIndexOfMaxLatAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatAcc");
          final int _cursorIndexOfMaxLonAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLonAcc");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          final int _cursorIndexOfTrips = CursorUtil.getColumnIndexOrThrow(_cursor, "trips");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfListTrips = CursorUtil.getColumnIndexOrThrow(_cursor, "listTrips");
          final int _cursorIndexOfVideoDriveRec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDriveRec");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDefaultCover = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultCover");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfListPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "listPhotos");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfHerokuId = CursorUtil.getColumnIndexOrThrow(_cursor, "herokuId");
          final int _cursorIndexOfCarModel = CursorUtil.getColumnIndexOrThrow(_cursor, "carModel");
          final int _cursorIndexOfNewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "newStatus");
          final int _cursorIndexOfCarModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "carModelType");
          final BoardDiary _result;
          // Only the first row is mapped, so any further rows with this id would be ignored. With
          // no row, moveToFirst is false and the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Double _tmpAvgFuelConsumption;
            if (_cursor.isNull(_cursorIndexOfAvgFuelConsumption)) {
              _tmpAvgFuelConsumption = null;
            } else {
              _tmpAvgFuelConsumption = _cursor.getDouble(_cursorIndexOfAvgFuelConsumption);
            }
            final Double _tmpAvgSpeed;
            if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
              _tmpAvgSpeed = null;
            } else {
              _tmpAvgSpeed = _cursor.getDouble(_cursorIndexOfAvgSpeed);
            }
            final List<Datapoint> _tmpDatapoints;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDatapoints)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDatapoints);
            }
            _tmpDatapoints = __typeConverters.toListTripDataPoint(_tmp);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final Double _tmpMaxAltitude;
            if (_cursor.isNull(_cursorIndexOfMaxAltitude)) {
              _tmpMaxAltitude = null;
            } else {
              _tmpMaxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
            }
            final Double _tmpMaxLatAcc;
            if (_cursor.isNull(_cursorIndexOfMaxLatAcc)) {
              _tmpMaxLatAcc = null;
            } else {
              _tmpMaxLatAcc = _cursor.getDouble(_cursorIndexOfMaxLatAcc);
            }
            final Double _tmpMaxLonAcc;
            if (_cursor.isNull(_cursorIndexOfMaxLonAcc)) {
              _tmpMaxLonAcc = null;
            } else {
              _tmpMaxLonAcc = _cursor.getDouble(_cursorIndexOfMaxLonAcc);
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
            final List<String> _tmpTrips;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTrips)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTrips);
            }
            _tmpTrips = __typeConverters.fromJsonStringToListString(_tmp_1);
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final List<BDTripEntity> _tmpListTrips;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfListTrips)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfListTrips);
            }
            _tmpListTrips = __typeConverters.toBDListTrip(_tmp_2);
            final List<VideoDriveRec> _tmpVideoDriveRec;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfVideoDriveRec)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfVideoDriveRec);
            }
            _tmpVideoDriveRec = __typeConverters.toListVideoDriveRec(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpDefaultCover;
            _tmpDefaultCover = _cursor.getInt(_cursorIndexOfDefaultCover);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final List<BDPhoto> _tmpListPhotos;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfListPhotos)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfListPhotos);
            }
            _tmpListPhotos = __typeConverters.toBDPhoto(_tmp_4);
            final List<String> _tmpTags;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = __typeConverters.fromJsonStringToListString(_tmp_5);
            final long _tmpLastUpdate;
            _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
            final String _tmpHerokuId;
            if (_cursor.isNull(_cursorIndexOfHerokuId)) {
              _tmpHerokuId = null;
            } else {
              _tmpHerokuId = _cursor.getString(_cursorIndexOfHerokuId);
            }
            final String _tmpCarModel;
            if (_cursor.isNull(_cursorIndexOfCarModel)) {
              _tmpCarModel = null;
            } else {
              _tmpCarModel = _cursor.getString(_cursorIndexOfCarModel);
            }
            final boolean _tmpNewStatus;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfNewStatus);
            _tmpNewStatus = _tmp_6 != 0;
            final CarModel _tmpCarModelType;
            _tmpCarModelType = __BoardDiariesDao_Impl_stringToCarModel(_cursor.getString(_cursorIndexOfCarModelType));
            _result = new BoardDiary(_tmpId,_tmpAvgFuelConsumption,_tmpAvgSpeed,_tmpDatapoints,_tmpEndTime,_tmpMaxAltitude,_tmpMaxLatAcc,_tmpMaxLonAcc,_tmpMaxSpeed,_tmpStartTime,_tmpTotalDistance,_tmpTotalDuration,_tmpTrips,_tmpVin,_tmpListTrips,_tmpVideoDriveRec,_tmpTitle,_tmpDefaultCover,_tmpCover,_tmpListPhotos,_tmpTags,_tmpLastUpdate,_tmpHerokuId,_tmpCarModel,_tmpNewStatus,_tmpCarModelType);
          } else {
            // This branch is what a missing or null id produces, so callers must handle a null
            // diary.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object is released together with the cursor because this path runs the query
          // exactly once.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Flow form of the id lookup. It emits the mapped row, then re-runs and emits again after each
  // committed change to BoardDiary, including changes to other rows.
  @Override
  public Flow<BoardDiary> getBoardDiariesFlowById(final String id) {
    final String _sql = "SELECT * FROM BoardDiary where id = ?";
    // Acquired and bound once, so every re-run of the Flow reads the same bound id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"BoardDiary"}, new Callable<BoardDiary>() {
      @Override
      public BoardDiary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAvgFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "avgFuelConsumption");
          final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeed");
          final int _cursorIndexOfDatapoints = CursorUtil.getColumnIndexOrThrow(_cursor, "datapoints");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfMaxAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAltitude");
          final int _cursorIndexOfMaxLatAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatAcc");
          final int _cursorIndexOfMaxLonAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLonAcc");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          final int _cursorIndexOfTrips = CursorUtil.getColumnIndexOrThrow(_cursor, "trips");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfListTrips = CursorUtil.getColumnIndexOrThrow(_cursor, "listTrips");
          final int _cursorIndexOfVideoDriveRec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDriveRec");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDefaultCover = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultCover");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfListPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "listPhotos");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfHerokuId = CursorUtil.getColumnIndexOrThrow(_cursor, "herokuId");
          final int _cursorIndexOfCarModel = CursorUtil.getColumnIndexOrThrow(_cursor, "carModel");
          final int _cursorIndexOfNewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "newStatus");
          final int _cursorIndexOfCarModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "carModelType");
          final BoardDiary _result;
          // Same first-row-only rule as the suspend lookup by id.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Double _tmpAvgFuelConsumption;
            if (_cursor.isNull(_cursorIndexOfAvgFuelConsumption)) {
              _tmpAvgFuelConsumption = null;
            } else {
              _tmpAvgFuelConsumption = _cursor.getDouble(_cursorIndexOfAvgFuelConsumption);
            }
            final Double _tmpAvgSpeed;
            if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
              _tmpAvgSpeed = null;
            } else {
              _tmpAvgSpeed = _cursor.getDouble(_cursorIndexOfAvgSpeed);
            }
            final List<Datapoint> _tmpDatapoints;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDatapoints)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDatapoints);
            }
            _tmpDatapoints = __typeConverters.toListTripDataPoint(_tmp);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final Double _tmpMaxAltitude;
            if (_cursor.isNull(_cursorIndexOfMaxAltitude)) {
              _tmpMaxAltitude = null;
            } else {
              _tmpMaxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
            }
            final Double _tmpMaxLatAcc;
            if (_cursor.isNull(_cursorIndexOfMaxLatAcc)) {
              _tmpMaxLatAcc = null;
            } else {
              _tmpMaxLatAcc = _cursor.getDouble(_cursorIndexOfMaxLatAcc);
            }
            final Double _tmpMaxLonAcc;
            if (_cursor.isNull(_cursorIndexOfMaxLonAcc)) {
              _tmpMaxLonAcc = null;
            } else {
              _tmpMaxLonAcc = _cursor.getDouble(_cursorIndexOfMaxLonAcc);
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
            final List<String> _tmpTrips;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTrips)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTrips);
            }
            _tmpTrips = __typeConverters.fromJsonStringToListString(_tmp_1);
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final List<BDTripEntity> _tmpListTrips;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfListTrips)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfListTrips);
            }
            _tmpListTrips = __typeConverters.toBDListTrip(_tmp_2);
            final List<VideoDriveRec> _tmpVideoDriveRec;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfVideoDriveRec)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfVideoDriveRec);
            }
            _tmpVideoDriveRec = __typeConverters.toListVideoDriveRec(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpDefaultCover;
            _tmpDefaultCover = _cursor.getInt(_cursorIndexOfDefaultCover);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final List<BDPhoto> _tmpListPhotos;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfListPhotos)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfListPhotos);
            }
            _tmpListPhotos = __typeConverters.toBDPhoto(_tmp_4);
            final List<String> _tmpTags;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = __typeConverters.fromJsonStringToListString(_tmp_5);
            final long _tmpLastUpdate;
            _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
            final String _tmpHerokuId;
            if (_cursor.isNull(_cursorIndexOfHerokuId)) {
              _tmpHerokuId = null;
            } else {
              _tmpHerokuId = _cursor.getString(_cursorIndexOfHerokuId);
            }
            final String _tmpCarModel;
            if (_cursor.isNull(_cursorIndexOfCarModel)) {
              _tmpCarModel = null;
            } else {
              _tmpCarModel = _cursor.getString(_cursorIndexOfCarModel);
            }
            final boolean _tmpNewStatus;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfNewStatus);
            _tmpNewStatus = _tmp_6 != 0;
            final CarModel _tmpCarModelType;
            _tmpCarModelType = __BoardDiariesDao_Impl_stringToCarModel(_cursor.getString(_cursorIndexOfCarModelType));
            _result = new BoardDiary(_tmpId,_tmpAvgFuelConsumption,_tmpAvgSpeed,_tmpDatapoints,_tmpEndTime,_tmpMaxAltitude,_tmpMaxLatAcc,_tmpMaxLonAcc,_tmpMaxSpeed,_tmpStartTime,_tmpTotalDistance,_tmpTotalDuration,_tmpTrips,_tmpVin,_tmpListTrips,_tmpVideoDriveRec,_tmpTitle,_tmpDefaultCover,_tmpCover,_tmpListPhotos,_tmpTags,_tmpLastUpdate,_tmpHerokuId,_tmpCarModel,_tmpNewStatus,_tmpCarModelType);
          } else {
            // When the row is deleted, the next run emits null. Collectors see the diary disappear
            // rather than the Flow ending.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only at finalization, for the same reason as in getBoardDiariesByVin.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot list by vin. Unlike getBoardDiariesByVin, its SQL has no ORDER BY, so SQLite
  // guarantees no order for the returned rows.
  @Override
  public Object getBoardDiariesListByVin(final String vin,
      Continuation<? super List<BoardDiary>> $completion) {
    final String _sql = "SELECT * FROM BoardDiary where vin = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BoardDiary>>() {
      @Override
      public List<BoardDiary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAvgFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "avgFuelConsumption");
          final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeed");
          final int _cursorIndexOfDatapoints = CursorUtil.getColumnIndexOrThrow(_cursor, "datapoints");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfMaxAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAltitude");
          final int _cursorIndexOfMaxLatAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatAcc");
          final int _cursorIndexOfMaxLonAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLonAcc");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          final int _cursorIndexOfTrips = CursorUtil.getColumnIndexOrThrow(_cursor, "trips");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfListTrips = CursorUtil.getColumnIndexOrThrow(_cursor, "listTrips");
          final int _cursorIndexOfVideoDriveRec = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDriveRec");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDefaultCover = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultCover");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfListPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "listPhotos");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfHerokuId = CursorUtil.getColumnIndexOrThrow(_cursor, "herokuId");
          final int _cursorIndexOfCarModel = CursorUtil.getColumnIndexOrThrow(_cursor, "carModel");
          final int _cursorIndexOfNewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "newStatus");
          final int _cursorIndexOfCarModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "carModelType");
          // The per-row mapping below is the same column-by-column logic as in the Flow version,
          // run a single time.
          final List<BoardDiary> _result = new ArrayList<BoardDiary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoardDiary _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Double _tmpAvgFuelConsumption;
            if (_cursor.isNull(_cursorIndexOfAvgFuelConsumption)) {
              _tmpAvgFuelConsumption = null;
            } else {
              _tmpAvgFuelConsumption = _cursor.getDouble(_cursorIndexOfAvgFuelConsumption);
            }
            final Double _tmpAvgSpeed;
            if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
              _tmpAvgSpeed = null;
            } else {
              _tmpAvgSpeed = _cursor.getDouble(_cursorIndexOfAvgSpeed);
            }
            final List<Datapoint> _tmpDatapoints;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDatapoints)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDatapoints);
            }
            _tmpDatapoints = __typeConverters.toListTripDataPoint(_tmp);
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final Double _tmpMaxAltitude;
            if (_cursor.isNull(_cursorIndexOfMaxAltitude)) {
              _tmpMaxAltitude = null;
            } else {
              _tmpMaxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
            }
            final Double _tmpMaxLatAcc;
            if (_cursor.isNull(_cursorIndexOfMaxLatAcc)) {
              _tmpMaxLatAcc = null;
            } else {
              _tmpMaxLatAcc = _cursor.getDouble(_cursorIndexOfMaxLatAcc);
            }
            final Double _tmpMaxLonAcc;
            if (_cursor.isNull(_cursorIndexOfMaxLonAcc)) {
              _tmpMaxLonAcc = null;
            } else {
              _tmpMaxLonAcc = _cursor.getDouble(_cursorIndexOfMaxLonAcc);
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
            final List<String> _tmpTrips;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTrips)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTrips);
            }
            _tmpTrips = __typeConverters.fromJsonStringToListString(_tmp_1);
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final List<BDTripEntity> _tmpListTrips;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfListTrips)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfListTrips);
            }
            _tmpListTrips = __typeConverters.toBDListTrip(_tmp_2);
            final List<VideoDriveRec> _tmpVideoDriveRec;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfVideoDriveRec)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfVideoDriveRec);
            }
            _tmpVideoDriveRec = __typeConverters.toListVideoDriveRec(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpDefaultCover;
            _tmpDefaultCover = _cursor.getInt(_cursorIndexOfDefaultCover);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final List<BDPhoto> _tmpListPhotos;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfListPhotos)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfListPhotos);
            }
            _tmpListPhotos = __typeConverters.toBDPhoto(_tmp_4);
            final List<String> _tmpTags;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = __typeConverters.fromJsonStringToListString(_tmp_5);
            final long _tmpLastUpdate;
            _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
            final String _tmpHerokuId;
            if (_cursor.isNull(_cursorIndexOfHerokuId)) {
              _tmpHerokuId = null;
            } else {
              _tmpHerokuId = _cursor.getString(_cursorIndexOfHerokuId);
            }
            final String _tmpCarModel;
            if (_cursor.isNull(_cursorIndexOfCarModel)) {
              _tmpCarModel = null;
            } else {
              _tmpCarModel = _cursor.getString(_cursorIndexOfCarModel);
            }
            final boolean _tmpNewStatus;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfNewStatus);
            _tmpNewStatus = _tmp_6 != 0;
            final CarModel _tmpCarModelType;
            _tmpCarModelType = __BoardDiariesDao_Impl_stringToCarModel(_cursor.getString(_cursorIndexOfCarModelType));
            _item = new BoardDiary(_tmpId,_tmpAvgFuelConsumption,_tmpAvgSpeed,_tmpDatapoints,_tmpEndTime,_tmpMaxAltitude,_tmpMaxLatAcc,_tmpMaxLonAcc,_tmpMaxSpeed,_tmpStartTime,_tmpTotalDistance,_tmpTotalDuration,_tmpTrips,_tmpVin,_tmpListTrips,_tmpVideoDriveRec,_tmpTitle,_tmpDefaultCover,_tmpCover,_tmpListPhotos,_tmpTags,_tmpLastUpdate,_tmpHerokuId,_tmpCarModel,_tmpNewStatus,_tmpCarModelType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here rather than in finalize because this callable runs only once.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the distinct vin values in the table and re-emits after every change to BoardDiary.
  @Override
  public Flow<List<String>> getBoardDiariesVins() {
    // DISTINCT collapses repeated vins into one entry, and all NULL vins collapse into a single
    // null entry. Example: stored vins A, A, B, NULL give a list of three entries. With no ORDER
    // BY, list order is not guaranteed.
    final String _sql = "SELECT DISTINCT vin FROM BoardDiary";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"BoardDiary"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Pre-sized to the row count. An empty table gives an empty list.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // The query returns a single column, so index 0 is read directly instead of looking it
            // up by name.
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

      // Same release-on-finalize rule as the other Flow queries, since this query re-runs on each
      // table change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list: this class builds its own TypeConverters in a field initializer, so the
  // database has no converter instance to supply for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each of the six enum constants to a string equal to its constant name, and maps null to
  // null. This helper and the reverse one below must list the same names, or values written by one
  // cannot be read by the other.
  private String __BoardDiariesDao_Impl_carModelToString(CarModel _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case URUS: return "URUS";
        case HURACAN: return "HURACAN";
        case COUNTACH: return "COUNTACH";
        case AVENTADOR: return "AVENTADOR";
        case URUS_MY25: return "URUS_MY25";
        case UNKNOWN: return "UNKNOWN";
        // Reached only if the enum has a constant this switch does not list. The exception is
        // thrown during bind, before the statement runs, so the surrounding write transaction is
        // left unmarked and rolls back.
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Reverse mapping used by every read path. Matching is exact and case-sensitive, so a stored
  // name that differs only in letter case does not match.
  private CarModel __BoardDiariesDao_Impl_stringToCarModel(String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "URUS": return CarModel.URUS;
        case "HURACAN": return CarModel.HURACAN;
        case "COUNTACH": return CarModel.COUNTACH;
        case "AVENTADOR": return CarModel.AVENTADOR;
        case "URUS_MY25": return CarModel.URUS_MY25;
        case "UNKNOWN": return CarModel.UNKNOWN;
        // Any text that is not one of the six names throws. One bad row therefore fails the whole
        // read, not just that row, and a Flow read fails on that run.
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
