/*
 * Reads and writes rows of the news table through Room. The constructor builds one insertion
 * adapter and three reusable statements over the shared RoomDatabase. Each read either queries
 * with a pooled RoomSQLiteQuery or, for getNews, wraps it in a Flow. Each write runs inside a
 * transaction through CoroutinesRoom.execute. Every read sends its rows through
 * __entityCursorConverter_News, and the single TypeConverters instance turns the newsSections list
 * into a String on insert and back into a list on read. getLastModifiesDate is the only method
 * that blocks its caller instead of suspending or returning a Flow.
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

import qualaza.lamborghini.core.model.network.News;
import qualaza.lamborghini.core.utils.TypeConverters;
import qualaza.lamborghini.core.model.network.DynamicContentSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements NewsDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsDao_Impl implements NewsDao {
  // Database that every query and transaction runs against; the insertion adapter and shared
  // statements built in the constructor are tied to it as well.
  private final RoomDatabase __db;

  // One converter instance serves both the insert binding of newsSections and its decoding in the
  // row mapper, so both directions use the same format.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Binds a News into the 11-column INSERT OR ABORT. On a key or uniqueness conflict the insert
  // throws instead of overwriting, which makes the surrounding transaction in addNews roll back.
  private final EntityInsertionAdapter<News> __insertionAdapterOfNewsAbort;

  // Each SharedSQLiteStatement compiles its SQL once and hands the same statement out again after
  // release. Every acquire must therefore be paired with a release, as the finally blocks in the
  // write methods do.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNews;

  // Takes two parameters in this order: 1 is the new isFavourite as 1 or 0, and 2 is the news id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavourite;

  // Takes one parameter, the id of the row to delete; when no row matches, nothing is deleted and
  // no error is raised.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNewsById;

  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsAbort = new EntityInsertionAdapter<News>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter indexes used in bind: author is 1, id is 2,
        // and so on up to language at 11.
        return "INSERT OR ABORT INTO `news` (`author`,`id`,`image`,`isFavourite`,`lastModifiedDate`,`publishedDate`,`newsSections`,`state`,`title`,`visibleInHomePage`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable fields are bound as SQL NULL rather than passed to bindString or bindLong.
      // Booleans become 1 or 0, so a favourite item stores isFavourite = 1, and a null flag stays
      // NULL, which the mapper reads back as null.
      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        if (value.getAuthor() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getAuthor()); }
        // id is a primitive int, so it is always bound, widened to long, and never NULL.
        stmt.bindLong(2, value.getId());
        if (value.getImage() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getImage()); }
        if (value.isFavourite() == null) { stmt.bindNull(4); } else { stmt.bindLong(4, value.isFavourite() ? 1 : 0); }
        if (value.getLastModifiedDate() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getLastModifiedDate()); }
        if (value.getPublishedDate() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getPublishedDate()); }
        // The list has no SQL type of its own, so the converter turns it into a String; a null
        // result from the converter is stored as NULL.
        final String _tmp7 = __typeConverters.fromNewsSectionJson(value.getNewsSections());
        if (_tmp7 == null) { stmt.bindNull(7); } else { stmt.bindString(7, _tmp7); }
        if (value.getState() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getState()); }
        if (value.getTitle() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getTitle()); }
        if (value.getVisibleInHomePage() == null) { stmt.bindNull(10); } else { stmt.bindLong(10, value.getVisibleInHomePage() ? 1 : 0); }
        if (value.getLanguage() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getLanguage()); }
      }
    };
    this.__preparedStmtOfDeleteAllNews = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE  FROM news";
      }
    };
    this.__preparedStmtOfUpdateFavourite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE news SET isFavourite = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteNewsById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE  FROM news where id = ?";
      }
    };
  }

  // The returned Flow runs the query when collected and again whenever Room sees the news table
  // change, emitting a fresh list each time. The statement is therefore kept for the Flow's whole
  // life rather than released after one run.
  @Override
  public Flow<List<News>> getNews() {
    final String _sql = "SELECT * FROM news ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"news"}, new Callable<List<News>>() {
      @Override
      public List<News> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor count sizes the list up front; an empty table yields an empty list, not
          // null.
          final List<News> _result = new ArrayList<News>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_News(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // call() cannot release the statement because every later emission reruns it, so it goes
      // back to the pool only when this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspending one-shot read of every news row, run outside a transaction; the pooled statement is
  // released in finally right after its single use.
  @Override
  public Object getAllNews(final Continuation<? super List<News>> $completion) {
    final String _sql = "SELECT * FROM news";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<News>>() {
      @Override
      public List<News> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<News> _result = new ArrayList<News>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_News(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Binds newsId as parameter 1 and maps only the first matching row. When no row has that id the
  // result is null, so callers must handle a null News.
  @Override
  public Object getNewsDetail(final int newsId, final Continuation<? super News> $completion) {
    final String _sql = "SELECT*FROM news where id= ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, newsId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<News>() {
      @Override
      public News call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final News _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_News(_cursor);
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

  // Blocking read on the caller's thread. Ascending order with LIMIT 1 picks the row with the
  // smallest lastModifiedDate compared as text, and SQLite sorts NULLs first, so a row with a NULL
  // date would be returned ahead of dated ones. An empty table gives null.
  @Override
  public News getLastModifiesDate() {
    final String _sql = "SELECT * FROM news ORDER BY lastModifiedDate ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if the caller is inside a Room suspending transaction, where a blocking query on
    // this thread is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final News _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_News(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts the whole list in one transaction. If any row hits the ABORT conflict, insert throws
  // before setTransactionSuccessful and endTransaction rolls everything back. For example, three
  // items where the second clashes leave the table unchanged.
  @Override
  public Object addNews(final List<News> listNews, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNewsAbort.insert(listNews);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Single-row form of addNews with the same ABORT rule, so a clashing news throws and nothing is
  // written.
  @Override
  public Object addNews(final News news, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNewsAbort.insert(news);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes every row. The statement is acquired before the transaction and released in the outer
  // finally, so it returns to the shared slot even when the delete or commit throws; a collected
  // getNews Flow then emits an empty list.
  @Override
  public Object deleteAllNews(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNews.acquire();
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
          __preparedStmtOfDeleteAllNews.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateFavourite(final int newsId, final boolean isFavourite, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavourite.acquire();
        // The bindings are set before the try, matching the two placeholders in UPDATE order. A
        // newsId with no row changes nothing and raises no error.
        _stmt.bindLong(1, isFavourite ? 1 : 0);
        _stmt.bindLong(2, newsId);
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
          __preparedStmtOfUpdateFavourite.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns at most four rows, and fewer when the table holds fewer. The SQL has no ORDER BY, so
  // which four come back is left to SQLite's scan order.
  @Override
  public Object getLastFourthNews(final Continuation<? super List<News>> $completion) {
    final String _sql = "SELECT *FROM news LIMIT 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<News>>() {
      @Override
      public List<News> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<News> _result = new ArrayList<News>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_News(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes the row with the given id inside a transaction, releasing the shared statement in the
  // outer finally whatever happens.
  @Override
  public Object deleteNewsById(final int newsId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewsById.acquire();
        _stmt.bindLong(1, newsId);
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
          __preparedStmtOfDeleteNewsById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks up each column by name for the current row, so it works with SELECT * whatever the
  // column order. A missing column (index -1) or SQL NULL becomes null, except id, which falls
  // back to 0 when the column is absent. Boolean columns read as true for any non-zero int.
  private News __entityCursorConverter_News(Cursor cursor) {
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(cursor, "author");
    final String _tmpAuthor = _cursorIndexOfAuthor == -1 || cursor.isNull(_cursorIndexOfAuthor) ? null : cursor.getString(_cursorIndexOfAuthor);
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _tmpId = _cursorIndexOfId == -1 ? 0 : cursor.getInt(_cursorIndexOfId);
    final int _cursorIndexOfImage = CursorUtil.getColumnIndex(cursor, "image");
    final String _tmpImage = _cursorIndexOfImage == -1 || cursor.isNull(_cursorIndexOfImage) ? null : cursor.getString(_cursorIndexOfImage);
    final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndex(cursor, "isFavourite");
    final Boolean _tmpIsFavourite = _cursorIndexOfIsFavourite == -1 || cursor.isNull(_cursorIndexOfIsFavourite) ? null : cursor.getInt(_cursorIndexOfIsFavourite) != 0;
    final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndex(cursor, "lastModifiedDate");
    final String _tmpLastModifiedDate = _cursorIndexOfLastModifiedDate == -1 || cursor.isNull(_cursorIndexOfLastModifiedDate) ? null : cursor.getString(_cursorIndexOfLastModifiedDate);
    final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndex(cursor, "publishedDate");
    final String _tmpPublishedDate = _cursorIndexOfPublishedDate == -1 || cursor.isNull(_cursorIndexOfPublishedDate) ? null : cursor.getString(_cursorIndexOfPublishedDate);
    final int _cursorIndexOfNewsSections = CursorUtil.getColumnIndex(cursor, "newsSections");
    // Passes null to the converter when the column is absent or NULL, leaving it to the converter
    // what list, if any, that becomes.
    final List<DynamicContentSection> _tmpNewsSections = __typeConverters.toNewsSectionList(_cursorIndexOfNewsSections == -1 || cursor.isNull(_cursorIndexOfNewsSections) ? null : cursor.getString(_cursorIndexOfNewsSections));
    final int _cursorIndexOfState = CursorUtil.getColumnIndex(cursor, "state");
    final String _tmpState = _cursorIndexOfState == -1 || cursor.isNull(_cursorIndexOfState) ? null : cursor.getString(_cursorIndexOfState);
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final String _tmpTitle = _cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    final int _cursorIndexOfVisibleInHomePage = CursorUtil.getColumnIndex(cursor, "visibleInHomePage");
    final Boolean _tmpVisibleInHomePage = _cursorIndexOfVisibleInHomePage == -1 || cursor.isNull(_cursorIndexOfVisibleInHomePage) ? null : cursor.getInt(_cursorIndexOfVisibleInHomePage) != 0;
    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(cursor, "language");
    final String _tmpLanguage = _cursorIndexOfLanguage == -1 || cursor.isNull(_cursorIndexOfLanguage) ? null : cursor.getString(_cursorIndexOfLanguage);
    // Arguments follow the News constructor's parameter order, which here matches the insert
    // column order.
    final News _entity = new News(_tmpAuthor,_tmpId,_tmpImage,_tmpIsFavourite,_tmpLastModifiedDate,_tmpPublishedDate,_tmpNewsSections,_tmpState,_tmpTitle,_tmpVisibleInHomePage,_tmpLanguage);
    return _entity;
  }

  // Room asks for converters that must be supplied through the database builder; the list is empty
  // because TypeConverters is created directly in the field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
