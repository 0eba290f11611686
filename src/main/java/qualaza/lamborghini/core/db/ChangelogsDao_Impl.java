/*
 * Stores changelog records in the changelogs table and reads them back. Inserts go through an OR
 * ABORT adapter that binds eleven plain fields plus the sections list, which TypeConverters turns
 * into text; reads map each row back and turn that text into a list of Section. There are two read
 * paths: a one-shot suspend query that releases its query object straight away, and a Flow that
 * keeps its query object until the Flow's callable is collected. Clearing and adding are separate
 * calls, each in its own transaction, so a Flow observer can see the empty table between a delete
 * and the following add.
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

import qualaza.lamborghini.core.model.network.Changelogs;
import qualaza.lamborghini.core.utils.TypeConverters;
import qualaza.lamborghini.core.model.network.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ChangelogsDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChangelogsDao_Impl implements ChangelogsDao {
  private final RoomDatabase __db;

  // Turns the sections list into text on insert and back into a list on read, so both directions
  // have to agree on one format.
  private final TypeConverters __typeConverters = new TypeConverters();

  // "Abort" in the name matches the OR ABORT conflict rule in its statement.
  private final EntityInsertionAdapter<Changelogs> __insertionAdapterOfChangelogsAbort;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChangelogs;

  public ChangelogsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChangelogsAbort = new EntityInsertionAdapter<Changelogs>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the bind indexes below, with id at 1 and sections at 12; adding
        // a column means changing both this list and bind.
        return "INSERT OR ABORT INTO `changelogs` (`id`,`state`,`author`,`publishedDate`,`lastModifiedDate`,`title`,`subtitle`,`iosVersion`,`androidVersion`,`iosChinaVersion`,`image`,`sections`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Changelogs value) {
        // id is a primitive int, so it is always bound as a number and never as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getState() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getState()); }
        if (value.getAuthor() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getAuthor()); }
        if (value.getPublishedDate() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getPublishedDate()); }
        if (value.getLastModifiedDate() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getLastModifiedDate()); }
        if (value.getTitle() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getTitle()); }
        if (value.getSubtitle() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getSubtitle()); }
        if (value.getIosVersion() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getIosVersion()); }
        if (value.getAndroidVersion() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getAndroidVersion()); }
        if (value.getIosChinaVersion() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getIosChinaVersion()); }
        if (value.getImage() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getImage()); }
        // The whole sections list is stored in one text column; if the converter returns null,
        // NULL is written.
        final String _tmp12 = __typeConverters.fromChangelogsSectionJson(value.getSections());
        if (_tmp12 == null) { stmt.bindNull(12); } else { stmt.bindString(12, _tmp12); }
      }
    };
    this.__preparedStmtOfDeleteAllChangelogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed and observers of changelogs see the
        // table empty.
        return "DELETE  FROM changelogs";
      }
    };
  }

  @Override
  public Object getAllChangelogs(final Continuation<? super List<Changelogs>> $completion) {
    // Same SQL as the Flow below, but it runs only once per call.
    final String _sql = "SELECT*FROM changelogs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a read, so no transaction is opened; the list is delivered through $completion.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Changelogs>>() {
      @Override
      public List<Changelogs> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Changelogs> _result = new ArrayList<Changelogs>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Changelogs(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the Flow version, this query object serves a single run, so it goes back to the
          // pool as soon as the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<Changelogs>> getFlowChangelogs() {
    final String _sql = "SELECT*FROM changelogs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Queries again whenever changelogs changes, for example after addChangelogs or
    // deleteAllChangelogs commits.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"changelogs"}, new Callable<List<Changelogs>>() {
      @Override
      public List<Changelogs> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Changelogs> _result = new ArrayList<Changelogs>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Changelogs(_cursor));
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
  public Object addChangelogs(final List<Changelogs> listChangelogs, final Continuation<? super Unit> $completion) {
    // true takes the write path, and the caller stays suspended until the transaction ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Inserts the whole list in one transaction. If any row breaks a table constraint, OR
          // ABORT raises an exception, setTransactionSuccessful is skipped, and rows already
          // inserted from this list are rolled back. An empty list inserts nothing and commits.
          __insertionAdapterOfChangelogsAbort.insert(listChangelogs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllChangelogs(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrowed before the transaction starts and returned in the outer finally, so it is
        // released even if the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChangelogs.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Marks the commit; without it, endTransaction would roll the delete back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllChangelogs.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks up each column by name: a missing text column or a NULL value gives null, and the
  // sections text (or null) is passed to TypeConverters, which decides what it becomes.
  private Changelogs __entityCursorConverter_Changelogs(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    // There is no isNull check here because the field is a primitive int; a missing id column
    // yields 0.
    final int _tmpId = _cursorIndexOfId == -1 ? 0 : cursor.getInt(_cursorIndexOfId);
    final int _cursorIndexOfState = CursorUtil.getColumnIndex(cursor, "state");
    final String _tmpState = _cursorIndexOfState == -1 || cursor.isNull(_cursorIndexOfState) ? null : cursor.getString(_cursorIndexOfState);
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(cursor, "author");
    final String _tmpAuthor = _cursorIndexOfAuthor == -1 || cursor.isNull(_cursorIndexOfAuthor) ? null : cursor.getString(_cursorIndexOfAuthor);
    final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndex(cursor, "publishedDate");
    final String _tmpPublishedDate = _cursorIndexOfPublishedDate == -1 || cursor.isNull(_cursorIndexOfPublishedDate) ? null : cursor.getString(_cursorIndexOfPublishedDate);
    final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndex(cursor, "lastModifiedDate");
    final String _tmpLastModifiedDate = _cursorIndexOfLastModifiedDate == -1 || cursor.isNull(_cursorIndexOfLastModifiedDate) ? null : cursor.getString(_cursorIndexOfLastModifiedDate);
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final String _tmpTitle = _cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndex(cursor, "subtitle");
    final String _tmpSubtitle = _cursorIndexOfSubtitle == -1 || cursor.isNull(_cursorIndexOfSubtitle) ? null : cursor.getString(_cursorIndexOfSubtitle);
    final int _cursorIndexOfIosVersion = CursorUtil.getColumnIndex(cursor, "iosVersion");
    final String _tmpIosVersion = _cursorIndexOfIosVersion == -1 || cursor.isNull(_cursorIndexOfIosVersion) ? null : cursor.getString(_cursorIndexOfIosVersion);
    final int _cursorIndexOfAndroidVersion = CursorUtil.getColumnIndex(cursor, "androidVersion");
    final String _tmpAndroidVersion = _cursorIndexOfAndroidVersion == -1 || cursor.isNull(_cursorIndexOfAndroidVersion) ? null : cursor.getString(_cursorIndexOfAndroidVersion);
    final int _cursorIndexOfIosChinaVersion = CursorUtil.getColumnIndex(cursor, "iosChinaVersion");
    final String _tmpIosChinaVersion = _cursorIndexOfIosChinaVersion == -1 || cursor.isNull(_cursorIndexOfIosChinaVersion) ? null : cursor.getString(_cursorIndexOfIosChinaVersion);
    final int _cursorIndexOfImage = CursorUtil.getColumnIndex(cursor, "image");
    final String _tmpImage = _cursorIndexOfImage == -1 || cursor.isNull(_cursorIndexOfImage) ? null : cursor.getString(_cursorIndexOfImage);
    final int _cursorIndexOfSections = CursorUtil.getColumnIndex(cursor, "sections");
    final List<Section> _tmpSections = __typeConverters.toChangelogsSectionList(_cursorIndexOfSections == -1 || cursor.isNull(_cursorIndexOfSections) ? null : cursor.getString(_cursorIndexOfSections));
    // Arguments must follow the order of the Changelogs constructor; since values are fetched by
    // column name, the column order of the table doesn't matter here.
    final Changelogs _entity = new Changelogs(_tmpId,_tmpState,_tmpAuthor,_tmpPublishedDate,_tmpLastModifiedDate,_tmpTitle,_tmpSubtitle,_tmpIosVersion,_tmpAndroidVersion,_tmpIosChinaVersion,_tmpImage,_tmpSections);
    return _entity;
  }

  // Reports no converter classes to be supplied from outside; this class creates its
  // TypeConverters itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
