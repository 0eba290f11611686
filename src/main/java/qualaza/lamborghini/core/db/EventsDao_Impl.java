/*
 * Stores Event records in the SQLite `events` table through Room and reads them back as Event
 * objects. The constructor prepares three entity adapters (insert-or-replace, delete by id, update
 * by id) and two shared statements (clear the table, set one row's favourite flag), and the write
 * methods reuse these on every call. Each write is a suspend call that brackets its statement in a
 * transaction, which commits only if no exception was thrown. Reads come as suspend one-shot
 * queries, one blocking query, and Flows that re-run their query whenever the `events` table is
 * written. Nullable Booleans are stored as NULL, 1 or 0, and the pass detail and section list are
 * stored as strings made by one shared TypeConverters instance, so the 26-column order must match
 * in every write and read path.
 */
package qualaza.lamborghini.core.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.model.network.DynamicContentSection;
import qualaza.lamborghini.core.model.network.Event;
import qualaza.lamborghini.core.model.network.PassDetail;
import qualaza.lamborghini.core.utils.TypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every field below is final and set in the constructor, so the adapters and shared statements are
 * built once per DAO instance and reused by every later call on it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsDao_Impl implements EventsDao {
  // Database handle used by every adapter, shared statement and query here; its beginTransaction,
  // setTransactionSuccessful and endTransaction calls bracket each write method.
  private final RoomDatabase __db;

  // One converter instance is created here, not handed in from outside, which is why
  // getRequiredConverters returns an empty list. Every bind and every read path uses this same
  // instance to turn the pass detail and the section list into column strings and back.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Used by both addEvents and addEvent. Because its SQL is INSERT OR REPLACE, a conflicting row
  // is overwritten rather than causing a failure.
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  // Used by deleteEvent. Only the id of the passed Event reaches the SQL.
  private final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  // Used by updateEvent. It rewrites all 26 columns of the row whose id matches the passed Event.
  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  // Shared statement for deleteAllEvents. It is acquired per call and released in a finally block
  // so the compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEvents;

  // Shared statement for updateFavourite. Its two placeholders are rebound on every call before it
  // runs.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavourite;

  // Only wires up the adapters and statements. No SQL reaches the database here: each statement's
  // SQL text is compiled when that statement is first acquired by one of the methods below.
  public EventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n is filled by bind index n in the method below, in this exact column order.
        // Adding or moving a column means changing this list, the bind order, the UPDATE SQL and
        // every reader together. On a UNIQUE or PRIMARY KEY conflict, SQLite deletes the existing
        // row and inserts this one. Re-adding an event therefore overwrites every stored column,
        // including isFavourite, with whatever the incoming Event holds.
        return "INSERT OR REPLACE INTO `events` (`author`,`begin`,`canRedeemPass`,`category`,`city`,`country`,`end`,`flag`,`hasAgenda`,`passDetail`,`id`,`image`,`isFavourite`,`lastModifiedDate`,`checkInDate`,`notVIP`,`publishedDate`,`region`,`sections`,`squadraCorse`,`state`,`title`,`topic`,`unpublishDate`,`visibleInHomePage`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Index 1 is author. The null check is repeated for each reference-typed column because
        // bindString cannot take a null value.
        if (value.getAuthor() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAuthor());
        }
        if (value.getBegin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBegin());
        }
        // A nullable Boolean is bound in two steps: first mapped to an Integer (true to 1, false
        // to 0, null stays null), then bound with bindLong or bindNull. For example, canRedeemPass
        // = false stores 0, which getRedeemEvents' canRedeemPass=1 filter excludes, just as it
        // excludes NULL.
        final Integer _tmp;
        if (value.getCanRedeemPass() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCanRedeemPass() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEnd());
        }
        if (value.getFlag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFlag());
        }
        // hasAgenda uses the same three-way mapping at index 9. Readers turn any non-zero integer
        // back into true.
        final Integer _tmp_1;
        if (value.getHasAgenda() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHasAgenda() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        // Index 10 holds the converter's string form of the pass detail. If the converter returns
        // null, NULL is stored, and readers later hand that null back to toPassDetail.
        final String _tmp_2 = __typeConverters.fromPassDetailJson(value.getPassDetail());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        // The id is bound without a NULL branch, unlike every other column. Readers likewise take
        // it with getInt and no null check.
        stmt.bindLong(11, value.getId());
        if (value.getImage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImage());
        }
        // isFavourite is written here from the Event on every insert, and updateFavourite also
        // writes it in place. A later re-insert of the same event therefore replaces a flag set
        // through updateFavourite.
        final Integer _tmp_3;
        if (value.isFavourite() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isFavourite() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        // lastModifiedDate is stored as a plain string. getLastModifiesDate orders rows by this
        // column, so the stored text format decides which row counts as the latest.
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLastModifiedDate());
        }
        if (value.getCheckInDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCheckInDate());
        }
        // notVIP follows the same true-to-1, false-to-0, null-to-NULL mapping at index 16.
        final Integer _tmp_4;
        if (value.getNotVIP() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getNotVIP() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        if (value.getPublishedDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPublishedDate());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRegion());
        }
        // The section list is stored as one string at index 19 through fromNewsSectionJson.
        // Readers rebuild it with toNewsSectionList, so the two converter methods must agree on
        // the format.
        final String _tmp_5 = __typeConverters.fromNewsSectionJson(value.getSections());
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_5);
        }
        // squadraCorse uses the Boolean-to-Integer mapping at index 20.
        final Integer _tmp_6;
        if (value.getSquadraCorse() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getSquadraCorse() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_6);
        }
        // state is the column that getFlowEvents, getEventDetail and getEventFlowById filter on
        // after upper-casing it. Whatever text is stored here decides whether those queries can
        // see the row.
        if (value.getState() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getState());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTitle());
        }
        if (value.getTopic() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTopic());
        }
        if (value.getUnpublishDate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUnpublishDate());
        }
        // visibleInHomePage uses the Boolean-to-Integer mapping at index 25.
        final Integer _tmp_7;
        if (value.getVisibleInHomePage() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getVisibleInHomePage() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_7);
        }
        // language is index 26, the last of the 26 placeholders in the INSERT SQL.
        if (value.getLanguage() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLanguage());
        }
      }
    };
    // Deletes by id alone. Any Event carrying the right id removes the row, whatever its other
    // fields hold.
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // If no row has the id, the statement changes nothing and raises no error.
        return "DELETE FROM `events` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Only placeholder 1 exists, so only getId is read from the passed Event.
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites every column of the row matched by id, using the same column order as the insert
    // adapter plus a trailing WHERE placeholder.
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw instead of replacing rows. The exception
        // skips setTransactionSuccessful in updateEvent, so endTransaction rolls the write back.
        // When no row has the id, zero rows change and no exception is raised.
        return "UPDATE OR ABORT `events` SET `author` = ?,`begin` = ?,`canRedeemPass` = ?,`category` = ?,`city` = ?,`country` = ?,`end` = ?,`flag` = ?,`hasAgenda` = ?,`passDetail` = ?,`id` = ?,`image` = ?,`isFavourite` = ?,`lastModifiedDate` = ?,`checkInDate` = ?,`notVIP` = ?,`publishedDate` = ?,`region` = ?,`sections` = ?,`squadraCorse` = ?,`state` = ?,`title` = ?,`topic` = ?,`unpublishDate` = ?,`visibleInHomePage` = ?,`language` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        if (value.getAuthor() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAuthor());
        }
        if (value.getBegin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBegin());
        }
        // canRedeemPass is mapped through a nullable Integer here as well, keeping updated rows
        // readable by the same decode as inserted ones.
        final Integer _tmp;
        if (value.getCanRedeemPass() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCanRedeemPass() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEnd());
        }
        if (value.getFlag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFlag());
        }
        final Integer _tmp_1;
        if (value.getHasAgenda() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHasAgenda() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        // The pass detail goes through the same converter as on insert, so an update cannot store
        // a different string format.
        final String _tmp_2 = __typeConverters.fromPassDetailJson(value.getPassDetail());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        // SET id = ? receives the same id that the WHERE clause matches, so the key value is
        // rewritten to itself and the row stays in place.
        stmt.bindLong(11, value.getId());
        if (value.getImage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImage());
        }
        final Integer _tmp_3;
        if (value.isFavourite() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isFavourite() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLastModifiedDate());
        }
        if (value.getCheckInDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCheckInDate());
        }
        final Integer _tmp_4;
        if (value.getNotVIP() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getNotVIP() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        if (value.getPublishedDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPublishedDate());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRegion());
        }
        // Sections are converted with fromNewsSectionJson, matching the insert path.
        final String _tmp_5 = __typeConverters.fromNewsSectionJson(value.getSections());
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getSquadraCorse() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getSquadraCorse() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_6);
        }
        if (value.getState() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getState());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTitle());
        }
        if (value.getTopic() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTopic());
        }
        if (value.getUnpublishDate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUnpublishDate());
        }
        final Integer _tmp_7;
        if (value.getVisibleInHomePage() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getVisibleInHomePage() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_7);
        }
        // language fills index 26, the last SET placeholder.
        if (value.getLanguage() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLanguage());
        }
        // Index 27 is the WHERE id = ? placeholder. For example, an Event with id 42 binds 42 at
        // both index 11 and index 27, so row 42 is updated in place.
        stmt.bindLong(27, value.getId());
      }
    };
    // Has no WHERE clause, so it removes every row. It has no placeholders, so nothing is bound
    // before it runs.
    this.__preparedStmtOfDeleteAllEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // executeUpdateDelete returns the number of deleted rows, but deleteAllEvents ignores that
        // count. An already empty table is not an error.
        final String _query = "DELETE from events";
        return _query;
      }
    };
    // Placeholder 1 takes the new flag as 1 or 0 and placeholder 2 takes the id. Only the
    // isFavourite column of the matched row changes.
    this.__preparedStmtOfUpdateFavourite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE events SET isFavourite = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object addEvents(final List<Event> listEvents, final Continuation<? super Unit> continuation) {
    // The true argument asks Room to run the callable as a transaction on its own executor, off
    // the caller's thread, and to resume the continuation with the callable's result or exception.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // beginTransaction must come before the write and endTransaction must sit in finally.
        // Without setTransactionSuccessful being reached, endTransaction rolls back, so an
        // exception leaves the table unchanged.
        __db.beginTransaction();
        try {
          __insertionAdapterOfEvent.insert(listEvents);
          // Marks the transaction for commit only after the insert returned normally. The commit
          // itself happens in endTransaction.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object addEvent(final Event event, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEvent.insert(event);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteEvent(final Event event, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the affected-row count, which is discarded here. Callers cannot tell
          // whether a row was actually removed.
          __deletionAdapterOfEvent.handle(event);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateEvent(final Event event, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A constraint failure raised by OR ABORT propagates out of handle.
          // setTransactionSuccessful is skipped and the finally block rolls back.
          __updateAdapterOfEvent.handle(event);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllEvents(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens. It must be released after use,
        // so release sits in the same finally block as endTransaction and runs even when the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEvents.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction, so the statement is handed back only once the
          // transaction is closed.
          __preparedStmtOfDeleteAllEvents.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateFavourite(final int id, final boolean isFavourite,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavourite.acquire();
        int _argIndex = 1;
        // The Kotlin boolean is mapped to 1 or 0, the same encoding the adapters use. A flag
        // written here therefore reads back as Boolean true or false, never null.
        _stmt.bindLong(_argIndex, isFavourite ? 1 : 0);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        // Binding happens before the transaction opens because binding only changes the statement
        // object. The transaction brackets just the execution.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returns the shared statement after the transaction ends, including on failure, so the
          // next updateFavourite can reuse it.
          __preparedStmtOfUpdateFavourite.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<Event>> getFlowEvents() {
    // UPPER makes the state test case-blind. For example, 'Rejected' becomes 'REJECTED' and is
    // dropped, while 'published' stays. A row with NULL state is also dropped, because UPPER(NULL)
    // NOT LIKE … evaluates to NULL, which WHERE treats as false. The columns are listed explicitly
    // so the reader below can use fixed positions 0 to 25.
    final String _sql = "SELECT `events`.`author` AS `author`, `events`.`begin` AS `begin`, `events`.`canRedeemPass` AS `canRedeemPass`, `events`.`category` AS `category`, `events`.`city` AS `city`, `events`.`country` AS `country`, `events`.`end` AS `end`, `events`.`flag` AS `flag`, `events`.`hasAgenda` AS `hasAgenda`, `events`.`passDetail` AS `passDetail`, `events`.`id` AS `id`, `events`.`image` AS `image`, `events`.`isFavourite` AS `isFavourite`, `events`.`lastModifiedDate` AS `lastModifiedDate`, `events`.`checkInDate` AS `checkInDate`, `events`.`notVIP` AS `notVIP`, `events`.`publishedDate` AS `publishedDate`, `events`.`region` AS `region`, `events`.`sections` AS `sections`, `events`.`squadraCorse` AS `squadraCorse`, `events`.`state` AS `state`, `events`.`title` AS `title`, `events`.`topic` AS `topic`, `events`.`unpublishDate` AS `unpublishDate`, `events`.`visibleInHomePage` AS `visibleInHomePage`, `events`.`language` AS `language` FROM events WHERE  UPPER(state) NOT LIKE 'UNPUBLISHED' AND UPPER(state) NOT LIKE 'REJECTED' ORDER BY id DESC";
    // The query has no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run inside a transaction. The table array makes Room re-run
    // the callable each time `events` is invalidated by a write.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"events"}, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        // Runs the query afresh on each emission. A new cursor is opened and closed every time,
        // while the same _statement object is reused.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list so that adding all rows needs no regrowth. An empty table
          // yields an empty list, not null.
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Event _item;
            final String _tmpAuthor;
            // Position 0 is author because of the explicit SELECT order. Reordering that SELECT
            // without changing these positions would put values into the wrong fields.
            if (_cursor.isNull(0)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(0);
            }
            final String _tmpBegin;
            if (_cursor.isNull(1)) {
              _tmpBegin = null;
            } else {
              _tmpBegin = _cursor.getString(1);
            }
            final Boolean _tmpCanRedeemPass;
            final Integer _tmp;
            if (_cursor.isNull(2)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(2);
            }
            // Decodes the stored integer: NULL gives null, 0 gives false, and any other value
            // gives true, so a stored 2 also reads as true.
            _tmpCanRedeemPass = _tmp == null ? null : _tmp != 0;
            final String _tmpCategory;
            if (_cursor.isNull(3)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(3);
            }
            final String _tmpCity;
            if (_cursor.isNull(4)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(4);
            }
            final String _tmpCountry;
            if (_cursor.isNull(5)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(5);
            }
            final String _tmpEnd;
            if (_cursor.isNull(6)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getString(6);
            }
            final String _tmpFlag;
            if (_cursor.isNull(7)) {
              _tmpFlag = null;
            } else {
              _tmpFlag = _cursor.getString(7);
            }
            final Boolean _tmpHasAgenda;
            final Integer _tmp_1;
            if (_cursor.isNull(8)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(8);
            }
            _tmpHasAgenda = _tmp_1 == null ? null : _tmp_1 != 0;
            final PassDetail _tmpPassDetail;
            final String _tmp_2;
            if (_cursor.isNull(9)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(9);
            }
            // toPassDetail is called even when the column is NULL, receiving null. The Event gets
            // whatever the converter returns for null.
            _tmpPassDetail = __typeConverters.toPassDetail(_tmp_2);
            final int _tmpId;
            // The id at position 10 is read with getInt and no NULL check, matching the
            // unconditional bind on write.
            _tmpId = _cursor.getInt(10);
            final String _tmpImage;
            if (_cursor.isNull(11)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(11);
            }
            final Boolean _tmpIsFavourite;
            final Integer _tmp_3;
            if (_cursor.isNull(12)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(12);
            }
            _tmpIsFavourite = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(13)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(13);
            }
            final String _tmpCheckInDate;
            if (_cursor.isNull(14)) {
              _tmpCheckInDate = null;
            } else {
              _tmpCheckInDate = _cursor.getString(14);
            }
            final Boolean _tmpNotVIP;
            final Integer _tmp_4;
            if (_cursor.isNull(15)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(15);
            }
            _tmpNotVIP = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpPublishedDate;
            if (_cursor.isNull(16)) {
              _tmpPublishedDate = null;
            } else {
              _tmpPublishedDate = _cursor.getString(16);
            }
            final String _tmpRegion;
            if (_cursor.isNull(17)) {
              _tmpRegion = null;
            } else {
              _tmpRegion = _cursor.getString(17);
            }
            final List<DynamicContentSection> _tmpSections;
            final String _tmp_5;
            if (_cursor.isNull(18)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(18);
            }
            // The stored section string, or null, is turned back into a list of
            // DynamicContentSection by the converter.
            _tmpSections = __typeConverters.toNewsSectionList(_tmp_5);
            final Boolean _tmpSquadraCorse;
            final Integer _tmp_6;
            if (_cursor.isNull(19)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(19);
            }
            _tmpSquadraCorse = _tmp_6 == null ? null : _tmp_6 != 0;
            // state is read back unchanged. The WHERE clause guarantees it is neither NULL nor,
            // ignoring case, 'UNPUBLISHED' or 'REJECTED'.
            final String _tmpState;
            if (_cursor.isNull(20)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(20);
            }
            final String _tmpTitle;
            if (_cursor.isNull(21)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(21);
            }
            final String _tmpTopic;
            if (_cursor.isNull(22)) {
              _tmpTopic = null;
            } else {
              _tmpTopic = _cursor.getString(22);
            }
            final String _tmpUnpublishDate;
            if (_cursor.isNull(23)) {
              _tmpUnpublishDate = null;
            } else {
              _tmpUnpublishDate = _cursor.getString(23);
            }
            final Boolean _tmpVisibleInHomePage;
            final Integer _tmp_7;
            if (_cursor.isNull(24)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(24);
            }
            _tmpVisibleInHomePage = _tmp_7 == null ? null : _tmp_7 != 0;
            final String _tmpLanguage;
            if (_cursor.isNull(25)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(25);
            }
            // Arguments follow the Event constructor's parameter order, which here matches the
            // column order. A change to that constructor must be matched in this call and in each
            // of the other five readers.
            _item = new Event(_tmpAuthor,_tmpBegin,_tmpCanRedeemPass,_tmpCategory,_tmpCity,_tmpCountry,_tmpEnd,_tmpFlag,_tmpHasAgenda,_tmpPassDetail,_tmpId,_tmpImage,_tmpIsFavourite,_tmpLastModifiedDate,_tmpCheckInDate,_tmpNotVIP,_tmpPublishedDate,_tmpRegion,_tmpSections,_tmpSquadraCorse,_tmpState,_tmpTitle,_tmpTopic,_tmpUnpublishDate,_tmpVisibleInHomePage,_tmpLanguage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor after each run frees it, while the statement stays alive for the
          // next emission.
          _cursor.close();
        }
      }

      // The Flow may run this callable many times with the same _statement, so the statement
      // cannot be released in the finally block. Release is deferred until this callable object is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAllEvents(final Continuation<? super List<Event>> continuation) {
    final String _sql = "SELECT `events`.`author` AS `author`, `events`.`begin` AS `begin`, `events`.`canRedeemPass` AS `canRedeemPass`, `events`.`category` AS `category`, `events`.`city` AS `city`, `events`.`country` AS `country`, `events`.`end` AS `end`, `events`.`flag` AS `flag`, `events`.`hasAgenda` AS `hasAgenda`, `events`.`passDetail` AS `passDetail`, `events`.`id` AS `id`, `events`.`image` AS `image`, `events`.`isFavourite` AS `isFavourite`, `events`.`lastModifiedDate` AS `lastModifiedDate`, `events`.`checkInDate` AS `checkInDate`, `events`.`notVIP` AS `notVIP`, `events`.`publishedDate` AS `publishedDate`, `events`.`region` AS `region`, `events`.`sections` AS `sections`, `events`.`squadraCorse` AS `squadraCorse`, `events`.`state` AS `state`, `events`.`title` AS `title`, `events`.`topic` AS `topic`, `events`.`unpublishDate` AS `unpublishDate`, `events`.`visibleInHomePage` AS `visibleInHomePage`, `events`.`language` AS `language` FROM events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A signal object is created per call and passed to CoroutinesRoom.execute together with the
    // callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction. The caller suspends until the list is returned.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the cursor's row count before the rows are walked.
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Event _item;
            final String _tmpAuthor;
            if (_cursor.isNull(0)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(0);
            }
            final String _tmpBegin;
            if (_cursor.isNull(1)) {
              _tmpBegin = null;
            } else {
              _tmpBegin = _cursor.getString(1);
            }
            final Boolean _tmpCanRedeemPass;
            final Integer _tmp;
            if (_cursor.isNull(2)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(2);
            }
            // Same NULL-to-null, zero-to-false, non-zero-to-true decoding as the other readers.
            _tmpCanRedeemPass = _tmp == null ? null : _tmp != 0;
            final String _tmpCategory;
            if (_cursor.isNull(3)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(3);
            }
            final String _tmpCity;
            if (_cursor.isNull(4)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(4);
            }
            final String _tmpCountry;
            if (_cursor.isNull(5)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(5);
            }
            final String _tmpEnd;
            if (_cursor.isNull(6)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getString(6);
            }
            final String _tmpFlag;
            if (_cursor.isNull(7)) {
              _tmpFlag = null;
            } else {
              _tmpFlag = _cursor.getString(7);
            }
            final Boolean _tmpHasAgenda;
            final Integer _tmp_1;
            if (_cursor.isNull(8)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(8);
            }
            _tmpHasAgenda = _tmp_1 == null ? null : _tmp_1 != 0;
            final PassDetail _tmpPassDetail;
            final String _tmp_2;
            if (_cursor.isNull(9)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(9);
            }
            // Restores the pass detail from its stored string through the shared converter.
            _tmpPassDetail = __typeConverters.toPassDetail(_tmp_2);
            final int _tmpId;
            _tmpId = _cursor.getInt(10);
            final String _tmpImage;
            if (_cursor.isNull(11)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(11);
            }
            final Boolean _tmpIsFavourite;
            final Integer _tmp_3;
            if (_cursor.isNull(12)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(12);
            }
            _tmpIsFavourite = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(13)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(13);
            }
            final String _tmpCheckInDate;
            if (_cursor.isNull(14)) {
              _tmpCheckInDate = null;
            } else {
              _tmpCheckInDate = _cursor.getString(14);
            }
            final Boolean _tmpNotVIP;
            final Integer _tmp_4;
            if (_cursor.isNull(15)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(15);
            }
            _tmpNotVIP = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpPublishedDate;
            if (_cursor.isNull(16)) {
              _tmpPublishedDate = null;
            } else {
              _tmpPublishedDate = _cursor.getString(16);
            }
            final String _tmpRegion;
            if (_cursor.isNull(17)) {
              _tmpRegion = null;
            } else {
              _tmpRegion = _cursor.getString(17);
            }
            final List<DynamicContentSection> _tmpSections;
            final String _tmp_5;
            if (_cursor.isNull(18)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(18);
            }
            // Restores the section list through toNewsSectionList.
            _tmpSections = __typeConverters.toNewsSectionList(_tmp_5);
            final Boolean _tmpSquadraCorse;
            final Integer _tmp_6;
            if (_cursor.isNull(19)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(19);
            }
            _tmpSquadraCorse = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpState;
            if (_cursor.isNull(20)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(20);
            }
            final String _tmpTitle;
            if (_cursor.isNull(21)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(21);
            }
            final String _tmpTopic;
            if (_cursor.isNull(22)) {
              _tmpTopic = null;
            } else {
              _tmpTopic = _cursor.getString(22);
            }
            final String _tmpUnpublishDate;
            if (_cursor.isNull(23)) {
              _tmpUnpublishDate = null;
            } else {
              _tmpUnpublishDate = _cursor.getString(23);
            }
            final Boolean _tmpVisibleInHomePage;
            final Integer _tmp_7;
            if (_cursor.isNull(24)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(24);
            }
            _tmpVisibleInHomePage = _tmp_7 == null ? null : _tmp_7 != 0;
            final String _tmpLanguage;
            if (_cursor.isNull(25)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(25);
            }
            // Builds each Event with the same argument order as every other reader.
            _item = new Event(_tmpAuthor,_tmpBegin,_tmpCanRedeemPass,_tmpCategory,_tmpCity,_tmpCountry,_tmpEnd,_tmpFlag,_tmpHasAgenda,_tmpPassDetail,_tmpId,_tmpImage,_tmpIsFavourite,_tmpLastModifiedDate,_tmpCheckInDate,_tmpNotVIP,_tmpPublishedDate,_tmpRegion,_tmpSections,_tmpSquadraCorse,_tmpState,_tmpTitle,_tmpTopic,_tmpUnpublishDate,_tmpVisibleInHomePage,_tmpLanguage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so the statement is released here together with the cursor,
          // not deferred as in the Flow readers.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Event getLastModifiesDate() {
    // Values are bound as strings, so ORDER BY compares them as text unless the column type
    // converts them: '9' sorts above '10', and the top row is the newest only if all values share
    // one fixed-width format. NULLs sort lowest in SQLite, so under DESC a NULL-dated row is
    // returned only when every row's value is NULL. LIMIT 1 keeps one row.
    final String _sql = "SELECT `events`.`author` AS `author`, `events`.`begin` AS `begin`, `events`.`canRedeemPass` AS `canRedeemPass`, `events`.`category` AS `category`, `events`.`city` AS `city`, `events`.`country` AS `country`, `events`.`end` AS `end`, `events`.`flag` AS `flag`, `events`.`hasAgenda` AS `hasAgenda`, `events`.`passDetail` AS `passDetail`, `events`.`id` AS `id`, `events`.`image` AS `image`, `events`.`isFavourite` AS `isFavourite`, `events`.`lastModifiedDate` AS `lastModifiedDate`, `events`.`checkInDate` AS `checkInDate`, `events`.`notVIP` AS `notVIP`, `events`.`publishedDate` AS `publishedDate`, `events`.`region` AS `region`, `events`.`sections` AS `sections`, `events`.`squadraCorse` AS `squadraCorse`, `events`.`state` AS `state`, `events`.`title` AS `title`, `events`.`topic` AS `topic`, `events`.`unpublishDate` AS `unpublishDate`, `events`.`visibleInHomePage` AS `visibleInHomePage`, `events`.`language` AS `language` FROM events ORDER BY lastModifiedDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's guard for blocking calls. It throws when the caller is in a coroutine context
    // inherited from a suspending transaction but is not on that transaction's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Event _result;
      // moveToFirst is false on an empty result, which sends control to the null branch below.
      if(_cursor.moveToFirst()) {
        final String _tmpAuthor;
        if (_cursor.isNull(0)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(0);
        }
        final String _tmpBegin;
        if (_cursor.isNull(1)) {
          _tmpBegin = null;
        } else {
          _tmpBegin = _cursor.getString(1);
        }
        final Boolean _tmpCanRedeemPass;
        final Integer _tmp;
        if (_cursor.isNull(2)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(2);
        }
        // Booleans are decoded here the same way as in the list readers.
        _tmpCanRedeemPass = _tmp == null ? null : _tmp != 0;
        final String _tmpCategory;
        if (_cursor.isNull(3)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(3);
        }
        final String _tmpCity;
        if (_cursor.isNull(4)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(4);
        }
        final String _tmpCountry;
        if (_cursor.isNull(5)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(5);
        }
        final String _tmpEnd;
        if (_cursor.isNull(6)) {
          _tmpEnd = null;
        } else {
          _tmpEnd = _cursor.getString(6);
        }
        final String _tmpFlag;
        if (_cursor.isNull(7)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getString(7);
        }
        final Boolean _tmpHasAgenda;
        final Integer _tmp_1;
        if (_cursor.isNull(8)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(8);
        }
        _tmpHasAgenda = _tmp_1 == null ? null : _tmp_1 != 0;
        final PassDetail _tmpPassDetail;
        final String _tmp_2;
        if (_cursor.isNull(9)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(9);
        }
        // The pass detail is rebuilt through the shared converter, as on every other read path.
        _tmpPassDetail = __typeConverters.toPassDetail(_tmp_2);
        final int _tmpId;
        _tmpId = _cursor.getInt(10);
        final String _tmpImage;
        if (_cursor.isNull(11)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(11);
        }
        final Boolean _tmpIsFavourite;
        final Integer _tmp_3;
        if (_cursor.isNull(12)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(12);
        }
        _tmpIsFavourite = _tmp_3 == null ? null : _tmp_3 != 0;
        final String _tmpLastModifiedDate;
        if (_cursor.isNull(13)) {
          _tmpLastModifiedDate = null;
        } else {
          _tmpLastModifiedDate = _cursor.getString(13);
        }
        final String _tmpCheckInDate;
        if (_cursor.isNull(14)) {
          _tmpCheckInDate = null;
        } else {
          _tmpCheckInDate = _cursor.getString(14);
        }
        final Boolean _tmpNotVIP;
        final Integer _tmp_4;
        if (_cursor.isNull(15)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(15);
        }
        _tmpNotVIP = _tmp_4 == null ? null : _tmp_4 != 0;
        final String _tmpPublishedDate;
        if (_cursor.isNull(16)) {
          _tmpPublishedDate = null;
        } else {
          _tmpPublishedDate = _cursor.getString(16);
        }
        final String _tmpRegion;
        if (_cursor.isNull(17)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(17);
        }
        final List<DynamicContentSection> _tmpSections;
        final String _tmp_5;
        if (_cursor.isNull(18)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(18);
        }
        _tmpSections = __typeConverters.toNewsSectionList(_tmp_5);
        final Boolean _tmpSquadraCorse;
        final Integer _tmp_6;
        if (_cursor.isNull(19)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(19);
        }
        _tmpSquadraCorse = _tmp_6 == null ? null : _tmp_6 != 0;
        final String _tmpState;
        if (_cursor.isNull(20)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(20);
        }
        final String _tmpTitle;
        if (_cursor.isNull(21)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(21);
        }
        final String _tmpTopic;
        if (_cursor.isNull(22)) {
          _tmpTopic = null;
        } else {
          _tmpTopic = _cursor.getString(22);
        }
        final String _tmpUnpublishDate;
        if (_cursor.isNull(23)) {
          _tmpUnpublishDate = null;
        } else {
          _tmpUnpublishDate = _cursor.getString(23);
        }
        final Boolean _tmpVisibleInHomePage;
        final Integer _tmp_7;
        if (_cursor.isNull(24)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(24);
        }
        _tmpVisibleInHomePage = _tmp_7 == null ? null : _tmp_7 != 0;
        final String _tmpLanguage;
        if (_cursor.isNull(25)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(25);
        }
        // Builds the single result row in the same argument order as the list readers.
        _result = new Event(_tmpAuthor,_tmpBegin,_tmpCanRedeemPass,_tmpCategory,_tmpCity,_tmpCountry,_tmpEnd,_tmpFlag,_tmpHasAgenda,_tmpPassDetail,_tmpId,_tmpImage,_tmpIsFavourite,_tmpLastModifiedDate,_tmpCheckInDate,_tmpNotVIP,_tmpPublishedDate,_tmpRegion,_tmpSections,_tmpSquadraCorse,_tmpState,_tmpTitle,_tmpTopic,_tmpUnpublishDate,_tmpVisibleInHomePage,_tmpLanguage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // A one-shot query, so the cursor and the statement are both released before returning.
      _statement.release();
    }
  }

  @Override
  public Object getEventDetail(final int id, final Continuation<? super Event> continuation) {
    final String _sql = "SELECT * FROM events WHERE id = ? AND UPPER(state) NOT LIKE 'UNPUBLISHED' AND UPPER(state) NOT LIKE 'REJECTED'";
    // One bind slot is reserved for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound before the callable is handed to Room, so the query already has its argument
    // when it runs on Room's executor.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Event>() {
      @Override
      public Event call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow finds each column by name and throws if the result lacks it.
          // Table column order therefore does not matter here, but renaming a column without
          // updating these names fails at query time.
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "begin");
          final int _cursorIndexOfCanRedeemPass = CursorUtil.getColumnIndexOrThrow(_cursor, "canRedeemPass");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
          final int _cursorIndexOfHasAgenda = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgenda");
          final int _cursorIndexOfPassDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "passDetail");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
          final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
          final int _cursorIndexOfCheckInDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInDate");
          final int _cursorIndexOfNotVIP = CursorUtil.getColumnIndexOrThrow(_cursor, "notVIP");
          final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedDate");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
          final int _cursorIndexOfSquadraCorse = CursorUtil.getColumnIndexOrThrow(_cursor, "squadraCorse");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
          final int _cursorIndexOfUnpublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unpublishDate");
          final int _cursorIndexOfVisibleInHomePage = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleInHomePage");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final Event _result;
          // Only the first row is read. If more than one row matched the id, the rest are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpAuthor;
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            }
            final String _tmpBegin;
            if (_cursor.isNull(_cursorIndexOfBegin)) {
              _tmpBegin = null;
            } else {
              _tmpBegin = _cursor.getString(_cursorIndexOfBegin);
            }
            final Boolean _tmpCanRedeemPass;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCanRedeemPass)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCanRedeemPass);
            }
            // Decodes canRedeemPass through its looked-up index: NULL gives null, 0 gives false,
            // and anything else gives true.
            _tmpCanRedeemPass = _tmp == null ? null : _tmp != 0;
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            }
            final String _tmpFlag;
            if (_cursor.isNull(_cursorIndexOfFlag)) {
              _tmpFlag = null;
            } else {
              _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
            }
            final Boolean _tmpHasAgenda;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfHasAgenda)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasAgenda);
            }
            _tmpHasAgenda = _tmp_1 == null ? null : _tmp_1 != 0;
            final PassDetail _tmpPassDetail;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPassDetail)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPassDetail);
            }
            // The pass detail string, or null, is passed to toPassDetail exactly as in the
            // positional readers.
            _tmpPassDetail = __typeConverters.toPassDetail(_tmp_2);
            final int _tmpId;
            // The id is read by name with getInt and no NULL check.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final Boolean _tmpIsFavourite;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavourite);
            }
            _tmpIsFavourite = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
            }
            final String _tmpCheckInDate;
            if (_cursor.isNull(_cursorIndexOfCheckInDate)) {
              _tmpCheckInDate = null;
            } else {
              _tmpCheckInDate = _cursor.getString(_cursorIndexOfCheckInDate);
            }
            final Boolean _tmpNotVIP;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfNotVIP)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfNotVIP);
            }
            _tmpNotVIP = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpPublishedDate;
            if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
              _tmpPublishedDate = null;
            } else {
              _tmpPublishedDate = _cursor.getString(_cursorIndexOfPublishedDate);
            }
            final String _tmpRegion;
            if (_cursor.isNull(_cursorIndexOfRegion)) {
              _tmpRegion = null;
            } else {
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            }
            final List<DynamicContentSection> _tmpSections;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSections)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSections);
            }
            // Rebuilds the section list through toNewsSectionList.
            _tmpSections = __typeConverters.toNewsSectionList(_tmp_5);
            final Boolean _tmpSquadraCorse;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSquadraCorse)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfSquadraCorse);
            }
            _tmpSquadraCorse = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpTopic;
            if (_cursor.isNull(_cursorIndexOfTopic)) {
              _tmpTopic = null;
            } else {
              _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
            }
            final String _tmpUnpublishDate;
            if (_cursor.isNull(_cursorIndexOfUnpublishDate)) {
              _tmpUnpublishDate = null;
            } else {
              _tmpUnpublishDate = _cursor.getString(_cursorIndexOfUnpublishDate);
            }
            final Boolean _tmpVisibleInHomePage;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfVisibleInHomePage)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfVisibleInHomePage);
            }
            _tmpVisibleInHomePage = _tmp_7 == null ? null : _tmp_7 != 0;
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            // A match produces one Event built in the shared constructor order.
            _result = new Event(_tmpAuthor,_tmpBegin,_tmpCanRedeemPass,_tmpCategory,_tmpCity,_tmpCountry,_tmpEnd,_tmpFlag,_tmpHasAgenda,_tmpPassDetail,_tmpId,_tmpImage,_tmpIsFavourite,_tmpLastModifiedDate,_tmpCheckInDate,_tmpNotVIP,_tmpPublishedDate,_tmpRegion,_tmpSections,_tmpSquadraCorse,_tmpState,_tmpTitle,_tmpTopic,_tmpUnpublishDate,_tmpVisibleInHomePage,_tmpLanguage);
          } else {
            // No visible match yields null, which the suspend caller receives as its result.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot read, so the statement is released right after the cursor closes.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<Event> getEventFlowById(final int id) {
    final String _sql = "SELECT * FROM events WHERE id = ? AND UPPER(state) NOT LIKE 'UNPUBLISHED' AND UPPER(state) NOT LIKE 'REJECTED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here and stays bound for every re-run of the query, because the same
    // statement object is reused.
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"events"}, new Callable<Event>() {
      @Override
      public Event call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name on every emission, since each run opens a new cursor.
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "begin");
          final int _cursorIndexOfCanRedeemPass = CursorUtil.getColumnIndexOrThrow(_cursor, "canRedeemPass");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
          final int _cursorIndexOfHasAgenda = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgenda");
          final int _cursorIndexOfPassDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "passDetail");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
          final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
          final int _cursorIndexOfCheckInDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInDate");
          final int _cursorIndexOfNotVIP = CursorUtil.getColumnIndexOrThrow(_cursor, "notVIP");
          final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedDate");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
          final int _cursorIndexOfSquadraCorse = CursorUtil.getColumnIndexOrThrow(_cursor, "squadraCorse");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
          final int _cursorIndexOfUnpublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unpublishDate");
          final int _cursorIndexOfVisibleInHomePage = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleInHomePage");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final Event _result;
          // Reads at most the first matching row. Deleting or hiding that event makes the next
          // emission null.
          if(_cursor.moveToFirst()) {
            final String _tmpAuthor;
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            }
            final String _tmpBegin;
            if (_cursor.isNull(_cursorIndexOfBegin)) {
              _tmpBegin = null;
            } else {
              _tmpBegin = _cursor.getString(_cursorIndexOfBegin);
            }
            final Boolean _tmpCanRedeemPass;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCanRedeemPass)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCanRedeemPass);
            }
            _tmpCanRedeemPass = _tmp == null ? null : _tmp != 0;
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            }
            final String _tmpFlag;
            if (_cursor.isNull(_cursorIndexOfFlag)) {
              _tmpFlag = null;
            } else {
              _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
            }
            final Boolean _tmpHasAgenda;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfHasAgenda)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasAgenda);
            }
            _tmpHasAgenda = _tmp_1 == null ? null : _tmp_1 != 0;
            final PassDetail _tmpPassDetail;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPassDetail)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPassDetail);
            }
            // The pass detail is converted on each emission, so every Event emitted carries a
            // newly built PassDetail.
            _tmpPassDetail = __typeConverters.toPassDetail(_tmp_2);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final Boolean _tmpIsFavourite;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavourite);
            }
            _tmpIsFavourite = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
            }
            final String _tmpCheckInDate;
            if (_cursor.isNull(_cursorIndexOfCheckInDate)) {
              _tmpCheckInDate = null;
            } else {
              _tmpCheckInDate = _cursor.getString(_cursorIndexOfCheckInDate);
            }
            final Boolean _tmpNotVIP;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfNotVIP)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfNotVIP);
            }
            _tmpNotVIP = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpPublishedDate;
            if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
              _tmpPublishedDate = null;
            } else {
              _tmpPublishedDate = _cursor.getString(_cursorIndexOfPublishedDate);
            }
            final String _tmpRegion;
            if (_cursor.isNull(_cursorIndexOfRegion)) {
              _tmpRegion = null;
            } else {
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            }
            final List<DynamicContentSection> _tmpSections;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSections)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSections);
            }
            _tmpSections = __typeConverters.toNewsSectionList(_tmp_5);
            final Boolean _tmpSquadraCorse;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSquadraCorse)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfSquadraCorse);
            }
            _tmpSquadraCorse = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpTopic;
            if (_cursor.isNull(_cursorIndexOfTopic)) {
              _tmpTopic = null;
            } else {
              _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
            }
            final String _tmpUnpublishDate;
            if (_cursor.isNull(_cursorIndexOfUnpublishDate)) {
              _tmpUnpublishDate = null;
            } else {
              _tmpUnpublishDate = _cursor.getString(_cursorIndexOfUnpublishDate);
            }
            final Boolean _tmpVisibleInHomePage;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfVisibleInHomePage)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfVisibleInHomePage);
            }
            _tmpVisibleInHomePage = _tmp_7 == null ? null : _tmp_7 != 0;
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            _result = new Event(_tmpAuthor,_tmpBegin,_tmpCanRedeemPass,_tmpCategory,_tmpCity,_tmpCountry,_tmpEnd,_tmpFlag,_tmpHasAgenda,_tmpPassDetail,_tmpId,_tmpImage,_tmpIsFavourite,_tmpLastModifiedDate,_tmpCheckInDate,_tmpNotVIP,_tmpPublishedDate,_tmpRegion,_tmpSections,_tmpSquadraCorse,_tmpState,_tmpTitle,_tmpTopic,_tmpUnpublishDate,_tmpVisibleInHomePage,_tmpLanguage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement must survive until the Flow's
          // callable is finalized.
          _cursor.close();
        }
      }

      // Release happens when the callable is finalized, after no further re-runs can use the bound
      // statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Event>> getRedeemEvents() {
    // The explicit column list keeps positions 0 to 25 aligned with the reader below, as in
    // getFlowEvents.
    final String _sql = "SELECT `events`.`author` AS `author`, `events`.`begin` AS `begin`, `events`.`canRedeemPass` AS `canRedeemPass`, `events`.`category` AS `category`, `events`.`city` AS `city`, `events`.`country` AS `country`, `events`.`end` AS `end`, `events`.`flag` AS `flag`, `events`.`hasAgenda` AS `hasAgenda`, `events`.`passDetail` AS `passDetail`, `events`.`id` AS `id`, `events`.`image` AS `image`, `events`.`isFavourite` AS `isFavourite`, `events`.`lastModifiedDate` AS `lastModifiedDate`, `events`.`checkInDate` AS `checkInDate`, `events`.`notVIP` AS `notVIP`, `events`.`publishedDate` AS `publishedDate`, `events`.`region` AS `region`, `events`.`sections` AS `sections`, `events`.`squadraCorse` AS `squadraCorse`, `events`.`state` AS `state`, `events`.`title` AS `title`, `events`.`topic` AS `topic`, `events`.`unpublishDate` AS `unpublishDate`, `events`.`visibleInHomePage` AS `visibleInHomePage`, `events`.`language` AS `language` FROM events WHERE canRedeemPass=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the `events` table, so any write there, including updateFavourite on an unrelated
    // row, produces a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"events"}, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty result emits an empty list rather than null.
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Event _item;
            final String _tmpAuthor;
            if (_cursor.isNull(0)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(0);
            }
            final String _tmpBegin;
            if (_cursor.isNull(1)) {
              _tmpBegin = null;
            } else {
              _tmpBegin = _cursor.getString(1);
            }
            final Boolean _tmpCanRedeemPass;
            final Integer _tmp;
            if (_cursor.isNull(2)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(2);
            }
            // Every row here has canRedeemPass = 1 in storage, so this decode always yields true
            // for the rows this query returns.
            _tmpCanRedeemPass = _tmp == null ? null : _tmp != 0;
            final String _tmpCategory;
            if (_cursor.isNull(3)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(3);
            }
            final String _tmpCity;
            if (_cursor.isNull(4)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(4);
            }
            final String _tmpCountry;
            if (_cursor.isNull(5)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(5);
            }
            final String _tmpEnd;
            if (_cursor.isNull(6)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getString(6);
            }
            final String _tmpFlag;
            if (_cursor.isNull(7)) {
              _tmpFlag = null;
            } else {
              _tmpFlag = _cursor.getString(7);
            }
            final Boolean _tmpHasAgenda;
            final Integer _tmp_1;
            if (_cursor.isNull(8)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(8);
            }
            _tmpHasAgenda = _tmp_1 == null ? null : _tmp_1 != 0;
            final PassDetail _tmpPassDetail;
            final String _tmp_2;
            if (_cursor.isNull(9)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(9);
            }
            // The pass detail of each redeemable event is rebuilt through the shared converter.
            _tmpPassDetail = __typeConverters.toPassDetail(_tmp_2);
            final int _tmpId;
            _tmpId = _cursor.getInt(10);
            final String _tmpImage;
            if (_cursor.isNull(11)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(11);
            }
            final Boolean _tmpIsFavourite;
            final Integer _tmp_3;
            if (_cursor.isNull(12)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(12);
            }
            _tmpIsFavourite = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(13)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(13);
            }
            final String _tmpCheckInDate;
            if (_cursor.isNull(14)) {
              _tmpCheckInDate = null;
            } else {
              _tmpCheckInDate = _cursor.getString(14);
            }
            final Boolean _tmpNotVIP;
            final Integer _tmp_4;
            if (_cursor.isNull(15)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(15);
            }
            _tmpNotVIP = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpPublishedDate;
            if (_cursor.isNull(16)) {
              _tmpPublishedDate = null;
            } else {
              _tmpPublishedDate = _cursor.getString(16);
            }
            final String _tmpRegion;
            if (_cursor.isNull(17)) {
              _tmpRegion = null;
            } else {
              _tmpRegion = _cursor.getString(17);
            }
            final List<DynamicContentSection> _tmpSections;
            final String _tmp_5;
            if (_cursor.isNull(18)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(18);
            }
            _tmpSections = __typeConverters.toNewsSectionList(_tmp_5);
            final Boolean _tmpSquadraCorse;
            final Integer _tmp_6;
            if (_cursor.isNull(19)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(19);
            }
            _tmpSquadraCorse = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpState;
            if (_cursor.isNull(20)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(20);
            }
            final String _tmpTitle;
            if (_cursor.isNull(21)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(21);
            }
            final String _tmpTopic;
            if (_cursor.isNull(22)) {
              _tmpTopic = null;
            } else {
              _tmpTopic = _cursor.getString(22);
            }
            final String _tmpUnpublishDate;
            if (_cursor.isNull(23)) {
              _tmpUnpublishDate = null;
            } else {
              _tmpUnpublishDate = _cursor.getString(23);
            }
            final Boolean _tmpVisibleInHomePage;
            final Integer _tmp_7;
            if (_cursor.isNull(24)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(24);
            }
            _tmpVisibleInHomePage = _tmp_7 == null ? null : _tmp_7 != 0;
            final String _tmpLanguage;
            if (_cursor.isNull(25)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(25);
            }
            // Builds each Event in the shared constructor order before adding it to the emitted
            // list.
            _item = new Event(_tmpAuthor,_tmpBegin,_tmpCanRedeemPass,_tmpCategory,_tmpCity,_tmpCountry,_tmpEnd,_tmpFlag,_tmpHasAgenda,_tmpPassDetail,_tmpId,_tmpImage,_tmpIsFavourite,_tmpLastModifiedDate,_tmpCheckInDate,_tmpNotVIP,_tmpPublishedDate,_tmpRegion,_tmpSections,_tmpSquadraCorse,_tmpState,_tmpTitle,_tmpTopic,_tmpUnpublishDate,_tmpVisibleInHomePage,_tmpLanguage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each emission closes its own cursor, while the statement lives on for later re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is finalized, as in the other Flow
        // readers.
        _statement.release();
      }
    });
  }

  // Reports no converters that must be supplied from outside, since this class makes its own
  // TypeConverters instance in a field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
