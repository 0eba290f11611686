/*
 * Room data access for the AppDynamicImage table: a batch insert-or-replace, a delete of every
 * row, and two reads of the whole table. One read is a Flow that re-queries when the table
 * changes; the other is a single suspend call. Writes run through CoroutinesRoom.execute inside an
 * explicit transaction on the shared RoomDatabase, and reads map each cursor row to an
 * AppDynamicImage by column position. The insertion adapter and the delete statement are built
 * once in the constructor and reused, while each read acquires its own select statement and
 * releases it when that query is finished with it.
 */
package qualaza.lamborghini.core.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.model.network.AppDynamicImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDynamicImageDao_Impl implements AppDynamicImageDao {
  // Every query and transaction in this class runs against this database handle.
  private final RoomDatabase __db;

  // Built once and reused for each insert; it binds each entity in the column order imageId,
  // lastModifiedDate, name, path, appSection.
  private final EntityInsertionAdapter<AppDynamicImage> __insertionAdapterOfAppDynamicImage;

  // A reusable compiled DELETE; each acquire() must be paired with release() so that the statement
  // can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppDynamicImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppDynamicImage = new EntityInsertionAdapter<AppDynamicImage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an imageId of 0 as NULL, so the database assigns the key; any other
        // id is inserted as given. OR REPLACE makes a key conflict replace the existing row
        // instead of failing the statement.
        return "INSERT OR REPLACE INTO `AppDynamicImage` (`imageId`,`lastModifiedDate`,`name`,`path`,`appSection`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDynamicImage value) {
        // imageId is a primitive long and never null, so it is bound directly; the other four
        // columns are nullable strings and each gets bindNull when the value is absent.
        stmt.bindLong(1, value.getImageId());
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastModifiedDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getAppSection() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppSection());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from AppDynamicImage";
        return _query;
      }
    };
  }

  @Override
  public Object addAppImages(final List<AppDynamicImage> appImages,
      Continuation<? super Unit> continuation) {
    // Passing true tells Room this block writes inside a transaction; the explicit transaction
    // below makes the whole list insert atomic, and an empty list commits without changing any
    // rows.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppDynamicImage.insert(appImages);
          // Marked successful only after every row is inserted; if insert throws, endTransaction
          // in finally rolls back the whole batch.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released in finally after it
        // ends, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // With no WHERE clause every row is removed; the affected-row count is ignored.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<AppDynamicImage>> getAppDynamicImagesFlow() {
    // The loops below read columns 0 to 4 by index, which depends on this select-list order.
    final String _sql = "SELECT `AppDynamicImage`.`imageId` AS `imageId`, `AppDynamicImage`.`lastModifiedDate` AS `lastModifiedDate`, `AppDynamicImage`.`name` AS `name`, `AppDynamicImage`.`path` AS `path`, `AppDynamicImage`.`appSection` AS `appSection` FROM AppDynamicImage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the query outside a transaction; naming AppDynamicImage makes Room re-run call()
    // and emit a new list whenever that table is invalidated, for example after addAppImages or
    // deleteAll.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"AppDynamicImage"}, new Callable<List<AppDynamicImage>>() {
      @Override
      public List<AppDynamicImage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<AppDynamicImage> _result = new ArrayList<AppDynamicImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppDynamicImage _item;
            final long _tmpImageId;
            _tmpImageId = _cursor.getLong(0);
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(1)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(1);
            }
            final String _tmpName;
            if (_cursor.isNull(2)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(2);
            }
            final String _tmpPath;
            if (_cursor.isNull(3)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(3);
            }
            final String _tmpAppSection;
            if (_cursor.isNull(4)) {
              _tmpAppSection = null;
            } else {
              _tmpAppSection = _cursor.getString(4);
            }
            _item = new AppDynamicImage(_tmpImageId,_tmpLastModifiedDate,_tmpName,_tmpPath,_tmpAppSection);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired because the Flow can run
          // this callable again on each table change.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is garbage-collected, since every
        // re-query reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Object getAppDynamicImagesList(
      Continuation<? super List<AppDynamicImage>> continuation) {
    final String _sql = "SELECT `AppDynamicImage`.`imageId` AS `imageId`, `AppDynamicImage`.`lastModifiedDate` AS `lastModifiedDate`, `AppDynamicImage`.`name` AS `name`, `AppDynamicImage`.`path` AS `path`, `AppDynamicImage`.`appSection` AS `appSection` FROM AppDynamicImage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room abort the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppDynamicImage>>() {
      @Override
      public List<AppDynamicImage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AppDynamicImage> _result = new ArrayList<AppDynamicImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppDynamicImage _item;
            final long _tmpImageId;
            _tmpImageId = _cursor.getLong(0);
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(1)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(1);
            }
            final String _tmpName;
            if (_cursor.isNull(2)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(2);
            }
            final String _tmpPath;
            if (_cursor.isNull(3)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(3);
            }
            final String _tmpAppSection;
            if (_cursor.isNull(4)) {
              _tmpAppSection = null;
            } else {
              _tmpAppSection = _cursor.getString(4);
            }
            _item = new AppDynamicImage(_tmpImageId,_tmpLastModifiedDate,_tmpName,_tmpPath,_tmpAppSection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so unlike the Flow version the statement is released as
          // soon as the cursor is closed.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list, because every column here is bound and read directly as a long or a
  // String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
