/*
 * Keeps ownership records in the `ownership` table of a Room database, turning each
 * OwnershipEntity into a row of twenty columns and back again. Writes are suspend calls that each
 * run inside their own transaction. Whole-row writes go through entity adapters, and one-column
 * changes go through shared statements keyed by id or vin. Reads come as Flows that re-run when
 * the table changes, as a blocking list read, or as one-shot lookups by vin or id. The gallery,
 * vehicle and task-list fields pass through one TypeConverters instance as strings in both
 * directions, and the booleans are stored as 1 or 0.
 */
package qualaza.lamborghini.core.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.model.network.ownerships.OwnershipEntity;
import qualaza.lamborghini.core.model.network.ownerships.OwnershipTaskEntity;
import qualaza.lamborghini.core.model.network.ownerships.VehicleEntity;
import qualaza.lamborghini.core.utils.TypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements OwnershipDao on top of the RoomDatabase passed to the constructor. Every adapter and
 * shared statement is built once there and reused for the life of this object, and all reads and
 * writes go through that one database.
 */
public final class OwnershipDao_Impl implements OwnershipDao {
  /**
   * Database that every statement compiles against and every transaction opens on. It also reports
   * the table changes that make the Flow reads run their queries again.
   */
  private final RoomDatabase __db;

  /**
   * Whole-row writer used by addOwnership and addOwnerships. Its statement replaces a row that
   * clashes on a key instead of failing, so adding twice never throws for a duplicate.
   */
  private final EntityInsertionAdapter<OwnershipEntity> __insertionAdapterOfOwnershipEntity;

  /**
   * Matches on id alone, so the other fields of the entity passed to removeOwnership play no part
   * in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<OwnershipEntity> __deletionAdapterOfOwnershipEntity;

  /**
   * Rewrites all twenty columns of the row whose id matches the entity's id; used by
   * updateOwnership.
   */
  private final EntityDeletionOrUpdateAdapter<OwnershipEntity> __updateAdapterOfOwnershipEntity;

