/*
 * Implements the board-diary DAO on a Room database by binding each entity field to a positional
 * SQL parameter and by rebuilding an entity from a result row. Writes go through an upsert adapter
 * that pairs an INSERT with an UPDATE keyed on id. List fields pass through two converter
 * instances held as fields, so reads and writes use the same string encoding. The lookup by id
 * returns a Flow that reruns its query whenever the detailed_board_diary table is invalidated.
 * After a delete through this class, a collector of that id therefore receives null.
 */
package com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dorrabex.qualaza.board_diaries.data.models.BoardDiaryImageDto
import com.dorrabex.qualaza.board_diaries.data.models.DetailedTripDto
import com.dorrabex.qualaza.board_diaries.data.models.MemoryVideoDto
import com.dorrabex.qualaza.profile.data.local.UserTypeConverters

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Silences warnings about unchecked casts, deprecated or removal-scheduled APIs and redundant
 * projections across the whole class.
 */
@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "REMOVAL"
)
/**
 * Takes the database at construction, and every query and write below runs on connections obtained
 * from it.
 */
public class DetailedBoardDiaryDao_Impl(
  __db: RoomDatabase,
) : DetailedBoardDiaryDao {
  /**
   * Set once in init and shared by the upsert, the flow query and the delete, so all three act on
   * the same database and its table-change tracking.
   */
  private val __db: RoomDatabase

  /**
   * One instance serves the trip, memory-video and image lists; the same object encodes on bind
   * and decodes on read, so a list written by a from- method is read back by the matching to-
   * method.
   */
  private val __detailedBoardDiaryTypeConverters: DetailedBoardDiaryTypeConverters =
      DetailedBoardDiaryTypeConverters()

  /**
   * Used here only for the tags list, which it encodes to one string on write and decodes on read.
   */
  private val __userTypeConverters: UserTypeConverters = UserTypeConverters()

  /**
   * Combines an insert adapter and an update adapter over the same 20 columns. upsert first tries
   * the INSERT; on a unique-constraint conflict it runs the UPDATE for the same entity, and other
   * errors are rethrown.
   */
  private val __upsertAdapterOfDetailedBoardDiaryEntity:
      EntityUpsertAdapter<DetailedBoardDiaryEntity>

  init {
    this.__db = __db
    // The first object is the INSERT half; its bind order must match the column list in
    // createQuery exactly, because parameters are matched only by position.
    this.__upsertAdapterOfDetailedBoardDiaryEntity = EntityUpsertAdapter<DetailedBoardDiaryEntity>(object : EntityInsertAdapter<DetailedBoardDiaryEntity>() {
      // A plain INSERT with no conflict clause, so a duplicate key raises an error instead of
      // replacing the row, and that error is what switches the upsert to the UPDATE.
      protected override fun createQuery(): String =
          "INSERT INTO `detailed_board_diary` (`id`,`googleDriveId`,`startDate`,`endDate`,`trips`,`modelType`,`vin`,`duration`,`distance`,`avgSpeed`,`maxSpeed`,`maxAccLong`,`maxAccLat`,`maxAltitude`,`avgFuelConsumption`,`memoriesVideos`,`tags`,`title`,`notes`,`images`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills parameters 1 to 20 in column order, and each nullable value binds NULL when absent;
      // e.g. an entity with vin = null and distance = 12.5 gets NULL in slot 7 and the double 12.5
      // in slot 9.
      protected override fun bind(statement: SQLiteStatement, entity: DetailedBoardDiaryEntity) {
        // id has no null check because the entity holds it as a non-null String.
        statement.bindText(1, entity.id)
        val _googleDriveId: String? = entity.googleDriveId
        if (_googleDriveId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _googleDriveId)
        }
        val _startDate: String? = entity.startDate
        if (_startDate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _startDate)
        }
        val _endDate: String? = entity.endDate
        if (_endDate == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _endDate)
        }
        // Each list is stored in one text column through the converter; if the converter returns
        // null, the column is written as NULL, and on read that NULL is passed back to the
        // converter, which must turn it into a list or the read fails.
        val _tmp: String? = __detailedBoardDiaryTypeConverters.fromDetailedTripDtoList(entity.trips)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        val _modelType: String? = entity.modelType
        if (_modelType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _modelType)
        }
        val _vin: String? = entity.vin
        if (_vin == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _vin)
        }
        // Measurements are bound with bindDouble as floating-point values, and a null Double
        // becomes SQL NULL rather than 0.0.
        val _duration: Double? = entity.duration
        if (_duration == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _duration)
        }
        val _distance: Double? = entity.distance
        if (_distance == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _distance)
        }
        val _avgSpeed: Double? = entity.avgSpeed
        if (_avgSpeed == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, _avgSpeed)
        }
        val _maxSpeed: Double? = entity.maxSpeed
        if (_maxSpeed == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _maxSpeed)
        }
        val _maxAccLong: Double? = entity.maxAccLong
        if (_maxAccLong == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _maxAccLong)
        }
        val _maxAccLat: Double? = entity.maxAccLat
        if (_maxAccLat == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _maxAccLat)
        }
        val _maxAltitude: Double? = entity.maxAltitude
        if (_maxAltitude == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _maxAltitude)
        }
        val _avgFuelConsumption: Double? = entity.avgFuelConsumption
        if (_avgFuelConsumption == null) {
          statement.bindNull(15)
        } else {
          statement.bindDouble(15, _avgFuelConsumption)
        }
        val _tmp_1: String? =
            __detailedBoardDiaryTypeConverters.fromMemoryVideoDtoList(entity.memoriesVideos)
        if (_tmp_1 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmp_1)
        }
        // Tags use the profile package's converter, not the board-diary one, so any change to that
        // converter's encoding also changes how tags already stored here are read back.
        val _tmp_2: String? = __userTypeConverters.fromStringList(entity.tags)
        if (_tmp_2 == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmp_2)
        }
        // title and notes are bound without null checks because the entity holds them as non-null
        // strings.
        statement.bindText(18, entity.title)
        statement.bindText(19, entity.notes)
        val _tmp_3: String? = __detailedBoardDiaryTypeConverters.fromBoardDiaryImageDtoList(entity.images)
        if (_tmp_3 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_3)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<DetailedBoardDiaryEntity>() {
      // Sets every column, id included, and matches on id; the new id equals the matched one, so
      // the row keeps its key.
      protected override fun createQuery(): String =
          "UPDATE `detailed_board_diary` SET `id` = ?,`googleDriveId` = ?,`startDate` = ?,`endDate` = ?,`trips` = ?,`modelType` = ?,`vin` = ?,`duration` = ?,`distance` = ?,`avgSpeed` = ?,`maxSpeed` = ?,`maxAccLong` = ?,`maxAccLat` = ?,`maxAltitude` = ?,`avgFuelConsumption` = ?,`memoriesVideos` = ?,`tags` = ?,`title` = ?,`notes` = ?,`images` = ? WHERE `id` = ?"

      // Binds the same 20 values in the same order as the insert, then binds id again for the
      // WHERE clause, 21 parameters in all.
      protected override fun bind(statement: SQLiteStatement, entity: DetailedBoardDiaryEntity) {
        statement.bindText(1, entity.id)
        val _googleDriveId: String? = entity.googleDriveId
        if (_googleDriveId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _googleDriveId)
        }
        val _startDate: String? = entity.startDate
        if (_startDate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _startDate)
        }
        val _endDate: String? = entity.endDate
        if (_endDate == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _endDate)
        }
        val _tmp: String? = __detailedBoardDiaryTypeConverters.fromDetailedTripDtoList(entity.trips)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        val _modelType: String? = entity.modelType
        if (_modelType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _modelType)
        }
        val _vin: String? = entity.vin
        if (_vin == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _vin)
        }
        val _duration: Double? = entity.duration
        if (_duration == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _duration)
        }
        val _distance: Double? = entity.distance
        if (_distance == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _distance)
        }
        val _avgSpeed: Double? = entity.avgSpeed
        if (_avgSpeed == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, _avgSpeed)
        }
        val _maxSpeed: Double? = entity.maxSpeed
        if (_maxSpeed == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _maxSpeed)
        }
        val _maxAccLong: Double? = entity.maxAccLong
        if (_maxAccLong == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _maxAccLong)
        }
        val _maxAccLat: Double? = entity.maxAccLat
        if (_maxAccLat == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _maxAccLat)
        }
        val _maxAltitude: Double? = entity.maxAltitude
        if (_maxAltitude == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _maxAltitude)
        }
        val _avgFuelConsumption: Double? = entity.avgFuelConsumption
        if (_avgFuelConsumption == null) {
          statement.bindNull(15)
        } else {
          statement.bindDouble(15, _avgFuelConsumption)
        }
        val _tmp_1: String? =
            __detailedBoardDiaryTypeConverters.fromMemoryVideoDtoList(entity.memoriesVideos)
        if (_tmp_1 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmp_1)
        }
        val _tmp_2: String? = __userTypeConverters.fromStringList(entity.tags)
        if (_tmp_2 == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmp_2)
        }
        statement.bindText(18, entity.title)
        statement.bindText(19, entity.notes)
        val _tmp_3: String? = __detailedBoardDiaryTypeConverters.fromBoardDiaryImageDtoList(entity.images)
        if (_tmp_3 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_3)
        }
        // Parameter 21 is the WHERE id; e.g. upserting an entity with id "d1" when a row "d1"
        // already exists makes the INSERT conflict, and this UPDATE then rewrites row "d1".
        statement.bindText(21, entity.id)
      }
    })
  }

  /**
   * Runs in a writable transaction (read-only false, transaction true), so the failed insert
   * attempt and the fallback update commit or roll back as one unit.
   */
  public override suspend fun upsertDetailedBoardDiary(detailedBoardDiary: DetailedBoardDiaryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfDetailedBoardDiaryEntity.upsert(_connection, detailedBoardDiary)
  }

  /**
   * The Flow is cold: nothing runs until it is collected, then the query runs once and again after
   * each invalidation of the observed table.
   */
  public override fun getDetailedBoardDiaryById(id: String): Flow<DetailedBoardDiaryEntity?> {
    // Same text as the interface query, with :id replaced by a positional ?.
    val _sql: String = "SELECT * FROM detailed_board_diary WHERE id = ?"
    // Only detailed_board_diary is observed, so writes to other tables never rerun this query;
    // false means the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("detailed_board_diary")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally closes the statement on every path, including the error() throws below, so a
      // failed decode does not leave the prepared statement open.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Columns are found by name, so their order under SELECT * does not matter; a missing
        // column throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGoogleDriveId: Int = getColumnIndexOrThrow(_stmt, "googleDriveId")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfTrips: Int = getColumnIndexOrThrow(_stmt, "trips")
        val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "modelType")
        val _columnIndexOfVin: Int = getColumnIndexOrThrow(_stmt, "vin")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfAvgSpeed: Int = getColumnIndexOrThrow(_stmt, "avgSpeed")
        val _columnIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_stmt, "maxSpeed")
        val _columnIndexOfMaxAccLong: Int = getColumnIndexOrThrow(_stmt, "maxAccLong")
        val _columnIndexOfMaxAccLat: Int = getColumnIndexOrThrow(_stmt, "maxAccLat")
        val _columnIndexOfMaxAltitude: Int = getColumnIndexOrThrow(_stmt, "maxAltitude")
        val _columnIndexOfAvgFuelConsumption: Int = getColumnIndexOrThrow(_stmt, "avgFuelConsumption")
        val _columnIndexOfMemoriesVideos: Int = getColumnIndexOrThrow(_stmt, "memoriesVideos")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        // step() returns false when no row has this id, which gives a null result; when it returns
        // true, only the first row is read.
        val _result: DetailedBoardDiaryEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGoogleDriveId: String?
          if (_stmt.isNull(_columnIndexOfGoogleDriveId)) {
            _tmpGoogleDriveId = null
          } else {
            _tmpGoogleDriveId = _stmt.getText(_columnIndexOfGoogleDriveId)
          }
          val _tmpStartDate: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null
          } else {
            _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          }
          val _tmpEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null
          } else {
            _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          val _tmpTrips: List<DetailedTripDto>
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfTrips)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfTrips)
          }
          // A NULL trips column is still passed to the converter, and only a null result from the
          // converter fails the read.
          val _tmp_1: List<DetailedTripDto>? = __detailedBoardDiaryTypeConverters.toDetailedTripDtoList(_tmp)
          // error() throws an IllegalStateException, which reaches the flow's collector and ends
          // the collection.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.dorrabex.qualaza.board_diaries.`data`.models.DetailedTripDto>', but it was NULL.")
          } else {
            _tmpTrips = _tmp_1
          }
          val _tmpModelType: String?
          if (_stmt.isNull(_columnIndexOfModelType)) {
            _tmpModelType = null
          } else {
            _tmpModelType = _stmt.getText(_columnIndexOfModelType)
          }
          val _tmpVin: String?
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin)
          }
          val _tmpDuration: Double?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getDouble(_columnIndexOfDuration)
          }
          val _tmpDistance: Double?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance)
          }
          val _tmpAvgSpeed: Double?
          if (_stmt.isNull(_columnIndexOfAvgSpeed)) {
            _tmpAvgSpeed = null
          } else {
            _tmpAvgSpeed = _stmt.getDouble(_columnIndexOfAvgSpeed)
          }
          val _tmpMaxSpeed: Double?
          if (_stmt.isNull(_columnIndexOfMaxSpeed)) {
            _tmpMaxSpeed = null
          } else {
            _tmpMaxSpeed = _stmt.getDouble(_columnIndexOfMaxSpeed)
          }
          val _tmpMaxAccLong: Double?
          if (_stmt.isNull(_columnIndexOfMaxAccLong)) {
            _tmpMaxAccLong = null
          } else {
            _tmpMaxAccLong = _stmt.getDouble(_columnIndexOfMaxAccLong)
          }
          val _tmpMaxAccLat: Double?
          if (_stmt.isNull(_columnIndexOfMaxAccLat)) {
            _tmpMaxAccLat = null
          } else {
            _tmpMaxAccLat = _stmt.getDouble(_columnIndexOfMaxAccLat)
          }
          val _tmpMaxAltitude: Double?
          if (_stmt.isNull(_columnIndexOfMaxAltitude)) {
            _tmpMaxAltitude = null
          } else {
            _tmpMaxAltitude = _stmt.getDouble(_columnIndexOfMaxAltitude)
          }
          val _tmpAvgFuelConsumption: Double?
          if (_stmt.isNull(_columnIndexOfAvgFuelConsumption)) {
            _tmpAvgFuelConsumption = null
          } else {
            _tmpAvgFuelConsumption = _stmt.getDouble(_columnIndexOfAvgFuelConsumption)
          }
          val _tmpMemoriesVideos: List<MemoryVideoDto>
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfMemoriesVideos)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfMemoriesVideos)
          }
          // Same rule as trips: the converter decides whether a NULL column becomes a list or
          // fails the read.
          val _tmp_3: List<MemoryVideoDto>? = __detailedBoardDiaryTypeConverters.toMemoryVideoDtoList(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.dorrabex.qualaza.board_diaries.`data`.models.MemoryVideoDto>', but it was NULL.")
          } else {
            _tmpMemoriesVideos = _tmp_3
          }
          val _tmpTags: List<String>
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfTags)
          }
          // Tags follow the same rule, through the profile converter.
          val _tmp_5: List<String>? = __userTypeConverters.toStringList(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpTags = _tmp_5
          }
          // title and notes are read with getText and no isNull check, matching their non-null
          // binding in both adapters.
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpImages: List<BoardDiaryImageDto>
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfImages)
          }
          // The last list column; a null result here also throws before any entity is built.
          val _tmp_7: List<BoardDiaryImageDto>? = __detailedBoardDiaryTypeConverters.toBoardDiaryImageDtoList(_tmp_6)
          if (_tmp_7 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.dorrabex.qualaza.board_diaries.`data`.models.BoardDiaryImageDto>', but it was NULL.")
          } else {
            _tmpImages = _tmp_7
          }
          // Arguments are passed by position, so they must line up with the entity constructor's
          // parameter order, which here follows the column order used by both adapters.
          _result = DetailedBoardDiaryEntity(_tmpId,_tmpGoogleDriveId,_tmpStartDate,_tmpEndDate,_tmpTrips,_tmpModelType,_tmpVin,_tmpDuration,_tmpDistance,_tmpAvgSpeed,_tmpMaxSpeed,_tmpMaxAccLong,_tmpMaxAccLat,_tmpMaxAltitude,_tmpAvgFuelConsumption,_tmpMemoriesVideos,_tmpTags,_tmpTitle,_tmpNotes,_tmpImages)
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
   * Not a suspend function: performBlocking keeps the calling thread waiting until the delete runs
   * in its own writable transaction.
   */
  public override fun deleteBoardDiaryById(id: String) {
    val _sql: String = "DELETE FROM detailed_board_diary WHERE id = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // A single step runs the DELETE, and its result is not read; an id with no row removes
        // nothing and the call still returns normally.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because both converter classes are created by this class in its own
     * fields, so none has to be supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
