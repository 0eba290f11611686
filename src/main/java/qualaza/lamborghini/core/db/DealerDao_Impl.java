/*
 * Reads and writes dealer records in the SQLite `dealer` table through Room, mapping the seventeen
 * fields of each DealerEntity to seventeen columns. Writes run as suspending calls, each inside
 * its own transaction: batch insert-or-replace, update by id, and delete everything. Reads either
 * suspend once (lookup by id, lookup by code, favourites list) or return a Flow that runs its
 * query again whenever the dealer table changes. The constructor builds two statement adapters and
 * one shared delete statement, and the write methods reuse them. One TypeConverters instance turns
 * the service list and the location into strings on write and back into objects on read, so both
 * directions depend on it.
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

import qualaza.lamborghini.core.model.network.DealerEntity;
import qualaza.lamborghini.core.model.network.LocationEntity;
import qualaza.lamborghini.core.utils.TypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DealerDao_Impl implements DealerDao {
  // All queries, transactions and statement helpers are tied to this database. Each write method
  // begins and ends its transaction on it.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE statement and binds one entity into it. insert(list) runs
  // that same statement once for each element of the list.
  private final EntityInsertionAdapter<DealerEntity> __insertionAdapterOfDealerEntity;

  // One instance serves both directions. Writes store the service list and the location as strings
  // with it, and reads parse those strings back, so the string format it writes must be one it can
  // read.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Binds all seventeen columns plus the id for the WHERE clause. handle() runs the UPDATE for one
  // entity.
  private final EntityDeletionOrUpdateAdapter<DealerEntity> __updateAdapterOfDealerEntity;

  // A delete statement that is compiled once and then lent out. Every acquire() must be followed
  // by a release() so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDealers;

  // Only builds the statement helpers; no SQL runs here. Each helper compiles its query string
  // when a statement is first needed.
  public DealerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDealerEntity = new EntityInsertionAdapter<DealerEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholders set the bind indices used below: index 1 is id and
        // index 17 is liveStreaming. A new column needs the list, the placeholder count and every
        // bind index to change together. OR REPLACE means a row that clashes on a unique or
        // primary key is overwritten instead of failing, so addDealers can be called again with
        // fresh data.
        return "INSERT OR REPLACE INTO `dealer` (`id`,`address`,`dealerCode`,`archived`,`availableServices`,`city`,`companyName`,`countryCode`,`isAssociated`,`isFavourite`,`lastModifiedDate`,`location`,`name`,`phone`,`mail`,`distance`,`liveStreaming`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DealerEntity value) {
        // A null string is bound as SQL NULL because bindString rejects null. The same pattern
        // repeats for every nullable text column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getDealerCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDealerCode());
        }
        final int _tmp;
        // Stored as 1 for true and 0 for false. The favourites queries filter on exactly 1, so
        // this encoding must stay as it is.
        _tmp = value.getArchived() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // The service list goes into column 5 as one string. Whatever the converter returns,
        // including null, is what gets stored.
        final String _tmp_1 = __typeConverters.fromListStringToJsonString(value.getAvailableServices());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompanyName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountryCode());
        }
        final int _tmp_2;
        // Same 1/0 encoding as archived. isFavourite, bound just after, is the column the
        // favourites queries filter on.
        _tmp_2 = value.isAssociated() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFavourite() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastModifiedDate());
        }
        // The location object is stored as one string in column 12. A null converter result
        // becomes SQL NULL.
        final String _tmp_4 = __typeConverters.fromLocationToJson(value.getLocation());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhone());
        }
        if (value.getMail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMail());
        }
        // distance is a primitive value, so it is always bound and this column is never NULL after
        // a write from here.
        stmt.bindLong(16, value.getDistance());
        // liveStreaming is a nullable Boolean stored in three states: null becomes NULL, true
        // becomes 1 and false becomes 0. For example, Boolean.FALSE is stored as 0 and not as
        // NULL, so a read can still tell "unknown" apart from "false".
        final Integer _tmp_5;
        if (value.getLiveStreaming() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getLiveStreaming() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
      }
    };
    this.__updateAdapterOfDealerEntity = new EntityDeletionOrUpdateAdapter<DealerEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, id included. The eighteenth placeholder is the id in the
        // WHERE clause. OR ABORT makes a constraint violation end the statement with an exception,
        // and the transaction in updateDealer then rolls back.
        return "UPDATE OR ABORT `dealer` SET `id` = ?,`address` = ?,`dealerCode` = ?,`archived` = ?,`availableServices` = ?,`city` = ?,`companyName` = ?,`countryCode` = ?,`isAssociated` = ?,`isFavourite` = ?,`lastModifiedDate` = ?,`location` = ?,`name` = ?,`phone` = ?,`mail` = ?,`distance` = ?,`liveStreaming` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DealerEntity value) {
        // Indices 1 to 17 are bound exactly as in the insertion adapter above, so the two bind
        // blocks must be edited in step.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getDealerCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDealerCode());
        }
        final int _tmp;
        _tmp = value.getArchived() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1 = __typeConverters.fromListStringToJsonString(value.getAvailableServices());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompanyName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountryCode());
        }
        final int _tmp_2;
        _tmp_2 = value.isAssociated() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFavourite() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastModifiedDate());
        }
        final String _tmp_4 = __typeConverters.fromLocationToJson(value.getLocation());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhone());
        }
        if (value.getMail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMail());
        }
        stmt.bindLong(16, value.getDistance());
        final Integer _tmp_5;
        if (value.getLiveStreaming() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getLiveStreaming() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        // Index 18 repeats the id for the WHERE clause. Column 1 is set to that same id, so an
        // update cannot move a row to a different id. A null id binds NULL, and id = NULL is never
        // true in SQL, so no row is updated.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllDealers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the dealer table is removed.
        final String _query = "DELETE from dealer";
        return _query;
      }
    };
  }

  // Suspends until the whole list is stored and then resumes with Unit. The true passed to
  // CoroutinesRoom.execute marks this as a write that runs in a transaction.
  @Override
  public Object addDealers(final List<DealerEntity> listDealer,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the list one unit. If binding or inserting any element
        // throws, setTransactionSuccessful is skipped and endTransaction rolls back the rows
        // already inserted from this list.
        __db.beginTransaction();
        try {
          // Each element reuses the one compiled statement. An empty list inserts nothing and
          // commits an empty transaction.
          __insertionAdapterOfDealerEntity.insert(listDealer);
          // Must come after the insert and before endTransaction. Without this call the changes
          // are rolled back even when no exception occurs.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure, so the database is not left with an open transaction
          // after an exception.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Rewrites the stored row that has the same id as the given dealer. If no row has that id,
  // handle changes nothing and no error is raised.
  @Override
  public Object updateDealer(final DealerEntity dealer, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows were affected, and that count is ignored here. A caller
          // cannot tell a missing dealer from a successful update.
          __updateAdapterOfDealerEntity.handle(dealer);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Empties the dealer table in one transaction. Any Flow returned by getAllDealer or
  // getFavouriteDealersFlow then emits an empty list.
  @Override
  public Object deleteAllDealers(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction begins and held until it ends. The
        // finally block returns it after endTransaction, even if the delete throws, so later calls
        // can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDealers.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, and that number is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllDealers.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns a Flow that emits the full dealer list now and again after every change to the dealer
  // table.
  @Override
  public Flow<List<DealerEntity>> getAllDealer() {
    // Each column is aliased in a fixed order, which fixes its cursor position: id at 0 through
    // liveStreaming at 16. The reader below relies on these constant positions.
    final String _sql = "SELECT `dealer`.`id` AS `id`, `dealer`.`address` AS `address`, `dealer`.`dealerCode` AS `dealerCode`, `dealer`.`archived` AS `archived`, `dealer`.`availableServices` AS `availableServices`, `dealer`.`city` AS `city`, `dealer`.`companyName` AS `companyName`, `dealer`.`countryCode` AS `countryCode`, `dealer`.`isAssociated` AS `isAssociated`, `dealer`.`isFavourite` AS `isFavourite`, `dealer`.`lastModifiedDate` AS `lastModifiedDate`, `dealer`.`location` AS `location`, `dealer`.`name` AS `name`, `dealer`.`phone` AS `phone`, `dealer`.`mail` AS `mail`, `dealer`.`distance` AS `distance`, `dealer`.`liveStreaming` AS `liveStreaming` FROM dealer";
    // No arguments to bind. This query object stays alive for the Flow's lifetime because each
    // emission runs it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow watches the listed table. Each time a write invalidates "dealer", call() runs
    // again and the Flow emits a new list. false means the read runs without a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"dealer"}, new Callable<List<DealerEntity>>() {
      @Override
      public List<DealerEntity> call() throws Exception {
        // The false flag tells DBUtil.query not to copy the cursor first, and null means no
        // cancellation signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count. An empty table gives an empty list, never null.
          final List<DealerEntity> _result = new ArrayList<DealerEntity>(_cursor.getCount());
          // Columns are read by constant position instead of by name. Reordering the SELECT
          // without changing these indices would put values into the wrong fields.
          while(_cursor.moveToNext()) {
            final DealerEntity _item;
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpAddress;
            if (_cursor.isNull(1)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(1);
            }
            final String _tmpDealerCode;
            if (_cursor.isNull(2)) {
              _tmpDealerCode = null;
            } else {
              _tmpDealerCode = _cursor.getString(2);
            }
            final boolean _tmpArchived;
            final int _tmp;
            // Any non-zero stored value reads as true. For example, a stored 2 becomes true.
            _tmp = _cursor.getInt(3);
            _tmpArchived = _tmp != 0;
            final List<String> _tmpAvailableServices;
            final String _tmp_1;
            if (_cursor.isNull(4)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(4);
            }
            // The converter gets null when the column is NULL, and whatever it returns for that
            // case is stored on the entity.
            _tmpAvailableServices = __typeConverters.fromJsonStringToListString(_tmp_1);
            final String _tmpCity;
            if (_cursor.isNull(5)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(5);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(6)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(6);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(7)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(7);
            }
            final boolean _tmpIsAssociated;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(8);
            _tmpIsAssociated = _tmp_2 != 0;
            final boolean _tmpIsFavourite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(9);
            _tmpIsFavourite = _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(10)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(10);
            }
            final LocationEntity _tmpLocation;
            final String _tmp_4;
            if (_cursor.isNull(11)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(11);
            }
            // Rebuilds the location from the string stored in column 11. A NULL column passes null
            // to the converter.
            _tmpLocation = __typeConverters.toLocation(_tmp_4);
            final String _tmpName;
            if (_cursor.isNull(12)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(12);
            }
            final String _tmpPhone;
            if (_cursor.isNull(13)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(13);
            }
            final String _tmpMail;
            if (_cursor.isNull(14)) {
              _tmpMail = null;
            } else {
              _tmpMail = _cursor.getString(14);
            }
            final int _tmpDistance;
            // Read as a plain int, matching the primitive that the write side always binds.
            _tmpDistance = _cursor.getInt(15);
            final Boolean _tmpLiveStreaming;
            final Integer _tmp_5;
            // The three-way decoding mirrors the write side: NULL gives a null Boolean, 0 gives
            // false, and any other number gives true.
            if (_cursor.isNull(16)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(16);
            }
            if (_tmp_5 == null) {
              _tmpLiveStreaming = null;
            } else {
              _tmpLiveStreaming = _tmp_5 != 0;
            }
            // The argument order must match the DealerEntity constructor. The seventeen values
            // follow the column order of the SELECT.
            _item = new DealerEntity(_tmpId,_tmpAddress,_tmpDealerCode,_tmpArchived,_tmpAvailableServices,_tmpCity,_tmpCompanyName,_tmpCountryCode,_tmpIsAssociated,_tmpIsFavourite,_tmpLastModifiedDate,_tmpLocation,_tmpName,_tmpPhone,_tmpMail,_tmpDistance,_tmpLiveStreaming);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run. The statement is not released here because later
          // emissions still need it.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this callable is garbage collected. The Flow may
      // call it again at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends until the lookup ends and then resumes with the matching dealer, or with null when
  // none is found.
  @Override
  public Object getDealerById(final String id, final Continuation<? super DealerEntity> continuation) {
    // SELECT * takes its column order from the table, so the reader below looks up each position
    // by name instead of using fixed indices.
    final String _sql = "SELECT * FROM dealer WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. Because id = NULL is never true in SQL, a null id always gives a
    // null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The signal lets Room stop the query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: this one-shot read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DealerEntity>() {
      @Override
      public DealerEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up by name. If the table lacks one of these columns, this throws
          // instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfDealerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerCode");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfAvailableServices = CursorUtil.getColumnIndexOrThrow(_cursor, "availableServices");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfIsAssociated = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssociated");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
          final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfMail = CursorUtil.getColumnIndexOrThrow(_cursor, "mail");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfLiveStreaming = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreaming");
          final DealerEntity _result;
          // Only the first row is mapped and any further rows are ignored. With no row at all, the
          // method returns null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpDealerCode;
            if (_cursor.isNull(_cursorIndexOfDealerCode)) {
              _tmpDealerCode = null;
            } else {
              _tmpDealerCode = _cursor.getString(_cursorIndexOfDealerCode);
            }
            final boolean _tmpArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp != 0;
            final List<String> _tmpAvailableServices;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAvailableServices)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAvailableServices);
            }
            // Same converter path as in getAllDealer: the stored string, or null, becomes the
            // service list.
            _tmpAvailableServices = __typeConverters.fromJsonStringToListString(_tmp_1);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final boolean _tmpIsAssociated;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAssociated);
            _tmpIsAssociated = _tmp_2 != 0;
            final boolean _tmpIsFavourite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavourite);
            _tmpIsFavourite = _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
            }
            final LocationEntity _tmpLocation;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLocation);
            }
            _tmpLocation = __typeConverters.toLocation(_tmp_4);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpMail;
            if (_cursor.isNull(_cursorIndexOfMail)) {
              _tmpMail = null;
            } else {
              _tmpMail = _cursor.getString(_cursorIndexOfMail);
            }
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final Boolean _tmpLiveStreaming;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLiveStreaming)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfLiveStreaming);
            }
            if (_tmp_5 == null) {
              _tmpLiveStreaming = null;
            } else {
              // Example: a stored 0 becomes Boolean.FALSE, a stored 1 becomes Boolean.TRUE, and
              // NULL stays null.
              _tmpLiveStreaming = _tmp_5 != 0;
            }
            // Built from named-index values, so this works whatever order SELECT * returns the
            // columns in.
            _result = new DealerEntity(_tmpId,_tmpAddress,_tmpDealerCode,_tmpArchived,_tmpAvailableServices,_tmpCity,_tmpCompanyName,_tmpCountryCode,_tmpIsAssociated,_tmpIsFavourite,_tmpLastModifiedDate,_tmpLocation,_tmpName,_tmpPhone,_tmpMail,_tmpDistance,_tmpLiveStreaming);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This one-shot query returns its pooled statement as soon as the cursor is closed, so
          // _statement must not be used after this point.
          _statement.release();
        }
      }
    }, continuation);
  }

  // The same lookup as getDealerById but matched on dealerCode. With no ORDER BY, if several
  // dealers share a code, whichever row SQLite returns first is the one mapped.
  @Override
  public Object getDealerByCode(final String code, final Continuation<? super DealerEntity> continuation) {
    // Uses SELECT * and named column lookup, just like the lookup by id.
    final String _sql = "SELECT * FROM dealer WHERE dealerCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, and dealerCode = NULL matches no row, so the result is null.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    // The cancellation signal is tied to the calling coroutine, so cancelling the caller can stop
    // the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DealerEntity>() {
      @Override
      public DealerEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfDealerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerCode");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfAvailableServices = CursorUtil.getColumnIndexOrThrow(_cursor, "availableServices");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfIsAssociated = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssociated");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
          final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDate");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfMail = CursorUtil.getColumnIndexOrThrow(_cursor, "mail");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfLiveStreaming = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreaming");
          final DealerEntity _result;
          // Rows after the first are skipped, and an empty result gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpDealerCode;
            if (_cursor.isNull(_cursorIndexOfDealerCode)) {
              _tmpDealerCode = null;
            } else {
              _tmpDealerCode = _cursor.getString(_cursorIndexOfDealerCode);
            }
            final boolean _tmpArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp != 0;
            final List<String> _tmpAvailableServices;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAvailableServices)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAvailableServices);
            }
            // Converts the stored service string back into a list, as in every other reader here.
            _tmpAvailableServices = __typeConverters.fromJsonStringToListString(_tmp_1);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final boolean _tmpIsAssociated;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAssociated);
            _tmpIsAssociated = _tmp_2 != 0;
            final boolean _tmpIsFavourite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavourite);
            _tmpIsFavourite = _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
            }
            final LocationEntity _tmpLocation;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLocation);
            }
            _tmpLocation = __typeConverters.toLocation(_tmp_4);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpMail;
            if (_cursor.isNull(_cursorIndexOfMail)) {
              _tmpMail = null;
            } else {
              _tmpMail = _cursor.getString(_cursorIndexOfMail);
            }
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final Boolean _tmpLiveStreaming;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLiveStreaming)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfLiveStreaming);
            }
            if (_tmp_5 == null) {
              _tmpLiveStreaming = null;
            } else {
              _tmpLiveStreaming = _tmp_5 != 0;
            }
            // Field order for the constructor is the same as in every other reader in this class.
            _result = new DealerEntity(_tmpId,_tmpAddress,_tmpDealerCode,_tmpArchived,_tmpAvailableServices,_tmpCity,_tmpCompanyName,_tmpCountryCode,_tmpIsAssociated,_tmpIsFavourite,_tmpLastModifiedDate,_tmpLocation,_tmpName,_tmpPhone,_tmpMail,_tmpDistance,_tmpLiveStreaming);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released once the single run finishes, because this query is never executed again.
          _statement.release();
        }
      }
    }, continuation);
  }

  // A one-shot read of every dealer marked as favourite. An empty list means there are no
  // favourites, not a failure.
  @Override
  public Object getFavouriteDealers(final Continuation<? super List<DealerEntity>> continuation) {
    // Matches only rows whose isFavourite column is exactly 1, which is what the writers store for
    // true.
    final String _sql = "SELECT `dealer`.`id` AS `id`, `dealer`.`address` AS `address`, `dealer`.`dealerCode` AS `dealerCode`, `dealer`.`archived` AS `archived`, `dealer`.`availableServices` AS `availableServices`, `dealer`.`city` AS `city`, `dealer`.`companyName` AS `companyName`, `dealer`.`countryCode` AS `countryCode`, `dealer`.`isAssociated` AS `isAssociated`, `dealer`.`isFavourite` AS `isFavourite`, `dealer`.`lastModifiedDate` AS `lastModifiedDate`, `dealer`.`location` AS `location`, `dealer`.`name` AS `name`, `dealer`.`phone` AS `phone`, `dealer`.`mail` AS `mail`, `dealer`.`distance` AS `distance`, `dealer`.`liveStreaming` AS `liveStreaming` FROM dealer WHERE isFavourite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine stop the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DealerEntity>>() {
      @Override
      public List<DealerEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count, so no favourites gives an empty list.
          final List<DealerEntity> _result = new ArrayList<DealerEntity>(_cursor.getCount());
          // Uses constant positions 0 to 16, matching the aliased SELECT above.
          while(_cursor.moveToNext()) {
            final DealerEntity _item;
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpAddress;
            if (_cursor.isNull(1)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(1);
            }
            final String _tmpDealerCode;
            if (_cursor.isNull(2)) {
              _tmpDealerCode = null;
            } else {
              _tmpDealerCode = _cursor.getString(2);
            }
            final boolean _tmpArchived;
            final int _tmp;
            _tmp = _cursor.getInt(3);
            _tmpArchived = _tmp != 0;
            final List<String> _tmpAvailableServices;
            final String _tmp_1;
            if (_cursor.isNull(4)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(4);
            }
            _tmpAvailableServices = __typeConverters.fromJsonStringToListString(_tmp_1);
            final String _tmpCity;
            if (_cursor.isNull(5)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(5);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(6)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(6);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(7)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(7);
            }
            final boolean _tmpIsAssociated;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(8);
            _tmpIsAssociated = _tmp_2 != 0;
            final boolean _tmpIsFavourite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(9);
            // Always true for rows returned here, since the WHERE clause only selects rows stored
            // as 1.
            _tmpIsFavourite = _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(10)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(10);
            }
            final LocationEntity _tmpLocation;
            final String _tmp_4;
            if (_cursor.isNull(11)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(11);
            }
            _tmpLocation = __typeConverters.toLocation(_tmp_4);
            final String _tmpName;
            if (_cursor.isNull(12)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(12);
            }
            final String _tmpPhone;
            if (_cursor.isNull(13)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(13);
            }
            final String _tmpMail;
            if (_cursor.isNull(14)) {
              _tmpMail = null;
            } else {
              _tmpMail = _cursor.getString(14);
            }
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(15);
            final Boolean _tmpLiveStreaming;
            final Integer _tmp_5;
            if (_cursor.isNull(16)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(16);
            }
            if (_tmp_5 == null) {
              _tmpLiveStreaming = null;
            } else {
              _tmpLiveStreaming = _tmp_5 != 0;
            }
            // Each favourite row becomes one entity, added in the order the cursor returns the
            // rows.
            _item = new DealerEntity(_tmpId,_tmpAddress,_tmpDealerCode,_tmpArchived,_tmpAvailableServices,_tmpCity,_tmpCompanyName,_tmpCountryCode,_tmpIsAssociated,_tmpIsFavourite,_tmpLastModifiedDate,_tmpLocation,_tmpName,_tmpPhone,_tmpMail,_tmpDistance,_tmpLiveStreaming);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and then the pooled statement are both released in finally, even if mapping
          // a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The Flow version of getFavouriteDealers. Any write to the dealer table, such as updateDealer
  // changing isFavourite, makes the query run again and a new list be emitted.
  @Override
  public Flow<List<DealerEntity>> getFavouriteDealersFlow() {
    // Same filter on isFavourite = 1 as the one-shot version.
    final String _sql = "SELECT `dealer`.`id` AS `id`, `dealer`.`address` AS `address`, `dealer`.`dealerCode` AS `dealerCode`, `dealer`.`archived` AS `archived`, `dealer`.`availableServices` AS `availableServices`, `dealer`.`city` AS `city`, `dealer`.`companyName` AS `companyName`, `dealer`.`countryCode` AS `countryCode`, `dealer`.`isAssociated` AS `isAssociated`, `dealer`.`isFavourite` AS `isFavourite`, `dealer`.`lastModifiedDate` AS `lastModifiedDate`, `dealer`.`location` AS `location`, `dealer`.`name` AS `name`, `dealer`.`phone` AS `phone`, `dealer`.`mail` AS `mail`, `dealer`.`distance` AS `distance`, `dealer`.`liveStreaming` AS `liveStreaming` FROM dealer WHERE isFavourite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the dealer table. false means the read runs without a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"dealer"}, new Callable<List<DealerEntity>>() {
      @Override
      public List<DealerEntity> call() throws Exception {
        // Runs again on each invalidation, so each emission reflects the table at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<DealerEntity> _result = new ArrayList<DealerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DealerEntity _item;
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpAddress;
            if (_cursor.isNull(1)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(1);
            }
            final String _tmpDealerCode;
            if (_cursor.isNull(2)) {
              _tmpDealerCode = null;
            } else {
              _tmpDealerCode = _cursor.getString(2);
            }
            final boolean _tmpArchived;
            final int _tmp;
            _tmp = _cursor.getInt(3);
            _tmpArchived = _tmp != 0;
            final List<String> _tmpAvailableServices;
            final String _tmp_1;
            if (_cursor.isNull(4)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(4);
            }
            _tmpAvailableServices = __typeConverters.fromJsonStringToListString(_tmp_1);
            final String _tmpCity;
            if (_cursor.isNull(5)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(5);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(6)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(6);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(7)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(7);
            }
            final boolean _tmpIsAssociated;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(8);
            _tmpIsAssociated = _tmp_2 != 0;
            final boolean _tmpIsFavourite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(9);
            _tmpIsFavourite = _tmp_3 != 0;
            final String _tmpLastModifiedDate;
            if (_cursor.isNull(10)) {
              _tmpLastModifiedDate = null;
            } else {
              _tmpLastModifiedDate = _cursor.getString(10);
            }
            final LocationEntity _tmpLocation;
            final String _tmp_4;
            if (_cursor.isNull(11)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(11);
            }
            _tmpLocation = __typeConverters.toLocation(_tmp_4);
            final String _tmpName;
            if (_cursor.isNull(12)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(12);
            }
            final String _tmpPhone;
            if (_cursor.isNull(13)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(13);
            }
            final String _tmpMail;
            if (_cursor.isNull(14)) {
              _tmpMail = null;
            } else {
              _tmpMail = _cursor.getString(14);
            }
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(15);
            final Boolean _tmpLiveStreaming;
            final Integer _tmp_5;
            if (_cursor.isNull(16)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(16);
            }
            if (_tmp_5 == null) {
              _tmpLiveStreaming = null;
            } else {
              _tmpLiveStreaming = _tmp_5 != 0;
            }
            // Rows are mapped the same way as in getFavouriteDealers.
            _item = new DealerEntity(_tmpId,_tmpAddress,_tmpDealerCode,_tmpArchived,_tmpAvailableServices,_tmpCity,_tmpCompanyName,_tmpCountryCode,_tmpIsAssociated,_tmpIsFavourite,_tmpLastModifiedDate,_tmpLocation,_tmpName,_tmpPhone,_tmpMail,_tmpDistance,_tmpLiveStreaming);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays available for the next emission.
          _cursor.close();
        }
      }

      // Returns the pooled query once this callable is garbage collected, after which the Flow can
      // no longer run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because this class creates its own TypeConverters instance in a field,
  // so no converter has to be supplied to the database from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
