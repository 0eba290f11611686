/*
 * Stores and looks up download records in the downloads table by a vin and url pair. An insert
 * adapter, built once in the constructor, serves addDownloadData. getDowloadedData and isDataExist
 * run the same LIKE query: the first as a Flow that queries again after each change to downloads,
 * the second once inside a suspend call. Both map the first matching row through one converter and
 * give null when no row matches.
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

import qualaza.lamborghini.core.domain.entities.DownloadData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements DownloadsDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadsDao_Impl implements DownloadsDao {
  private final RoomDatabase __db;

  // Compiled once and reused for each insert; OR ABORT makes a constraint conflict throw instead
  // of skipping or replacing the row.
  private final EntityInsertionAdapter<DownloadData> __insertionAdapterOfDownloadDataAbort;

  public DownloadsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadDataAbort = new EntityInsertionAdapter<DownloadData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so when id is the table's integer primary key SQLite
        // chooses one for a record whose id is 0; any other id is written as given.
        return "INSERT OR ABORT INTO `downloads` (`vin`,`url`,`isDownloaded`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadData value) {
        if (value.getVin() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getVin()); }
        if (value.getUrl() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getUrl()); }
        // SQLite has no boolean type, so the flag is stored as 1 or 0, and the converter reads any
        // nonzero value back as true.
        stmt.bindLong(3, value.isDownloaded() ? 1 : 0);
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public Flow<DownloadData> getDowloadedData(final String vin, final String url) {
    // LIKE ignores ASCII letter case and treats % and _ in vin or url as wildcards, so several
    // rows can match; only the first is used.
    final String _sql = "SELECT * FROM downloads where vin LIKE ? AND url LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, vin);
    _statement.bindString(2, url);
    // The false argument reads outside a transaction, and listing downloads makes Room run call
    // again, emitting a new value, whenever a write invalidates that table.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"downloads"}, new Callable<DownloadData>() {
      @Override
      public DownloadData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final DownloadData _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_DownloadData(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released here and not in call, because the Flow runs call again after every change and
      // needs the bound statement until the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object isDataExist(final String vin, final String url, final Continuation<? super DownloadData> $completion) {
    final String _sql = "SELECT * FROM downloads where vin LIKE ? AND url LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, vin);
    _statement.bindString(2, url);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs call once through CoroutinesRoom and resumes the suspended caller with its result; the
    // statement is released in call's finally because nothing reuses it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DownloadData>() {
      @Override
      public DownloadData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final DownloadData _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_DownloadData(_cursor);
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
  public Object addDownloadData(final DownloadData downloadData, final Continuation<? super Unit> $completion) {
    // The insert runs in its own transaction: an abort exception skips setTransactionSuccessful,
    // so endTransaction rolls the row back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDownloadDataAbort.insert(downloadData);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // A column missing from the cursor (index -1) gives null for text, false for the flag and 0 for
  // id, so a row from a narrower query still maps.
  private DownloadData __entityCursorConverter_DownloadData(Cursor cursor) {
    final int _cursorIndexOfVin = CursorUtil.getColumnIndex(cursor, "vin");
    final String _tmpVin = _cursorIndexOfVin == -1 || cursor.isNull(_cursorIndexOfVin) ? null : cursor.getString(_cursorIndexOfVin);
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(cursor, "url");
    final String _tmpUrl = _cursorIndexOfUrl == -1 || cursor.isNull(_cursorIndexOfUrl) ? null : cursor.getString(_cursorIndexOfUrl);
    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndex(cursor, "isDownloaded");
    final boolean _tmpIsDownloaded = _cursorIndexOfIsDownloaded != -1 && cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final long _tmpId = _cursorIndexOfId == -1 ? 0L : cursor.getLong(_cursorIndexOfId);
    // The constructor takes only vin, url and the flag, so id is set afterwards.
    final DownloadData _entity = new DownloadData(_tmpVin,_tmpUrl,_tmpIsDownloaded);
    _entity.setId(_tmpId);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
