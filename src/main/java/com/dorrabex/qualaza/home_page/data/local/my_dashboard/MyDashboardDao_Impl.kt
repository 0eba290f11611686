/*
 * Carries out the dashboard DAO against a Room database: an insert adapter maps each
 * MyDashboardEntity field to one of 26 positional parameters, a Flow query maps the first result
 * row back into an entity, and a delete empties the table. Nested objects and lists are stored as
 * text through MyDashboardTypeConverters or UserTypeConverters. Because of that, a change to a
 * converter's format changes what rows written earlier decode to. Writes run in a transaction
 * through performSuspending. The read Flow re-runs whenever my_dashboard is invalidated, so
 * inserts and clears made through this DAO reach its collectors.
 */
package com.dorrabex.qualaza.home_page.data.local.my_dashboard

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dorrabex.qualaza.garage.data.models.DealerDTO
import com.dorrabex.qualaza.home_page.data.local.models.MyDashboardEntity
import com.dorrabex.qualaza.home_page.data.remote.models.ConnectivityDTO
import com.dorrabex.qualaza.home_page.data.remote.models.EmissionDataDTO
import com.dorrabex.qualaza.home_page.data.remote.models.IdpTimelineItemDTO
import com.dorrabex.qualaza.home_page.data.remote.models.TimeLineActivityDTO
import com.dorrabex.qualaza.home_page.data.remote.models.WarningDTO
import com.dorrabex.qualaza.home_page.data.remote.models.WidgetConfigurationDTO
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.profile.data.local.UserTypeConverters

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Unchecked-cast warnings are suppressed for the whole class. The constructor takes the database
 * that the insert, the query Flow and the delete all run on.
 */
