/*
 * Keeps privacy records in the privacy table. addPrivacy writes a PrivacyDataEntity with INSERT OR
 * REPLACE, deletePrivacy clears the table, and getPrivacy exposes the first row as a Flow that is
 * queried again whenever the table changes. Writes take the entity type, while the Flow maps rows
 * into the PrivacyData domain type using the same six columns by name. No TypeConverters are
 * involved, since every column is bound and read as a String.
 */
package qualaza.lamborghini.core.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.domain.entities.privacydata.PrivacyData;
import qualaza.lamborghini.core.model.network.PrivacyDataEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements PrivacyDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrivacyDao_Impl implements PrivacyDao {
  private final RoomDatabase __db;

  // With OR REPLACE, a record clashing on a unique or primary key replaces the stored one instead
  // of making addPrivacy throw.
  private final EntityInsertionAdapter<PrivacyDataEntity> __insertionAdapterOfPrivacyDataEntityReplace;

  private final SharedSQLiteStatement __preparedStmtOfDeletePrivacy;

  public PrivacyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrivacyDataEntityReplace = new EntityInsertionAdapter<PrivacyDataEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes, from id at 1 to publishedDate at 6; id is a
        // String here, so it is bound as NULL when null.
        return "INSERT OR REPLACE INTO `privacy` (`id`,`title`,`body`,`country`,`state`,`publishedDate`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivacyDataEntity value) {
        if (value.getId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getId()); }
        if (value.getTitle() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getTitle()); }
        if (value.getBody() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getBody()); }
        if (value.getCountry() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getCountry()); }
        if (value.getState() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getState()); }
        if (value.getPublishedDate() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getPublishedDate()); }
      }
    };
    this.__preparedStmtOfDeletePrivacy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE  FROM privacy";
      }
    };
  }

  // Emits the first privacy row, or null when the table is empty, for example right after
  // deletePrivacy. With several rows, LIMIT 1 without ORDER BY leaves the choice of row to SQLite.
  @Override
  public Flow<PrivacyData> getPrivacy() {
    final String _sql = "SELECT*FROM privacy LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"privacy"}, new Callable<PrivacyData>() {
      @Override
      public PrivacyData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final PrivacyData _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_PrivacyData(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement must survive every re-query triggered by table changes, so it is released
      // only when this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Writes one record inside a transaction; on success, a collected getPrivacy Flow re-queries and
  // emits the new first row.
  @Override
  public Object addPrivacy(final PrivacyDataEntity privacy, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPrivacyDataEntityReplace.insert(privacy);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every row inside a transaction and returns the shared statement in the outer finally
  // whether or not the delete succeeds.
  @Override
  public Object deletePrivacy(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrivacy.acquire();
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
          __preparedStmtOfDeletePrivacy.release(_stmt);
        }
      }
    }, $completion);
  }

  // Builds the PrivacyData returned by getPrivacy, looking each column up by name; a missing
  // column (index -1) or SQL NULL gives null for that field.
  private PrivacyData __entityCursorConverter_PrivacyData(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final String _tmpId = _cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final String _tmpTitle = _cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    final int _cursorIndexOfBody = CursorUtil.getColumnIndex(cursor, "body");
    final String _tmpBody = _cursorIndexOfBody == -1 || cursor.isNull(_cursorIndexOfBody) ? null : cursor.getString(_cursorIndexOfBody);
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(cursor, "country");
    final String _tmpCountry = _cursorIndexOfCountry == -1 || cursor.isNull(_cursorIndexOfCountry) ? null : cursor.getString(_cursorIndexOfCountry);
    final int _cursorIndexOfState = CursorUtil.getColumnIndex(cursor, "state");
    final String _tmpState = _cursorIndexOfState == -1 || cursor.isNull(_cursorIndexOfState) ? null : cursor.getString(_cursorIndexOfState);
    final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndex(cursor, "publishedDate");
    final String _tmpPublishedDate = _cursorIndexOfPublishedDate == -1 || cursor.isNull(_cursorIndexOfPublishedDate) ? null : cursor.getString(_cursorIndexOfPublishedDate);
    final PrivacyData _entity = new PrivacyData(_tmpId,_tmpTitle,_tmpBody,_tmpCountry,_tmpState,_tmpPublishedDate);
    return _entity;
  }

  // Maps the same six columns by name as the PrivacyData mapper, but builds the PrivacyDataEntity
  // type that addPrivacy accepts.
  private PrivacyDataEntity __entityCursorConverter_PrivacyDataEntity(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final String _tmpId = _cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final String _tmpTitle = _cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    final int _cursorIndexOfBody = CursorUtil.getColumnIndex(cursor, "body");
    final String _tmpBody = _cursorIndexOfBody == -1 || cursor.isNull(_cursorIndexOfBody) ? null : cursor.getString(_cursorIndexOfBody);
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(cursor, "country");
    final String _tmpCountry = _cursorIndexOfCountry == -1 || cursor.isNull(_cursorIndexOfCountry) ? null : cursor.getString(_cursorIndexOfCountry);
    final int _cursorIndexOfState = CursorUtil.getColumnIndex(cursor, "state");
    final String _tmpState = _cursorIndexOfState == -1 || cursor.isNull(_cursorIndexOfState) ? null : cursor.getString(_cursorIndexOfState);
    final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndex(cursor, "publishedDate");
    final String _tmpPublishedDate = _cursorIndexOfPublishedDate == -1 || cursor.isNull(_cursorIndexOfPublishedDate) ? null : cursor.getString(_cursorIndexOfPublishedDate);
    final PrivacyDataEntity _entity = new PrivacyDataEntity(_tmpId,_tmpTitle,_tmpBody,_tmpCountry,_tmpState,_tmpPublishedDate);
    return _entity;
  }

  // No converter has to be supplied through the database builder for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
