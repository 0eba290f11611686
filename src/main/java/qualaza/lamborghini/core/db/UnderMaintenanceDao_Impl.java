/*
 * Stores maintenance-notice rows in the undermaintenance table and reads one of them back.
 * insertUnderMaintenanceInfo writes an entity with INSERT OR REPLACE inside a transaction.
 * getUnderMaintenanceInfo runs a cancellable one-shot query that yields the first row as an
 * UnderMaintenanceEntity, or null when the table is empty. clearUnderMaintenanceInfo deletes all
 * rows. All three suspend through CoroutinesRoom.execute with the caller's Continuation and share
 * the database and the statements built once in the constructor.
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

import qualaza.lamborghini.core.model.network.UnderMaintenanceEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


/**
 * Implements UnderMaintenanceDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UnderMaintenanceDao_Impl implements UnderMaintenanceDao {
  private final RoomDatabase __db;

  // Single-entity insert adapter; OR REPLACE overwrites a row that clashes on a unique key instead
  // of failing.
  private final EntityInsertionAdapter<UnderMaintenanceEntity> __insertionAdapterOfUnderMaintenanceEntityReplace;

  // Reusable delete statement; each acquire is paired with a release in clearUnderMaintenanceInfo.
  private final SharedSQLiteStatement __preparedStmtOfClearUnderMaintenanceInfo;

  public UnderMaintenanceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnderMaintenanceEntityReplace = new EntityInsertionAdapter<UnderMaintenanceEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, so a never-set key lets the table supply its own
        // value. A non-zero id such as 5 is written as 5 and, with OR REPLACE, overwrites a
        // clashing row.
        return "INSERT OR REPLACE INTO `undermaintenance` (`underMaintenanceId`,`underMaintenance`,`title`,`body`,`image`,`buttonTitle`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnderMaintenanceEntity value) {
        // The id and the flag are primitives, so they are bound without null checks; the flag
        // becomes 1 or 0.
        stmt.bindLong(1, value.getUnderMaintenanceId());
        stmt.bindLong(2, value.getUnderMaintenance() ? 1 : 0);
        if (value.getTitle() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getTitle()); }
        if (value.getBody() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getBody()); }
        if (value.getImage() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getImage()); }
        if (value.getButtonTitle() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getButtonTitle()); }
      }
    };
    this.__preparedStmtOfClearUnderMaintenanceInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row in the table.
        return "DELETE FROM UnderMaintenance";
      }
    };
  }

  @Override
  public Object insertUnderMaintenanceInfo(final UnderMaintenanceEntity underMaintenanceEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Inserts one entity inside its own transaction; a throw skips setTransactionSuccessful,
          // and the finally block rolls back.
          __insertionAdapterOfUnderMaintenanceEntityReplace.insert(underMaintenanceEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUnderMaintenanceInfo(final Continuation<? super UnderMaintenanceEntity> $completion) {
    // LIMIT 1 with no ORDER BY returns one row; when several rows exist, SQLite decides which one
    // comes first.
    final String _sql = "SELECT * FROM UnderMaintenance LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UnderMaintenanceEntity>() {
      @Override
      public UnderMaintenanceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UnderMaintenanceEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_UnderMaintenanceEntity(_cursor);
          } else {
            // An empty table resolves the call to null instead of throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single run, since this one-shot read, unlike a Flow, never
          // runs the statement again.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearUnderMaintenanceInfo(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearUnderMaintenanceInfo.acquire();
        try {
          __db.beginTransaction();
          try {
            // Row count is ignored; clearing an already empty table still commits successfully.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearUnderMaintenanceInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  // Maps by column name. A missing id column becomes 0 and a missing flag column becomes false,
  // since both fields are primitives; text columns that are missing or NULL become null.
  private UnderMaintenanceEntity __entityCursorConverter_UnderMaintenanceEntity(Cursor cursor) {
    final int _cursorIndexOfUnderMaintenanceId = CursorUtil.getColumnIndex(cursor, "underMaintenanceId");
    final int _tmpUnderMaintenanceId = _cursorIndexOfUnderMaintenanceId == -1 ? 0 : cursor.getInt(_cursorIndexOfUnderMaintenanceId);
    final int _cursorIndexOfUnderMaintenance = CursorUtil.getColumnIndex(cursor, "underMaintenance");
    // Any nonzero integer counts as true, mirroring the 1 or 0 written by bind.
    final boolean _tmpUnderMaintenance = _cursorIndexOfUnderMaintenance != -1 && cursor.getInt(_cursorIndexOfUnderMaintenance) != 0;
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final String _tmpTitle = _cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    final int _cursorIndexOfBody = CursorUtil.getColumnIndex(cursor, "body");
    final String _tmpBody = _cursorIndexOfBody == -1 || cursor.isNull(_cursorIndexOfBody) ? null : cursor.getString(_cursorIndexOfBody);
    final int _cursorIndexOfImage = CursorUtil.getColumnIndex(cursor, "image");
    final String _tmpImage = _cursorIndexOfImage == -1 || cursor.isNull(_cursorIndexOfImage) ? null : cursor.getString(_cursorIndexOfImage);
    final int _cursorIndexOfButtonTitle = CursorUtil.getColumnIndex(cursor, "buttonTitle");
    final String _tmpButtonTitle = _cursorIndexOfButtonTitle == -1 || cursor.isNull(_cursorIndexOfButtonTitle) ? null : cursor.getString(_cursorIndexOfButtonTitle);
    final UnderMaintenanceEntity _entity = new UnderMaintenanceEntity(_tmpUnderMaintenanceId,_tmpUnderMaintenance,_tmpTitle,_tmpBody,_tmpImage,_tmpButtonTitle);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    // No custom converters are needed, because every column is an integer, boolean or string.
    return Collections.emptyList();
  }
}
