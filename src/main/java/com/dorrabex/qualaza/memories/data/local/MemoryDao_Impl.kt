/*
 * Stores MemoryEntity rows in the memory_entity table of a RoomDatabase and reads them back,
 * turning each Kotlin field into an SQLite column value and back again. Every write goes through a
 * single upsert adapter that pairs an INSERT with an UPDATE keyed on id, and both bind the same 18
 * columns in the same order. The images list and the steps list are stored as text through two
 * converter instances held by this class. Reads come from a Flow that reruns its SELECT whenever
 * Room sees memory_entity change, so upsertMemory, deleteMemoryById and clearMemories all cause
 * observers to get a fresh list.
 */
package com.dorrabex.qualaza.memories.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dorrabex.qualaza.memories.data.models.MemoryStepDTO
import com.dorrabex.qualaza.profile.data.local.UserTypeConverters

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class MemoryDao_Impl(
  __db: RoomDatabase,
) : MemoryDao {
  /**
   * Database that every statement in this class runs against; it is assigned in init from the
   * constructor parameter of the same name, before the adapter is built.
   */
  private val __db: RoomDatabase

  /**
   * Converter instance owned by this DAO and used for the images column in both directions:
   * fromStringList when binding, toStringList when reading.
   */
  private val __userTypeConverters: UserTypeConverters = UserTypeConverters()

  /**
   * Converter instance used for the steps column in both directions: fromMemoryDtoSteps when
   * binding, toMemoryDtoSteps when reading.
   */
  private val __memoryEntityTypeConverters: MemoryEntityTypeConverters = MemoryEntityTypeConverters()

  /**
   * Holds an insert half and an update half; upsertMemory is its only user in this class.
   */
  private val __upsertAdapterOfMemoryEntity: EntityUpsertAdapter<MemoryEntity>
  init {
    this.__db = __db
    // The first object is the insert adapter and the second is the update adapter; Room's upsert
    // tries the insert first and runs the update only when the insert fails on a unique
    // constraint.
    this.__upsertAdapterOfMemoryEntity = EntityUpsertAdapter<MemoryEntity>(object : EntityInsertAdapter<MemoryEntity>() {
      // A plain INSERT with no conflict clause, so a duplicate key makes it fail and the adapter
      // falls back to the update. Placeholder positions 1 to 18 follow this column list, and bind
      // below must use the same order.
      protected override fun createQuery(): String =
          "INSERT INTO `memory_entity` (`id`,`herokuID`,`driveFileId`,`lastUpdate`,`timestamp`,`recordID`,`vin`,`altitude`,`avgSpeed`,`cover`,`distance`,`duration`,`maxSpeed`,`minSpeed`,`images`,`title`,`steps`,`isNew`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each nullable field binds an explicit NULL when it is absent, so placeholders 2 to 17
      // always receive a value. Position 18 is always bound because isNew is a non-null Boolean.
      protected override fun bind(statement: SQLiteStatement, entity: MemoryEntity) {
        // id is bound without a null check, so the entity's id is a non-null String and is the key
        // that the update half matches on.
        statement.bindText(1, entity.id)
        val _tmpHerokuID: String? = entity.herokuID
        if (_tmpHerokuID == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpHerokuID)
        }
        val _tmpDriveFileId: String? = entity.driveFileId
        if (_tmpDriveFileId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDriveFileId)
        }
        val _tmpLastUpdate: Double? = entity.lastUpdate
        if (_tmpLastUpdate == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpLastUpdate)
        }
        val _tmpTimestamp: Double? = entity.timestamp
        if (_tmpTimestamp == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpTimestamp)
        }
        val _tmpRecordID: String? = entity.recordID
        if (_tmpRecordID == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpRecordID)
        }
        val _tmpVin: String? = entity.vin
        if (_tmpVin == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpVin)
        }
        val _tmpAltitude: Double? = entity.altitude
        if (_tmpAltitude == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpAltitude)
        }
        val _tmpAvgSpeed: Double? = entity.avgSpeed
        if (_tmpAvgSpeed == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpAvgSpeed)
        }
        val _tmpCover: String? = entity.cover
        if (_tmpCover == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCover)
        }
        val _tmpDistance: Double? = entity.distance
        if (_tmpDistance == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpDistance)
        }
        val _tmpDuration: Double? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpDuration)
        }
        val _tmpMaxSpeed: Double? = entity.maxSpeed
        if (_tmpMaxSpeed == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpMaxSpeed)
        }
        val _tmpMinSpeed: Double? = entity.minSpeed
        if (_tmpMinSpeed == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _tmpMinSpeed)
        }
        // The list is stored as text. When the converter returns null the column gets NULL, but
        // getStoredMemories requires toStringList to produce a non-null list for whatever is
        // stored here.
        val _tmp: String? = __userTypeConverters.fromStringList(entity.images)
        if (_tmp == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmp)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpTitle)
        }
        val _tmpSteps: List<MemoryStepDTO>? = entity.steps
        // Steps may be null, and then whatever fromMemoryDtoSteps returns decides whether the
        // column is NULL or text.
        val _tmp_1: String? = __memoryEntityTypeConverters.fromMemoryDtoSteps(_tmpSteps)
        if (_tmp_1 == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmp_1)
        }
        // SQLite has no boolean type, so the flag is stored as the integer 1 or 0; the read side
        // treats any non-zero value as true.
        val _tmp_2: Int = if (entity.isNew) 1 else 0
        statement.bindLong(18, _tmp_2.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<MemoryEntity>() {
      // Sets all 18 columns, including id, and matches on id, so there are 19 placeholders:
      // positions 1 to 18 mirror the INSERT and position 19 is the key.
      protected override fun createQuery(): String =
          "UPDATE `memory_entity` SET `id` = ?,`herokuID` = ?,`driveFileId` = ?,`lastUpdate` = ?,`timestamp` = ?,`recordID` = ?,`vin` = ?,`altitude` = ?,`avgSpeed` = ?,`cover` = ?,`distance` = ?,`duration` = ?,`maxSpeed` = ?,`minSpeed` = ?,`images` = ?,`title` = ?,`steps` = ?,`isNew` = ? WHERE `id` = ?"

      // Positions 1 to 18 must stay identical to the insert binding above, or an update would
      // write values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: MemoryEntity) {
        statement.bindText(1, entity.id)
        val _tmpHerokuID: String? = entity.herokuID
        if (_tmpHerokuID == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpHerokuID)
        }
        val _tmpDriveFileId: String? = entity.driveFileId
        if (_tmpDriveFileId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDriveFileId)
        }
        val _tmpLastUpdate: Double? = entity.lastUpdate
        if (_tmpLastUpdate == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpLastUpdate)
        }
        val _tmpTimestamp: Double? = entity.timestamp
        if (_tmpTimestamp == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpTimestamp)
        }
        val _tmpRecordID: String? = entity.recordID
        if (_tmpRecordID == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpRecordID)
        }
        val _tmpVin: String? = entity.vin
        if (_tmpVin == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpVin)
        }
        val _tmpAltitude: Double? = entity.altitude
        if (_tmpAltitude == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpAltitude)
        }
        val _tmpAvgSpeed: Double? = entity.avgSpeed
        if (_tmpAvgSpeed == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpAvgSpeed)
        }
        val _tmpCover: String? = entity.cover
        if (_tmpCover == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCover)
        }
        val _tmpDistance: Double? = entity.distance
        if (_tmpDistance == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpDistance)
        }
        val _tmpDuration: Double? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpDuration)
        }
        val _tmpMaxSpeed: Double? = entity.maxSpeed
        if (_tmpMaxSpeed == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpMaxSpeed)
        }
        val _tmpMinSpeed: Double? = entity.minSpeed
        if (_tmpMinSpeed == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _tmpMinSpeed)
        }
        val _tmp: String? = __userTypeConverters.fromStringList(entity.images)
        if (_tmp == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmp)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpTitle)
        }
        val _tmpSteps: List<MemoryStepDTO>? = entity.steps
        val _tmp_1: String? = __memoryEntityTypeConverters.fromMemoryDtoSteps(_tmpSteps)
        if (_tmp_1 == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmp_1)
        }
        val _tmp_2: Int = if (entity.isNew) 1 else 0
        statement.bindLong(18, _tmp_2.toLong())
        // The key is the entity's own id, so the update rewrites the existing row with that id and
        // the id it sets stays the same.
        statement.bindText(19, entity.id)
      }
    })
  }

  /**
   * Runs on a writable connection inside a transaction. For example, the first call with id "a"
   * inserts a row; a second call with id "a" fails the insert on the key and instead overwrites
   * every column of row "a".
   */
  public override suspend fun upsertMemory(memoryEntity: MemoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfMemoryEntity.upsert(_connection, memoryEntity)
  }

  /**
   * The query has no ORDER BY, so list order is whatever SQLite returns. The flow watches only
   * memory_entity and reruns the whole query after each write to that table.
   */
  public override fun getStoredMemories(): Flow<List<MemoryEntity>> {
    val _sql: String = "SELECT * FROM memory_entity"
    return createFlow(__db, false, arrayOf("memory_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is prepared on each run of the query and closed in finally, even when a
      // column lookup or a converter throws partway through.
      try {
        // Column positions are looked up by name once, before the loop, because SELECT * gives
        // them in table order. A missing column throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHerokuID: Int = getColumnIndexOrThrow(_stmt, "herokuID")
        val _columnIndexOfDriveFileId: Int = getColumnIndexOrThrow(_stmt, "driveFileId")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfRecordID: Int = getColumnIndexOrThrow(_stmt, "recordID")
        val _columnIndexOfVin: Int = getColumnIndexOrThrow(_stmt, "vin")
        val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "altitude")
        val _columnIndexOfAvgSpeed: Int = getColumnIndexOrThrow(_stmt, "avgSpeed")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_stmt, "maxSpeed")
        val _columnIndexOfMinSpeed: Int = getColumnIndexOrThrow(_stmt, "minSpeed")
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSteps: Int = getColumnIndexOrThrow(_stmt, "steps")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        // An empty table leaves this list empty, so observers receive an empty list rather than
        // null.
        val _result: MutableList<MemoryEntity> = mutableListOf<MemoryEntity>()
        // step advances one row and returns false after the last row, which ends the loop.
        while (_stmt.step()) {
          val _item: MemoryEntity
          val _tmpId: String
          // Read without a null check, which matches the non-null id bound on write.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpHerokuID: String?
          if (_stmt.isNull(_columnIndexOfHerokuID)) {
            _tmpHerokuID = null
          } else {
            _tmpHerokuID = _stmt.getText(_columnIndexOfHerokuID)
          }
          val _tmpDriveFileId: String?
          if (_stmt.isNull(_columnIndexOfDriveFileId)) {
            _tmpDriveFileId = null
          } else {
            _tmpDriveFileId = _stmt.getText(_columnIndexOfDriveFileId)
          }
          val _tmpLastUpdate: Double?
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null
          } else {
            _tmpLastUpdate = _stmt.getDouble(_columnIndexOfLastUpdate)
          }
          val _tmpTimestamp: Double?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null
          } else {
            _tmpTimestamp = _stmt.getDouble(_columnIndexOfTimestamp)
          }
          val _tmpRecordID: String?
          if (_stmt.isNull(_columnIndexOfRecordID)) {
            _tmpRecordID = null
          } else {
            _tmpRecordID = _stmt.getText(_columnIndexOfRecordID)
          }
          val _tmpVin: String?
          if (_stmt.isNull(_columnIndexOfVin)) {
            _tmpVin = null
          } else {
            _tmpVin = _stmt.getText(_columnIndexOfVin)
          }
          val _tmpAltitude: Double?
          if (_stmt.isNull(_columnIndexOfAltitude)) {
            _tmpAltitude = null
          } else {
            _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude)
          }
          val _tmpAvgSpeed: Double?
          if (_stmt.isNull(_columnIndexOfAvgSpeed)) {
            _tmpAvgSpeed = null
          } else {
            _tmpAvgSpeed = _stmt.getDouble(_columnIndexOfAvgSpeed)
          }
          val _tmpCover: String?
          if (_stmt.isNull(_columnIndexOfCover)) {
            _tmpCover = null
          } else {
            _tmpCover = _stmt.getText(_columnIndexOfCover)
          }
          val _tmpDistance: Double?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance)
          }
          val _tmpDuration: Double?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getDouble(_columnIndexOfDuration)
          }
          val _tmpMaxSpeed: Double?
          if (_stmt.isNull(_columnIndexOfMaxSpeed)) {
            _tmpMaxSpeed = null
          } else {
            _tmpMaxSpeed = _stmt.getDouble(_columnIndexOfMaxSpeed)
          }
          val _tmpMinSpeed: Double?
          if (_stmt.isNull(_columnIndexOfMinSpeed)) {
            _tmpMinSpeed = null
          } else {
            _tmpMinSpeed = _stmt.getDouble(_columnIndexOfMinSpeed)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfImages)
          }
          // A NULL column value still reaches the converter, so toStringList decides what a stored
          // NULL becomes.
          val _tmpImages: List<String>? = __userTypeConverters.toStringList(_tmp)
          // When the converter gives null, error() throws IllegalStateException. That aborts the
          // whole query for this emission instead of skipping the row.
          if (_tmpImages == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfSteps)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfSteps)
          }
          // The text may be null here; toMemoryDtoSteps then gives null.
          val _tmpSteps: List<MemoryStepDTO>? = __memoryEntityTypeConverters.toMemoryDtoSteps(_tmp_1)
          val _tmpIsNew: Boolean
          val _tmp_2: Int
          // Read as a long and narrowed to Int; for example, a stored 1 becomes true and a stored
          // 0 becomes false.
          _tmp_2 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_2 != 0
          // Arguments are positional and must follow MemoryEntity's constructor parameter order;
          // reordering either side would silently put values into the wrong fields.
          _item = MemoryEntity(_tmpId,_tmpHerokuID,_tmpDriveFileId,_tmpLastUpdate,_tmpTimestamp,_tmpRecordID,_tmpVin,_tmpAltitude,_tmpAvgSpeed,_tmpCover,_tmpDistance,_tmpDuration,_tmpMaxSpeed,_tmpMinSpeed,_tmpImages,_tmpTitle,_tmpSteps,_tmpIsNew)
          _result.add(_item)
        }
        // The list built by the loop is what the flow emits for this run of the query.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  // The given id may be either the Drive file id or the local id.
  public override suspend fun deleteMemoryById(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM memory_entity WHERE driveFileId = ? OR id = ?"
    // The same id is bound to both placeholders, and a row is deleted if either column matches.
    // One call can therefore remove two rows, for example one whose id is "x" and another whose
    // driveFileId is "x". If nothing matches, nothing is deleted and no error is raised.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      // step executes the delete, and use closes the statement afterwards, even if step throws.
      _stmt.step()
    }
  }

  /**
   * Deletes every row inside a write transaction. Collectors of getStoredMemories then receive an
   * empty list.
   */
  public override suspend fun clearMemories(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM memory_entity"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Returns an empty list, so no converter instances have to be supplied from outside; this
     * class builds both of its converters itself in its field initializers.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
