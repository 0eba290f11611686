/*
 * Stores key and value string pairs in the LabelString table. addLabels writes a whole list in one
 * transaction through an insert adapter built once in the constructor. getAllLabels reads every
 * row back once inside a suspend call and maps each row by column name.
 */
package qualaza.lamborghini.core.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.data.translations.LabelString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


/**
 * Implements LabelsDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelsDao_Impl implements LabelsDao {
  private final RoomDatabase __db;

  // OR ABORT: a constraint conflict, such as a repeated key when key is the table's primary key,
  // throws instead of overwriting the stored label.
  private final EntityInsertionAdapter<LabelString> __insertionAdapterOfLabelStringAbort;

  public LabelsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLabelStringAbort = new EntityInsertionAdapter<LabelString>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `LabelString` (`key`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelString value) {
        // A null key or value is bound as SQL NULL; whether the row is accepted depends on the
        // table's column constraints.
        if (value.getKey() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getKey()); }
        if (value.getValue() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getValue()); }
      }
    };
  }

  @Override
  public Object getAllLabels(final Continuation<? super List<LabelString>> $completion) {
    // Has no WHERE or ORDER BY, so every row is returned in whatever order SQLite reads them; an
    // empty table gives an empty list.
    final String _sql = "SELECT*FROM LabelString";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LabelString>>() {
      @Override
      public List<LabelString> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list to the row count before it is filled.
          final List<LabelString> _result = new ArrayList<LabelString>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_LabelString(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement runs only once, so it is released in finally.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object addLabels(final List<LabelString> listEvents, final Continuation<? super Unit> $completion) {
    // The whole list goes in one transaction. If any row aborts, the exception skips
    // setTransactionSuccessful and endTransaction rolls back the rows already added, so a batch is
    // stored whole or not at all.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLabelStringAbort.insert(listEvents);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // A missing column (index -1) or a SQL NULL gives null for key or value.
  private LabelString __entityCursorConverter_LabelString(Cursor cursor) {
    final int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
    final String _tmpKey = _cursorIndexOfKey == -1 || cursor.isNull(_cursorIndexOfKey) ? null : cursor.getString(_cursorIndexOfKey);
    final int _cursorIndexOfValue = CursorUtil.getColumnIndex(cursor, "value");
    final String _tmpValue = _cursorIndexOfValue == -1 || cursor.isNull(_cursorIndexOfValue) ? null : cursor.getString(_cursorIndexOfValue);
    final LabelString _entity = new LabelString(_tmpKey,_tmpValue);
    return _entity;
  }

  // Empty, so the database supplies no converter instance for this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
