/*
 * Implements VirtualManualsDao against a RoomDatabase with explicit SQL and column binding.
 * Inserts and deletes run as suspending writes inside a transaction, while the read is a Flow that
 * re-queries whenever virtual_manuals changes. List fields become nullable text columns on write
 * and are turned back on read, so each converter's write and read functions must agree on the
 * format.
 */
package com.dorrabex.qualaza.manuals.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dorrabex.qualaza.manuals.data.mappers.ManualsCard
import com.dorrabex.qualaza.manuals.data.mappers.Panorama360
import com.dorrabex.qualaza.profile.data.local.UserTypeConverters

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("ktlint", "warnings")
public class VirtualManualsDao_Impl(
  __db: RoomDatabase,
) : VirtualManualsDao {
  private val __db: RoomDatabase

  /**
   * Tags are converted by the profile package's converter class, not ManualsTypeConverters, so a
   * format change there also changes how tags are stored here.
   */
  private val __userTypeConverters: UserTypeConverters = UserTypeConverters()

  private val __manualsTypeConverters: ManualsTypeConverters = ManualsTypeConverters()

  private val __insertAdapterOfVirtualManualsEntity: EntityInsertAdapter<VirtualManualsEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfVirtualManualsEntity = object : EntityInsertAdapter<VirtualManualsEntity>() {
      // Placeholder positions 1 to 4 follow this column order, and bind below must use the same
      // indexes.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `virtual_manuals` (`id`,`tags`,`panoramas`,`cards`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VirtualManualsEntity) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        val _tmpTags: List<String>? = entity.tags
        val _tmp: String? = __userTypeConverters.fromStringList(_tmpTags)
        // Any converter returning null leads to a NULL column, which the read path turns back into
        // null.
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp)
        }
        val _tmpPanoramas: List<Panorama360>? = entity.panoramas
        val _tmp_1: String? = __manualsTypeConverters.fromPanorama360List(_tmpPanoramas)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_1)
        }
        val _tmpCards: List<ManualsCard>? = entity.cards
        val _tmp_2: String? = __manualsTypeConverters.fromManualsCardList(_tmpCards)
        if (_tmp_2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_2)
        }
      }
    }
  }

  /**
   * Runs as a writable operation inside a transaction; with ABORT, a row whose id already exists
   * makes the insert throw instead of replacing the row.
   */
  public override suspend fun insertVirtualManuals(virtualManuals: VirtualManualsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVirtualManualsEntity.insert(_connection, virtualManuals)
  }

  public override fun getVirtualManuals(): Flow<VirtualManualsEntity?> {
    val _sql: String = "SELECT * FROM virtual_manuals"
    // The table name list tells Room which table to watch; any write to virtual_manuals re-runs
    // this block and emits its new result.
    return createFlow(__db, false, arrayOf("virtual_manuals")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name, so their order under SELECT * does not matter, but a
        // missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfPanoramas: Int = getColumnIndexOrThrow(_stmt, "panoramas")
        val _columnIndexOfCards: Int = getColumnIndexOrThrow(_stmt, "cards")
        val _result: VirtualManualsEntity?
        if (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpTags: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfTags)
          }
          _tmpTags = __userTypeConverters.toStringList(_tmp)
          val _tmpPanoramas: List<Panorama360>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfPanoramas)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfPanoramas)
          }
          _tmpPanoramas = __manualsTypeConverters.toPanorama360List(_tmp_1)
          val _tmpCards: List<ManualsCard>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCards)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCards)
          }
          _tmpCards = __manualsTypeConverters.toManualsCardList(_tmp_2)
          _result = VirtualManualsEntity(_tmpId,_tmpTags,_tmpPanoramas,_tmpCards)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        // Closing in finally releases the statement even when a converter throws while decoding a
        // column.
        _stmt.close()
      }
    }
  }

  public override suspend fun clearVirtualManuals(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM virtual_manuals"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // A single step runs the DELETE, which removes every row and returns no data; like insert,
      // it runs in a transaction.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
