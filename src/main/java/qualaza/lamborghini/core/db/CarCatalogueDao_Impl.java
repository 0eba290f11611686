/*
 * Maps CarCatalogue objects to and from rows of the carcatalogue SQLite table through a
 * RoomDatabase handle. Writes go through one shared insertion adapter that binds seventeen entity
 * fields to seventeen placeholders. The single delete statement is reused from a shared pool.
 * Reads rebuild each CarCatalogue field by field from a cursor. One TypeConverters instance turns
 * the section list into a JSON string when written and back into a list when read. The suspending
 * methods run their work through CoroutinesRoom, the Flow query re-runs when the table changes,
 * and getLastModifiesDate blocks the calling thread.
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

import qualaza.lamborghini.core.model.network.CarCatalogue;
import qualaza.lamborghini.core.model.network.DynamicContentSection;
import qualaza.lamborghini.core.utils.TypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each query method repeats the same column-to-field decoding, so any column added to the table
 * must be added to the insert SQL, to bind, to every SELECT list and to every decoding block in
 * the same position.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CarCatalogueDao_Impl implements CarCatalogueDao {
  // Database handle shared by every method here; it supplies transactions, cursors and the
  // invalidation tracking that drives the Flow from getCars.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both addCar overloads, so both write rows with the
  // same SQL and the same binding rules.
  private final EntityInsertionAdapter<CarCatalogue> __insertionAdapterOfCarCatalogue;

  // Owned by this DAO and used in both directions, fromNewsSectionJson when binding and
  // toNewsSectionList when reading, so a stored value only round-trips if these two methods agree
  // on the format.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Pooled statement that is taken with acquire and handed back with release around each delete,
  // so repeated calls to deleteAllCars can reuse one compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCars;

  // Builds the insert adapter and the delete statement against the given database; neither runs
  // any SQL until a DAO method is called.
  public CarCatalogueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarCatalogue = new EntityInsertionAdapter<CarCatalogue>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes any existing row that breaks a unique constraint and then
        // inserts the new one, so adding a catalogue entry twice updates it instead of failing.
        // The column order here fixes placeholder numbers 1 to 17, which bind below must follow
        // exactly.
        return "INSERT OR REPLACE INTO `carcatalogue` (`id`,`author`,`publishedDate`,`lastModifiedDate`,`title`,`subtitle`,`image`,`notVIP`,`video`,`family`,`familyDescription`,`familyPriority`,`modelPriority`,`emissionModel`,`carCatalogueSections`,`language`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarCatalogue value) {
        // The id is bound with no null check, unlike every other field, because getId yields a
        // value that bindLong accepts directly; each nullable field below gets either its value or
        // an explicit NULL.
        stmt.bindLong(1, value.getId());
        if (value.getAuthor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAuthor());
        }
        if (value.getPublishedDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPublishedDate());
        }
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastModifiedDate());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubtitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImage());
        }
        // notVIP is a nullable Boolean stored as an integer with three states: true becomes 1,
        // false becomes 0 and null stays NULL, so the read side can tell unknown from false.
        final Integer _tmp;
        if (value.getNotVIP() == null) {
          _tmp = null;
        } else {
          _tmp = value.getNotVIP() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getVideo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVideo());
        }
        if (value.getFamily() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFamily());
        }
        if (value.getFamilyDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFamilyDescription());
        }
        // Nullable Integer priorities are bound as longs, so a priority of 3 is stored as the
        // integer 3 and a missing one as NULL.
        if (value.getFamilyPriority() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFamilyPriority());
        }
        if (value.getModelPriority() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getModelPriority());
        }
        if (value.getEmissionModel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEmissionModel());
        }
        // The section list is serialised to one string column; whatever the converter returns for
        // an empty or null list decides whether column 15 holds text or NULL.
        final String _tmp_1 = __typeConverters.fromNewsSectionJson(value.getCarCatalogueSections());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLanguage());
        }
        if (value.getState() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getState());
        }
      }
    };
    // Shared statement with no placeholders; the same compiled delete is handed out by acquire on
    // each call to deleteAllCars.
    this.__preparedStmtOfDeleteAllCars = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed in one statement.
        final String _query = "DELETE from carcatalogue";
        return _query;
      }
    };
  }

  // Stores the whole list inside one transaction: if any row fails, setTransactionSuccessful is
  // never reached and endTransaction rolls back the rows already inserted, so the table never
  // keeps part of the list. An empty list commits a transaction that changes nothing.
  @Override
  public Object addCar(final List<CarCatalogue> listCarCatalogue,
      final Continuation<? super Unit> continuation) {
    // The true flag asks CoroutinesRoom to run the callable as a transaction, and the caller's
    // coroutine suspends until the callable returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCarCatalogue.insert(listCarCatalogue);
          // Marking success must come after the insert and before endTransaction; if an exception
          // skips this line, endTransaction rolls the work back instead of committing.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, so the transaction is always closed and the database
          // is not left locked by this call.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Single-row form of addCar with the same replace-on-conflict insert and the same
  // commit-or-roll-back handling as the list form.
  @Override
  public Object addCar(final CarCatalogue carCatalogue, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCarCatalogue.insert(carCatalogue);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Empties the table inside a transaction; any collector of getCars receives a new, empty list
  // once the change is seen by Room's invalidation tracking.
  @Override
  public Object deleteAllCars(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken from the pool before the transaction starts and is given back in
        // the finally block, so it returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCars.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released only after endTransaction, so the statement is not handed to another caller
          // while this transaction can still use it.
          __preparedStmtOfDeleteAllCars.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns a cold Flow that runs the query when collected and runs it again each time Room
  // reports a change to the carcatalogue table, so the UI sees inserts and deletes without
  // polling.
  @Override
  public Flow<List<CarCatalogue>> getCars() {
    // Columns are aliased in a fixed order so the reading code below can use positions 0 to 16
    // without looking names up. publishedDate is stored as text, so the DESC sort compares
    // strings: with a fixed-width form such as 2023-05-01 against 2023-04-30 the later date comes
    // first, and in SQLite rows with a NULL publishedDate sort after all others when descending.
    final String _sql = "SELECT `carcatalogue`.`id` AS `id`, `carcatalogue`.`author` AS `author`, `carcatalogue`.`publishedDate` AS `publishedDate`, `carcatalogue`.`lastModifiedDate` AS `lastModifiedDate`, `carcatalogue`.`title` AS `title`, `carcatalogue`.`subtitle` AS `subtitle`, `carcatalogue`.`image` AS `image`, `carcatalogue`.`notVIP` AS `notVIP`, `carcatalogue`.`video` AS `video`, `carcatalogue`.`family` AS `family`, `carcatalogue`.`familyDescription` AS `familyDescription`, `carcatalogue`.`familyPriority` AS `familyPriority`, `carcatalogue`.`modelPriority` AS `modelPriority`, `carcatalogue`.`emissionModel` AS `emissionModel`, `carcatalogue`.`carCatalogueSections` AS `carCatalogueSections`, `carcatalogue`.`language` AS `language`, `carcatalogue`.`state` AS `state` FROM carcatalogue ORDER BY publishedDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means no transaction is opened for the read; the string array lists the
    // tables whose changes trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"carcatalogue"}, new Callable<List<CarCatalogue>>() {
      @Override
      public List<CarCatalogue> call() throws Exception {
        // Each emission opens a new cursor on the same bound statement, which is why the statement
        // stays alive across runs instead of being released after one run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sizing the list from the cursor count avoids regrowth; an empty table gives a list of
          // size zero, not null.
          final List<CarCatalogue> _result = new ArrayList<CarCatalogue>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CarCatalogue _item;
            final int _tmpId;
            // Column 0 is read with no null check because the id field is built as a primitive
            // int.
            _tmpId = _cursor.getInt(0);
            final String _tmpAuthor;
            if (_cursor.isNull(1)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(1);
            }
            final String _tmpPublishedDate;
            if (_cursor.isNull(2)) {
              _tmpPublishedDate = null;
            } else {
              _tmpPublishedDate = _cursor.getString(2);
            }
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(3)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(3);
            }
            final String _tmpTitle;
            if (_cursor.isNull(4)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(4);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(5)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(5);
            }
            final String _tmpImage;
            if (_cursor.isNull(6)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(6);
            }
            final Boolean _tmpNotVIP;
            final Integer _tmp;
            if (_cursor.isNull(7)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(7);
            }
            if (_tmp == null) {
              _tmpNotVIP = null;
            } else {
              // Any non-zero stored integer decodes as true, so both 1 and 2 give true, 0 gives
              // false and NULL gives null, matching the three states written by bind.
              _tmpNotVIP = _tmp != 0;
            }
            final String _tmpVideo;
            if (_cursor.isNull(8)) {
              _tmpVideo = null;
            } else {
              _tmpVideo = _cursor.getString(8);
            }
            final String _tmpFamily;
            if (_cursor.isNull(9)) {
              _tmpFamily = null;
            } else {
              _tmpFamily = _cursor.getString(9);
            }
            final String _tmpFamilyDescription;
            if (_cursor.isNull(10)) {
              _tmpFamilyDescription = null;
            } else {
              _tmpFamilyDescription = _cursor.getString(10);
            }
            final Integer _tmpFamilyPriority;
            if (_cursor.isNull(11)) {
              _tmpFamilyPriority = null;
            } else {
              _tmpFamilyPriority = _cursor.getInt(11);
            }
            final Integer _tmpModelPriority;
            if (_cursor.isNull(12)) {
              _tmpModelPriority = null;
            } else {
              _tmpModelPriority = _cursor.getInt(12);
            }
            final String _tmpEmissionModel;
            if (_cursor.isNull(13)) {
              _tmpEmissionModel = null;
            } else {
              _tmpEmissionModel = _cursor.getString(13);
            }
            final List<DynamicContentSection> _tmpCarCatalogueSections;
            final String _tmp_1;
            if (_cursor.isNull(14)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(14);
            }
            // The converter is called even when the column is NULL, so the converter alone decides
            // whether a missing section string becomes null or an empty list.
            _tmpCarCatalogueSections = __typeConverters.toNewsSectionList(_tmp_1);
            final String _tmpLanguage;
            if (_cursor.isNull(15)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(15);
            }
            final String _tmpState;
            if (_cursor.isNull(16)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(16);
            }
            // The constructor arguments follow the column order of the SELECT, so a reorder in
            // either place would silently put values into the wrong fields.
            _item = new CarCatalogue(_tmpId,_tmpAuthor,_tmpPublishedDate,_tmpLastModifiedDate,_tmpTitle,_tmpSubtitle,_tmpImage,_tmpNotVIP,_tmpVideo,_tmpFamily,_tmpFamilyDescription,_tmpFamilyPriority,_tmpModelPriority,_tmpEmissionModel,_tmpCarCatalogueSections,_tmpLanguage,_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement can only be released once this callable can no longer run, so release is
      // tied to garbage collection of the callable instead of to a single query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot read of every row with no ORDER BY, so SQLite is free to return rows in any order;
  // callers that need an order must sort the returned list.
  @Override
  public Object getAllCars(final Continuation<? super List<CarCatalogue>> continuation) {
    final String _sql = "SELECT `carcatalogue`.`id` AS `id`, `carcatalogue`.`author` AS `author`, `carcatalogue`.`publishedDate` AS `publishedDate`, `carcatalogue`.`lastModifiedDate` AS `lastModifiedDate`, `carcatalogue`.`title` AS `title`, `carcatalogue`.`subtitle` AS `subtitle`, `carcatalogue`.`image` AS `image`, `carcatalogue`.`notVIP` AS `notVIP`, `carcatalogue`.`video` AS `video`, `carcatalogue`.`family` AS `family`, `carcatalogue`.`familyDescription` AS `familyDescription`, `carcatalogue`.`familyPriority` AS `familyPriority`, `carcatalogue`.`modelPriority` AS `modelPriority`, `carcatalogue`.`emissionModel` AS `emissionModel`, `carcatalogue`.`carCatalogueSections` AS `carCatalogueSections`, `carcatalogue`.`language` AS `language`, `carcatalogue`.`state` AS `state` FROM carcatalogue";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is tied to the caller's coroutine, so cancelling the coroutine can abort a query
    // that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs outside any transaction (false flag) and suspends the caller until the list is built.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CarCatalogue>>() {
      @Override
      public List<CarCatalogue> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table yields an empty list; the positional reads below follow the same column
          // order as getCars.
          final List<CarCatalogue> _result = new ArrayList<CarCatalogue>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CarCatalogue _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final String _tmpAuthor;
            if (_cursor.isNull(1)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(1);
            }
            final String _tmpPublishedDate;
            if (_cursor.isNull(2)) {
              _tmpPublishedDate = null;
            } else {
              _tmpPublishedDate = _cursor.getString(2);
            }
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(3)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(3);
            }
            final String _tmpTitle;
            if (_cursor.isNull(4)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(4);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(5)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(5);
            }
            final String _tmpImage;
            if (_cursor.isNull(6)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(6);
            }
            final Boolean _tmpNotVIP;
            final Integer _tmp;
            if (_cursor.isNull(7)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(7);
            }
            if (_tmp == null) {
              _tmpNotVIP = null;
            } else {
              // Same three-state decoding as in getCars: NULL gives null, 0 gives false and any
              // other integer gives true.
              _tmpNotVIP = _tmp != 0;
            }
            final String _tmpVideo;
            if (_cursor.isNull(8)) {
              _tmpVideo = null;
            } else {
              _tmpVideo = _cursor.getString(8);
            }
            final String _tmpFamily;
            if (_cursor.isNull(9)) {
              _tmpFamily = null;
            } else {
              _tmpFamily = _cursor.getString(9);
            }
            final String _tmpFamilyDescription;
            if (_cursor.isNull(10)) {
              _tmpFamilyDescription = null;
            } else {
              _tmpFamilyDescription = _cursor.getString(10);
            }
            final Integer _tmpFamilyPriority;
            if (_cursor.isNull(11)) {
              _tmpFamilyPriority = null;
            } else {
              _tmpFamilyPriority = _cursor.getInt(11);
            }
            final Integer _tmpModelPriority;
            if (_cursor.isNull(12)) {
              _tmpModelPriority = null;
            } else {
              _tmpModelPriority = _cursor.getInt(12);
            }
            final String _tmpEmissionModel;
            if (_cursor.isNull(13)) {
              _tmpEmissionModel = null;
            } else {
              _tmpEmissionModel = _cursor.getString(13);
            }
            final List<DynamicContentSection> _tmpCarCatalogueSections;
            final String _tmp_1;
            if (_cursor.isNull(14)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(14);
            }
            // As in getCars, a NULL section column is still handed to the converter.
            _tmpCarCatalogueSections = __typeConverters.toNewsSectionList(_tmp_1);
            final String _tmpLanguage;
            if (_cursor.isNull(15)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(15);
            }
            final String _tmpState;
            if (_cursor.isNull(16)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(16);
            }
            _item = new CarCatalogue(_tmpId,_tmpAuthor,_tmpPublishedDate,_tmpLastModifiedDate,_tmpTitle,_tmpSubtitle,_tmpImage,_tmpNotVIP,_tmpVideo,_tmpFamily,_tmpFamilyDescription,_tmpFamilyPriority,_tmpModelPriority,_tmpEmissionModel,_tmpCarCatalogueSections,_tmpLanguage,_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Because this query runs only once, the statement goes back to the pool right after the
          // cursor is closed, unlike the Flow query that keeps its statement.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking read that returns the single row with the greatest lastModifiedDate, or null when the
  // table is empty; it must be called off the main thread by the caller because it does not
  // suspend.
  @Override
  public CarCatalogue getLastModifiesDate() {
    // LIMIT 1 after a descending text sort keeps only the top row. For example, with values
    // 2023-05-01 and 2023-04-30 the first is returned, and a row whose lastModifiedDate is NULL is
    // picked only when every row is NULL, because NULLs sort last here.
    final String _sql = "SELECT `carcatalogue`.`id` AS `id`, `carcatalogue`.`author` AS `author`, `carcatalogue`.`publishedDate` AS `publishedDate`, `carcatalogue`.`lastModifiedDate` AS `lastModifiedDate`, `carcatalogue`.`title` AS `title`, `carcatalogue`.`subtitle` AS `subtitle`, `carcatalogue`.`image` AS `image`, `carcatalogue`.`notVIP` AS `notVIP`, `carcatalogue`.`video` AS `video`, `carcatalogue`.`family` AS `family`, `carcatalogue`.`familyDescription` AS `familyDescription`, `carcatalogue`.`familyPriority` AS `familyPriority`, `carcatalogue`.`modelPriority` AS `modelPriority`, `carcatalogue`.`emissionModel` AS `emissionModel`, `carcatalogue`.`carCatalogueSections` AS `carCatalogueSections`, `carcatalogue`.`language` AS `language`, `carcatalogue`.`state` AS `state` FROM carcatalogue ORDER BY lastModifiedDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when this blocking call is made while a transaction opened through a suspending
    // call is active, instead of running the query in that state.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CarCatalogue _result;
      // moveToFirst is false on an empty result, which sends the method to the null branch instead
      // of reading from an empty cursor.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpAuthor;
        if (_cursor.isNull(1)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(1);
        }
        final String _tmpPublishedDate;
        if (_cursor.isNull(2)) {
          _tmpPublishedDate = null;
        } else {
          _tmpPublishedDate = _cursor.getString(2);
        }
        final String _tmpLastModifiedDate;
        if (_cursor.isNull(3)) {
          _tmpLastModifiedDate = null;
        } else {
          _tmpLastModifiedDate = _cursor.getString(3);
        }
        final String _tmpTitle;
        if (_cursor.isNull(4)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(4);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(5)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(5);
        }
        final String _tmpImage;
        if (_cursor.isNull(6)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(6);
        }
        final Boolean _tmpNotVIP;
        final Integer _tmp;
        if (_cursor.isNull(7)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(7);
        }
        if (_tmp == null) {
          _tmpNotVIP = null;
        } else {
          // Same three-state decoding of notVIP as the other reads.
          _tmpNotVIP = _tmp != 0;
        }
        final String _tmpVideo;
        if (_cursor.isNull(8)) {
          _tmpVideo = null;
        } else {
          _tmpVideo = _cursor.getString(8);
        }
        final String _tmpFamily;
        if (_cursor.isNull(9)) {
          _tmpFamily = null;
        } else {
          _tmpFamily = _cursor.getString(9);
        }
        final String _tmpFamilyDescription;
        if (_cursor.isNull(10)) {
          _tmpFamilyDescription = null;
        } else {
          _tmpFamilyDescription = _cursor.getString(10);
        }
        final Integer _tmpFamilyPriority;
        if (_cursor.isNull(11)) {
          _tmpFamilyPriority = null;
        } else {
          _tmpFamilyPriority = _cursor.getInt(11);
        }
        final Integer _tmpModelPriority;
        if (_cursor.isNull(12)) {
          _tmpModelPriority = null;
        } else {
          _tmpModelPriority = _cursor.getInt(12);
        }
        final String _tmpEmissionModel;
        if (_cursor.isNull(13)) {
          _tmpEmissionModel = null;
        } else {
          _tmpEmissionModel = _cursor.getString(13);
        }
        final List<DynamicContentSection> _tmpCarCatalogueSections;
        final String _tmp_1;
        if (_cursor.isNull(14)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(14);
        }
        // NULL section text still goes to the converter, as in the other reads.
        _tmpCarCatalogueSections = __typeConverters.toNewsSectionList(_tmp_1);
        final String _tmpLanguage;
        if (_cursor.isNull(15)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(15);
        }
        final String _tmpState;
        if (_cursor.isNull(16)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(16);
        }
        _result = new CarCatalogue(_tmpId,_tmpAuthor,_tmpPublishedDate,_tmpLastModifiedDate,_tmpTitle,_tmpSubtitle,_tmpImage,_tmpNotVIP,_tmpVideo,_tmpFamily,_tmpFamilyDescription,_tmpFamilyPriority,_tmpModelPriority,_tmpEmissionModel,_tmpCarCatalogueSections,_tmpLanguage,_tmpState);
      } else {
        // A null return means the table has no rows; callers must check for it before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and statement are freed in finally, so an exception while decoding does not leak
      // either one.
      _statement.release();
    }
  }

  // Looks up one entry by id and suspends until it is found; the result is null when no row has
  // that id.
  @Override
  public Object getCarDetail(final int carCatalogueId,
      final Continuation<? super CarCatalogue> continuation) {
    // SELECT * gives no fixed column order, so the reading code below looks each column up by name
    // instead of by position.
    final String _sql = "SELECT * FROM carcatalogue WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id fills the single placeholder at index 1, matching the count of 1 passed to acquire
    // above.
    _statement.bindLong(_argIndex, carCatalogueId);
    // Lets cancellation of the calling coroutine abort the lookup before it completes.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CarCatalogue>() {
      @Override
      public CarCatalogue call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each name is resolved once before the row is read; getColumnIndexOrThrow throws if a
          // column is missing, so a schema that drops or renames a column fails here instead of
          // reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedDate");
          final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfNotVIP = CursorUtil.getColumnIndexOrThrow(_cursor, "notVIP");
          final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
          final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
          final int _cursorIndexOfFamilyDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "familyDescription");
          final int _cursorIndexOfFamilyPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPriority");
          final int _cursorIndexOfModelPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "modelPriority");
          final int _cursorIndexOfEmissionModel = CursorUtil.getColumnIndexOrThrow(_cursor, "emissionModel");
          final int _cursorIndexOfCarCatalogueSections = CursorUtil.getColumnIndexOrThrow(_cursor, "carCatalogueSections");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final CarCatalogue _result;
          // Only the first matching row is read; if several rows shared one id, the rest would be
          // ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAuthor;
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            }
            final String _tmpPublishedDate;
            if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
              _tmpPublishedDate = null;
            } else {
              _tmpPublishedDate = _cursor.getString(_cursorIndexOfPublishedDate);
            }
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final Boolean _tmpNotVIP;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfNotVIP)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfNotVIP);
            }
            if (_tmp == null) {
              _tmpNotVIP = null;
            } else {
              // Same three-state decoding as the positional reads: NULL gives null, 0 gives false
              // and any other integer gives true.
              _tmpNotVIP = _tmp != 0;
            }
            final String _tmpVideo;
            if (_cursor.isNull(_cursorIndexOfVideo)) {
              _tmpVideo = null;
            } else {
              _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
            }
            final String _tmpFamily;
            if (_cursor.isNull(_cursorIndexOfFamily)) {
              _tmpFamily = null;
            } else {
              _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
            }
            final String _tmpFamilyDescription;
            if (_cursor.isNull(_cursorIndexOfFamilyDescription)) {
              _tmpFamilyDescription = null;
            } else {
              _tmpFamilyDescription = _cursor.getString(_cursorIndexOfFamilyDescription);
            }
            final Integer _tmpFamilyPriority;
            if (_cursor.isNull(_cursorIndexOfFamilyPriority)) {
              _tmpFamilyPriority = null;
            } else {
              _tmpFamilyPriority = _cursor.getInt(_cursorIndexOfFamilyPriority);
            }
            final Integer _tmpModelPriority;
            if (_cursor.isNull(_cursorIndexOfModelPriority)) {
              _tmpModelPriority = null;
            } else {
              _tmpModelPriority = _cursor.getInt(_cursorIndexOfModelPriority);
            }
            final String _tmpEmissionModel;
            if (_cursor.isNull(_cursorIndexOfEmissionModel)) {
              _tmpEmissionModel = null;
            } else {
              _tmpEmissionModel = _cursor.getString(_cursorIndexOfEmissionModel);
            }
            final List<DynamicContentSection> _tmpCarCatalogueSections;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCarCatalogueSections)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCarCatalogueSections);
            }
            // A NULL section column is still passed to the converter, which decides what the field
            // receives.
            _tmpCarCatalogueSections = __typeConverters.toNewsSectionList(_tmp_1);
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            _result = new CarCatalogue(_tmpId,_tmpAuthor,_tmpPublishedDate,_tmpLastModifiedDate,_tmpTitle,_tmpSubtitle,_tmpImage,_tmpNotVIP,_tmpVideo,_tmpFamily,_tmpFamilyDescription,_tmpFamilyPriority,_tmpModelPriority,_tmpEmissionModel,_tmpCarCatalogueSections,_tmpLanguage,_tmpState);
          } else {
            // No row with the requested id leads here, so the suspended caller resumes with null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after the single run so its pooled slot can be reused.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because the only converter this DAO uses is the TypeConverters instance
  // it creates itself in a field, so none has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
