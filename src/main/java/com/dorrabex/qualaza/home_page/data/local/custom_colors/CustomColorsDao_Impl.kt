package com.dorrabex.qualaza.home_page.data.local.custom_colors

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dorrabex.qualaza.home_page.data.local.models.CustomColorsEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated("androidx.room.RoomProcessor")
class CustomColorsDao_Impl(
  __db: RoomDatabase,
) : CustomColorsDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfCustomColorsEntity: EntityUpsertAdapter<CustomColorsEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfCustomColorsEntity = EntityUpsertAdapter<CustomColorsEntity>(object : EntityInsertAdapter<CustomColorsEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `custom_colors` (`color`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: CustomColorsEntity) {
        statement.bindText(1, entity.color)
      }
    }, object : EntityDeleteOrUpdateAdapter<CustomColorsEntity>() {
      protected override fun createQuery(): String = "UPDATE `custom_colors` SET `color` = ? WHERE `color` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CustomColorsEntity) {
        statement.bindText(1, entity.color)
        statement.bindText(2, entity.color)
      }
    })
  }

  public override suspend fun upsertCustomColor(color: CustomColorsEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfCustomColorsEntity.upsert(_connection, color)
  }

  public override fun getCustomColors(): Flow<List<CustomColorsEntity>> {
    val _sql: String = "SELECT * FROM custom_colors"
    return createFlow(__db, false, arrayOf("custom_colors")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _result: MutableList<CustomColorsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomColorsEntity
          val _tmpColor: String
          _tmpColor = _stmt.getText(_columnIndexOfColor)
          _item = CustomColorsEntity(_tmpColor)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearCustomColors(): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "DELETE FROM custom_colors"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
