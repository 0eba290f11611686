package com.dorrabex.qualaza.contact_and_help.data.local.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dorrabex.qualaza.contact_and_help.data.local.entities.AftersalesServiceEntity
import com.dorrabex.qualaza.contact_and_help.data.local.type_converters.OpportunityTypeConverters
import com.dorrabex.qualaza.contact_and_help.data.models.AftersalesServiceSubValuesDto
import javax.annotation.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AftersalesServiceDao_Impl(
  __db: RoomDatabase,
) : AftersalesServiceDao {
  private val __upsertAdapterOfAftersalesServiceEntity:
      EntityUpsertAdapter<AftersalesServiceEntity> =
      EntityUpsertAdapter<AftersalesServiceEntity>(object : EntityInsertAdapter<AftersalesServiceEntity>() {
    protected override fun createQuery(): String =
        "INSERT INTO `aftersales_services` (`label`,`value`,`subValues`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AftersalesServiceEntity) {
      statement.bindText(1, entity.label)
      val _tmpValue: String? = entity.value
      if (_tmpValue == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpValue)
      }
      val _tmpValue_1: List<AftersalesServiceSubValuesDto>? = entity.subValues
      val _tmp: String? =
          __opportunityTypeConverters.fromListOfAftersalesServiceSubValues(_tmpValue_1)
      if (_tmp == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmp)
      }
    }
  }, object : EntityDeleteOrUpdateAdapter<AftersalesServiceEntity>() {
    protected override fun createQuery(): String =
        "UPDATE `aftersales_services` SET `label` = ?,`value` = ?,`subValues` = ? WHERE `label` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: AftersalesServiceEntity) {
      statement.bindText(1, entity.label)
      val _tmpValue: String? = entity.value
      if (_tmpValue == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpValue)
      }
      val _tmpValue_1: List<AftersalesServiceSubValuesDto>? = entity.subValues
      val _tmp: String? =
          __opportunityTypeConverters.fromListOfAftersalesServiceSubValues(_tmpValue_1)
      if (_tmp == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmp)
      }
      statement.bindText(4, entity.label)
    }
  })

  private val __db: RoomDatabase

  private val __opportunityTypeConverters: OpportunityTypeConverters = OpportunityTypeConverters()
  init {
    this.__db = __db
  }

  public override suspend fun upsertAftersalesService(aftersalesServiceEntity: AftersalesServiceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAftersalesServiceEntity.upsert(_connection, aftersalesServiceEntity)
  }

  public override fun getAftersalesServices(): Flow<List<AftersalesServiceEntity>> {
    val _sql: String = "SELECT * FROM aftersales_services"
    return createFlow(__db, false, arrayOf("aftersales_services")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfSubValues: Int = getColumnIndexOrThrow(_stmt, "subValues")
        val _result: MutableList<AftersalesServiceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AftersalesServiceEntity
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpSubValues: List<AftersalesServiceSubValuesDto>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSubValues)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSubValues)
          }
          _tmpSubValues = __opportunityTypeConverters.toListOfAftersalesServiceSubValues(_tmp)
          _item = AftersalesServiceEntity(_tmpLabel,_tmpValue,_tmpSubValues)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllAftersalesServices(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM aftersales_services"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