@Suppress("UNCHECKED_CAST")
public class MyDashboardDao_Impl(
  __db: RoomDatabase,
) : MyDashboardDao {
  /**
   * One instance serves both the bind and the read path for the modelType, connectivity, dealer,
   * timeline, emissionData, widgetConfiguration, idpTimeline and warnings columns, so each
   * column's encoder and decoder come from the same object.
   */
  private val __myDashboardTypeConverters: MyDashboardTypeConverters = MyDashboardTypeConverters()

  /**
   * Used only for last4GalleryImages, turning the string list into one text value and back.
   */
  private val __userTypeConverters: UserTypeConverters = UserTypeConverters()

  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert; it holds the SQL text and the per-field
   * binding.
   */
  private val __insertAdapterOfMyDashboardEntity: EntityInsertAdapter<MyDashboardEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfMyDashboardEntity = object : EntityInsertAdapter<MyDashboardEntity>() {
      // OR ABORT makes a constraint clash, such as a second row with an existing key, fail the
      // statement with an exception instead of replacing or skipping the row. The column order
      // here fixes the parameter indexes used in bind, so adding or moving a column means changing
      // both together and keeping 26 placeholders in step.
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `my_dashboard` (`ownershipId`,`vin`,`orderNumber`,`type`,`licensePlate`,`dashboardCarImageUrl`,`carImageUrl`,`carFamilyImageUrl`,`colorHex`,`modelType`,`modelTypeName`,`modelYear`,`last4GalleryImages`,`buildCountry`,`connectivity`,`preferredAfterSalesDealer`,`preferredServiceDealer`,`lastTimelineActivities`,`emissionData`,`widgetConfiguration`,`idpTimeline`,`warnings`,`startOwnership`,`endOwnership`,`orderTrackingStatus`,`connectivityTCAccepted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills parameters 1 to 26 in the column-list order; a null field is bound explicitly as SQL
      // NULL, and a field that needs conversion is converted first, with the converter's null
      // result also becoming NULL.
      override fun bind(statement: SQLiteStatement, entity: MyDashboardEntity) {
        // This is the only field bound with no null branch. bindText takes a non-null String, so
        // ownershipId has to stay non-nullable on the entity for this line to compile.
        statement.bindText(1, entity.ownershipId)
        val _tmpVin: String? = entity.vin
        if (_tmpVin == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpVin)
        }
        val _tmpOrderNumber: String? = entity.orderNumber
        if (_tmpOrderNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpOrderNumber)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpType)
        }
        val _tmpLicensePlate: String? = entity.licensePlate
        if (_tmpLicensePlate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLicensePlate)
        }
        val _tmpDashboardCarImageUrl: String? = entity.dashboardCarImageUrl
        if (_tmpDashboardCarImageUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDashboardCarImageUrl)
        }
        val _tmpCarImageUrl: String? = entity.carImageUrl
        if (_tmpCarImageUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCarImageUrl)
        }
        val _tmpCarFamilyImageUrl: String? = entity.carFamilyImageUrl
        if (_tmpCarFamilyImageUrl == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCarFamilyImageUrl)
        }
        // colorHex is stored as an INTEGER through bindLong, so the full 64-bit value is kept, and
        // the read side takes it back with getLong.
        val _tmpColorHex: Long? = entity.colorHex
        if (_tmpColorHex == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpColorHex)
        }
        val _tmp: CarModel? = entity.modelType
        // The converter, not the entity, decides the text for a CarModel. If it returns null even
        // for a non-null model, the column is still written as NULL and reads back through
        // toCarModel(null).
        val _tmp_1: String? = __myDashboardTypeConverters.fromCarModel(_tmp)
        if (_tmp_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_1)
        }
        val _tmpModelTypeName: String? = entity.modelTypeName
        if (_tmpModelTypeName == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpModelTypeName)
        }
        val _tmpModelYear: String? = entity.modelYear
        if (_tmpModelYear == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpModelYear)
        }
        val _tmpLast4GalleryImages: List<String>? = entity.last4GalleryImages
        // The stored text is whatever UserTypeConverters.fromStringList produces; the read side
        // must decode it with the matching toStringList from the same class.
        val _tmp_2: String? = __userTypeConverters.fromStringList(_tmpLast4GalleryImages)
        if (_tmp_2 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_2)
        }
        val _tmpBuildCountry: String? = entity.buildCountry
        if (_tmpBuildCountry == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpBuildCountry)
        }
        val _tmpConnectivity: ConnectivityDTO? = entity.connectivity
        val _tmp_3: String? = __myDashboardTypeConverters.fromConnectivityDTO(_tmpConnectivity)
        if (_tmp_3 == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmp_3)
        }
        val _tmpPreferredAfterSalesDealer: DealerDTO? = entity.preferredAfterSalesDealer
        // Both dealer columns go through the same fromDealer encoder, so they share one text
        // format and are both decoded by toDealerDTO.
        val _tmp_4: String? = __myDashboardTypeConverters.fromDealer(_tmpPreferredAfterSalesDealer)
        if (_tmp_4 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmp_4)
        }
        val _tmpPreferredServiceDealer: DealerDTO? = entity.preferredServiceDealer
        val _tmp_5: String? = __myDashboardTypeConverters.fromDealer(_tmpPreferredServiceDealer)
        if (_tmp_5 == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmp_5)
        }
        // Each list-valued field becomes a single text value. A null list binds NULL, while the
        // encoding of an empty list is left entirely to the converter.
        val _tmpLastTimelineActivities: List<TimeLineActivityDTO>? = entity.lastTimelineActivities
        val _tmp_6: String? =
            __myDashboardTypeConverters.fromTimeLineActivities(_tmpLastTimelineActivities)
        if (_tmp_6 == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmp_6)
        }
        val _tmpEmissionData: EmissionDataDTO? = entity.emissionData
        val _tmp_7: String? = __myDashboardTypeConverters.fromEmissionData(_tmpEmissionData)
        if (_tmp_7 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmp_7)
        }
        val _tmpWidgetConfiguration: WidgetConfigurationDTO? = entity.widgetConfiguration
        val _tmp_8: String? =
            __myDashboardTypeConverters.fromWidgetConfiguration(_tmpWidgetConfiguration)
        if (_tmp_8 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_8)
        }
        val _tmpIdpTimeline: List<IdpTimelineItemDTO>? = entity.idpTimeline
        val _tmp_9: String? = __myDashboardTypeConverters.fromIdpTimeline(_tmpIdpTimeline)
        if (_tmp_9 == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmp_9)
        }
        val _tmpWarnings: List<WarningDTO>? = entity.warnings
        val _tmp_10: String? = __myDashboardTypeConverters.fromWarning(_tmpWarnings)
        if (_tmp_10 == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmp_10)
        }
        val _tmpStartOwnership: String? = entity.startOwnership
        if (_tmpStartOwnership == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpStartOwnership)
        }
        val _tmpEndOwnership: String? = entity.endOwnership
        if (_tmpEndOwnership == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpEndOwnership)
        }
        val _tmpOrderTrackingStatus: String? = entity.orderTrackingStatus
        if (_tmpOrderTrackingStatus == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpOrderTrackingStatus)
        }
        val _tmpConnectivityTCAccepted: Boolean? = entity.connectivityTCAccepted
        // Booleans become INTEGER 1 or 0, and null stays NULL, so the column keeps three states:
        // true binds 1, false binds 0, null binds NULL.
        val _tmp_11: Int? = if (_tmpConnectivityTCAccepted == null) null else if
            (_tmpConnectivityTCAccepted) 1 else 0
        if (_tmp_11 == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, _tmp_11.toLong())
        }
      }
    }
  }

  /**
   * Runs the adapter's insert on a write connection inside a transaction (isReadOnly false,
   * inTransaction true), suspending rather than blocking the caller. On an ABORT conflict the
   * exception propagates to the caller and the transaction does not commit, leaving the table as
   * it was.
   */
  public override suspend fun insertMyDashboard(myDashboardEntity: MyDashboardEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMyDashboardEntity.insert(_connection, myDashboardEntity)
  }

  /**
   * Maps at most one row. The statement is stepped once, so any further rows in my_dashboard are
   * never read, and an empty table yields null.
   */
  public override fun getMyDashboardEntities(): Flow<MyDashboardEntity?> {
    val _sql: String = "SELECT * FROM my_dashboard"
    // createFlow runs this block when collection starts and again each time my_dashboard is
    // invalidated; the false argument means it does not open a transaction. Each run prepares a
    // fresh statement, so every emission is a new snapshot of the first row.
    return createFlow(__db, false, arrayOf("my_dashboard")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name in the SELECT * result, so the table's physical column
        // order does not matter. A missing column throws instead of reading the wrong slot.
        val _columnIndexOfOwnershipId: Int = getColumnIndexOrThrow(_stmt, "ownershipId")
        val _columnIndexOfVin: Int = getColumnIndexOrThrow(_stmt, "vin")
        val _columnIndexOfOrderNumber: Int = getColumnIndexOrThrow(_stmt, "orderNumber")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfLicensePlate: Int = getColumnIndexOrThrow(_stmt, "licensePlate")
        val _columnIndexOfDashboardCarImageUrl: Int = getColumnIndexOrThrow(_stmt,
            "dashboardCarImageUrl")
        val _columnIndexOfCarImageUrl: Int = getColumnIndexOrThrow(_stmt, "carImageUrl")
        val _columnIndexOfCarFamilyImageUrl: Int = getColumnIndexOrThrow(_stmt, "carFamilyImageUrl")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "modelType")
        val _columnIndexOfModelTypeName: Int = getColumnIndexOrThrow(_stmt, "modelTypeName")
        val _columnIndexOfModelYear: Int = getColumnIndexOrThrow(_stmt, "modelYear")
        val _columnIndexOfLast4GalleryImages: Int = getColumnIndexOrThrow(_stmt,
            "last4GalleryImages")
        val _columnIndexOfBuildCountry: Int = getColumnIndexOrThrow(_stmt, "buildCountry")
        val _columnIndexOfConnectivity: Int = getColumnIndexOrThrow(_stmt, "connectivity")
        val _columnIndexOfPreferredAfterSalesDealer: Int = getColumnIndexOrThrow(_stmt,
            "preferredAfterSalesDealer")
        val _columnIndexOfPreferredServiceDealer: Int = getColumnIndexOrThrow(_stmt,
            "preferredServiceDealer")
        val _columnIndexOfLastTimelineActivities: Int = getColumnIndexOrThrow(_stmt,
            "lastTimelineActivities")
        val _columnIndexOfEmissionData: Int = getColumnIndexOrThrow(_stmt, "emissionData")
        val _columnIndexOfWidgetConfiguration: Int = getColumnIndexOrThrow(_stmt,
            "widgetConfiguration")
        val _columnIndexOfIdpTimeline: Int = getColumnIndexOrThrow(_stmt, "idpTimeline")
        val _columnIndexOfWarnings: Int = getColumnIndexOrThrow(_stmt, "warnings")
        val _columnIndexOfStartOwnership: Int = getColumnIndexOrThrow(_stmt, "startOwnership")
        val _columnIndexOfEndOwnership: Int = getColumnIndexOrThrow(_stmt, "endOwnership")
        val _columnIndexOfOrderTrackingStatus: Int = getColumnIndexOrThrow(_stmt,
            "orderTrackingStatus")
        val _columnIndexOfConnectivityTCAccepted: Int = getColumnIndexOrThrow(_stmt,
            "connectivityTCAccepted")
        // _result is left unassigned so that both branches below must set it exactly once. step()
        // returning false means the table is empty, and that is the only path on which this Flow
        // emits null.
        val _result: MyDashboardEntity?
        if (_stmt.step()) {
          val _tmpOwnershipId: String
          // Read with no null check. This depends on bind always writing ownershipId as text.
          _tmpOwnershipId = _stmt.getText(_columnIndexOfOwnershipId)
          val _tmpVin: String?
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin)
          }
          val _tmpOrderNumber: String?
          if (_stmt.isNull(_columnIndexOfOrderNumber)) {
            _tmpOrderNumber = null
          } else {
            _tmpOrderNumber = _stmt.getText(_columnIndexOfOrderNumber)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpLicensePlate: String?
          if (_stmt.isNull(_columnIndexOfLicensePlate)) {
            _tmpLicensePlate = null
          } else {
            _tmpLicensePlate = _stmt.getText(_columnIndexOfLicensePlate)
          }
          val _tmpDashboardCarImageUrl: String?
          if (_stmt.isNull(_columnIndexOfDashboardCarImageUrl)) {
            _tmpDashboardCarImageUrl = null
          } else {
            _tmpDashboardCarImageUrl = _stmt.getText(_columnIndexOfDashboardCarImageUrl)
          }
          val _tmpCarImageUrl: String?
          if (_stmt.isNull(_columnIndexOfCarImageUrl)) {
            _tmpCarImageUrl = null
          } else {
            _tmpCarImageUrl = _stmt.getText(_columnIndexOfCarImageUrl)
          }
          val _tmpCarFamilyImageUrl: String?
          if (_stmt.isNull(_columnIndexOfCarFamilyImageUrl)) {
            _tmpCarFamilyImageUrl = null
          } else {
            _tmpCarFamilyImageUrl = _stmt.getText(_columnIndexOfCarFamilyImageUrl)
          }
          val _tmpColorHex: Long?
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColorHex = null
          } else {
            // getLong returns the stored 64-bit integer, matching bindLong on the insert side.
            _tmpColorHex = _stmt.getLong(_columnIndexOfColorHex)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfModelType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfModelType)
          }
          // The converter receives null when the column is NULL and gives null for it.
          val _tmpModelType: CarModel? = __myDashboardTypeConverters.toCarModel(_tmp)
          val _tmpModelTypeName: String?
          if (_stmt.isNull(_columnIndexOfModelTypeName)) {
            _tmpModelTypeName = null
          } else {
            _tmpModelTypeName = _stmt.getText(_columnIndexOfModelTypeName)
          }
          val _tmpModelYear: String?
          if (_stmt.isNull(_columnIndexOfModelYear)) {
            _tmpModelYear = null
          } else {
            _tmpModelYear = _stmt.getText(_columnIndexOfModelYear)
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfLast4GalleryImages)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLast4GalleryImages)
          }
          // toStringList receives null for a NULL column, and its result, null or not, goes
          // straight into the entity.
          val _tmpLast4GalleryImages: List<String>? = __userTypeConverters.toStringList(_tmp_1)
          val _tmpBuildCountry: String?
          if (_stmt.isNull(_columnIndexOfBuildCountry)) {
            _tmpBuildCountry = null
          } else {
            _tmpBuildCountry = _stmt.getText(_columnIndexOfBuildCountry)
          }
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfConnectivity)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfConnectivity)
          }
          val _tmpConnectivity: ConnectivityDTO? = __myDashboardTypeConverters.toConnectivityDTO(_tmp_2)
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPreferredAfterSalesDealer)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPreferredAfterSalesDealer)
          }
          // Uses the same decoder as the service dealer below, mirroring the single fromDealer
          // encoder used for both columns.
          val _tmpPreferredAfterSalesDealer: DealerDTO? = __myDashboardTypeConverters.toDealerDTO(_tmp_3)
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfPreferredServiceDealer)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfPreferredServiceDealer)
          }
          val _tmpPreferredServiceDealer: DealerDTO? = __myDashboardTypeConverters.toDealerDTO(_tmp_4)
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfLastTimelineActivities)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLastTimelineActivities)
          }
          val _tmpLastTimelineActivities: List<TimeLineActivityDTO>? = __myDashboardTypeConverters.toTimeLineActivities(_tmp_5)
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfEmissionData)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfEmissionData)
          }
          val _tmpEmissionData: EmissionDataDTO? = __myDashboardTypeConverters.toEmissionData(_tmp_6)
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfWidgetConfiguration)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfWidgetConfiguration)
          }
          val _tmpWidgetConfiguration: WidgetConfigurationDTO? =
              __myDashboardTypeConverters.toWidgetConfiguration(_tmp_7)
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfIdpTimeline)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfIdpTimeline)
          }
          val _tmpIdpTimeline: List<IdpTimelineItemDTO>? =
              __myDashboardTypeConverters.toIdpTimeline(_tmp_8)
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfWarnings)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfWarnings)
          }
          val _tmpWarnings: List<WarningDTO>? = __myDashboardTypeConverters.toWarning(_tmp_9)
          val _tmpStartOwnership: String?
          if (_stmt.isNull(_columnIndexOfStartOwnership)) {
            _tmpStartOwnership = null
          } else {
            _tmpStartOwnership = _stmt.getText(_columnIndexOfStartOwnership)
          }
          val _tmpEndOwnership: String?
          if (_stmt.isNull(_columnIndexOfEndOwnership)) {
            _tmpEndOwnership = null
          } else {
            _tmpEndOwnership = _stmt.getText(_columnIndexOfEndOwnership)
          }
          val _tmpOrderTrackingStatus: String?
          if (_stmt.isNull(_columnIndexOfOrderTrackingStatus)) {
            _tmpOrderTrackingStatus = null
          } else {
            _tmpOrderTrackingStatus = _stmt.getText(_columnIndexOfOrderTrackingStatus)
          }
          val _tmp_10: Int?
          if (_stmt.isNull(_columnIndexOfConnectivityTCAccepted)) {
            _tmp_10 = null
          } else {
            // The stored 1 or 0 is read as a Long and narrowed to Int; only zero versus non-zero
            // matters in the next step.
            _tmp_10 = _stmt.getLong(_columnIndexOfConnectivityTCAccepted).toInt()
          }
          // Any non-zero value maps to true, so 1 gives true, 0 gives false, a stray 2 would also
          // give true, and NULL stays null.
          val _tmpConnectivityTCAccepted: Boolean? = _tmp_10?.let { it != 0 }
          // The arguments are positional and must follow the entity constructor's parameter order
          // exactly. Most are String?, so a reorder of those properties would still compile and
          // silently swap the values.
          _result = MyDashboardEntity(_tmpOwnershipId,_tmpVin,_tmpOrderNumber,_tmpType,_tmpLicensePlate,_tmpDashboardCarImageUrl,_tmpCarImageUrl,_tmpCarFamilyImageUrl,_tmpColorHex,_tmpModelType,_tmpModelTypeName,_tmpModelYear,_tmpLast4GalleryImages,_tmpBuildCountry,_tmpConnectivity,_tmpPreferredAfterSalesDealer,_tmpPreferredServiceDealer,_tmpLastTimelineActivities,_tmpEmissionData,_tmpWidgetConfiguration,_tmpIdpTimeline,_tmpWarnings,_tmpStartOwnership,_tmpEndOwnership,_tmpOrderTrackingStatus,_tmpConnectivityTCAccepted)
        } else {
          _result = null
        }
        // The block's last expression is the value emitted for this run of the query.
        _result
      } finally {
        // Closing in finally frees the statement even when getColumnIndexOrThrow or a converter
        // throws; the exception still reaches the Flow's collector.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row in a write transaction. The change invalidates my_dashboard, so an active
   * getMyDashboardEntities Flow re-runs and emits null.
   */
  public override suspend fun clearMyDashboard(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM my_dashboard"
    // A single step() executes the DELETE, since it returns no rows; use closes the statement
    // afterwards, including when the step fails.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Returns an empty list because no converter has to be supplied from outside; both converter
     * objects are created directly as fields of this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
