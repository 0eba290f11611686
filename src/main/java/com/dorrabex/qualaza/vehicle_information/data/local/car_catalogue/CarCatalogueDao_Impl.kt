/*
 * Stores, watches and clears vehicle catalogue entries in the `car_catalogue` table through Room.
 * Writes go through an upsert adapter that pairs an INSERT with an UPDATE keyed on `modelType`.
 * Both statements bind the sixteen entity fields by position, and sections and emission data are
 * turned into text by MyDashboardTypeConverters. Reads run `SELECT *` inside a Flow that Room runs
 * again whenever `car_catalogue` changes, and they rebuild only the first row into an entity, or
 * return null when the table is empty. One converter instance serves both the write and read
 * paths, so it must read back any text it writes.
 */
package com.dorrabex.qualaza.vehicle_information.data.local.car_catalogue

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardTypeConverters
import com.dorrabex.qualaza.home_page.data.remote.models.EmissionDataDTO
import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements CarCatalogueDao over the given RoomDatabase, and every statement it prepares targets
 * the car_catalogue table.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class CarCatalogueDao_Impl(
  __db: RoomDatabase,
) : CarCatalogueDao {
  /**
   * Kept so that each method can obtain a connection through performSuspending or createFlow. It
   * is assigned in init, before the upsert adapter is built.
   */
  private val __db: RoomDatabase

  /**
   * A single instance made with the no-argument constructor, shared by the insert binder, the
   * update binder and the read path.
   */
  private val __myDashboardTypeConverters: MyDashboardTypeConverters =
      MyDashboardTypeConverters()

  /**
   * On upsert, the adapter tries the insert first and, if that fails on a unique-constraint
   * conflict, runs the update instead.
   */
  private val __upsertAdapterOfModelTypeAndYearCarCatalogueEntity: EntityUpsertAdapter<ModelTypeAndYearCarCatalogueEntity>

  init {
    this.__db = __db
    // The first object passed in is the insert half, used for rows whose modelType is not yet
    // stored.
    this.__upsertAdapterOfModelTypeAndYearCarCatalogueEntity = EntityUpsertAdapter<ModelTypeAndYearCarCatalogueEntity>(object : EntityInsertAdapter<ModelTypeAndYearCarCatalogueEntity>() {
      // The column order here sets the bind positions, from modelType at 1 to handbook at 16.
      // Adding or moving a column means the placeholders, this list and every bind index below
      // must change together.
      protected override fun createQuery(): String = "INSERT INTO `car_catalogue` (`modelType`,`id`,`carLine`,`subtitle`,`title`,`description`,`image`,`power`,`powerUnitOfMeasure`,`maxSpeed`,`maxSpeedUnitOfMeasure`,`secondsTo100kmh`,`sections`,`carFamilyImageUrl`,`emissionData`,`handbook`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // modelType is bound as text with no null branch, so the entity must always carry one. Each
      // nullable field after it binds NULL when absent instead of a value.
      protected override fun bind(statement: SQLiteStatement, entity: ModelTypeAndYearCarCatalogueEntity) {
        statement.bindText(1, entity.modelType)
        // id is nullable and is not the row key, because the update half matches rows on modelType
        // instead.
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpId)
        }
        val _tmpCarLine: String? = entity.carLine
        if (_tmpCarLine == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCarLine)
        }
        val _tmpSubtitle: String? = entity.subtitle
        if (_tmpSubtitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSubtitle)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTitle)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDescription)
        }
        val _tmpImage: String? = entity.image
        if (_tmpImage == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpImage)
        }
        // Int fields are widened to Long because SQLite integers are bound as 64-bit values, so a
        // power of 150 is stored as 150L.
        val _tmpPower: Int? = entity.power
        if (_tmpPower == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpPower.toLong())
        }
        val _tmpPowerUnitOfMeasure: String? = entity.powerUnitOfMeasure
        if (_tmpPowerUnitOfMeasure == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPowerUnitOfMeasure)
        }
        val _tmpMaxSpeed: Int? = entity.maxSpeed
        if (_tmpMaxSpeed == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpMaxSpeed.toLong())
        }
        val _tmpMaxSpeedUnitOfMeasure: String? = entity.maxSpeedUnitOfMeasure
        if (_tmpMaxSpeedUnitOfMeasure == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpMaxSpeedUnitOfMeasure)
        }
        // Bound as a REAL, so a value such as 6.5 keeps its fraction.
        val _tmpSecondsTo100kmh: Double? = entity.secondsTo100kmh
        if (_tmpSecondsTo100kmh == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpSecondsTo100kmh)
        }
        val _tmp: List<SectionDTO>? = entity.sections
        // A null sections list (or a null converter result) is stored as NULL.
        val _tmp_1: String? = __myDashboardTypeConverters.fromListOfSectionDTO(_tmp)
        if (_tmp_1 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_1)
        }
        val _tmpCarFamilyImageUrl: String? = entity.carFamilyImageUrl
        if (_tmpCarFamilyImageUrl == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCarFamilyImageUrl)
        }
        // Emission data goes through the same converter as sections, and a null converter result
        // leaves the column NULL.
        val _tmp_2: EmissionDataDTO? = entity.emissionData
        val _tmp_3: String? = __myDashboardTypeConverters.fromEmissionData(_tmp_2)
        if (_tmp_3 == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmp_3)
        }
        val _tmpHandbook: String? = entity.handbook
        if (_tmpHandbook == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpHandbook)
        }
      }
    },object : EntityDeleteOrUpdateAdapter<ModelTypeAndYearCarCatalogueEntity>() {
      // The update half repeats positions 1 to 16 from the insert and adds a 17th placeholder in
      // WHERE that picks the row by modelType.
      protected override fun createQuery(): String = "UPDATE `car_catalogue` SET `modelType` = ?,`id` = ?,`carLine` = ?,`subtitle` = ?,`title` = ?,`description` = ?,`image` = ?,`power` = ?,`powerUnitOfMeasure` = ?,`maxSpeed` = ?,`maxSpeedUnitOfMeasure` = ?,`secondsTo100kmh` = ?,`sections` = ?,`carFamilyImageUrl` = ?,`emissionData` = ?,`handbook` = ? WHERE `modelType` = ?"

      // Binds exactly as the insert binder does. The only difference is the extra WHERE value at
      // the end.
      protected override fun bind(statement: SQLiteStatement, entity: ModelTypeAndYearCarCatalogueEntity) {
        statement.bindText(1, entity.modelType)
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpId)
        }
        val _tmpCarLine: String? = entity.carLine
        if (_tmpCarLine == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCarLine)
        }
        val _tmpSubtitle: String? = entity.subtitle
        if (_tmpSubtitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSubtitle)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTitle)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDescription)
        }
        val _tmpImage: String? = entity.image
        if (_tmpImage == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpImage)
        }
        val _tmpPower: Int? = entity.power
        if (_tmpPower == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpPower.toLong())
        }
        val _tmpPowerUnitOfMeasure: String? = entity.powerUnitOfMeasure
        if (_tmpPowerUnitOfMeasure == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPowerUnitOfMeasure)
        }
        val _tmpMaxSpeed: Int? = entity.maxSpeed
        if (_tmpMaxSpeed == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpMaxSpeed.toLong())
        }
        val _tmpMaxSpeedUnitOfMeasure: String? = entity.maxSpeedUnitOfMeasure
        if (_tmpMaxSpeedUnitOfMeasure == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpMaxSpeedUnitOfMeasure)
        }
        val _tmpSecondsTo100kmh: Double? = entity.secondsTo100kmh
        if (_tmpSecondsTo100kmh == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpSecondsTo100kmh)
        }
        val _tmp: List<SectionDTO>? = entity.sections
        val _tmp_1: String? = __myDashboardTypeConverters.fromListOfSectionDTO(_tmp)
        if (_tmp_1 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_1)
        }
        val _tmpCarFamilyImageUrl: String? = entity.carFamilyImageUrl
        if (_tmpCarFamilyImageUrl == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCarFamilyImageUrl)
        }
        val _tmp_2: EmissionDataDTO? = entity.emissionData
        val _tmp_3: String? = __myDashboardTypeConverters.fromEmissionData(_tmp_2)
        if (_tmp_3 == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmp_3)
        }
        val _tmpHandbook: String? = entity.handbook
        if (_tmpHandbook == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpHandbook)
        }
        // Binds the WHERE key. Because this is the same modelType bound at position 1, the key
        // column is rewritten with its own value and the match stays on the conflicting row.
        statement.bindText(17, entity.modelType)
      }
    })
  }

  /**
   * Runs on a writable connection (read-only false) inside a transaction (true), so the insert
   * attempt and any fallback update commit or roll back together.
   */
  public override suspend fun upsertCarCatalogue(carCatalogue: ModelTypeAndYearCarCatalogueEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfModelTypeAndYearCarCatalogueEntity.upsert(_connection, carCatalogue)
  }

  /**
   * Emits the first catalogue row, or null when there is none, and emits again after each write to
   * car_catalogue, including upserts and deletes from this class.
   */
  public override fun getCarCatalogue(): Flow<ModelTypeAndYearCarCatalogueEntity?> {
    val _sql: String = "SELECT * FROM car_catalogue"
    // Runs outside a transaction (false). Listing car_catalogue links re-emission to changes in
    // that table only.
    return createFlow(__db, false, arrayOf("car_catalogue")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name, so the column order of `SELECT *` does not matter. A
        // column missing from the table throws here, before any row is read.
        val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "modelType")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCarLine: Int = getColumnIndexOrThrow(_stmt, "carLine")
        val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(_stmt, "subtitle")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
        val _columnIndexOfPower: Int = getColumnIndexOrThrow(_stmt, "power")
        val _columnIndexOfPowerUnitOfMeasure: Int = getColumnIndexOrThrow(_stmt, "powerUnitOfMeasure")
        val _columnIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_stmt, "maxSpeed")
        val _columnIndexOfMaxSpeedUnitOfMeasure: Int = getColumnIndexOrThrow(_stmt, "maxSpeedUnitOfMeasure")
        val _columnIndexOfSecondsTo100kmh: Int = getColumnIndexOrThrow(_stmt, "secondsTo100kmh")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfCarFamilyImageUrl: Int = getColumnIndexOrThrow(_stmt, "carFamilyImageUrl")
        val _columnIndexOfEmissionData: Int = getColumnIndexOrThrow(_stmt, "emissionData")
        val _columnIndexOfHandbook: Int = getColumnIndexOrThrow(_stmt, "handbook")
        val _result: ModelTypeAndYearCarCatalogueEntity?
        if (_stmt.step()) {
          val _tmpModelType: String
          // Read without a null check, which matches the binders always writing a non-null
          // modelType.
          _tmpModelType = _stmt.getText(_columnIndexOfModelType)
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpCarLine: String?
          if (_stmt.isNull(_columnIndexOfCarLine)) {
            _tmpCarLine = null
          } else {
            _tmpCarLine = _stmt.getText(_columnIndexOfCarLine)
          }
          val _tmpSubtitle: String?
          if (_stmt.isNull(_columnIndexOfSubtitle)) {
            _tmpSubtitle = null
          } else {
            _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpImage: String?
          if (_stmt.isNull(_columnIndexOfImage)) {
            _tmpImage = null
          } else {
            _tmpImage = _stmt.getText(_columnIndexOfImage)
          }
          val _tmpPower: Int?
          if (_stmt.isNull(_columnIndexOfPower)) {
            _tmpPower = null
          } else {
            // Narrowed back to Int. A value that was written from an Int round-trips unchanged, so
            // 150L reads back as 150.
            _tmpPower = _stmt.getLong(_columnIndexOfPower).toInt()
          }
          val _tmpPowerUnitOfMeasure: String?
          if (_stmt.isNull(_columnIndexOfPowerUnitOfMeasure)) {
            _tmpPowerUnitOfMeasure = null
          } else {
            _tmpPowerUnitOfMeasure = _stmt.getText(_columnIndexOfPowerUnitOfMeasure)
          }
          val _tmpMaxSpeed: Int?
          if (_stmt.isNull(_columnIndexOfMaxSpeed)) {
            _tmpMaxSpeed = null
          } else {
            _tmpMaxSpeed = _stmt.getLong(_columnIndexOfMaxSpeed).toInt()
          }
          val _tmpMaxSpeedUnitOfMeasure: String?
          if (_stmt.isNull(_columnIndexOfMaxSpeedUnitOfMeasure)) {
            _tmpMaxSpeedUnitOfMeasure = null
          } else {
            _tmpMaxSpeedUnitOfMeasure = _stmt.getText(_columnIndexOfMaxSpeedUnitOfMeasure)
          }
          val _tmpSecondsTo100kmh: Double?
          if (_stmt.isNull(_columnIndexOfSecondsTo100kmh)) {
            _tmpSecondsTo100kmh = null
          } else {
            _tmpSecondsTo100kmh = _stmt.getDouble(_columnIndexOfSecondsTo100kmh)
          }
          val _tmpSections: List<SectionDTO>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSections)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSections)
          }
          // A NULL column reaches the converter as null and reads back as a null list.
          _tmpSections = __myDashboardTypeConverters.toListOfSectionDTO(_tmp)
          val _tmpCarFamilyImageUrl: String?
          if (_stmt.isNull(_columnIndexOfCarFamilyImageUrl)) {
            _tmpCarFamilyImageUrl = null
          } else {
            _tmpCarFamilyImageUrl = _stmt.getText(_columnIndexOfCarFamilyImageUrl)
          }
          val _tmpEmissionData: EmissionDataDTO?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfEmissionData)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfEmissionData)
          }
          // As with sections, a NULL column is passed through as null.
          _tmpEmissionData = __myDashboardTypeConverters.toEmissionData(_tmp_1)
          val _tmpHandbook: String?
          if (_stmt.isNull(_columnIndexOfHandbook)) {
            _tmpHandbook = null
          } else {
            _tmpHandbook = _stmt.getText(_columnIndexOfHandbook)
          }
          // Arguments are passed by position in the same order as the INSERT columns, so the
          // constructor's parameters must keep that order.
          _result =
              ModelTypeAndYearCarCatalogueEntity(_tmpModelType,_tmpId,_tmpCarLine,_tmpSubtitle,_tmpTitle,_tmpDescription,_tmpImage,_tmpPower,_tmpPowerUnitOfMeasure,_tmpMaxSpeed,_tmpMaxSpeedUnitOfMeasure,_tmpSecondsTo100kmh,_tmpSections,_tmpCarFamilyImageUrl,_tmpEmissionData,_tmpHandbook)
        } else {
          // An empty table yields null rather than an exception, so collectors must handle a
          // missing catalogue.
          _result = null
        }
        return@createFlow _result
      } finally {
        // Closing in finally frees the statement even when a column lookup or a converter throws.
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in the table, not one chosen vehicle, inside a write transaction. After the
   * commit, collectors of getCarCatalogue receive null.
   */
  public override suspend fun deleteCarCatalogueSavedVehicle(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM car_catalogue"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // One step is enough because DELETE returns no rows to iterate.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The empty list means the database supplies no converters to this class. The one it uses is
     * created in its own field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
