/*
 * Reads and writes service-timeline rows in the timeline table for a vehicle identifier, using the
 * RoomDatabase passed to the constructor. The constructor builds three statements once: a bulk
 * insert-or-replace, an update-or-replace keyed by id, and a delete by vin. The suspend-style
 * write methods run those statements inside a database transaction through CoroutinesRoom.execute
 * and resume the caller's Continuation with Unit. getTimelineList instead returns a Flow that runs
 * its query again after writes to the Timeline table. That Flow turns each row into a
 * TimelineEntity through the private mapper, which looks columns up by name.
 */
package qualaza.lamborghini.core.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.model.network.timeline.TimelineEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements TimelineDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimelineDao_Impl implements TimelineDao {
  // Database that runs every statement and transaction below; the three statement holders are
  // bound to it in the constructor.
  private final RoomDatabase __db;

  // Insert adapter whose INSERT OR REPLACE makes SQLite delete a row that clashes on a unique key
  // and insert the new one, rather than abort the batch.
  private final EntityInsertionAdapter<TimelineEntity> __insertionAdapterOfTimelineEntityReplace;

  // Update adapter that selects the target row by the id column; OR REPLACE resolves a uniqueness
  // clash caused by the new values the same way the insert does.
  private final EntityDeletionOrUpdateAdapter<TimelineEntity> __updateAdapterOfTimelineEntityReplace;

  // Shared delete statement: acquire hands out the cached compiled statement when it is free and a
  // new one otherwise, so every acquire has to be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTimelineForVin;

  // Only builds the statement holders; their SQL is compiled later, when a statement is first
  // acquired.
  public TimelineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimelineEntityReplace = new EntityInsertionAdapter<TimelineEntity>(__db) {
      @Override
      public String createQuery() {
        // Sixteen columns, whose order fixes the bind indexes 1 to 16 in bind below; adding an
        // entity field means changing this list and the numbering together.
        return "INSERT OR REPLACE INTO `timeline` (`address`,`campaignName`,`confirmed`,`date`,`dealer`,`id`,`lastModifiedDate`,`mileage`,`mileageUnit`,`nextDate`,`nextNotificationDate`,`opportunityId`,`packageType`,`serviceValue`,`type`,`vin`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimelineEntity value) {
        // Each nullable getter binds SQL NULL explicitly, because Android's statement binding
        // rejects a null string passed to bindString.
        if (value.getAddress() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getAddress()); }
        if (value.getCampaignName() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getCampaignName()); }
        // The Boolean is stored as the integer 1 or 0, and null stays NULL, so the mapper's
        // nonzero test gives back true, false or null.
        if (value.getConfirmed() == null) { stmt.bindNull(3); } else { stmt.bindLong(3, value.getConfirmed() ? 1 : 0); }
        if (value.getDate() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getDate()); }
        if (value.getDealer() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getDealer()); }
        if (value.getId() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getId()); }
        if (value.getLastModifiedDate() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getLastModifiedDate()); }
        // The Integer mileage is unboxed and widened to a long for binding.
        if (value.getMileage() == null) { stmt.bindNull(8); } else { stmt.bindLong(8, value.getMileage()); }
        if (value.getMileageUnit() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getMileageUnit()); }
        if (value.getNextDate() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getNextDate()); }
        if (value.getNextNotificationDate() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getNextNotificationDate()); }
        if (value.getOpportunityId() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getOpportunityId()); }
        if (value.getPackageType() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getPackageType()); }
        if (value.getServiceValue() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getServiceValue()); }
        if (value.getType() == null) { stmt.bindNull(15); } else { stmt.bindString(15, value.getType()); }
        if (value.getVin() == null) { stmt.bindNull(16); } else { stmt.bindString(16, value.getVin()); }
      }
    };
    this.__updateAdapterOfTimelineEntityReplace = new EntityDeletionOrUpdateAdapter<TimelineEntity>(__db) {
      @Override
      public String createQuery() {
        // The id column appears twice: the SET list writes the entity's id at position 6, and the
        // WHERE clause at position 17 finds the row by the same id, so the matched row keeps its
        // key.
        return "UPDATE OR REPLACE `timeline` SET `address` = ?,`campaignName` = ?,`confirmed` = ?,`date` = ?,`dealer` = ?,`id` = ?,`lastModifiedDate` = ?,`mileage` = ?,`mileageUnit` = ?,`nextDate` = ?,`nextNotificationDate` = ?,`opportunityId` = ?,`packageType` = ?,`serviceValue` = ?,`type` = ?,`vin` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimelineEntity value) {
        if (value.getAddress() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getAddress()); }
        if (value.getCampaignName() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getCampaignName()); }
        if (value.getConfirmed() == null) { stmt.bindNull(3); } else { stmt.bindLong(3, value.getConfirmed() ? 1 : 0); }
        if (value.getDate() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getDate()); }
        if (value.getDealer() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getDealer()); }
        if (value.getId() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getId()); }
        if (value.getLastModifiedDate() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getLastModifiedDate()); }
        if (value.getMileage() == null) { stmt.bindNull(8); } else { stmt.bindLong(8, value.getMileage()); }
        if (value.getMileageUnit() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getMileageUnit()); }
        if (value.getNextDate() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getNextDate()); }
        if (value.getNextNotificationDate() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getNextNotificationDate()); }
        if (value.getOpportunityId() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getOpportunityId()); }
        if (value.getPackageType() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getPackageType()); }
        if (value.getServiceValue() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getServiceValue()); }
        if (value.getType() == null) { stmt.bindNull(15); } else { stmt.bindString(15, value.getType()); }
        if (value.getVin() == null) { stmt.bindNull(16); } else { stmt.bindString(16, value.getVin()); }
        // A null id binds NULL here, and `id = NULL` is never true in SQL, so such an entity
        // updates no row at all.
        if (value.getId() == null) { stmt.bindNull(17); } else { stmt.bindString(17, value.getId()); }
      }
    };
    this.__preparedStmtOfDeleteTimelineForVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for the given vin. The table is written as Timeline here and
        // `timeline` in the adapters; SQLite matches identifiers case-insensitively, so both name
        // the same table.
        return "DELETE FROM Timeline WHERE vin = ?";
      }
    };
  }

  @Override
  public Object insertTimeline(final List<TimelineEntity> timelineList, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction wraps the whole list, so either all rows are written or none are; an
        // empty list just opens and commits an empty transaction.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTimelineEntityReplace.insert(timelineList);
          // Marked successful only after insert returns; if insert throws, endTransaction in the
          // finally block rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateTimeline(final TimelineEntity timelineEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTimelineEntityReplace.handle(timelineEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<TimelineEntity>> getTimelineList(final String vin) {
    // Sorts by date as stored text, newest first. Text order compares character by character, so
    // "9" sorts after "10" and appears ahead of it under DESC.
    final String _sql = "SELECT * FROM Timeline WHERE vin = ? ORDER BY `date` DESC";
    // Acquired and bound once per getTimelineList call; every later re-run of the Flow reuses this
    // same statement and vin.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, vin);
    // Passes false because a read needs no transaction; the table array tells CoroutinesRoom which
    // writes trigger a fresh query and emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Timeline"}, new Callable<List<TimelineEntity>>() {
      @Override
      public List<TimelineEntity> call() throws Exception {
        // Passing false for the copy flag reads the cursor directly; the try/finally closes it
        // even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front, so one ArrayList allocation covers all rows.
          final List<TimelineEntity> _result = new ArrayList<TimelineEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_TimelineEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is garbage-collected, because the Flow can run the query
        // any number of times; releasing after the first run would leave later runs without their
        // bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteTimelineForVin(final String vin, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts, and the outer finally
        // returns it to the holder whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTimelineForVin.acquire();
        _stmt.bindString(1, vin);
        try {
          __db.beginTransaction();
          try {
            // The returned row count is discarded; a vin with no rows deletes nothing and still
            // commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteTimelineForVin.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks up column indexes by name for every row. A missing column (index -1) and an SQL NULL
  // both become null; with SELECT * all sixteen columns are present.
  private TimelineEntity __entityCursorConverter_TimelineEntity(Cursor cursor) {
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(cursor, "address");
    final String _tmpAddress = _cursorIndexOfAddress == -1 || cursor.isNull(_cursorIndexOfAddress) ? null : cursor.getString(_cursorIndexOfAddress);
    final int _cursorIndexOfCampaignName = CursorUtil.getColumnIndex(cursor, "campaignName");
    final String _tmpCampaignName = _cursorIndexOfCampaignName == -1 || cursor.isNull(_cursorIndexOfCampaignName) ? null : cursor.getString(_cursorIndexOfCampaignName);
    final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndex(cursor, "confirmed");
    // Any nonzero integer reads as true: 1 gives true, 0 gives false and NULL gives null, matching
    // how bind stores confirmed.
    final Boolean _tmpConfirmed = _cursorIndexOfConfirmed == -1 || cursor.isNull(_cursorIndexOfConfirmed) ? null : cursor.getInt(_cursorIndexOfConfirmed) != 0;
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
    final String _tmpDate = _cursorIndexOfDate == -1 || cursor.isNull(_cursorIndexOfDate) ? null : cursor.getString(_cursorIndexOfDate);
    final int _cursorIndexOfDealer = CursorUtil.getColumnIndex(cursor, "dealer");
    final String _tmpDealer = _cursorIndexOfDealer == -1 || cursor.isNull(_cursorIndexOfDealer) ? null : cursor.getString(_cursorIndexOfDealer);
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final String _tmpId = _cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndex(cursor, "lastModifiedDate");
    final String _tmpLastModifiedDate = _cursorIndexOfLastModifiedDate == -1 || cursor.isNull(_cursorIndexOfLastModifiedDate) ? null : cursor.getString(_cursorIndexOfLastModifiedDate);
    final int _cursorIndexOfMileage = CursorUtil.getColumnIndex(cursor, "mileage");
    final Integer _tmpMileage = _cursorIndexOfMileage == -1 || cursor.isNull(_cursorIndexOfMileage) ? null : cursor.getInt(_cursorIndexOfMileage);
    final int _cursorIndexOfMileageUnit = CursorUtil.getColumnIndex(cursor, "mileageUnit");
    final String _tmpMileageUnit = _cursorIndexOfMileageUnit == -1 || cursor.isNull(_cursorIndexOfMileageUnit) ? null : cursor.getString(_cursorIndexOfMileageUnit);
    final int _cursorIndexOfNextDate = CursorUtil.getColumnIndex(cursor, "nextDate");
    final String _tmpNextDate = _cursorIndexOfNextDate == -1 || cursor.isNull(_cursorIndexOfNextDate) ? null : cursor.getString(_cursorIndexOfNextDate);
    final int _cursorIndexOfNextNotificationDate = CursorUtil.getColumnIndex(cursor, "nextNotificationDate");
    final String _tmpNextNotificationDate = _cursorIndexOfNextNotificationDate == -1 || cursor.isNull(_cursorIndexOfNextNotificationDate) ? null : cursor.getString(_cursorIndexOfNextNotificationDate);
    final int _cursorIndexOfOpportunityId = CursorUtil.getColumnIndex(cursor, "opportunityId");
    final String _tmpOpportunityId = _cursorIndexOfOpportunityId == -1 || cursor.isNull(_cursorIndexOfOpportunityId) ? null : cursor.getString(_cursorIndexOfOpportunityId);
    final int _cursorIndexOfPackageType = CursorUtil.getColumnIndex(cursor, "packageType");
    final String _tmpPackageType = _cursorIndexOfPackageType == -1 || cursor.isNull(_cursorIndexOfPackageType) ? null : cursor.getString(_cursorIndexOfPackageType);
    final int _cursorIndexOfServiceValue = CursorUtil.getColumnIndex(cursor, "serviceValue");
    final String _tmpServiceValue = _cursorIndexOfServiceValue == -1 || cursor.isNull(_cursorIndexOfServiceValue) ? null : cursor.getString(_cursorIndexOfServiceValue);
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final String _tmpType = _cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
    final int _cursorIndexOfVin = CursorUtil.getColumnIndex(cursor, "vin");
    final String _tmpVin = _cursorIndexOfVin == -1 || cursor.isNull(_cursorIndexOfVin) ? null : cursor.getString(_cursorIndexOfVin);
    // Arguments are positional, so their order has to follow the TimelineEntity constructor's
    // parameter order, not the column order in the SQL.
    final TimelineEntity _entity = new TimelineEntity(_tmpAddress,_tmpCampaignName,_tmpConfirmed,_tmpDate,_tmpDealer,_tmpId,_tmpLastModifiedDate,_tmpMileage,_tmpMileageUnit,_tmpNextDate,_tmpNextNotificationDate,_tmpOpportunityId,_tmpPackageType,_tmpServiceValue,_tmpType,_tmpVin);
    return _entity;
  }

  // Returns an empty list because every column here maps directly to a string, integer or boolean
  // without a custom converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
