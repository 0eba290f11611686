/*
 * Stores club records in the club table and reads them back as a live list. addClubs inserts a
 * list with an OR ABORT adapter inside one transaction, deleteAllClubs empties the table through a
 * reused DELETE statement, and getClubs returns a Flow that runs SELECT again after either write
 * commits. Every ClubEntity field, id included, is handled as nullable text when bound and when
 * read.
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

import qualaza.lamborghini.core.data.club.ClubEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ClubsDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClubsDao_Impl implements ClubsDao {
  private final RoomDatabase __db;

  // "Abort" in the name matches the OR ABORT conflict rule in its statement.
  private final EntityInsertionAdapter<ClubEntity> __insertionAdapterOfClubEntityAbort;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllClubs;

  public ClubsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClubEntityAbort = new EntityInsertionAdapter<ClubEntity>(__db) {
      @Override
      public String createQuery() {
        // Bind indexes 1 to 5 follow this column list, from cardImg first to president last.
        return "INSERT OR ABORT INTO `club` (`cardImg`,`id`,`memberSince`,`name`,`president`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClubEntity value) {
        if (value.getCardImg() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getCardImg()); }
        // id is nullable text here, so a null id is bound as NULL; whether the table accepts it
        // depends on its schema.
        if (value.getId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getId()); }
        if (value.getMemberSince() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getMemberSince()); }
        if (value.getName() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getName()); }
        if (value.getPresident() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getPresident()); }
      }
    };
    this.__preparedStmtOfDeleteAllClubs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, after which a Flow from getClubs emits an empty list.
        return "DELETE  FROM club";
      }
    };
  }

  @Override
  public Flow<List<ClubEntity>> getClubs() {
    final String _sql = "SELECT*FROM club";
    // Kept for the life of the Flow and released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching club ties this Flow to addClubs and deleteAllClubs, so each committed write
    // triggers a new full read.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"club"}, new Callable<List<ClubEntity>>() {
      @Override
      public List<ClubEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<ClubEntity> _result = new ArrayList<ClubEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ClubEntity(_cursor));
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
  public Object addClubs(final List<ClubEntity> listClubs, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list: a row that breaks a constraint makes OR ABORT
          // throw, the commit mark is skipped, and the rows inserted from this list are rolled
          // back.
          __insertionAdapterOfClubEntityAbort.insert(listClubs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllClubs(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrowed before the transaction and released in the outer finally, whatever the delete
        // does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllClubs.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction would undo the delete.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllClubs.release(_stmt);
        }
      }
    }, $completion);
  }

  // Fields are read by column name; a missing column or NULL value becomes null. For example, a
  // row with a NULL president gives a ClubEntity whose president is null.
  private ClubEntity __entityCursorConverter_ClubEntity(Cursor cursor) {
    final int _cursorIndexOfCardImg = CursorUtil.getColumnIndex(cursor, "cardImg");
    final String _tmpCardImg = _cursorIndexOfCardImg == -1 || cursor.isNull(_cursorIndexOfCardImg) ? null : cursor.getString(_cursorIndexOfCardImg);
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final String _tmpId = _cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final int _cursorIndexOfMemberSince = CursorUtil.getColumnIndex(cursor, "memberSince");
    final String _tmpMemberSince = _cursorIndexOfMemberSince == -1 || cursor.isNull(_cursorIndexOfMemberSince) ? null : cursor.getString(_cursorIndexOfMemberSince);
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final String _tmpName = _cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final int _cursorIndexOfPresident = CursorUtil.getColumnIndex(cursor, "president");
    final String _tmpPresident = _cursorIndexOfPresident == -1 || cursor.isNull(_cursorIndexOfPresident) ? null : cursor.getString(_cursorIndexOfPresident);
    final ClubEntity _entity = new ClubEntity(_tmpCardImg,_tmpId,_tmpMemberSince,_tmpName,_tmpPresident);
    return _entity;
  }

  // Reports no converter classes, since every ClubEntity field is read and bound as a plain
  // string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
