/*
 * Backs the appointment DAO with Room on one RoomDatabase. The constructor prepares an insert
 * adapter, an update adapter and two reusable delete statements, which the write methods run
 * inside explicit transactions. Reads take two forms: Flows that rerun their query whenever the
 * appointment table changes, and suspend reads that run once with a cancellation signal. Every
 * read turns rows into AppointmentEntity through one cursor converter. A new column therefore has
 * to appear in both adapters' bind methods and in that converter.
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

import qualaza.lamborghini.core.model.network.opportunity.AppointmentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements AppointmentDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppointmentDao_Impl implements AppointmentDao {
  private final RoomDatabase __db;

  // Binds an entity's thirteen columns in the order of the INSERT column list. With OR ABORT, a
  // constraint conflict fails the statement and throws.
  private final EntityInsertionAdapter<AppointmentEntity> __insertionAdapterOfAppointmentEntityAbort;

  private final EntityDeletionOrUpdateAdapter<AppointmentEntity> __updateAdapterOfAppointmentEntityAbort;

  // Compiled once and reused through acquire and release, so repeated deletes don't prepare the
  // SQL again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAppointment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAppointment;

  public AppointmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppointmentEntityAbort = new EntityInsertionAdapter<AppointmentEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter indexes in bind: address is 1 and vin is 13.
        return "INSERT OR ABORT INTO `appointment` (`address`,`appointmentDate`,`closedByLiass`,`dealer`,`img`,`itemName`,`notes`,`opportunityId`,`preferredContactChannel`,`source`,`startDate`,`subTypology`,`vin`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppointmentEntity value) {
        // Each nullable field binds SQL NULL when it is null, so no field is required at this
        // layer.
        if (value.getAddress() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getAddress()); }
        if (value.getAppointmentDate() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getAppointmentDate()); }
        // The Boolean is stored as an integer: true gives 1, false gives 0, and null stays NULL.
        if (value.getClosedByLiass() == null) { stmt.bindNull(3); } else { stmt.bindLong(3, value.getClosedByLiass() ? 1 : 0); }
        if (value.getDealer() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getDealer()); }
        if (value.getImg() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getImg()); }
        if (value.getItemName() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getItemName()); }
        if (value.getNotes() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getNotes()); }
        if (value.getOpportunityId() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getOpportunityId()); }
        if (value.getPreferredContactChannel() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getPreferredContactChannel()); }
        if (value.getSource() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getSource()); }
        if (value.getStartDate() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getStartDate()); }
        if (value.getSubTypology() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getSubTypology()); }
        if (value.getVin() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getVin()); }
      }
    };
    this.__updateAdapterOfAppointmentEntityAbort = new EntityDeletionOrUpdateAdapter<AppointmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by opportunityId. That column is also in the SET list, where it is
        // written with the same value it is matched on.
        return "UPDATE OR ABORT `appointment` SET `address` = ?,`appointmentDate` = ?,`closedByLiass` = ?,`dealer` = ?,`img` = ?,`itemName` = ?,`notes` = ?,`opportunityId` = ?,`preferredContactChannel` = ?,`source` = ?,`startDate` = ?,`subTypology` = ?,`vin` = ? WHERE `opportunityId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppointmentEntity value) {
        if (value.getAddress() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getAddress()); }
        if (value.getAppointmentDate() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getAppointmentDate()); }
        if (value.getClosedByLiass() == null) { stmt.bindNull(3); } else { stmt.bindLong(3, value.getClosedByLiass() ? 1 : 0); }
        if (value.getDealer() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getDealer()); }
        if (value.getImg() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getImg()); }
        if (value.getItemName() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getItemName()); }
        if (value.getNotes() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getNotes()); }
        if (value.getOpportunityId() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getOpportunityId()); }
        if (value.getPreferredContactChannel() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getPreferredContactChannel()); }
        if (value.getSource() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getSource()); }
        if (value.getStartDate() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getStartDate()); }
        if (value.getSubTypology() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getSubTypology()); }
        if (value.getVin() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getVin()); }
        // Parameter 14 is the WHERE key, bound from the same getter as parameter 8. A null id
        // binds NULL, and opportunityId = NULL matches no row, so nothing is updated.
        if (value.getOpportunityId() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getOpportunityId()); }
      }
    };
    this.__preparedStmtOfDeleteAppointment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the rows whose opportunityId equals the bound id. An id with no match deletes
        // nothing and is not an error.
        return "DELETE FROM appointment where opportunityId= ?";
      }
    };
    this.__preparedStmtOfDeleteAllAppointment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this clears the whole table.
        return "DELETE  FROM appointment";
      }
    };
  }

  @Override
  public Flow<List<AppointmentEntity>> getAppointmentsFlow() {
    final String _sql = "SELECT * FROM appointment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the query is not wrapped in a transaction. The table array lists what
    // is watched, so each write to appointment makes the Flow emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"appointment"}, new Callable<List<AppointmentEntity>>() {
      @Override
      public List<AppointmentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count so the list never grows while rows are added. An empty table
          // yields an empty list, not null.
          final List<AppointmentEntity> _result = new ArrayList<AppointmentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_AppointmentEntity(_cursor));
          }
          return _result;
        } finally {
          // The cursor is closed on each run, even when mapping throws, but the statement is kept
          // for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is garbage-collected, because every
        // table change reruns it with the same bound argument.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<AppointmentEntity>> getAppointmentsFlowByVin(final String vin) {
    // This is LIKE, not =. In SQLite, % and _ in the bound vin act as wildcards and ASCII letters
    // match regardless of case, so a value of wzz% would match every vin starting with those
    // letters.
    final String _sql = "SELECT * FROM appointment where vin LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The vin is bound once here, and every rerun of the Flow uses this same value.
    _statement.bindString(1, vin);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"appointment"}, new Callable<List<AppointmentEntity>>() {
      @Override
      public List<AppointmentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AppointmentEntity> _result = new ArrayList<AppointmentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_AppointmentEntity(_cursor));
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

  @Override
  public Flow<List<AppointmentEntity>> getAppointmentsFlowByDealer(final String dealerId) {
    // Uses the same LIKE matching as the vin query, applied to the dealer column with the given
    // dealerId.
    final String _sql = "SELECT * FROM appointment where dealer LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, dealerId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"appointment"}, new Callable<List<AppointmentEntity>>() {
      @Override
      public List<AppointmentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AppointmentEntity> _result = new ArrayList<AppointmentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_AppointmentEntity(_cursor));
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

  @Override
  public Object getAllAppointment(final Continuation<? super List<AppointmentEntity>> $completion) {
    final String _sql = "SELECT * FROM appointment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppointmentEntity>>() {
      @Override
      public List<AppointmentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AppointmentEntity> _result = new ArrayList<AppointmentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_AppointmentEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot read releases its statement right after use, unlike the Flows, which hold
          // theirs for reruns.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAppointmentById(final String id, final Continuation<? super AppointmentEntity> $completion) {
    final String _sql = "SELECT * FROM appointment where opportunityId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppointmentEntity>() {
      @Override
      public AppointmentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final AppointmentEntity _result;
          // Only the first row is read, so if several rows share the id the rest are ignored. When
          // no row matches, the result is null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_AppointmentEntity(_cursor);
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

  @Override
  public Object addAppointment(final AppointmentEntity appointment, final Continuation<? super Unit> $completion) {
    // The true flag marks this call as transactional, and the body then opens and commits the
    // transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppointmentEntityAbort.insert(appointment);
          // Marking success before endTransaction commits the insert. If insert throws, this line
          // is skipped and endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAppointment(final AppointmentEntity appointment, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this one entity. A row that doesn't exist is not an error;
          // the update simply changes nothing.
          __updateAdapterOfAppointmentEntityAbort.handle(appointment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAppointment(final String appointmentID, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The reused statement is taken and bound to the id before the transaction starts. The
        // outer finally hands it back even if the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppointment.acquire();
        _stmt.bindString(1, appointmentID);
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
          __preparedStmtOfDeleteAppointment.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllAppointment(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // There is no parameter to bind, because the statement clears every row.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAppointment.acquire();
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
          __preparedStmtOfDeleteAllAppointment.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object addAppointments(final List<AppointmentEntity> listAppointment, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities go in one transaction. If any insert aborts on a conflict, the exception
          // skips setTransactionSuccessful and none of the list is kept.
          __insertionAdapterOfAppointmentEntityAbort.insert(listAppointment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Looks columns up by name, so the column order of the result does not matter. A column missing
  // from the cursor gives index -1, and its field comes out null, the same as a NULL value.
  private AppointmentEntity __entityCursorConverter_AppointmentEntity(Cursor cursor) {
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(cursor, "address");
    final String _tmpAddress = _cursorIndexOfAddress == -1 || cursor.isNull(_cursorIndexOfAddress) ? null : cursor.getString(_cursorIndexOfAddress);
    final int _cursorIndexOfAppointmentDate = CursorUtil.getColumnIndex(cursor, "appointmentDate");
    final String _tmpAppointmentDate = _cursorIndexOfAppointmentDate == -1 || cursor.isNull(_cursorIndexOfAppointmentDate) ? null : cursor.getString(_cursorIndexOfAppointmentDate);
    final int _cursorIndexOfClosedByLiass = CursorUtil.getColumnIndex(cursor, "closedByLiass");
    // Any nonzero integer reads as true, so 1 and 2 both give true, and 0 gives false.
    final Boolean _tmpClosedByLiass = _cursorIndexOfClosedByLiass == -1 || cursor.isNull(_cursorIndexOfClosedByLiass) ? null : cursor.getInt(_cursorIndexOfClosedByLiass) != 0;
    final int _cursorIndexOfDealer = CursorUtil.getColumnIndex(cursor, "dealer");
    final String _tmpDealer = _cursorIndexOfDealer == -1 || cursor.isNull(_cursorIndexOfDealer) ? null : cursor.getString(_cursorIndexOfDealer);
    final int _cursorIndexOfImg = CursorUtil.getColumnIndex(cursor, "img");
    final String _tmpImg = _cursorIndexOfImg == -1 || cursor.isNull(_cursorIndexOfImg) ? null : cursor.getString(_cursorIndexOfImg);
    final int _cursorIndexOfItemName = CursorUtil.getColumnIndex(cursor, "itemName");
    final String _tmpItemName = _cursorIndexOfItemName == -1 || cursor.isNull(_cursorIndexOfItemName) ? null : cursor.getString(_cursorIndexOfItemName);
    final int _cursorIndexOfNotes = CursorUtil.getColumnIndex(cursor, "notes");
    final String _tmpNotes = _cursorIndexOfNotes == -1 || cursor.isNull(_cursorIndexOfNotes) ? null : cursor.getString(_cursorIndexOfNotes);
    final int _cursorIndexOfOpportunityId = CursorUtil.getColumnIndex(cursor, "opportunityId");
    final String _tmpOpportunityId = _cursorIndexOfOpportunityId == -1 || cursor.isNull(_cursorIndexOfOpportunityId) ? null : cursor.getString(_cursorIndexOfOpportunityId);
    final int _cursorIndexOfPreferredContactChannel = CursorUtil.getColumnIndex(cursor, "preferredContactChannel");
    final String _tmpPreferredContactChannel = _cursorIndexOfPreferredContactChannel == -1 || cursor.isNull(_cursorIndexOfPreferredContactChannel) ? null : cursor.getString(_cursorIndexOfPreferredContactChannel);
    final int _cursorIndexOfSource = CursorUtil.getColumnIndex(cursor, "source");
    final String _tmpSource = _cursorIndexOfSource == -1 || cursor.isNull(_cursorIndexOfSource) ? null : cursor.getString(_cursorIndexOfSource);
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(cursor, "startDate");
    final String _tmpStartDate = _cursorIndexOfStartDate == -1 || cursor.isNull(_cursorIndexOfStartDate) ? null : cursor.getString(_cursorIndexOfStartDate);
    final int _cursorIndexOfSubTypology = CursorUtil.getColumnIndex(cursor, "subTypology");
    final String _tmpSubTypology = _cursorIndexOfSubTypology == -1 || cursor.isNull(_cursorIndexOfSubTypology) ? null : cursor.getString(_cursorIndexOfSubTypology);
    final int _cursorIndexOfVin = CursorUtil.getColumnIndex(cursor, "vin");
    final String _tmpVin = _cursorIndexOfVin == -1 || cursor.isNull(_cursorIndexOfVin) ? null : cursor.getString(_cursorIndexOfVin);
    // The constructor arguments follow the same order in which the adapters bind the columns.
    final AppointmentEntity _entity = new AppointmentEntity(_tmpAddress,_tmpAppointmentDate,_tmpClosedByLiass,_tmpDealer,_tmpImg,_tmpItemName,_tmpNotes,_tmpOpportunityId,_tmpPreferredContactChannel,_tmpSource,_tmpStartDate,_tmpSubTypology,_tmpVin);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    // An empty list, because every column here is a string or a Boolean stored as an integer.
    return Collections.emptyList();
  }
}
