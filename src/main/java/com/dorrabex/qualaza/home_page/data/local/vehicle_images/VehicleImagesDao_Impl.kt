package com.dorrabex.qualaza.home_page.data.local.vehicle_images

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dorrabex.qualaza.home_page.data.local.models.VehicleImagesEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated("androidx.room.RoomProcessor")
class VehicleImagesDao_Impl(
  __db: RoomDatabase,
) : VehicleImagesDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfVehicleImagesEntity: EntityInsertAdapter<VehicleImagesEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfVehicleImagesEntity = object : EntityInsertAdapter<VehicleImagesEntity>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `vehicle_images` (`id`,`externThreeQuartersFront`,`externThreeQuartersRear`,`externThreeQuartersRearCut`,`externThreeQuartersTop`,`externThreeQuartersTopCut`,`externFront`,`externFrontWithHeadlights`,`externFrontWithoutHeadlights`,`externSide`,`externSideFrontCut`,`externSideTop`,`externTop`,`internalPassengerBackward`,`internalPassengerSide`,`internalPilot`,`turnFrontToSideFrames`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VehicleImagesEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.externThreeQuartersFront)
        statement.bindText(3, entity.externThreeQuartersRear)
        statement.bindText(4, entity.externThreeQuartersRearCut)
        statement.bindText(5, entity.externThreeQuartersTop)
        statement.bindText(6, entity.externThreeQuartersTopCut)
        statement.bindText(7, entity.externFront)
        statement.bindText(8, entity.externFrontWithHeadlights)
        statement.bindText(9, entity.externFrontWithoutHeadlights)
        statement.bindText(10, entity.externSide)
        statement.bindText(11, entity.externSideFrontCut)
        statement.bindText(12, entity.externSideTop)
        statement.bindText(13, entity.externTop)
        statement.bindText(14, entity.internalPassengerBackward)
        statement.bindText(15, entity.internalPassengerSide)
        statement.bindText(16, entity.internalPilot)
        statement.bindText(17, entity.turnFrontToSideFrames)
      }
    }
  }

  public override suspend fun insertVehicleImages(vehicleImages: VehicleImagesEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVehicleImagesEntity.insert(_connection, vehicleImages)
  }

  public override fun getVehicleImages(): Flow<VehicleImagesEntity?> {
    val _sql: String = "SELECT * FROM vehicle_images"
    return createFlow(__db, false, arrayOf("vehicle_images")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfExternThreeQuartersFront: Int = getColumnIndexOrThrow(_stmt, "externThreeQuartersFront")
        val _columnIndexOfExternThreeQuartersRear: Int = getColumnIndexOrThrow(_stmt, "externThreeQuartersRear")
        val _columnIndexOfExternThreeQuartersRearCut: Int = getColumnIndexOrThrow(_stmt, "externThreeQuartersRearCut")
        val _columnIndexOfExternThreeQuartersTop: Int = getColumnIndexOrThrow(_stmt, "externThreeQuartersTop")
        val _columnIndexOfExternThreeQuartersTopCut: Int = getColumnIndexOrThrow(_stmt, "externThreeQuartersTopCut")
        val _columnIndexOfExternFront: Int = getColumnIndexOrThrow(_stmt, "externFront")
        val _columnIndexOfExternFrontWithHeadlights: Int = getColumnIndexOrThrow(_stmt, "externFrontWithHeadlights")
        val _columnIndexOfExternFrontWithoutHeadlights: Int = getColumnIndexOrThrow(_stmt, "externFrontWithoutHeadlights")
        val _columnIndexOfExternSide: Int = getColumnIndexOrThrow(_stmt, "externSide")
        val _columnIndexOfExternSideFrontCut: Int = getColumnIndexOrThrow(_stmt, "externSideFrontCut")
        val _columnIndexOfExternSideTop: Int = getColumnIndexOrThrow(_stmt, "externSideTop")
        val _columnIndexOfExternTop: Int = getColumnIndexOrThrow(_stmt, "externTop")
        val _columnIndexOfInternalPassengerBackward: Int = getColumnIndexOrThrow(_stmt, "internalPassengerBackward")
        val _columnIndexOfInternalPassengerSide: Int = getColumnIndexOrThrow(_stmt, "internalPassengerSide")
        val _columnIndexOfInternalPilot: Int = getColumnIndexOrThrow(_stmt, "internalPilot")
        val _columnIndexOfTurnFrontToSideFrames: Int = getColumnIndexOrThrow(_stmt, "turnFrontToSideFrames")
        val _result: VehicleImagesEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpExternThreeQuartersFront: String
          _tmpExternThreeQuartersFront = _stmt.getText(_columnIndexOfExternThreeQuartersFront)
          val _tmpExternThreeQuartersRear: String
          _tmpExternThreeQuartersRear = _stmt.getText(_columnIndexOfExternThreeQuartersRear)
          val _tmpExternThreeQuartersRearCut: String
          _tmpExternThreeQuartersRearCut = _stmt.getText(_columnIndexOfExternThreeQuartersRearCut)
          val _tmpExternThreeQuartersTop: String
          _tmpExternThreeQuartersTop = _stmt.getText(_columnIndexOfExternThreeQuartersTop)
          val _tmpExternThreeQuartersTopCut: String
          _tmpExternThreeQuartersTopCut = _stmt.getText(_columnIndexOfExternThreeQuartersTopCut)
          val _tmpExternFront: String
          _tmpExternFront = _stmt.getText(_columnIndexOfExternFront)
          val _tmpExternFrontWithHeadlights: String
          _tmpExternFrontWithHeadlights = _stmt.getText(_columnIndexOfExternFrontWithHeadlights)
          val _tmpExternFrontWithoutHeadlights: String
          _tmpExternFrontWithoutHeadlights = _stmt.getText(_columnIndexOfExternFrontWithoutHeadlights)
          val _tmpExternSide: String
          _tmpExternSide = _stmt.getText(_columnIndexOfExternSide)
          val _tmpExternSideFrontCut: String
          _tmpExternSideFrontCut = _stmt.getText(_columnIndexOfExternSideFrontCut)
          val _tmpExternSideTop: String
          _tmpExternSideTop = _stmt.getText(_columnIndexOfExternSideTop)
          val _tmpExternTop: String
          _tmpExternTop = _stmt.getText(_columnIndexOfExternTop)
          val _tmpInternalPassengerBackward: String
          _tmpInternalPassengerBackward = _stmt.getText(_columnIndexOfInternalPassengerBackward)
          val _tmpInternalPassengerSide: String
          _tmpInternalPassengerSide = _stmt.getText(_columnIndexOfInternalPassengerSide)
          val _tmpInternalPilot: String
          _tmpInternalPilot = _stmt.getText(_columnIndexOfInternalPilot)
          val _tmpTurnFrontToSideFrames: String
          _tmpTurnFrontToSideFrames = _stmt.getText(_columnIndexOfTurnFrontToSideFrames)
          _result = VehicleImagesEntity(_tmpId,_tmpExternThreeQuartersFront,_tmpExternThreeQuartersRear,_tmpExternThreeQuartersRearCut,_tmpExternThreeQuartersTop,_tmpExternThreeQuartersTopCut,_tmpExternFront,_tmpExternFrontWithHeadlights,_tmpExternFrontWithoutHeadlights,_tmpExternSide,_tmpExternSideFrontCut,_tmpExternSideTop,_tmpExternTop,_tmpInternalPassengerBackward,_tmpInternalPassengerSide,_tmpInternalPilot,_tmpTurnFrontToSideFrames)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearVehicleImages(): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "DELETE FROM vehicle_images"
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
