/*
 * Keeps a ticket list for the caring table. One Flow reads every row of caring and turns each row
 * into a Ticket. One suspend call turns a new ticket list into text through TypeConverters and
 * writes it into the listCaring column of the row whose id is 1. The shared UPDATE statement is
 * set up once in the constructor and reused by each call, while the read query object lives as
 * long as its Flow.
 */
package qualaza.lamborghini.core.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.model.network.Ticket;
import qualaza.lamborghini.core.utils.TypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements CaringDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CaringDao_Impl implements CaringDao {
  // Every query and transaction here goes through this database, and the write callbacks open and
  // close their transactions on it directly.
  private final RoomDatabase __db;

  private final TypeConverters __typeConverters = new TypeConverters();

  // Holds one compiled UPDATE that each call borrows with acquire and must give back with release,
  // so parallel calls don't bind into the same statement at once.
  private final SharedSQLiteStatement __preparedStmtOfUpdateListCaring;

  public CaringDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdateListCaring = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets only the row with id 1; when no such row exists, the update matches nothing and
        // no error is raised.
        return "UPDATE caring SET listCaring = ? WHERE id = 1";
      }
    };
  }

  @Override
  public Flow<List<Ticket>> getCaringFlow() {
    final String _sql = "SELECT * FROM caring";
    // The query takes no arguments, hence 0 bindings; the object comes from RoomSQLiteQuery's pool
    // and has to be released once it is no longer needed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming "caring" as the observed table makes the Flow run call again whenever a write such as
    // updateListCaring changes that table, so each emission is a fresh full read.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"caring"}, new Callable<List<Ticket>>() {
      @Override
      public List<Ticket> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count so the list doesn't grow while it fills; an empty table yields
          // an empty list, not null.
          final List<Ticket> _result = new ArrayList<Ticket>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Ticket(_cursor));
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
  public Object updateListCaring(final List<Ticket> newListCaring, final Continuation<? super Unit> $completion) {
    // true runs the body on the write side as a transaction and suspends the caller until it ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateListCaring.acquire();
        final String _tmp1 = __typeConverters.fromTicketList(newListCaring);
        // A null result from the converter is bound as SQL NULL, so listCaring is cleared rather
        // than left as it was.
        if (_tmp1 == null) { _stmt.bindNull(1); } else { _stmt.bindString(1, _tmp1); }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the update back; if executeUpdateDelete
            // throws, this line is skipped and nothing is written.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Runs after endTransaction even on failure and hands the statement back for the next
          // call.
          __preparedStmtOfUpdateListCaring.release(_stmt);
        }
      }
    }, $completion);
  }

  // Each field is looked up by column name; a column missing from the cursor (index -1) or holding
  // NULL becomes null. For example, a row whose vin is NULL gives a Ticket with a null vin.
  private Ticket __entityCursorConverter_Ticket(Cursor cursor) {
    final int _cursorIndexOfCaseId = CursorUtil.getColumnIndex(cursor, "caseId");
    final String _tmpCaseId = _cursorIndexOfCaseId == -1 || cursor.isNull(_cursorIndexOfCaseId) ? null : cursor.getString(_cursorIndexOfCaseId);
    final int _cursorIndexOfCaseNumber = CursorUtil.getColumnIndex(cursor, "caseNumber");
    final String _tmpCaseNumber = _cursorIndexOfCaseNumber == -1 || cursor.isNull(_cursorIndexOfCaseNumber) ? null : cursor.getString(_cursorIndexOfCaseNumber);
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final String _tmpType = _cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
    final int _cursorIndexOfTopic = CursorUtil.getColumnIndex(cursor, "topic");
    final String _tmpTopic = _cursorIndexOfTopic == -1 || cursor.isNull(_cursorIndexOfTopic) ? null : cursor.getString(_cursorIndexOfTopic);
    final int _cursorIndexOfModelType = CursorUtil.getColumnIndex(cursor, "modelType");
    final String _tmpModelType = _cursorIndexOfModelType == -1 || cursor.isNull(_cursorIndexOfModelType) ? null : cursor.getString(_cursorIndexOfModelType);
    final int _cursorIndexOfVin = CursorUtil.getColumnIndex(cursor, "vin");
    final String _tmpVin = _cursorIndexOfVin == -1 || cursor.isNull(_cursorIndexOfVin) ? null : cursor.getString(_cursorIndexOfVin);
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(cursor, "message");
    final String _tmpMessage = _cursorIndexOfMessage == -1 || cursor.isNull(_cursorIndexOfMessage) ? null : cursor.getString(_cursorIndexOfMessage);
    final int _cursorIndexOfOpenDate = CursorUtil.getColumnIndex(cursor, "openDate");
    final String _tmpOpenDate = _cursorIndexOfOpenDate == -1 || cursor.isNull(_cursorIndexOfOpenDate) ? null : cursor.getString(_cursorIndexOfOpenDate);
    final int _cursorIndexOfCloseDate = CursorUtil.getColumnIndex(cursor, "closeDate");
    final String _tmpCloseDate = _cursorIndexOfCloseDate == -1 || cursor.isNull(_cursorIndexOfCloseDate) ? null : cursor.getString(_cursorIndexOfCloseDate);
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final String _tmpStatus = _cursorIndexOfStatus == -1 || cursor.isNull(_cursorIndexOfStatus) ? null : cursor.getString(_cursorIndexOfStatus);
    final Ticket _entity = new Ticket(_tmpCaseId,_tmpCaseNumber,_tmpType,_tmpTopic,_tmpModelType,_tmpVin,_tmpMessage,_tmpOpenDate,_tmpCloseDate,_tmpStatus);
    return _entity;
  }

  // Reports no converter classes that must be supplied from outside; this class creates the
  // TypeConverters it uses itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
