package com.dorrabex.qualaza.vehicle_information.data.local.vehicle_documents

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dorrabex.qualaza.vehicle_information.data.models.DocumentOwnerDto
import com.dorrabex.qualaza.vehicle_information.data.models.SharedWithOptionDto

import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class VehicleDocumentDao_Impl(
  __db: RoomDatabase,
) : VehicleDocumentDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfVehicleDocumentEntity: EntityUpsertAdapter<VehicleDocumentEntity>

  private val __vehicleDocumentTypeConverters: VehicleDocumentTypeConverters =
      VehicleDocumentTypeConverters()
  init {
    this.__db = __db
    this.__upsertAdapterOfVehicleDocumentEntity = EntityUpsertAdapter<VehicleDocumentEntity>(object
        : EntityInsertAdapter<VehicleDocumentEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `vehicle_documents` (`id`,`name`,`format`,`thumbnail`,`owner`,`sharedWith`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VehicleDocumentEntity) {
        statement.bindText(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpFormat: String? = entity.format
        if (_tmpFormat == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFormat)
        }
        val _tmpThumbnail: String? = entity.thumbnail
        if (_tmpThumbnail == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpThumbnail)
        }
        val _tmpOwner: DocumentOwnerDto? = entity.owner
        val _tmp: String? = __vehicleDocumentTypeConverters.fromDocumentOwnerDto(_tmpOwner)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        val _tmpSharedWith: List<SharedWithOptionDto>? = entity.sharedWith
        val _tmp_1: String? = __vehicleDocumentTypeConverters.fromListOfSharedWithOptionDto(_tmpSharedWith)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_1)
        }
      }
    }
    , object : EntityDeleteOrUpdateAdapter<VehicleDocumentEntity>() {
      protected override fun createQuery(): String = "UPDATE `vehicle_documents` SET `id` = ?,`name` = ?,`format` = ?,`thumbnail` = ?,`owner` = ?,`sharedWith` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: VehicleDocumentEntity) {
        statement.bindText(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpFormat: String? = entity.format
        if (_tmpFormat == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFormat)
        }
        val _tmpThumbnail: String? = entity.thumbnail
        if (_tmpThumbnail == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpThumbnail)
        }
        val _tmpOwner: DocumentOwnerDto? = entity.owner
        val _tmp: String? = __vehicleDocumentTypeConverters.fromDocumentOwnerDto(_tmpOwner)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        val _tmpSharedWith: List<SharedWithOptionDto>? = entity.sharedWith
        val _tmp_1: String? = __vehicleDocumentTypeConverters.fromListOfSharedWithOptionDto(_tmpSharedWith)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_1)
        }
        statement.bindText(7, entity.id)
      }
    }
    )
  }

  public override suspend fun upsertVehicleDocument(vehicleDocumentEntity: VehicleDocumentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfVehicleDocumentEntity.upsert(_connection, vehicleDocumentEntity)
  }

  public override fun getVehicleDocuments(): Flow<List<VehicleDocumentEntity>> {
    val _sql: String = "SELECT * FROM vehicle_documents"
    return createFlow(__db, false, arrayOf("vehicle_documents")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFormat: Int = getColumnIndexOrThrow(_stmt, "format")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
        val _columnIndexOfOwner: Int = getColumnIndexOrThrow(_stmt, "owner")
        val _columnIndexOfSharedWith: Int = getColumnIndexOrThrow(_stmt, "sharedWith")
        val _result: MutableList<VehicleDocumentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VehicleDocumentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpFormat: String?
          if (_stmt.isNull(_columnIndexOfFormat)) {
            _tmpFormat = null
          } else {
            _tmpFormat = _stmt.getText(_columnIndexOfFormat)
          }
          val _tmpThumbnail: String?
          if (_stmt.isNull(_columnIndexOfThumbnail)) {
            _tmpThumbnail = null
          } else {
            _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          }
          val _tmpOwner: DocumentOwnerDto?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfOwner)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfOwner)
          }
          _tmpOwner = __vehicleDocumentTypeConverters.toDocumentOwnerDto(_tmp)
          val _tmpSharedWith: List<SharedWithOptionDto>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfSharedWith)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfSharedWith)
          }
          _tmpSharedWith = __vehicleDocumentTypeConverters.toListOfSharedWithOptionDto(_tmp_1)
          _item = VehicleDocumentEntity(_tmpId,_tmpName,_tmpFormat,_tmpThumbnail,_tmpOwner,_tmpSharedWith)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllVehicleDocuments(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM vehicle_documents "
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun deleteDocumentById(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM vehicle_documents WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