  /**
   * Each SharedSQLiteStatement field holds one fixed SQL string and hands out a compiled statement
   * through acquire. Every caller pairs acquire with release; while a statement is not released,
   * the next acquire compiles a fresh copy instead of reusing it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOwnershipForceEnrollmentTasks;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOwnershipPairingStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOwnershipSupportPoi;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOwnershipCustomName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOwnershipLicensePlate;

  /**
   * No WHERE clause, so every row goes, whatever its id or vin.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOwnerships;

  /**
   * Matches on vin rather than id, so every row that carries the given vin is removed in one run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOwnershipByVIN;

  /**
   * One converter instance serves both the bind steps and the row reads. A value written through
   * one of its to-string methods must come back through the matching from-string method, or a
   * stored row will not rebuild into the entity that was saved. It is created in this field rather
   * than supplied by the database, which is why getRequiredConverters returns an empty list.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

  /**
   * Only stores the database and builds the adapter and statement objects. No SQL is compiled or
   * run until one of them is first used, so constructing this object never touches the database
   * file.
   */
  public OwnershipDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOwnershipEntity = new EntityInsertionAdapter<OwnershipEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders 1 to 20 follow the column order named here, and bind below must use the
        // same numbers. Adding a column means adding it to this list, adding a placeholder, and
        // adding a bind step, all in the same position. OR REPLACE turns a key clash into removal
        // of the old row and insertion of the new one. As a result, re-adding an ownership with a
        // known key overwrites every stored field.
        return "INSERT OR REPLACE INTO `ownership` (`id`,`status`,`startDate`,`orderNumber`,`orderStatus`,`gallery`,`coverPage`,`caseId`,`showTimeline`,`vehicle`,`isFavorite`,`lastModifiedDate`,`isFavouriteLastModifiedDate`,`customisedName`,`licensePlate`,`laPrima`,`vin`,`forceEnrollmentTaskList`,`supportPOI`,`lastPairingStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once for each entity. Each nullable text field is bound either as NULL or as its
      // string, because bindString does not accept a null value.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final OwnershipEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartDate());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderNumber());
        }
        if (value.getOrderStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrderStatus());
        }
        // The gallery list becomes one string through the converter. A null result binds NULL, so
        // the read side must also cope with NULL in this column.
        final String _tmp = __typeConverters.fromListStringToJsonString(value.getGallery());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getCoverPage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoverPage());
        }
        if (value.getCaseId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCaseId());
        }
        // showTimeline is a primitive boolean, so there is no null case: true is stored as 1 and
        // false as 0.
        final int _tmp_1 = value.getShowTimeline() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // The whole vehicle object is packed into this single column as one string rather than
        // spread over columns of its own. A null result from the converter stores NULL.
        final String _tmp_2 = __typeConverters.fromVehicleEntityToJson(value.getVehicle());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final int _tmp_3 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLastModifiedDate());
        }
        // This getter returns a String, so it binds as text, like the other date fields, in spite
        // of its is- prefix.
        if (value.isFavouriteLastModifiedDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.isFavouriteLastModifiedDate());
        }
        if (value.getCustomisedName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCustomisedName());
        }
        if (value.getLicensePlate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLicensePlate());
        }
        // laPrima is a nullable Boolean and keeps three states. Null binds NULL, true binds 1, and
        // false binds 0. Folding null into false here would turn an unset value into false when
        // the row is read back.
        final Integer _tmp_4;
        if (value.getLaPrima() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getLaPrima() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        if (value.getVin() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVin());
        }
        // The task list goes through the same converter method that
        // updateOwnershipForceEnrollmentTasks uses, so both write paths store the same form.
        final String _tmp_5 = __typeConverters.fromOwnershipTaskEntityToJson(value.getForceEnrollmentTaskList());
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        // supportPOI is primitive, so this column always gets 1 or 0 from this path.
        // updateOwnershipSupportPoi writes the same encoding.
        final int _tmp_6 = value.getSupportPOI() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        if (value.getLastPairingStatus() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLastPairingStatus());
        }
      }
    };
    this.__deletionAdapterOfOwnershipEntity = new EntityDeletionOrUpdateAdapter<OwnershipEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // An entity whose id is null binds NULL here. Because `id = NULL` is never true in SQL, no
        // row is removed in that case.
        return "DELETE FROM `ownership` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final OwnershipEntity value) {
        // The only value bound. Placeholder 1 is the WHERE id, so whatever else the entity holds
        // makes no difference to which row is removed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfOwnershipEntity = new EntityDeletionOrUpdateAdapter<OwnershipEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders 1 to 20 set the columns in the same order as the insert, and placeholder 21
        // is the WHERE id, so the id is written back onto itself. OR ABORT makes a constraint
        // clash throw, which leaves the surrounding transaction to end without committing. When no
        // row has the id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `ownership` SET `id` = ?,`status` = ?,`startDate` = ?,`orderNumber` = ?,`orderStatus` = ?,`gallery` = ?,`coverPage` = ?,`caseId` = ?,`showTimeline` = ?,`vehicle` = ?,`isFavorite` = ?,`lastModifiedDate` = ?,`isFavouriteLastModifiedDate` = ?,`customisedName` = ?,`licensePlate` = ?,`laPrima` = ?,`vin` = ?,`forceEnrollmentTaskList` = ?,`supportPOI` = ?,`lastPairingStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final OwnershipEntity value) {
        // The first twenty bind steps repeat the insert adapter's mapping one for one. A change to
        // a column's encoding has to be made in both adapters, or rows written by add and by
        // update will differ.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartDate());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderNumber());
        }
        if (value.getOrderStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrderStatus());
        }
        final String _tmp = __typeConverters.fromListStringToJsonString(value.getGallery());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getCoverPage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoverPage());
        }
        if (value.getCaseId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCaseId());
        }
        final int _tmp_1 = value.getShowTimeline() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final String _tmp_2 = __typeConverters.fromVehicleEntityToJson(value.getVehicle());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final int _tmp_3 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLastModifiedDate());
        }
        if (value.isFavouriteLastModifiedDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.isFavouriteLastModifiedDate());
        }
        if (value.getCustomisedName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCustomisedName());
        }
        if (value.getLicensePlate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLicensePlate());
        }
        final Integer _tmp_4;
        if (value.getLaPrima() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getLaPrima() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        if (value.getVin() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVin());
        }
        final String _tmp_5 = __typeConverters.fromOwnershipTaskEntityToJson(value.getForceEnrollmentTaskList());
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        final int _tmp_6 = value.getSupportPOI() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        if (value.getLastPairingStatus() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLastPairingStatus());
        }
        // Placeholder 21 feeds the WHERE clause. The same id fills slots 1 and 21, so the row is
        // found by the id it already has and keeps it.
        if (value.getId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateOwnershipForceEnrollmentTasks = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Rewrites only the task-list column of one row; the other nineteen columns stay as
        // stored.
        final String _query = "UPDATE ownership set forceEnrollmentTaskList = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOwnershipPairingStatus = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Touches only lastPairingStatus; binding NULL clears it rather than skipping the update.
        final String _query = "UPDATE ownership set lastPairingStatus = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOwnershipSupportPoi = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Changes the stored 1 or 0 for supportPOI on the row with the bound id.
        final String _query = "UPDATE ownership set supportPOI = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOwnershipCustomName = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Replaces customisedName alone, so renaming does not rewrite vehicle or task data.
        final String _query = "UPDATE ownership set customisedName = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOwnershipLicensePlate = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Replaces licensePlate alone on the row with the bound id.
        final String _query = "UPDATE ownership set licensePlate = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOwnerships = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Runs as a single statement, so the table is emptied inside one transaction rather than
        // row by row.
        final String _query = "DELETE from ownership";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOwnershipByVIN = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // A vin shared by several rows removes all of them, because the match is not limited to
        // one row.
        final String _query = "DELETE from ownership WHERE vin = ?";
        return _query;
      }
    };
  }

  /**
   * Stores a whole list in one transaction. The adapter runs the replace statement once for each
   * element, and the batch is committed only if every insert succeeds, so a failure part way
   * leaves none of the list stored. An empty list runs no insert and commits an empty transaction.
   * Two elements that clash on the same key leave only the later one stored, because each insert
   * replaces the row before it.
   */
  @Override
  public Object addOwnerships(final List<OwnershipEntity> ownershipsEntity,
      final Continuation<? super Unit> $completion) {
    // The true flag has Room run the callable in its transaction context, and the caller suspends
    // until the callable returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only after the insert returns. If the insert throws,
        // endTransaction in finally rolls back every row written so far.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOwnershipEntity.insert(ownershipsEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Same path as addOwnerships, for a single entity. A clashing row is replaced whole, so fields
   * the caller left null become NULL instead of keeping their old values.
   */
  @Override
  public Object addOwnership(final OwnershipEntity ownershipEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOwnershipEntity.insert(ownershipEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes the row matching the entity's id inside a transaction. When no row matches, handle
   * removes nothing and the call still completes normally.
   */
  @Override
  public Object removeOwnership(final OwnershipEntity ownershipEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfOwnershipEntity.handle(ownershipEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Overwrites every column of the row that has the entity's id. Unlike addOwnership, it never
   * creates a row, so an update for an id that is not stored changes nothing and raises no error.
   */
  @Override
  public Object updateOwnership(final OwnershipEntity ownershipEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfOwnershipEntity.handle(ownershipEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Changes just the task list of one ownership without reading or rewriting the rest of the row.
   * The shared statement is acquired and bound before the transaction opens, run inside it, and
   * released in finally after the transaction ends. That order returns the statement for reuse
   * even when the update throws.
   */
  @Override
  public Object updateOwnershipForceEnrollmentTasks(final String ownershipId,
      final List<OwnershipTaskEntity> forceEnrollmentTasks,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOwnershipForceEnrollmentTasks.acquire();
        // Uses the same converter method as the whole-row adapters, so a task list stored here
        // reads back the same way as one stored by addOwnership. A null result clears the column
        // to NULL.
        final String _tmp = __typeConverters.fromOwnershipTaskEntityToJson(forceEnrollmentTasks);
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmp);
        }
        // A null ownershipId binds NULL, which matches no row, so the update then does nothing.
        if (ownershipId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, ownershipId);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of changed rows, but the count is dropped, so
          // callers cannot tell whether the id existed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateOwnershipForceEnrollmentTasks.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Writes lastPairingStatus for the row with the given id through the shared statement. It
   * follows the same acquire, bind, transaction and release order as the task-list update.
   */
  @Override
  public Object updateOwnershipPairingStatus(final String ownershipId, final String pairingStatus,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOwnershipPairingStatus.acquire();
        // A null pairingStatus clears the stored value to NULL; it is not treated as "leave
        // unchanged".
        if (pairingStatus == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, pairingStatus);
        }
        if (ownershipId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, ownershipId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateOwnershipPairingStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets the supportPOI flag of one row. For example, true binds 1, and every later read turns
   * that 1 back into true because the read side tests the value against zero.
   */
  @Override
  public Object updateOwnershipSupportPoi(final String ownershipId, final boolean supportPOI,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOwnershipSupportPoi.acquire();
        final int _tmp = supportPOI ? 1 : 0;
        _stmt.bindLong(1, _tmp);
        if (ownershipId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, ownershipId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateOwnershipSupportPoi.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Renames one ownership by id. Passing a null customName clears the stored name to NULL.
   */
  @Override
  public Object updateOwnershipCustomName(final String ownershipId, final String customName,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOwnershipCustomName.acquire();
        if (customName == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, customName);
        }
        if (ownershipId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, ownershipId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateOwnershipCustomName.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets or clears the license plate of one ownership by id. A null licensePlate stores NULL.
   */
  @Override
  public Object updateOwnershipLicensePlate(final String ownershipId, final String licensePlate,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOwnershipLicensePlate.acquire();
        if (licensePlate == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, licensePlate);
        }
        if (ownershipId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, ownershipId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction in finally, as in the other one-column writers, so a
          // failed update still frees the statement for the next caller.
          __preparedStmtOfUpdateOwnershipLicensePlate.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empties the table. After the commit, any collected getOwnerships Flow runs its query again and
   * then yields an empty list, and getOwnershipFlowByVin yields null.
   */
  @Override
  public Object deleteAllOwnerships(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOwnerships.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllOwnerships.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes every row with the given vin, however many share it. A null vin binds NULL and removes
   * nothing.
   */
  @Override
  public Object deleteOwnershipByVIN(final String vin,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOwnershipByVIN.acquire();
        if (vin == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, vin);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOwnershipByVIN.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns a Flow that runs the SELECT when collected and again each time Room reports that the
   * ownership table has changed. Collectors therefore see inserts, updates and deletes made
   * through this database. The false flag means each run is not wrapped in a transaction. The
   * query object below is created once and shared by every run.
   */
  @Override
  public Flow<List<OwnershipEntity>> getOwnerships() {
    // Columns are listed one by one with aliases so their positions are fixed. The index constants
    // below rely on this exact order; for example, gallery is the sixth column, so it is read at
    // index 5.
    final String _sql = "SELECT `ownership`.`id` AS `id`, `ownership`.`status` AS `status`, `ownership`.`startDate` AS `startDate`, `ownership`.`orderNumber` AS `orderNumber`, `ownership`.`orderStatus` AS `orderStatus`, `ownership`.`gallery` AS `gallery`, `ownership`.`coverPage` AS `coverPage`, `ownership`.`caseId` AS `caseId`, `ownership`.`showTimeline` AS `showTimeline`, `ownership`.`vehicle` AS `vehicle`, `ownership`.`isFavorite` AS `isFavorite`, `ownership`.`lastModifiedDate` AS `lastModifiedDate`, `ownership`.`isFavouriteLastModifiedDate` AS `isFavouriteLastModifiedDate`, `ownership`.`customisedName` AS `customisedName`, `ownership`.`licensePlate` AS `licensePlate`, `ownership`.`laPrima` AS `laPrima`, `ownership`.`vin` AS `vin`, `ownership`.`forceEnrollmentTaskList` AS `forceEnrollmentTaskList`, `ownership`.`supportPOI` AS `supportPOI`, `ownership`.`lastPairingStatus` AS `lastPairingStatus` FROM ownership";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ownership"}, new Callable<List<OwnershipEntity>>() {
      @Override
      @NonNull
      public List<OwnershipEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Fixed positions instead of lookups by name, valid only while the SELECT above keeps
          // its column order. Swapping two columns there would put one field's value into another
          // without any error.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfStatus = 1;
          final int _cursorIndexOfStartDate = 2;
          final int _cursorIndexOfOrderNumber = 3;
          final int _cursorIndexOfOrderStatus = 4;
          final int _cursorIndexOfGallery = 5;
          final int _cursorIndexOfCoverPage = 6;
          final int _cursorIndexOfCaseId = 7;
          final int _cursorIndexOfShowTimeline = 8;
          final int _cursorIndexOfVehicle = 9;
          final int _cursorIndexOfIsFavorite = 10;
          final int _cursorIndexOfLastModifiedDate = 11;
          final int _cursorIndexOfIsFavouriteLastModifiedDate = 12;
          final int _cursorIndexOfCustomisedName = 13;
          final int _cursorIndexOfLicensePlate = 14;
          final int _cursorIndexOfLaPrima = 15;
          final int _cursorIndexOfVin = 16;
          final int _cursorIndexOfForceEnrollmentTaskList = 17;
          final int _cursorIndexOfSupportPOI = 18;
          final int _cursorIndexOfLastPairingStatus = 19;
          // Capacity is preset to the row count, so the list does not grow while it fills. An
          // empty table yields an empty list, not null.
          final List<OwnershipEntity> _result = new ArrayList<OwnershipEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OwnershipEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final String _tmpOrderStatus;
            if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
              _tmpOrderStatus = null;
            } else {
              _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            }
            final List<String> _tmpGallery;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGallery)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGallery);
            }
            // The raw column value, null included, goes straight to the converter; this method
            // adds no default of its own.
            _tmpGallery = __typeConverters.fromJsonStringToListString(_tmp);
            final String _tmpCoverPage;
            if (_cursor.isNull(_cursorIndexOfCoverPage)) {
              _tmpCoverPage = null;
            } else {
              _tmpCoverPage = _cursor.getString(_cursorIndexOfCoverPage);
            }
            final String _tmpCaseId;
            if (_cursor.isNull(_cursorIndexOfCaseId)) {
              _tmpCaseId = null;
            } else {
              _tmpCaseId = _cursor.getString(_cursorIndexOfCaseId);
            }
            final boolean _tmpShowTimeline;
            final int _tmp_1;
            // Read with getInt and no isNull check, since the field is a primitive boolean. A
            // stored 0 reads as false, and any other value, such as 1 or 2, reads as true.
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowTimeline);
            _tmpShowTimeline = _tmp_1 != 0;
            final VehicleEntity _tmpVehicle;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVehicle)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfVehicle);
            }
            _tmpVehicle = __typeConverters.fromJsonToVehicleEntity(_tmp_2);
            final boolean _tmpIsFavorite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
            }
            final String _tmpIsFavouriteLastModifiedDate;
            if (_cursor.isNull(_cursorIndexOfIsFavouriteLastModifiedDate)) {
              _tmpIsFavouriteLastModifiedDate = null;
            } else {
              _tmpIsFavouriteLastModifiedDate = _cursor.getString(_cursorIndexOfIsFavouriteLastModifiedDate);
            }
            final String _tmpCustomisedName;
            if (_cursor.isNull(_cursorIndexOfCustomisedName)) {
              _tmpCustomisedName = null;
            } else {
              _tmpCustomisedName = _cursor.getString(_cursorIndexOfCustomisedName);
            }
            final String _tmpLicensePlate;
            if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
              _tmpLicensePlate = null;
            } else {
              _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
            }
            // laPrima goes through a nullable Integer so that SQL NULL stays null instead of
            // becoming false. A stored 0 reads as false and a stored 1 reads as true.
            final Boolean _tmpLaPrima;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLaPrima)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfLaPrima);
            }
            if (_tmp_4 == null) {
              _tmpLaPrima = null;
            } else {
              _tmpLaPrima = _tmp_4 != 0;
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final List<OwnershipTaskEntity> _tmpForceEnrollmentTaskList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfForceEnrollmentTaskList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfForceEnrollmentTaskList);
            }
            // Task-list strings are decoded again on every run of the Flow, so each emission
            // carries new list objects even when the stored text has not changed.
            _tmpForceEnrollmentTaskList = __typeConverters.toOwnershipTaskEntity(_tmp_5);
            final boolean _tmpSupportPOI;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSupportPOI);
            _tmpSupportPOI = _tmp_6 != 0;
            final String _tmpLastPairingStatus;
            if (_cursor.isNull(_cursorIndexOfLastPairingStatus)) {
              _tmpLastPairingStatus = null;
            } else {
              _tmpLastPairingStatus = _cursor.getString(_cursorIndexOfLastPairingStatus);
            }
            // All twenty values are passed in one constructor call, and the argument order must
            // match OwnershipEntity's constructor.
            _item = new OwnershipEntity(_tmpId,_tmpStatus,_tmpStartDate,_tmpOrderNumber,_tmpOrderStatus,_tmpGallery,_tmpCoverPage,_tmpCaseId,_tmpShowTimeline,_tmpVehicle,_tmpIsFavorite,_tmpLastModifiedDate,_tmpIsFavouriteLastModifiedDate,_tmpCustomisedName,_tmpLicensePlate,_tmpLaPrima,_tmpVin,_tmpForceEnrollmentTaskList,_tmpSupportPOI,_tmpLastPairingStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the query object is kept, because the next
          // table change runs the same query again.
          _cursor.close();
        }
      }

      // The query object is shared by every run of the Flow, so it cannot be released after the
      // first one. It is given back only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of getOwnerships. It runs the same SELECT once on the calling thread and returns
   * a list that does not change afterwards. Room rejects this call on the main thread unless the
   * database allows main-thread queries.
   */
  @Override
  public List<OwnershipEntity> getOwnershipsList() {
    final String _sql = "SELECT `ownership`.`id` AS `id`, `ownership`.`status` AS `status`, `ownership`.`startDate` AS `startDate`, `ownership`.`orderNumber` AS `orderNumber`, `ownership`.`orderStatus` AS `orderStatus`, `ownership`.`gallery` AS `gallery`, `ownership`.`coverPage` AS `coverPage`, `ownership`.`caseId` AS `caseId`, `ownership`.`showTimeline` AS `showTimeline`, `ownership`.`vehicle` AS `vehicle`, `ownership`.`isFavorite` AS `isFavorite`, `ownership`.`lastModifiedDate` AS `lastModifiedDate`, `ownership`.`isFavouriteLastModifiedDate` AS `isFavouriteLastModifiedDate`, `ownership`.`customisedName` AS `customisedName`, `ownership`.`licensePlate` AS `licensePlate`, `ownership`.`laPrima` AS `laPrima`, `ownership`.`vin` AS `vin`, `ownership`.`forceEnrollmentTaskList` AS `forceEnrollmentTaskList`, `ownership`.`supportPOI` AS `supportPOI`, `ownership`.`lastPairingStatus` AS `lastPairingStatus` FROM ownership";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws when the current thread is inside a suspending Room transaction, which keeps this
    // blocking read out of one.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfStatus = 1;
      final int _cursorIndexOfStartDate = 2;
      final int _cursorIndexOfOrderNumber = 3;
      final int _cursorIndexOfOrderStatus = 4;
      final int _cursorIndexOfGallery = 5;
      final int _cursorIndexOfCoverPage = 6;
      final int _cursorIndexOfCaseId = 7;
      final int _cursorIndexOfShowTimeline = 8;
      final int _cursorIndexOfVehicle = 9;
      final int _cursorIndexOfIsFavorite = 10;
      final int _cursorIndexOfLastModifiedDate = 11;
      final int _cursorIndexOfIsFavouriteLastModifiedDate = 12;
      final int _cursorIndexOfCustomisedName = 13;
      final int _cursorIndexOfLicensePlate = 14;
      final int _cursorIndexOfLaPrima = 15;
      final int _cursorIndexOfVin = 16;
      final int _cursorIndexOfForceEnrollmentTaskList = 17;
      final int _cursorIndexOfSupportPOI = 18;
      final int _cursorIndexOfLastPairingStatus = 19;
      // Same fixed-position mapping as the Flow read. The SELECT above and the index constants
      // must change together.
      final List<OwnershipEntity> _result = new ArrayList<OwnershipEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OwnershipEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpOrderNumber;
        if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
          _tmpOrderNumber = null;
        } else {
          _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
        }
        final String _tmpOrderStatus;
        if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
          _tmpOrderStatus = null;
        } else {
          _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        }
        final List<String> _tmpGallery;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGallery)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGallery);
        }
        _tmpGallery = __typeConverters.fromJsonStringToListString(_tmp);
        final String _tmpCoverPage;
        if (_cursor.isNull(_cursorIndexOfCoverPage)) {
          _tmpCoverPage = null;
        } else {
          _tmpCoverPage = _cursor.getString(_cursorIndexOfCoverPage);
        }
        final String _tmpCaseId;
        if (_cursor.isNull(_cursorIndexOfCaseId)) {
          _tmpCaseId = null;
        } else {
          _tmpCaseId = _cursor.getString(_cursorIndexOfCaseId);
        }
        final boolean _tmpShowTimeline;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowTimeline);
        _tmpShowTimeline = _tmp_1 != 0;
        final VehicleEntity _tmpVehicle;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVehicle)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfVehicle);
        }
        _tmpVehicle = __typeConverters.fromJsonToVehicleEntity(_tmp_2);
        final boolean _tmpIsFavorite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_3 != 0;
        final String _tmpLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmpLastModifiedDate = null;
        } else {
          _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
        }
        final String _tmpIsFavouriteLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfIsFavouriteLastModifiedDate)) {
          _tmpIsFavouriteLastModifiedDate = null;
        } else {
          _tmpIsFavouriteLastModifiedDate = _cursor.getString(_cursorIndexOfIsFavouriteLastModifiedDate);
        }
        final String _tmpCustomisedName;
        if (_cursor.isNull(_cursorIndexOfCustomisedName)) {
          _tmpCustomisedName = null;
        } else {
          _tmpCustomisedName = _cursor.getString(_cursorIndexOfCustomisedName);
        }
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final Boolean _tmpLaPrima;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLaPrima)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfLaPrima);
        }
        if (_tmp_4 == null) {
          _tmpLaPrima = null;
        } else {
          _tmpLaPrima = _tmp_4 != 0;
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final List<OwnershipTaskEntity> _tmpForceEnrollmentTaskList;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfForceEnrollmentTaskList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfForceEnrollmentTaskList);
        }
        _tmpForceEnrollmentTaskList = __typeConverters.toOwnershipTaskEntity(_tmp_5);
        final boolean _tmpSupportPOI;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSupportPOI);
        _tmpSupportPOI = _tmp_6 != 0;
        final String _tmpLastPairingStatus;
        if (_cursor.isNull(_cursorIndexOfLastPairingStatus)) {
          _tmpLastPairingStatus = null;
        } else {
          _tmpLastPairingStatus = _cursor.getString(_cursorIndexOfLastPairingStatus);
        }
        _item = new OwnershipEntity(_tmpId,_tmpStatus,_tmpStartDate,_tmpOrderNumber,_tmpOrderStatus,_tmpGallery,_tmpCoverPage,_tmpCaseId,_tmpShowTimeline,_tmpVehicle,_tmpIsFavorite,_tmpLastModifiedDate,_tmpIsFavouriteLastModifiedDate,_tmpCustomisedName,_tmpLicensePlate,_tmpLaPrima,_tmpVin,_tmpForceEnrollmentTaskList,_tmpSupportPOI,_tmpLastPairingStatus);
        _result.add(_item);
      }
      // The list is built in full before the cursor closes, so the caller never holds a live
      // cursor.
      return _result;
    } finally {
      // Both the cursor and the pooled query are released here, because this query runs only once.
      // The Flow version keeps its query until finalize.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one ownership by vin with a blocking query. It returns null when no row matches. When
   * several rows share the vin, only the first row the cursor yields is returned, and with no
   * ORDER BY nothing fixes which one that is.
   */
  @Override
  public OwnershipEntity getOwnershipsByVin(final String vin) {
    // SELECT * gives no fixed column order, so the indexes below are found by name. A missing
    // column makes getColumnIndexOrThrow throw before any row is read.
    final String _sql = "SELECT * FROM ownership where vin= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vin binds NULL. Because `vin = NULL` is never true in SQL, null always gives a null
    // result rather than matching rows whose vin is NULL.
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
      final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
      final int _cursorIndexOfCoverPage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPage");
      final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
      final int _cursorIndexOfShowTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "showTimeline");
      final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
      final int _cursorIndexOfIsFavouriteLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavouriteLastModifiedDate");
      final int _cursorIndexOfCustomisedName = CursorUtil.getColumnIndexOrThrow(_cursor, "customisedName");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
      final int _cursorIndexOfLaPrima = CursorUtil.getColumnIndexOrThrow(_cursor, "laPrima");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfForceEnrollmentTaskList = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnrollmentTaskList");
      final int _cursorIndexOfSupportPOI = CursorUtil.getColumnIndexOrThrow(_cursor, "supportPOI");
      final int _cursorIndexOfLastPairingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPairingStatus");
      final OwnershipEntity _result;
      // moveToFirst reads at most one row, and the rest of the cursor is ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpOrderNumber;
        if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
          _tmpOrderNumber = null;
        } else {
          _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
        }
        final String _tmpOrderStatus;
        if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
          _tmpOrderStatus = null;
        } else {
          _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        }
        final List<String> _tmpGallery;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGallery)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGallery);
        }
        // Same converter calls as the list reads, so a row decodes the same way whichever lookup
        // returns it.
        _tmpGallery = __typeConverters.fromJsonStringToListString(_tmp);
        final String _tmpCoverPage;
        if (_cursor.isNull(_cursorIndexOfCoverPage)) {
          _tmpCoverPage = null;
        } else {
          _tmpCoverPage = _cursor.getString(_cursorIndexOfCoverPage);
        }
        final String _tmpCaseId;
        if (_cursor.isNull(_cursorIndexOfCaseId)) {
          _tmpCaseId = null;
        } else {
          _tmpCaseId = _cursor.getString(_cursorIndexOfCaseId);
        }
        final boolean _tmpShowTimeline;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowTimeline);
        _tmpShowTimeline = _tmp_1 != 0;
        final VehicleEntity _tmpVehicle;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVehicle)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfVehicle);
        }
        _tmpVehicle = __typeConverters.fromJsonToVehicleEntity(_tmp_2);
        final boolean _tmpIsFavorite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_3 != 0;
        final String _tmpLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmpLastModifiedDate = null;
        } else {
          _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
        }
        final String _tmpIsFavouriteLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfIsFavouriteLastModifiedDate)) {
          _tmpIsFavouriteLastModifiedDate = null;
        } else {
          _tmpIsFavouriteLastModifiedDate = _cursor.getString(_cursorIndexOfIsFavouriteLastModifiedDate);
        }
        final String _tmpCustomisedName;
        if (_cursor.isNull(_cursorIndexOfCustomisedName)) {
          _tmpCustomisedName = null;
        } else {
          _tmpCustomisedName = _cursor.getString(_cursorIndexOfCustomisedName);
        }
        final String _tmpLicensePlate;
        if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
          _tmpLicensePlate = null;
        } else {
          _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
        }
        final Boolean _tmpLaPrima;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLaPrima)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfLaPrima);
        }
        if (_tmp_4 == null) {
          _tmpLaPrima = null;
        } else {
          _tmpLaPrima = _tmp_4 != 0;
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final List<OwnershipTaskEntity> _tmpForceEnrollmentTaskList;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfForceEnrollmentTaskList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfForceEnrollmentTaskList);
        }
        _tmpForceEnrollmentTaskList = __typeConverters.toOwnershipTaskEntity(_tmp_5);
        final boolean _tmpSupportPOI;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSupportPOI);
        _tmpSupportPOI = _tmp_6 != 0;
        final String _tmpLastPairingStatus;
        if (_cursor.isNull(_cursorIndexOfLastPairingStatus)) {
          _tmpLastPairingStatus = null;
        } else {
          _tmpLastPairingStatus = _cursor.getString(_cursorIndexOfLastPairingStatus);
        }
        _result = new OwnershipEntity(_tmpId,_tmpStatus,_tmpStartDate,_tmpOrderNumber,_tmpOrderStatus,_tmpGallery,_tmpCoverPage,_tmpCaseId,_tmpShowTimeline,_tmpVehicle,_tmpIsFavorite,_tmpLastModifiedDate,_tmpIsFavouriteLastModifiedDate,_tmpCustomisedName,_tmpLicensePlate,_tmpLaPrima,_tmpVin,_tmpForceEnrollmentTaskList,_tmpSupportPOI,_tmpLastPairingStatus);
      } else {
        // No matching row leaves the result null, so callers must handle a missing ownership.
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally, so a converter that throws while decoding a field still frees the
      // cursor and the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Flow form of getOwnershipsByVin. The vin is bound once, when the Flow is created. The query
   * then runs again on every change to the ownership table, including changes to other rows, and
   * each run emits the first matching row, or null once that row is gone.
   */
  @Override
  public Flow<OwnershipEntity> getOwnershipFlowByVin(final String vin) {
    final String _sql = "SELECT * FROM ownership where vin= ?";
    // One placeholder is reserved and filled before the Flow exists, so every later run uses the
    // same vin.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ownership"}, new Callable<OwnershipEntity>() {
      @Override
      @Nullable
      public OwnershipEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looked up by name on every run, because SELECT * leaves the column order to the
          // table's schema.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
          final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
          final int _cursorIndexOfCoverPage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPage");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfShowTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "showTimeline");
          final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
          final int _cursorIndexOfIsFavouriteLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavouriteLastModifiedDate");
          final int _cursorIndexOfCustomisedName = CursorUtil.getColumnIndexOrThrow(_cursor, "customisedName");
          final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
          final int _cursorIndexOfLaPrima = CursorUtil.getColumnIndexOrThrow(_cursor, "laPrima");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfForceEnrollmentTaskList = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnrollmentTaskList");
          final int _cursorIndexOfSupportPOI = CursorUtil.getColumnIndexOrThrow(_cursor, "supportPOI");
          final int _cursorIndexOfLastPairingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPairingStatus");
          final OwnershipEntity _result;
          // Only the first matching row is mapped; with several rows for one vin, the Flow keeps
          // emitting whichever row the cursor returns first.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final String _tmpOrderStatus;
            if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
              _tmpOrderStatus = null;
            } else {
              _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            }
            final List<String> _tmpGallery;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGallery)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGallery);
            }
            // Each run of the Flow decodes the gallery, vehicle and task strings again into new
            // objects.
            _tmpGallery = __typeConverters.fromJsonStringToListString(_tmp);
            final String _tmpCoverPage;
            if (_cursor.isNull(_cursorIndexOfCoverPage)) {
              _tmpCoverPage = null;
            } else {
              _tmpCoverPage = _cursor.getString(_cursorIndexOfCoverPage);
            }
            final String _tmpCaseId;
            if (_cursor.isNull(_cursorIndexOfCaseId)) {
              _tmpCaseId = null;
            } else {
              _tmpCaseId = _cursor.getString(_cursorIndexOfCaseId);
            }
            final boolean _tmpShowTimeline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowTimeline);
            _tmpShowTimeline = _tmp_1 != 0;
            final VehicleEntity _tmpVehicle;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVehicle)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfVehicle);
            }
            _tmpVehicle = __typeConverters.fromJsonToVehicleEntity(_tmp_2);
            final boolean _tmpIsFavorite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
            }
            final String _tmpIsFavouriteLastModifiedDate;
            if (_cursor.isNull(_cursorIndexOfIsFavouriteLastModifiedDate)) {
              _tmpIsFavouriteLastModifiedDate = null;
            } else {
              _tmpIsFavouriteLastModifiedDate = _cursor.getString(_cursorIndexOfIsFavouriteLastModifiedDate);
            }
            final String _tmpCustomisedName;
            if (_cursor.isNull(_cursorIndexOfCustomisedName)) {
              _tmpCustomisedName = null;
            } else {
              _tmpCustomisedName = _cursor.getString(_cursorIndexOfCustomisedName);
            }
            final String _tmpLicensePlate;
            if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
              _tmpLicensePlate = null;
            } else {
              _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
            }
            final Boolean _tmpLaPrima;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLaPrima)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfLaPrima);
            }
            if (_tmp_4 == null) {
              _tmpLaPrima = null;
            } else {
              _tmpLaPrima = _tmp_4 != 0;
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final List<OwnershipTaskEntity> _tmpForceEnrollmentTaskList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfForceEnrollmentTaskList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfForceEnrollmentTaskList);
            }
            _tmpForceEnrollmentTaskList = __typeConverters.toOwnershipTaskEntity(_tmp_5);
            final boolean _tmpSupportPOI;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSupportPOI);
            _tmpSupportPOI = _tmp_6 != 0;
            final String _tmpLastPairingStatus;
            if (_cursor.isNull(_cursorIndexOfLastPairingStatus)) {
              _tmpLastPairingStatus = null;
            } else {
              _tmpLastPairingStatus = _cursor.getString(_cursorIndexOfLastPairingStatus);
            }
            _result = new OwnershipEntity(_tmpId,_tmpStatus,_tmpStartDate,_tmpOrderNumber,_tmpOrderStatus,_tmpGallery,_tmpCoverPage,_tmpCaseId,_tmpShowTimeline,_tmpVehicle,_tmpIsFavorite,_tmpLastModifiedDate,_tmpIsFavouriteLastModifiedDate,_tmpCustomisedName,_tmpLicensePlate,_tmpLaPrima,_tmpVin,_tmpForceEnrollmentTaskList,_tmpSupportPOI,_tmpLastPairingStatus);
          } else {
            // Emitting null rather than stopping lets a collector see a deletion and later see the
            // row again if it is re-added.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same late release as in getOwnerships: the bound query must outlive every run of the Flow,
      // so it is freed only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspending one-shot lookup by id. It returns the first matching row, or null when none
   * matches; a null idOwnership binds NULL and so always yields null.
   */
  @Override
  public Object getOwnershipsById(final String idOwnership,
      final Continuation<? super OwnershipEntity> $completion) {
    final String _sql = "SELECT * FROM ownership where id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idOwnership == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idOwnership);
    }
    // The cancellation signal lets Room stop the running SQLite query if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read without opening a transaction. The caller suspends until the
    // row, or null, is ready.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OwnershipEntity>() {
      @Override
      @Nullable
      public OwnershipEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
          final int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
          final int _cursorIndexOfCoverPage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPage");
          final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
          final int _cursorIndexOfShowTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "showTimeline");
          final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
          final int _cursorIndexOfIsFavouriteLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavouriteLastModifiedDate");
          final int _cursorIndexOfCustomisedName = CursorUtil.getColumnIndexOrThrow(_cursor, "customisedName");
          final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
          final int _cursorIndexOfLaPrima = CursorUtil.getColumnIndexOrThrow(_cursor, "laPrima");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfForceEnrollmentTaskList = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnrollmentTaskList");
          final int _cursorIndexOfSupportPOI = CursorUtil.getColumnIndexOrThrow(_cursor, "supportPOI");
          final int _cursorIndexOfLastPairingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPairingStatus");
          final OwnershipEntity _result;
          // Reads at most one row, like the vin lookups, so an id that matches several rows
          // returns only the first.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final String _tmpOrderStatus;
            if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
              _tmpOrderStatus = null;
            } else {
              _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            }
            final List<String> _tmpGallery;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGallery)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGallery);
            }
            _tmpGallery = __typeConverters.fromJsonStringToListString(_tmp);
            final String _tmpCoverPage;
            if (_cursor.isNull(_cursorIndexOfCoverPage)) {
              _tmpCoverPage = null;
            } else {
              _tmpCoverPage = _cursor.getString(_cursorIndexOfCoverPage);
            }
            final String _tmpCaseId;
            if (_cursor.isNull(_cursorIndexOfCaseId)) {
              _tmpCaseId = null;
            } else {
              _tmpCaseId = _cursor.getString(_cursorIndexOfCaseId);
            }
            final boolean _tmpShowTimeline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowTimeline);
            _tmpShowTimeline = _tmp_1 != 0;
            final VehicleEntity _tmpVehicle;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVehicle)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfVehicle);
            }
            _tmpVehicle = __typeConverters.fromJsonToVehicleEntity(_tmp_2);
            final boolean _tmpIsFavorite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
            }
            final String _tmpIsFavouriteLastModifiedDate;
            if (_cursor.isNull(_cursorIndexOfIsFavouriteLastModifiedDate)) {
              _tmpIsFavouriteLastModifiedDate = null;
            } else {
              _tmpIsFavouriteLastModifiedDate = _cursor.getString(_cursorIndexOfIsFavouriteLastModifiedDate);
            }
            final String _tmpCustomisedName;
            if (_cursor.isNull(_cursorIndexOfCustomisedName)) {
              _tmpCustomisedName = null;
            } else {
              _tmpCustomisedName = _cursor.getString(_cursorIndexOfCustomisedName);
            }
            final String _tmpLicensePlate;
            if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
              _tmpLicensePlate = null;
            } else {
              _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
            }
            final Boolean _tmpLaPrima;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLaPrima)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfLaPrima);
            }
            if (_tmp_4 == null) {
              _tmpLaPrima = null;
            } else {
              _tmpLaPrima = _tmp_4 != 0;
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final List<OwnershipTaskEntity> _tmpForceEnrollmentTaskList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfForceEnrollmentTaskList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfForceEnrollmentTaskList);
            }
            // The task list decodes through the same converter method as in the other reads, which
            // keeps every lookup returning the same shape.
            _tmpForceEnrollmentTaskList = __typeConverters.toOwnershipTaskEntity(_tmp_5);
            final boolean _tmpSupportPOI;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSupportPOI);
            _tmpSupportPOI = _tmp_6 != 0;
            final String _tmpLastPairingStatus;
            if (_cursor.isNull(_cursorIndexOfLastPairingStatus)) {
              _tmpLastPairingStatus = null;
            } else {
              _tmpLastPairingStatus = _cursor.getString(_cursorIndexOfLastPairingStatus);
            }
            _result = new OwnershipEntity(_tmpId,_tmpStatus,_tmpStartDate,_tmpOrderNumber,_tmpOrderStatus,_tmpGallery,_tmpCoverPage,_tmpCaseId,_tmpShowTimeline,_tmpVehicle,_tmpIsFavorite,_tmpLastModifiedDate,_tmpIsFavouriteLastModifiedDate,_tmpCustomisedName,_tmpLicensePlate,_tmpLaPrima,_tmpVin,_tmpForceEnrollmentTaskList,_tmpSupportPOI,_tmpLastPairingStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally after its one run, unlike the Flow reads, so the pooled query is
          // returned even when building the entity throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reports that this DAO needs no converter instances supplied from outside, because the
   * TypeConverters it uses is built in its own field.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
