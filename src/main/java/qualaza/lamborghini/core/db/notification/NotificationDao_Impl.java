/*
 * Stores and reads notification rows through Room, on a RoomDatabase passed in by the caller. The
 * constructor builds four reusable update/delete statements and two insert adapters, all on that
 * one database. Each suspend write acquires one of them, runs it between beginTransaction and
 * endTransaction through CoroutinesRoom, then releases it. getNotification returns a Flow that
 * reruns its SELECT whenever the Notification table changes and maps each row through the private
 * cursor converter. One TypeConverters instance turns publishedDate into a Long on insert and back
 * into a Date on read.
 */
package qualaza.lamborghini.core.db.notification;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import qualaza.lamborghini.core.model.network.notification_from_api.NotificationApiEntity;
import qualaza.lamborghini.core.utils.TypeConverters;
import java.util.Date;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements NotificationDao in the form Room generates: the SQL of each @Query is kept as written, with its
 * arguments bound as parameters; writes run in a transaction through CoroutinesRoom, Flows query again
 * when a table they read changes, and rows are mapped by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  // Every statement, adapter and query here is built on this database, and its transaction calls
  // bracket each write.
  private final RoomDatabase __db;

  // Shared by both insert adapters and the cursor converter, so a Date written through fromDate is
  // read back through toDate on the same object.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Compiled once and handed out by acquire. A second acquire while it is still held gets a fresh
  // statement, so each caller must release what it acquired.
  private final SharedSQLiteStatement __preparedStmtOfSetAllNotificationsRead;

  private final SharedSQLiteStatement __preparedStmtOfSetAllQualaZaNotificationsRead;

  private final SharedSQLiteStatement __preparedStmtOfSetNotificationRead;

  // Writes with INSERT OR REPLACE: a row that clashes on a key is removed and the new one stored.
  // addNotification uses it.
  private final EntityInsertionAdapter<NotificationApiEntity> __insertionAdapterOfNotificationApiEntityReplace;

  // Writes with INSERT OR IGNORE: a clashing row is skipped and the stored one kept.
  // addNotifications uses it.
  private final EntityInsertionAdapter<NotificationApiEntity> __insertionAdapterOfNotificationApiEntityIgnore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotifications;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfSetAllNotificationsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows with isNew = 1 are touched, so rows already at 0 are not rewritten.
        return "UPDATE Notification SET isNew = 0 WHERE isNew = 1";
      }
    };
    this.__preparedStmtOfSetAllQualaZaNotificationsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The ? is bound to the vin given to setAllQualaZaNotificationsRead; rows of other vins
        // keep their isNew.
        return "UPDATE Notification SET isNew = 0 WHERE isNew = 1 AND vin = ?";
      }
    };
    this.__preparedStmtOfSetNotificationRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // drupalId is bound at the ?. If no row matches, zero rows change and no error is raised.
        return "UPDATE Notification SET isNew = 0 WHERE drupalId = ?";
      }
    };
    this.__insertionAdapterOfNotificationApiEntityReplace = new EntityInsertionAdapter<NotificationApiEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notifications` (`id`,`text`,`type`,`isRead`,`drupalContentId`,`title`,`orderStatus`,`publishedDate`,`vin`,`vinFamily`,`secondaryUser`,`serviceId`,`taskId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationApiEntity value) {
        // Each nullable String binds SQL NULL rather than passing null to bindString. Placeholders
        // 1 to 13 follow the INSERT column order, so adding a column means shifting every later
        // index.
        if (value.getId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getId()); }
        if (value.getText() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getText()); }
        if (value.getType() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getType()); }
        // The boolean is stored as 1 for true and 0 for false.
        stmt.bindLong(4, value.isRead() ? 1 : 0);
        if (value.getDrupalContentId() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getDrupalContentId()); }
        if (value.getTitle() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getTitle()); }
        if (value.getOrderStatus() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getOrderStatus()); }
        // publishedDate goes through the shared converter, and a null Long from it is bound as
        // NULL.
        final Long _tmp8 = __typeConverters.fromDate(value.getPublishedDate());
        if (_tmp8 == null) { stmt.bindNull(8); } else { stmt.bindLong(8, _tmp8); }
        if (value.getVin() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getVin()); }
        if (value.getVinFamily() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getVinFamily()); }
        if (value.getSecondaryUser() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getSecondaryUser()); }
        if (value.getServiceId() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getServiceId()); }
        if (value.getTaskId() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getTaskId()); }
      }
    };
    this.__insertionAdapterOfNotificationApiEntityIgnore = new EntityInsertionAdapter<NotificationApiEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `notifications` (`id`,`text`,`type`,`isRead`,`drupalContentId`,`title`,`orderStatus`,`publishedDate`,`vin`,`vinFamily`,`secondaryUser`,`serviceId`,`taskId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationApiEntity value) {
        // Same binding as the replace adapter; the two must stay in step, since their column lists
        // are identical.
        if (value.getId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getId()); }
        if (value.getText() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getText()); }
        if (value.getType() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getType()); }
        stmt.bindLong(4, value.isRead() ? 1 : 0);
        if (value.getDrupalContentId() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getDrupalContentId()); }
        if (value.getTitle() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getTitle()); }
        if (value.getOrderStatus() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getOrderStatus()); }
        final Long _tmp8 = __typeConverters.fromDate(value.getPublishedDate());
        if (_tmp8 == null) { stmt.bindNull(8); } else { stmt.bindLong(8, _tmp8); }
        if (value.getVin() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getVin()); }
        if (value.getVinFamily() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getVinFamily()); }
        if (value.getSecondaryUser() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getSecondaryUser()); }
        if (value.getServiceId() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getServiceId()); }
        if (value.getTaskId() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getTaskId()); }
      }
    };
    this.__preparedStmtOfDeleteAllNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of the table is removed.
        return "DELETE FROM  Notification";
      }
    };
  }

  @Override
  public Flow<List<NotificationApiEntity>> getNotification() {
    final String _sql = "SELECT * FROM Notification ORDER BY created DESC";
    // Takes zero bind arguments. The statement is held for the whole life of the Flow and released
    // in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read runs outside a transaction. The table array names what Room watches, so
    // any write to Notification makes the Flow run call again and emit a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Notification"}, new Callable<List<NotificationApiEntity>>() {
      @Override
      public List<NotificationApiEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front; an empty table yields an empty list, not null.
          final List<NotificationApiEntity> _result = new ArrayList<NotificationApiEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_NotificationApiEntity(_cursor));
          }
          return _result;
        } finally {
          // Closed in finally, so an exception while mapping a row does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // call may run many times, so the pooled query is given back only when this callable is
        // garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public Object setAllNotificationsRead(final Continuation<? super Unit> $completion) {
    // true sends the callable through Room's transaction path. The Object return is how a suspend
    // function reports either Unit or suspension to Java callers.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetAllNotificationsRead.acquire();
        try {
          // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
          // rolls the update back. The outer finally releases the statement in both cases.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetAllNotificationsRead.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setAllQualaZaNotificationsRead(final String vin, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetAllQualaZaNotificationsRead.acquire();
        // Bound right after acquire and before the try; placeholder 1 is the only one in this
        // query.
        _stmt.bindString(1, vin);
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
          __preparedStmtOfSetAllQualaZaNotificationsRead.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setNotificationRead(final String drupalId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetNotificationRead.acquire();
        // drupalId fills the single placeholder, so only rows with that drupalId are marked.
        _stmt.bindString(1, drupalId);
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
          __preparedStmtOfSetNotificationRead.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object addNotification(final NotificationApiEntity notification, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the REPLACE adapter, so a notification already stored under the same key is
          // overwritten by this one.
          __insertionAdapterOfNotificationApiEntityReplace.insert(notification);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object addNotifications(final List<NotificationApiEntity> notifications, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction: on an exception none of it is committed, and
          // an empty list commits with no change. Rows that clash on a key are skipped, not
          // overwritten.
          __insertionAdapterOfNotificationApiEntityIgnore.insert(notifications);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllNotifications(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotifications.acquire();
        try {
          __db.beginTransaction();
          try {
            // Clears the table inside a transaction, so an exception leaves the rows in place.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllNotifications.release(_stmt);
        }
      }
    }, $completion);
  }

  private NotificationApiEntity __entityCursorConverter_NotificationApiEntity(Cursor cursor) {
    // Columns are looked up by name, so the mapping works for a SELECT * whatever the column
    // order. getColumnIndex gives -1 for an absent column.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    // An absent column and SQL NULL both give null for String fields.
    final String _tmpId = _cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final int _cursorIndexOfText = CursorUtil.getColumnIndex(cursor, "text");
    final String _tmpText = _cursorIndexOfText == -1 || cursor.isNull(_cursorIndexOfText) ? null : cursor.getString(_cursorIndexOfText);
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final String _tmpType = _cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndex(cursor, "isRead");
    // isRead has no null check. An absent column gives false; otherwise any nonzero integer is
    // true, e.g. 1 gives true and 0 gives false.
    final boolean _tmpIsRead = _cursorIndexOfIsRead != -1 && cursor.getInt(_cursorIndexOfIsRead) != 0;
    final int _cursorIndexOfDrupalContentId = CursorUtil.getColumnIndex(cursor, "drupalContentId");
    final String _tmpDrupalContentId = _cursorIndexOfDrupalContentId == -1 || cursor.isNull(_cursorIndexOfDrupalContentId) ? null : cursor.getString(_cursorIndexOfDrupalContentId);
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final String _tmpTitle = _cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndex(cursor, "orderStatus");
    final String _tmpOrderStatus = _cursorIndexOfOrderStatus == -1 || cursor.isNull(_cursorIndexOfOrderStatus) ? null : cursor.getString(_cursorIndexOfOrderStatus);
    final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndex(cursor, "publishedDate");
    // An absent publishedDate column passes 0L to toDate, and the Date that yields is up to the
    // converter.
    final Date _tmpPublishedDate = __typeConverters.toDate(_cursorIndexOfPublishedDate == -1 ? 0L : cursor.getLong(_cursorIndexOfPublishedDate));
    final int _cursorIndexOfVin = CursorUtil.getColumnIndex(cursor, "vin");
    final String _tmpVin = _cursorIndexOfVin == -1 || cursor.isNull(_cursorIndexOfVin) ? null : cursor.getString(_cursorIndexOfVin);
    final int _cursorIndexOfVinFamily = CursorUtil.getColumnIndex(cursor, "vinFamily");
    final String _tmpVinFamily = _cursorIndexOfVinFamily == -1 || cursor.isNull(_cursorIndexOfVinFamily) ? null : cursor.getString(_cursorIndexOfVinFamily);
    final int _cursorIndexOfSecondaryUser = CursorUtil.getColumnIndex(cursor, "secondaryUser");
    final String _tmpSecondaryUser = _cursorIndexOfSecondaryUser == -1 || cursor.isNull(_cursorIndexOfSecondaryUser) ? null : cursor.getString(_cursorIndexOfSecondaryUser);
    final int _cursorIndexOfServiceId = CursorUtil.getColumnIndex(cursor, "serviceId");
    final String _tmpServiceId = _cursorIndexOfServiceId == -1 || cursor.isNull(_cursorIndexOfServiceId) ? null : cursor.getString(_cursorIndexOfServiceId);
    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(cursor, "taskId");
    final String _tmpTaskId = _cursorIndexOfTaskId == -1 || cursor.isNull(_cursorIndexOfTaskId) ? null : cursor.getString(_cursorIndexOfTaskId);
    // Arguments follow the constructor's order, which is also the column order the insert adapters
    // bind.
    final NotificationApiEntity _entity = new NotificationApiEntity(_tmpId,_tmpText,_tmpType,_tmpIsRead,_tmpDrupalContentId,_tmpTitle,_tmpOrderStatus,_tmpPublishedDate,_tmpVin,_tmpVinFamily,_tmpSecondaryUser,_tmpServiceId,_tmpTaskId);
    return _entity;
  }

  // Returns an empty list because the DAO builds its own TypeConverters, so nothing has to be
  // registered on the database builder for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
