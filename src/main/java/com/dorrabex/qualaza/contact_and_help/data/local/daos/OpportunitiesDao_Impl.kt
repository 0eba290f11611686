/*
 * Stores and reads opportunity rows in the `opportunities` table of a Room database, implementing
 * OpportunitiesDao. One upsert adapter writes whole entities, and three read paths rebuild them: a
 * Flow of every row that re-queries when the table changes, a one-shot lookup by id, and the two
 * delete statements. Writes and reads use the same 23-column layout. subTypologyList is stored as
 * text through OpportunityTypeConverters, closedByLiass as a 0/1 integer, colorHex as an integer
 * and opportunityType as its constant's name. The two private enum helpers at the bottom must stay
 * exact inverses, or rows written by the upsert cannot be read back.
 */
package com.dorrabex.qualaza.contact_and_help.data.local.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dorrabex.qualaza.contact_and_help.data.local.entities.OpportunityEntity
import com.dorrabex.qualaza.contact_and_help.data.local.type_converters.OpportunityTypeConverters
import com.dorrabex.qualaza.contact_and_help.data.models.AftersalesServiceDto
import com.dorrabex.qualaza.contact_and_help.domain.models.OpportunityType

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Takes the RoomDatabase that every query and write runs against. All three fields are assigned
 * once in init, and the class holds no other state, so one instance can be shared by every caller.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class OpportunitiesDao_Impl(
  __db: RoomDatabase,
) : OpportunitiesDao {
  /**
   * The database handed to performSuspending and createFlow by every method; the upsert adapter
   * never holds it itself.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance shared by both bind methods and both readers. It serialises the
   * List<AftersalesServiceDto> column to text and back. It is built in init rather than supplied
   * from outside, which fits the companion reporting no required converters.
   */
  private val __opportunityTypeConverters: OpportunityTypeConverters

  /**
   * Pairs a plain INSERT with an UPDATE keyed on opportunityId. Room's upsert tries the insert
   * first and, when it fails on a unique or primary-key conflict, runs the update for the same
   * entity, so one call covers both new and existing ids.
   */
  private val __upsertAdapterOfOpportunityEntity: EntityUpsertAdapter<OpportunityEntity>
  init {
    this.__db = __db
    this.__opportunityTypeConverters = OpportunityTypeConverters()
    this.__upsertAdapterOfOpportunityEntity = EntityUpsertAdapter<OpportunityEntity>(
        object : EntityInsertAdapter<OpportunityEntity>() {
          // The 23 column names and 23 placeholders are positional: the Nth name receives the
          // value bound at index N in bind below. It is a plain INSERT with no conflict clause, so
          // a duplicate id raises the constraint error that the upsert adapter turns into an
          // update.
          protected override fun createQuery(): String =
              "INSERT INTO `opportunities` (`opportunityId`,`vin`,`img`,`itemName`,`subTypology`,`subTypologyList`,`notes`,`source`,`accessoryName`,`preferredContactChannel`,`dealer`,`address`,`salesPersonId`,`startDate`,`appointmentDate`,`closedByLiass`,`opportunityType`,`colorHex`,`modelTypeName`,`businessLine`,`createdDate`,`stageName`,`modelTypeLabel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

          // Binds every entity field to its 1-based placeholder. Each nullable field becomes SQL
          // NULL when absent, never an empty string or zero. opportunityId and opportunityType are
          // non-null and bound directly. Reordering these indexes without reordering the column
          // list would write values into the wrong columns.
          protected override fun bind(statement: SQLiteStatement, entity: OpportunityEntity) {
            statement.bindText(1, entity.opportunityId)
            val _tmpVin: String? = entity.vin
            if (_tmpVin == null) {
              statement.bindNull(2)
            } else {
              statement.bindText(2, _tmpVin)
            }
            val _tmpImg: String? = entity.img
            if (_tmpImg == null) {
              statement.bindNull(3)
            } else {
              statement.bindText(3, _tmpImg)
            }
            val _tmpItemName: String? = entity.itemName
            if (_tmpItemName == null) {
              statement.bindNull(4)
            } else {
              statement.bindText(4, _tmpItemName)
            }
            val _tmpSubTypology: String? = entity.subTypology
            if (_tmpSubTypology == null) {
              statement.bindNull(5)
            } else {
              statement.bindText(5, _tmpSubTypology)
            }
            // The list is never stored directly. It passes through the converter, and whatever
            // text comes back is stored, while a null result is stored as NULL. The reader sends
            // the same text back through toListOfAftersalesService, so both converter methods must
            // agree on one format.
            val _tmpSubTypologyList: List<AftersalesServiceDto>? = entity.subTypologyList
            val _tmp: String? =
                __opportunityTypeConverters.fromListOfAftersalesService(_tmpSubTypologyList)
            if (_tmp == null) {
              statement.bindNull(6)
            } else {
              statement.bindText(6, _tmp)
            }
            val _tmpNotes: String? = entity.notes
            if (_tmpNotes == null) {
              statement.bindNull(7)
            } else {
              statement.bindText(7, _tmpNotes)
            }
            val _tmpSource: String? = entity.source
            if (_tmpSource == null) {
              statement.bindNull(8)
            } else {
              statement.bindText(8, _tmpSource)
            }
            val _tmpAccessoryName: String? = entity.accessoryName
            if (_tmpAccessoryName == null) {
              statement.bindNull(9)
            } else {
              statement.bindText(9, _tmpAccessoryName)
            }
            val _tmpPreferredContactChannel: String? = entity.preferredContactChannel
            if (_tmpPreferredContactChannel == null) {
              statement.bindNull(10)
            } else {
              statement.bindText(10, _tmpPreferredContactChannel)
            }
            val _tmpDealer: String? = entity.dealer
            if (_tmpDealer == null) {
              statement.bindNull(11)
            } else {
              statement.bindText(11, _tmpDealer)
            }
            val _tmpAddress: String? = entity.address
            if (_tmpAddress == null) {
              statement.bindNull(12)
            } else {
              statement.bindText(12, _tmpAddress)
            }
            val _tmpSalesPersonId: String? = entity.salesPersonId
            if (_tmpSalesPersonId == null) {
              statement.bindNull(13)
            } else {
              statement.bindText(13, _tmpSalesPersonId)
            }
            val _tmpStartDate: String? = entity.startDate
            if (_tmpStartDate == null) {
              statement.bindNull(14)
            } else {
              statement.bindText(14, _tmpStartDate)
            }
            val _tmpAppointmentDate: String? = entity.appointmentDate
            if (_tmpAppointmentDate == null) {
              statement.bindNull(15)
            } else {
              statement.bindText(15, _tmpAppointmentDate)
            }
            // A Boolean? cannot be bound directly, so it goes through Int?: true becomes 1, false
            // becomes 0 and null stays NULL. For example, closedByLiass = false is stored as
            // integer 0, not as NULL.
            val _tmpClosedByLiass: Boolean? = entity.closedByLiass
            val _tmp_1: Int?
            if (_tmpClosedByLiass == null) {
              _tmp_1 = null
            } else {
              _tmp_1 = if (_tmpClosedByLiass) 1 else 0
            }
            if (_tmp_1 == null) {
              statement.bindNull(16)
            } else {
              statement.bindLong(16, _tmp_1.toLong())
            }
            // Stored as the constant's name through the enum helper; for example,
            // OpportunityType.FUTURE is written as the text "FUTURE". The value is never null, so
            // this column never receives NULL from this path.
            statement.bindText(17, __OpportunityType_enumToString(entity.opportunityType))
            // colorHex is bound as a 64-bit integer as-is, with no conversion to hex text, so the
            // reader gets the same Long back.
            val _tmpColorHex: Long? = entity.colorHex
            if (_tmpColorHex == null) {
              statement.bindNull(18)
            } else {
              statement.bindLong(18, _tmpColorHex)
            }
            val _tmpModelTypeName: String? = entity.modelTypeName
            if (_tmpModelTypeName == null) {
              statement.bindNull(19)
            } else {
              statement.bindText(19, _tmpModelTypeName)
            }
            val _tmpBusinessLine: String? = entity.businessLine
            if (_tmpBusinessLine == null) {
              statement.bindNull(20)
            } else {
              statement.bindText(20, _tmpBusinessLine)
            }
            val _tmpCreatedDate: String? = entity.createdDate
            if (_tmpCreatedDate == null) {
              statement.bindNull(21)
            } else {
              statement.bindText(21, _tmpCreatedDate)
            }
            val _tmpStageName: String? = entity.stageName
            if (_tmpStageName == null) {
              statement.bindNull(22)
            } else {
              statement.bindText(22, _tmpStageName)
            }
            val _tmpModelTypeLabel: String? = entity.modelTypeLabel
            if (_tmpModelTypeLabel == null) {
              statement.bindNull(23)
            } else {
              statement.bindText(23, _tmpModelTypeLabel)
            }
          }
        },
        object : EntityDeleteOrUpdateAdapter<OpportunityEntity>() {
          // The update rewrites all 23 columns, the key included, and picks the row through a 24th
          // placeholder in the WHERE clause. Because the upsert passes the same entity to both
          // adapters, the SET key and the WHERE key are always equal and the id never changes.
          protected override fun createQuery(): String =
              "UPDATE `opportunities` SET `opportunityId` = ?,`vin` = ?,`img` = ?,`itemName` = ?,`subTypology` = ?,`subTypologyList` = ?,`notes` = ?,`source` = ?,`accessoryName` = ?,`preferredContactChannel` = ?,`dealer` = ?,`address` = ?,`salesPersonId` = ?,`startDate` = ?,`appointmentDate` = ?,`closedByLiass` = ?,`opportunityType` = ?,`colorHex` = ?,`modelTypeName` = ?,`businessLine` = ?,`createdDate` = ?,`stageName` = ?,`modelTypeLabel` = ? WHERE `opportunityId` = ?"

          // Placeholders 1 to 23 are bound exactly as in the insert adapter, then the id is bound
          // again at 24 for the WHERE clause. Any change to one bind method must be mirrored here,
          // or inserted and updated rows will differ.
          protected override fun bind(statement: SQLiteStatement, entity: OpportunityEntity) {
            statement.bindText(1, entity.opportunityId)
            val _tmpVin: String? = entity.vin
            if (_tmpVin == null) {
              statement.bindNull(2)
            } else {
              statement.bindText(2, _tmpVin)
            }
            val _tmpImg: String? = entity.img
            if (_tmpImg == null) {
              statement.bindNull(3)
            } else {
              statement.bindText(3, _tmpImg)
            }
            val _tmpItemName: String? = entity.itemName
            if (_tmpItemName == null) {
              statement.bindNull(4)
            } else {
              statement.bindText(4, _tmpItemName)
            }
            val _tmpSubTypology: String? = entity.subTypology
            if (_tmpSubTypology == null) {
              statement.bindNull(5)
            } else {
              statement.bindText(5, _tmpSubTypology)
            }
            val _tmpSubTypologyList: List<AftersalesServiceDto>? = entity.subTypologyList
            val _tmp: String? =
                __opportunityTypeConverters.fromListOfAftersalesService(_tmpSubTypologyList)
            if (_tmp == null) {
              statement.bindNull(6)
            } else {
              statement.bindText(6, _tmp)
            }
            val _tmpNotes: String? = entity.notes
            if (_tmpNotes == null) {
              statement.bindNull(7)
            } else {
              statement.bindText(7, _tmpNotes)
            }
            val _tmpSource: String? = entity.source
            if (_tmpSource == null) {
              statement.bindNull(8)
            } else {
              statement.bindText(8, _tmpSource)
            }
            val _tmpAccessoryName: String? = entity.accessoryName
            if (_tmpAccessoryName == null) {
              statement.bindNull(9)
            } else {
              statement.bindText(9, _tmpAccessoryName)
            }
            val _tmpPreferredContactChannel: String? = entity.preferredContactChannel
            if (_tmpPreferredContactChannel == null) {
              statement.bindNull(10)
            } else {
              statement.bindText(10, _tmpPreferredContactChannel)
            }
            val _tmpDealer: String? = entity.dealer
            if (_tmpDealer == null) {
              statement.bindNull(11)
            } else {
              statement.bindText(11, _tmpDealer)
            }
            val _tmpAddress: String? = entity.address
            if (_tmpAddress == null) {
              statement.bindNull(12)
            } else {
              statement.bindText(12, _tmpAddress)
            }
            val _tmpSalesPersonId: String? = entity.salesPersonId
            if (_tmpSalesPersonId == null) {
              statement.bindNull(13)
            } else {
              statement.bindText(13, _tmpSalesPersonId)
            }
            val _tmpStartDate: String? = entity.startDate
            if (_tmpStartDate == null) {
              statement.bindNull(14)
            } else {
              statement.bindText(14, _tmpStartDate)
            }
            val _tmpAppointmentDate: String? = entity.appointmentDate
            if (_tmpAppointmentDate == null) {
              statement.bindNull(15)
            } else {
              statement.bindText(15, _tmpAppointmentDate)
            }
            val _tmpClosedByLiass: Boolean? = entity.closedByLiass
            val _tmp_1: Int?
            if (_tmpClosedByLiass == null) {
              _tmp_1 = null
            } else {
              _tmp_1 = if (_tmpClosedByLiass) 1 else 0
            }
            if (_tmp_1 == null) {
              statement.bindNull(16)
            } else {
              statement.bindLong(16, _tmp_1.toLong())
            }
            statement.bindText(17, __OpportunityType_enumToString(entity.opportunityType))
            val _tmpColorHex: Long? = entity.colorHex
            if (_tmpColorHex == null) {
              statement.bindNull(18)
            } else {
              statement.bindLong(18, _tmpColorHex)
            }
            val _tmpModelTypeName: String? = entity.modelTypeName
            if (_tmpModelTypeName == null) {
              statement.bindNull(19)
            } else {
              statement.bindText(19, _tmpModelTypeName)
            }
            val _tmpBusinessLine: String? = entity.businessLine
            if (_tmpBusinessLine == null) {
              statement.bindNull(20)
            } else {
              statement.bindText(20, _tmpBusinessLine)
            }
            val _tmpCreatedDate: String? = entity.createdDate
            if (_tmpCreatedDate == null) {
              statement.bindNull(21)
            } else {
              statement.bindText(21, _tmpCreatedDate)
            }
            val _tmpStageName: String? = entity.stageName
            if (_tmpStageName == null) {
              statement.bindNull(22)
            } else {
              statement.bindText(22, _tmpStageName)
            }
            val _tmpModelTypeLabel: String? = entity.modelTypeLabel
            if (_tmpModelTypeLabel == null) {
              statement.bindNull(23)
            } else {
              statement.bindText(23, _tmpModelTypeLabel)
            }
            // The WHERE placeholder takes the same id as placeholder 1, so the update targets the
            // row whose insert just conflicted.
            statement.bindText(24, entity.opportunityId)
          }
        }
    )
  }

  /**
   * Runs as a write (isReadOnly = false) inside a transaction (inTransaction = true). The insert
   * attempt and the fallback update therefore commit or roll back together, and a reader never
   * sees a half-finished upsert.
   */
  public override suspend fun upsertOpportunity(opportunityEntity: OpportunityEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfOpportunityEntity.upsert(_connection, opportunityEntity)
  }

  /**
   * Returns a cold Flow with no transaction. It runs the query when collected and again each time
   * Room marks the "opportunities" table invalid after a write, emitting a fresh full list each
   * time. Writes through upsert or either delete therefore reach collectors without any extra
   * call.
   */
  public override fun getOpportunities(): Flow<List<OpportunityEntity>> {
    val _sql: String = "SELECT * FROM opportunities"
    return createFlow(__db, false, arrayOf("opportunities")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name once, before the loop, so SELECT * keeps working whatever
        // order the table declares its columns in. If any name is missing, getColumnIndexOrThrow
        // throws here instead of reading the wrong column.
        val _columnIndexOfOpportunityId: Int = getColumnIndexOrThrow(_stmt, "opportunityId")
        val _columnIndexOfVin: Int = getColumnIndexOrThrow(_stmt, "vin")
        val _columnIndexOfImg: Int = getColumnIndexOrThrow(_stmt, "img")
        val _columnIndexOfItemName: Int = getColumnIndexOrThrow(_stmt, "itemName")
        val _columnIndexOfSubTypology: Int = getColumnIndexOrThrow(_stmt, "subTypology")
        val _columnIndexOfSubTypologyList: Int = getColumnIndexOrThrow(_stmt, "subTypologyList")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfAccessoryName: Int = getColumnIndexOrThrow(_stmt, "accessoryName")
        val _columnIndexOfPreferredContactChannel: Int =
            getColumnIndexOrThrow(_stmt, "preferredContactChannel")
        val _columnIndexOfDealer: Int = getColumnIndexOrThrow(_stmt, "dealer")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfSalesPersonId: Int = getColumnIndexOrThrow(_stmt, "salesPersonId")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfAppointmentDate: Int = getColumnIndexOrThrow(_stmt, "appointmentDate")
        val _columnIndexOfClosedByLiass: Int = getColumnIndexOrThrow(_stmt, "closedByLiass")
        val _columnIndexOfOpportunityType: Int = getColumnIndexOrThrow(_stmt, "opportunityType")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfModelTypeName: Int = getColumnIndexOrThrow(_stmt, "modelTypeName")
        val _columnIndexOfBusinessLine: Int = getColumnIndexOrThrow(_stmt, "businessLine")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfStageName: Int = getColumnIndexOrThrow(_stmt, "stageName")
        val _columnIndexOfModelTypeLabel: Int = getColumnIndexOrThrow(_stmt, "modelTypeLabel")
        // Starts empty, so an empty table emits an empty list, not null. Rows are appended in the
        // order SQLite returns them, since the query has no ORDER BY.
        val _result: MutableList<OpportunityEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: OpportunityEntity
          val _tmpOpportunityId: String
          // Read without a null check because the entity field is non-null. The update keys on
          // this column, and every write path binds it as text.
          _tmpOpportunityId = _stmt.getText(_columnIndexOfOpportunityId)
          val _tmpVin: String?
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin)
          }
          val _tmpImg: String?
          if (_stmt.isNull(_columnIndexOfImg)) {
            _tmpImg = null
          } else {
            _tmpImg = _stmt.getText(_columnIndexOfImg)
          }
          val _tmpItemName: String?
          if (_stmt.isNull(_columnIndexOfItemName)) {
            _tmpItemName = null
          } else {
            _tmpItemName = _stmt.getText(_columnIndexOfItemName)
          }
          val _tmpSubTypology: String?
          if (_stmt.isNull(_columnIndexOfSubTypology)) {
            _tmpSubTypology = null
          } else {
            _tmpSubTypology = _stmt.getText(_columnIndexOfSubTypology)
          }
          // The raw text, or null for a SQL NULL, is always passed to the converter. What a null
          // or malformed value turns into is therefore decided by toListOfAftersalesService, not
          // here.
          val _tmpSubTypologyList: List<AftersalesServiceDto>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSubTypologyList)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSubTypologyList)
          }
          _tmpSubTypologyList = __opportunityTypeConverters.toListOfAftersalesService(_tmp)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpSource: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource)
          }
          val _tmpAccessoryName: String?
          if (_stmt.isNull(_columnIndexOfAccessoryName)) {
            _tmpAccessoryName = null
          } else {
            _tmpAccessoryName = _stmt.getText(_columnIndexOfAccessoryName)
          }
          val _tmpPreferredContactChannel: String?
          if (_stmt.isNull(_columnIndexOfPreferredContactChannel)) {
            _tmpPreferredContactChannel = null
          } else {
            _tmpPreferredContactChannel = _stmt.getText(_columnIndexOfPreferredContactChannel)
          }
          val _tmpDealer: String?
          if (_stmt.isNull(_columnIndexOfDealer)) {
            _tmpDealer = null
          } else {
            _tmpDealer = _stmt.getText(_columnIndexOfDealer)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpSalesPersonId: String?
          if (_stmt.isNull(_columnIndexOfSalesPersonId)) {
            _tmpSalesPersonId = null
          } else {
            _tmpSalesPersonId = _stmt.getText(_columnIndexOfSalesPersonId)
          }
          val _tmpStartDate: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null
          } else {
            _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          }
          val _tmpAppointmentDate: String?
          if (_stmt.isNull(_columnIndexOfAppointmentDate)) {
            _tmpAppointmentDate = null
          } else {
            _tmpAppointmentDate = _stmt.getText(_columnIndexOfAppointmentDate)
          }
          // Reverses the write mapping: NULL gives null, 0 gives false, and any other integer
          // gives true. For example, a stored 1 becomes true, and so would a stored 5.
          val _tmpClosedByLiass: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfClosedByLiass)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfClosedByLiass).toInt()
          }
          _tmpClosedByLiass = _tmp_1?.let { it != 0 }
          val _tmpOpportunityType: OpportunityType
          // The stored text must be exactly one of the three names, or
          // __OpportunityType_stringToEnum throws IllegalArgumentException. That exception escapes
          // this block, so the Flow fails instead of emitting a partial list.
          _tmpOpportunityType =
              __OpportunityType_stringToEnum(_stmt.getText(_columnIndexOfOpportunityType))
          val _tmpColorHex: Long?
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColorHex = null
          } else {
            _tmpColorHex = _stmt.getLong(_columnIndexOfColorHex)
          }
          val _tmpModelTypeName: String?
          if (_stmt.isNull(_columnIndexOfModelTypeName)) {
            _tmpModelTypeName = null
          } else {
            _tmpModelTypeName = _stmt.getText(_columnIndexOfModelTypeName)
          }
          val _tmpBusinessLine: String?
          if (_stmt.isNull(_columnIndexOfBusinessLine)) {
            _tmpBusinessLine = null
          } else {
            _tmpBusinessLine = _stmt.getText(_columnIndexOfBusinessLine)
          }
          val _tmpCreatedDate: String?
          if (_stmt.isNull(_columnIndexOfCreatedDate)) {
            _tmpCreatedDate = null
          } else {
            _tmpCreatedDate = _stmt.getText(_columnIndexOfCreatedDate)
          }
          val _tmpStageName: String?
          if (_stmt.isNull(_columnIndexOfStageName)) {
            _tmpStageName = null
          } else {
            _tmpStageName = _stmt.getText(_columnIndexOfStageName)
          }
          val _tmpModelTypeLabel: String?
          if (_stmt.isNull(_columnIndexOfModelTypeLabel)) {
            _tmpModelTypeLabel = null
          } else {
            _tmpModelTypeLabel = _stmt.getText(_columnIndexOfModelTypeLabel)
          }
          // The arguments are positional, so their order must match OpportunityEntity's
          // constructor parameters. Swapping two String fields there would compile and silently
          // exchange their values.
          _item = OpportunityEntity(_tmpOpportunityId,_tmpVin,_tmpImg,_tmpItemName,_tmpSubTypology,_tmpSubTypologyList,_tmpNotes,_tmpSource,_tmpAccessoryName,_tmpPreferredContactChannel,_tmpDealer,_tmpAddress,_tmpSalesPersonId,_tmpStartDate,_tmpAppointmentDate,_tmpClosedByLiass,_tmpOpportunityType,_tmpColorHex,_tmpModelTypeName,_tmpBusinessLine,_tmpCreatedDate,_tmpStageName,_tmpModelTypeLabel)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read marked read-only (true) and run without a transaction (false). It returns the
   * matching entity, or null when no row has this id.
   */
  public override suspend fun getOpportunityById(opportunityId: String): OpportunityEntity? {
    val _sql: String = "SELECT * FROM opportunities WHERE opportunityId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder, bound before any step so the WHERE clause compares against the
        // caller's id.
        _stmt.bindText(_argIndex, opportunityId)
        val _columnIndexOfOpportunityId: Int = getColumnIndexOrThrow(_stmt, "opportunityId")
        val _columnIndexOfVin: Int = getColumnIndexOrThrow(_stmt, "vin")
        val _columnIndexOfImg: Int = getColumnIndexOrThrow(_stmt, "img")
        val _columnIndexOfItemName: Int = getColumnIndexOrThrow(_stmt, "itemName")
        val _columnIndexOfSubTypology: Int = getColumnIndexOrThrow(_stmt, "subTypology")
        val _columnIndexOfSubTypologyList: Int = getColumnIndexOrThrow(_stmt, "subTypologyList")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfAccessoryName: Int = getColumnIndexOrThrow(_stmt, "accessoryName")
        val _columnIndexOfPreferredContactChannel: Int =
            getColumnIndexOrThrow(_stmt, "preferredContactChannel")
        val _columnIndexOfDealer: Int = getColumnIndexOrThrow(_stmt, "dealer")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfSalesPersonId: Int = getColumnIndexOrThrow(_stmt, "salesPersonId")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfAppointmentDate: Int = getColumnIndexOrThrow(_stmt, "appointmentDate")
        val _columnIndexOfClosedByLiass: Int = getColumnIndexOrThrow(_stmt, "closedByLiass")
        val _columnIndexOfOpportunityType: Int = getColumnIndexOrThrow(_stmt, "opportunityType")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfModelTypeName: Int = getColumnIndexOrThrow(_stmt, "modelTypeName")
        val _columnIndexOfBusinessLine: Int = getColumnIndexOrThrow(_stmt, "businessLine")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfStageName: Int = getColumnIndexOrThrow(_stmt, "stageName")
        val _columnIndexOfModelTypeLabel: Int = getColumnIndexOrThrow(_stmt, "modelTypeLabel")
        val _result: OpportunityEntity?
        if (_stmt.step()) {
          val _tmpOpportunityId: String
          _tmpOpportunityId = _stmt.getText(_columnIndexOfOpportunityId)
          val _tmpVin: String?
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin)
          }
          val _tmpImg: String?
          if (_stmt.isNull(_columnIndexOfImg)) {
            _tmpImg = null
          } else {
            _tmpImg = _stmt.getText(_columnIndexOfImg)
          }
          val _tmpItemName: String?
          if (_stmt.isNull(_columnIndexOfItemName)) {
            _tmpItemName = null
          } else {
            _tmpItemName = _stmt.getText(_columnIndexOfItemName)
          }
          val _tmpSubTypology: String?
          if (_stmt.isNull(_columnIndexOfSubTypology)) {
            _tmpSubTypology = null
          } else {
            _tmpSubTypology = _stmt.getText(_columnIndexOfSubTypology)
          }
          val _tmpSubTypologyList: List<AftersalesServiceDto>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSubTypologyList)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSubTypologyList)
          }
          _tmpSubTypologyList = __opportunityTypeConverters.toListOfAftersalesService(_tmp)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpSource: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource)
          }
          val _tmpAccessoryName: String?
          if (_stmt.isNull(_columnIndexOfAccessoryName)) {
            _tmpAccessoryName = null
          } else {
            _tmpAccessoryName = _stmt.getText(_columnIndexOfAccessoryName)
          }
          val _tmpPreferredContactChannel: String?
          if (_stmt.isNull(_columnIndexOfPreferredContactChannel)) {
            _tmpPreferredContactChannel = null
          } else {
            _tmpPreferredContactChannel = _stmt.getText(_columnIndexOfPreferredContactChannel)
          }
          val _tmpDealer: String?
          if (_stmt.isNull(_columnIndexOfDealer)) {
            _tmpDealer = null
          } else {
            _tmpDealer = _stmt.getText(_columnIndexOfDealer)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpSalesPersonId: String?
          if (_stmt.isNull(_columnIndexOfSalesPersonId)) {
            _tmpSalesPersonId = null
          } else {
            _tmpSalesPersonId = _stmt.getText(_columnIndexOfSalesPersonId)
          }
          val _tmpStartDate: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null
          } else {
            _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          }
          val _tmpAppointmentDate: String?
          if (_stmt.isNull(_columnIndexOfAppointmentDate)) {
            _tmpAppointmentDate = null
          } else {
            _tmpAppointmentDate = _stmt.getText(_columnIndexOfAppointmentDate)
          }
          val _tmpClosedByLiass: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfClosedByLiass)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfClosedByLiass).toInt()
          }
          _tmpClosedByLiass = _tmp_1?.let { it != 0 }
          val _tmpOpportunityType: OpportunityType
          // Same strict conversion as in the Flow path: an unknown stored name throws
          // IllegalArgumentException out of this suspend call instead of returning null.
          _tmpOpportunityType =
              __OpportunityType_stringToEnum(_stmt.getText(_columnIndexOfOpportunityType))
          val _tmpColorHex: Long?
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColorHex = null
          } else {
            _tmpColorHex = _stmt.getLong(_columnIndexOfColorHex)
          }
          val _tmpModelTypeName: String?
          if (_stmt.isNull(_columnIndexOfModelTypeName)) {
            _tmpModelTypeName = null
          } else {
            _tmpModelTypeName = _stmt.getText(_columnIndexOfModelTypeName)
          }
          val _tmpBusinessLine: String?
          if (_stmt.isNull(_columnIndexOfBusinessLine)) {
            _tmpBusinessLine = null
          } else {
            _tmpBusinessLine = _stmt.getText(_columnIndexOfBusinessLine)
          }
          val _tmpCreatedDate: String?
          if (_stmt.isNull(_columnIndexOfCreatedDate)) {
            _tmpCreatedDate = null
          } else {
            _tmpCreatedDate = _stmt.getText(_columnIndexOfCreatedDate)
          }
          val _tmpStageName: String?
          if (_stmt.isNull(_columnIndexOfStageName)) {
            _tmpStageName = null
          } else {
            _tmpStageName = _stmt.getText(_columnIndexOfStageName)
          }
          val _tmpModelTypeLabel: String?
          if (_stmt.isNull(_columnIndexOfModelTypeLabel)) {
            _tmpModelTypeLabel = null
          } else {
            _tmpModelTypeLabel = _stmt.getText(_columnIndexOfModelTypeLabel)
          }
          _result = OpportunityEntity(_tmpOpportunityId,_tmpVin,_tmpImg,_tmpItemName,_tmpSubTypology,_tmpSubTypologyList,_tmpNotes,_tmpSource,_tmpAccessoryName,_tmpPreferredContactChannel,_tmpDealer,_tmpAddress,_tmpSalesPersonId,_tmpStartDate,_tmpAppointmentDate,_tmpClosedByLiass,_tmpOpportunityType,_tmpColorHex,_tmpModelTypeName,_tmpBusinessLine,_tmpCreatedDate,_tmpStageName,_tmpModelTypeLabel)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in one write transaction. The single step executes the DELETE, and use
   * closes the statement even if the step throws. Collectors of getOpportunities then receive an
   * empty list.
   */
  public override suspend fun deleteAllOpportunities(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM opportunities"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Deletes the row with this id in a write transaction. An id that matches no row deletes nothing
   * and raises no error, so callers cannot tell from this method whether anything was removed.
   */
  public override suspend fun deleteOpportunityById(opportunityId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM opportunities WHERE opportunityId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, opportunityId)
      _stmt.step()
    }
  }

  /**
   * Exhaustive when over OpportunityType: adding a constant to the enum stops this from compiling
   * until a branch is added. The new name must also be added to __OpportunityType_stringToEnum, or
   * rows written with it cannot be read back.
   */
  private fun __OpportunityType_enumToString(_value: OpportunityType): String = when (_value) {
    OpportunityType.UNSPECIFIED -> "UNSPECIFIED"
    OpportunityType.PAST -> "PAST"
    OpportunityType.FUTURE -> "FUTURE"
  }

  /**
   * Exact, case-sensitive inverse of the writer. "PAST" maps to OpportunityType.PAST, but "past"
   * or an empty string falls to the else branch and throws IllegalArgumentException with the
   * offending value in the message.
   */
  private fun __OpportunityType_stringToEnum(_value: String): OpportunityType = when (_value) {
    "UNSPECIFIED" -> OpportunityType.UNSPECIFIED
    "PAST" -> OpportunityType.PAST
    "FUTURE" -> OpportunityType.FUTURE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reports that this DAO needs no converter instances from the database. The only converter it
   * uses is the OpportunityTypeConverters built in init.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
