/*
 * Stores appointment service groups in the services table. Each row has a label, a value and a
 * list of AppointmentService that TypeConverters encodes as a String. addServices inserts through
 * an INSERT OR ABORT adapter in a transaction, and deleteAllServices clears the table.
 * getServicesFlow and the suspending getServices run the same SELECT and map rows through one
 * column-name mapper. The Flow variant re-queries whenever the services table changes, while the
 * suspending one reads once.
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

import qualaza.lamborghini.core.model.network.ServicesEntity;
import qualaza.lamborghini.core.utils.TypeConverters;
import qualaza.lamborghini.core.model.network.AppointmentService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ServicesDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServicesDao_Impl implements ServicesDao {
  private final RoomDatabase __db;

  // The same converter instance encodes the services list on insert and decodes it in the mapper.
  private final TypeConverters __typeConverters = new TypeConverters();

  // OR ABORT makes a row that clashes on a key throw instead of replacing the stored one, which
  // fails the whole addServices batch.
  private final EntityInsertionAdapter<ServicesEntity> __insertionAdapterOfServicesEntityAbort;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllServices;

  public ServicesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServicesEntityAbort = new EntityInsertionAdapter<ServicesEntity>(__db) {
      @Override
      public String createQuery() {
        // label is parameter 1, the encoded services list is 2, and value is 3.
        return "INSERT OR ABORT INTO `services` (`label`,`services`,`value`) VALUES (?,?,?)";
      }

      // Nullable Strings and a null converter result are bound as NULL rather than passed to
      // bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, ServicesEntity value) {
        if (value.getLabel() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getLabel()); }
        final String _tmp2 = __typeConverters.fromSubValueToJson(value.getServices());
        if (_tmp2 == null) { stmt.bindNull(2); } else { stmt.bindString(2, _tmp2); }
        if (value.getValue() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getValue()); }
      }
    };
    this.__preparedStmtOfDeleteAllServices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE  FROM services";
      }
    };
  }

  // Runs the SELECT on collection and again after each change to the services table, emitting a
  // new list every time, which is empty when the table is empty.
  @Override
  public Flow<List<ServicesEntity>> getServicesFlow() {
    final String _sql = "SELECT*FROM services";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"services"}, new Callable<List<ServicesEntity>>() {
      @Override
      public List<ServicesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ServicesEntity> _result = new ArrayList<ServicesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ServicesEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused by every re-query, so it is released only when this Callable is
      // finalized rather than after one run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot suspending form of getServicesFlow with the same SQL; its statement is released in
  // finally after the single query.
  @Override
  public Object getServices(final Continuation<? super List<ServicesEntity>> $completion) {
    final String _sql = "SELECT*FROM services";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ServicesEntity>>() {
      @Override
      public List<ServicesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ServicesEntity> _result = new ArrayList<ServicesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ServicesEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Inserts the whole list in one transaction. An ABORT conflict on any entry throws before
  // setTransactionSuccessful, so endTransaction rolls back the entries already inserted. For
  // example, of five entries where the fourth clashes, none remain.
  @Override
  public Object addServices(final List<ServicesEntity> listServices, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfServicesEntityAbort.insert(listServices);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every row inside a transaction; the shared statement goes back in the outer finally
  // even if the delete or commit throws.
  @Override
  public Object deleteAllServices(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllServices.acquire();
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
          __preparedStmtOfDeleteAllServices.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks each column up by name; an absent or NULL label or value becomes null.
  private ServicesEntity __entityCursorConverter_ServicesEntity(Cursor cursor) {
    final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(cursor, "label");
    final String _tmpLabel = _cursorIndexOfLabel == -1 || cursor.isNull(_cursorIndexOfLabel) ? null : cursor.getString(_cursorIndexOfLabel);
    final int _cursorIndexOfServices = CursorUtil.getColumnIndex(cursor, "services");
    // Passes null to the converter when the services column is missing or NULL, leaving to the
    // converter what that becomes.
    final List<AppointmentService> _tmpServices = __typeConverters.toSubValue(_cursorIndexOfServices == -1 || cursor.isNull(_cursorIndexOfServices) ? null : cursor.getString(_cursorIndexOfServices));
    final int _cursorIndexOfValue = CursorUtil.getColumnIndex(cursor, "value");
    final String _tmpValue = _cursorIndexOfValue == -1 || cursor.isNull(_cursorIndexOfValue) ? null : cursor.getString(_cursorIndexOfValue);
    final ServicesEntity _entity = new ServicesEntity(_tmpLabel,_tmpServices,_tmpValue);
    return _entity;
  }

  // Room reads this for converters that the database builder must supply; none are needed because
  // this DAO creates TypeConverters itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
