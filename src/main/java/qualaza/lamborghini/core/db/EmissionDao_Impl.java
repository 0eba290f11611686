/*
 * Keeps an emissions record in EmissionsEntity; families, consumption and emissions are stored as
 * text produced by a shared TypeConverters instance. insertEmission writes with INSERT OR REPLACE,
 * and deleteEmission clears the table. getEmission and getEmissionFlow both read with LIMIT 1: the
 * first once inside a suspend call, the second as a Flow that queries again after each change to
 * the table. Each read maps the first row through one converter and gives null when the table is
 * empty.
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

import qualaza.lamborghini.core.model.network.EmissionsEntity;
import qualaza.lamborghini.core.utils.TypeConverters;
import qualaza.lamborghini.core.model.network.FamilyModel;
import qualaza.lamborghini.core.model.network.FamilyConsumption;
import qualaza.lamborghini.core.model.network.FamilyEmissions;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements EmissionDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmissionDao_Impl implements EmissionDao {
  private final RoomDatabase __db;

  private final TypeConverters __typeConverters = new TypeConverters();

  // Compiled once; OR REPLACE means a row whose key clashes with a stored one replaces it, so a
  // key conflict raises no error.
  private final EntityInsertionAdapter<EmissionsEntity> __insertionAdapterOfEmissionsEntityReplace;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEmission;

  public EmissionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmissionsEntityReplace = new EntityInsertionAdapter<EmissionsEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so when id is the integer primary key SQLite picks a
        // new one. To replace the existing row, its stored id must be passed.
        return "INSERT OR REPLACE INTO `EmissionsEntity` (`id`,`families`,`genericDisclaimer`,`consumption`,`emissions`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmissionsEntity value) {
        stmt.bindLong(1, value.getId());
        // Each structured field is flattened to one string by its converter, and a null result is
        // stored as SQL NULL.
        final String _tmp2 = __typeConverters.fromEmissionModelEntity(value.getFamilies());
        if (_tmp2 == null) { stmt.bindNull(2); } else { stmt.bindString(2, _tmp2); }
        if (value.getGenericDisclaimer() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getGenericDisclaimer()); }
        final String _tmp4 = __typeConverters.fromFamilyConsumption(value.getConsumption());
        if (_tmp4 == null) { stmt.bindNull(4); } else { stmt.bindString(4, _tmp4); }
        final String _tmp5 = __typeConverters.fromFamilyEmission(value.getEmissions());
        if (_tmp5 == null) { stmt.bindNull(5); } else { stmt.bindString(5, _tmp5); }
      }
    };
    this.__preparedStmtOfDeleteEmission = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every row, so reads give null until insertEmission runs again.
        return "DELETE  FROM EmissionsEntity";
      }
    };
  }

  @Override
  public Object getEmission(final Continuation<? super EmissionsEntity> $completion) {
    // LIMIT 1 has no ORDER BY, so if several rows exist, SQLite decides which one comes back.
    final String _sql = "SELECT*FROM EmissionsEntity LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the query once, so the statement is released in finally.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EmissionsEntity>() {
      @Override
      public EmissionsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final EmissionsEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_EmissionsEntity(_cursor);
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
  public Flow<EmissionsEntity> getEmissionFlow() {
    final String _sql = "SELECT*FROM EmissionsEntity LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Queries again whenever a write invalidates EmissionsEntity, so a replace emits the new
    // record and a delete emits null.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"EmissionsEntity"}, new Callable<EmissionsEntity>() {
      @Override
      public EmissionsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final EmissionsEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_EmissionsEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable is collected, because each re-query reuses the statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insertEmission(final EmissionsEntity emission, final Continuation<? super Unit> $completion) {
    // Runs in a transaction, so a failing insert skips setTransactionSuccessful and endTransaction
    // rolls it back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEmissionsEntityReplace.insert(emission);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteEmission(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The outer finally returns the shared statement even when the transaction or the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmission.acquire();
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
          __preparedStmtOfDeleteEmission.release(_stmt);
        }
      }
    }, $completion);
  }

  // A missing column (index -1) gives 0 for id and passes null to the matching converter; what a
  // missing or NULL structured column becomes is decided by toEmissionModelEntity,
  // toFamilyConsumption or toFamilyEmission.
  private EmissionsEntity __entityCursorConverter_EmissionsEntity(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    // id is read with getInt but bound with bindLong on insert; any int value survives the round
    // trip unchanged.
    final int _tmpId = _cursorIndexOfId == -1 ? 0 : cursor.getInt(_cursorIndexOfId);
    final int _cursorIndexOfFamilies = CursorUtil.getColumnIndex(cursor, "families");
    final List<FamilyModel> _tmpFamilies = __typeConverters.toEmissionModelEntity(_cursorIndexOfFamilies == -1 || cursor.isNull(_cursorIndexOfFamilies) ? null : cursor.getString(_cursorIndexOfFamilies));
    final int _cursorIndexOfGenericDisclaimer = CursorUtil.getColumnIndex(cursor, "genericDisclaimer");
    final String _tmpGenericDisclaimer = _cursorIndexOfGenericDisclaimer == -1 || cursor.isNull(_cursorIndexOfGenericDisclaimer) ? null : cursor.getString(_cursorIndexOfGenericDisclaimer);
    final int _cursorIndexOfConsumption = CursorUtil.getColumnIndex(cursor, "consumption");
    final FamilyConsumption _tmpConsumption = __typeConverters.toFamilyConsumption(_cursorIndexOfConsumption == -1 || cursor.isNull(_cursorIndexOfConsumption) ? null : cursor.getString(_cursorIndexOfConsumption));
    final int _cursorIndexOfEmissions = CursorUtil.getColumnIndex(cursor, "emissions");
    final FamilyEmissions _tmpEmissions = __typeConverters.toFamilyEmission(_cursorIndexOfEmissions == -1 || cursor.isNull(_cursorIndexOfEmissions) ? null : cursor.getString(_cursorIndexOfEmissions));
    final EmissionsEntity _entity = new EmissionsEntity(_tmpId,_tmpFamilies,_tmpGenericDisclaimer,_tmpConsumption,_tmpEmissions);
    return _entity;
  }

  // Empty, because the converters used here come from this class's own TypeConverters field, not
  // from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
