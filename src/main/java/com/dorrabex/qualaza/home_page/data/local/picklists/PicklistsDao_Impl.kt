/*
 * Implements PicklistsDao on top of a RoomDatabase. Writes bind each entity's id, language and
 * items to SQL parameters, and reads map each row back to a PicklistEntity.
 * PicklistsTypeConverters turns the items list into text on the way in and back into a list on the
 * way out. Inserts and clears run as suspending write transactions. Reads are a Flow that reruns
 * the SELECT whenever the picklists table changes, so active collectors see the effects of
 * insertPicklists and clearPicklists.
 */
package com.dorrabex.qualaza.home_page.data.local.picklists

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dorrabex.qualaza.home_page.data.local.models.PicklistEntity
import com.dorrabex.qualaza.home_page.data.remote.models.PicklistItemDTO
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class PicklistsDao_Impl(
  __db: RoomDatabase,
) : PicklistsDao {
  private val __db: RoomDatabase

  private val __picklistsTypeConverters: PicklistsTypeConverters

  private val __insertAdapterOfPicklistEntity: EntityInsertAdapter<PicklistEntity>
  init {
    this.__db = __db
    // The converter instance is built here rather than supplied by the database, which is why
    // getRequiredConverters returns an empty list.
    this.__picklistsTypeConverters = PicklistsTypeConverters()
    this.__insertAdapterOfPicklistEntity = object : EntityInsertAdapter<PicklistEntity>() {
      // nullif turns an id of 0 into NULL. SQLite then assigns the next key, so entities built
      // with id 0 get fresh ids, while a nonzero id is stored as given.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `picklists` (`id`,`language`,`items`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PicklistEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpLanguage: String? = entity.language
        if (_tmpLanguage == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpLanguage)
        }
        // Items are saved as the converter's text. A null result is bound as SQL NULL, which the
        // read path rejects.
        val _tmp: String? = __picklistsTypeConverters.fromListOfPicklistItemDTO(entity.items)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
      }
    }
  }

  /**
   * The arguments mark this as a write (not read-only) run inside a transaction, so the whole list
   * is inserted within one transaction. A conflict on any row throws out of this call.
   */
  public override suspend fun insertPicklists(picklists: List<PicklistEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPicklistEntity.insert(_connection, picklists)
  }

  public override fun getPicklists(): Flow<List<PicklistEntity>> {
    val _sql: String = "SELECT * FROM picklists"
    // The Flow watches the picklists table and reruns this block after each change, emitting a
    // fresh list every time.
    return createFlow(__db, false, arrayOf("picklists")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name because the query uses SELECT *. A missing column throws
        // here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfItems: Int = getColumnIndexOrThrow(_stmt, "items")
        val _result: MutableList<PicklistEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PicklistEntity
          val _tmpId: Int
          // The id is read as a Long and narrowed to Int, which matches how it was bound on
          // insert.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpLanguage: String?
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          }
          val _tmpItems: List<PicklistItemDTO>
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfItems)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfItems)
          }
          val _tmp_1: List<PicklistItemDTO>? = __picklistsTypeConverters.toListOfPicklistItemDTO(_tmp)
          if (_tmp_1 == null) {
            // error() throws IllegalStateException. A single row whose items convert to null
            // therefore fails the whole query and ends the Flow with that error, instead of
            // skipping the row.
            error("Expected NON-NULL 'kotlin.collections.List<com.dorrabex.qualaza.home_page.`data`.remote.models.PicklistItemDTO>', but it was NULL.")
          } else {
            _tmpItems = _tmp_1
          }
          _item = PicklistEntity(_tmpId, _tmpLanguage, _tmpItems)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when a conversion throws partway through the rows.
        _stmt.close()
      }
    }
  }

  public override suspend fun clearPicklists(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM picklists"
    // use closes the statement after the single step that runs the delete. The emptied table then
    // makes getPicklists emit an empty list.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Returning an empty list means the database must supply no converter instances for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
