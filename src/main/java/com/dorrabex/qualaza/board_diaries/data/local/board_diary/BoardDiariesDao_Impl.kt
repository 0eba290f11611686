/*
 * Implements the board diary DAO against a RoomDatabase. One upsert adapter writes each entity by
 * binding its 17 fields to an INSERT and, on a key conflict, to an UPDATE keyed by id. The read
 * path maps each row of board_diaries back into a BoardDiaryEntity. Writes go through
 * performSuspending as write transactions, and the query is wrapped in createFlow so it re-runs
 * whenever board_diaries is invalidated, which the upserts and deletes here trigger. The write
 * binding and the read mapping share one UserTypeConverters instance, which turns the tags and
 * images lists into single text columns and back.
 */
package com.dorrabex.qualaza.board_diaries.data.local.board_diary

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dorrabex.qualaza.profile.data.local.UserTypeConverters

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Takes the database that supplies connections; every method runs its SQL through it.
 */
public class BoardDiariesDao_Impl(
  __db: RoomDatabase,
) : BoardDiariesDao {
  private val __db: RoomDatabase

  /**
   * The write binding and the read mapping share this one converter instance, so lists are encoded
   * and decoded the same way; it is built here rather than supplied by the database, which is why
   * getRequiredConverters returns an empty list.
   */
  private val __userTypeConverters: UserTypeConverters = UserTypeConverters()

  /**
   * Pairs the INSERT adapter with the UPDATE adapter below; Room's upsert tries the insert first
   * and falls back to the update when the insert hits a unique-key conflict, so an existing id is
   * overwritten in place instead of failing.
   */
  private val __upsertAdapterOfBoardDiaryEntity: EntityUpsertAdapter<BoardDiaryEntity>

  init {
    this.__db = __db
    this.__upsertAdapterOfBoardDiaryEntity = EntityUpsertAdapter<BoardDiaryEntity>(object :
        EntityInsertAdapter<BoardDiaryEntity>() {
      // Placeholders are positional and 1-based, so the column order here must match bind indices
      // 1 to 17 in bind below; adding a column means changing both the SQL and the bindings.
      protected override fun createQuery(): String =
          "INSERT INTO `board_diaries` (`id`,`startDate`,`endDate`,`modelType`,`vin`,`duration`,`distance`,`avgSpeed`,`maxSpeed`,`imageURL`,`firstDiaryLatitude`,`firstDiaryLongitude`,`isNew`,`tags`,`title`,`notes`,`images`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BoardDiaryEntity) {
        // id is bound without a null check because it is non-null in the entity, and it is the key
        // the upsert conflicts on.
        statement.bindText(1, entity.id)
        // Each nullable field binds SQL NULL when absent rather than text, so a missing start date
        // reads back as null.
        val _tmpStartDate: String? = entity.startDate
        if (_tmpStartDate == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpStartDate)
        }
        val _tmpEndDate: String? = entity.endDate
        if (_tmpEndDate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpEndDate)
        }
        val _tmpModelType: String? = entity.modelType
        if (_tmpModelType == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpModelType)
        }
        val _tmpVin: String? = entity.vin
        if (_tmpVin == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpVin)
        }
        // Numeric trip values use bindDouble, so a duration of 90 is stored as 90.0 and reads back
        // through getDouble.
        val _tmpDuration: Double? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpDuration)
        }
        val _tmpDistance: Double? = entity.distance
        if (_tmpDistance == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpDistance)
        }
        val _tmpAvgSpeed: Double? = entity.avgSpeed
        if (_tmpAvgSpeed == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpAvgSpeed)
        }
        val _tmpMaxSpeed: Double? = entity.maxSpeed
        if (_tmpMaxSpeed == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpMaxSpeed)
        }
        val _tmpImageURL: String? = entity.imageURL
        if (_tmpImageURL == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpImageURL)
        }
        val _tmpFirstDiaryLatitude: Double? = entity.firstDiaryLatitude
        if (_tmpFirstDiaryLatitude == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpFirstDiaryLatitude)
        }
        val _tmpFirstDiaryLongitude: Double? = entity.firstDiaryLongitude
        if (_tmpFirstDiaryLongitude == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpFirstDiaryLongitude)
        }
        // isNew is stored as the integer 1 or 0; the reader treats any nonzero value as true.
        val _tmp: Int = if (entity.isNew) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        // tags passes through the shared converter; its text goes into the single tags column, or
        // SQL NULL if the converter returns null.
        val _tmp_1: String? = __userTypeConverters.fromStringList(entity.tags)
        if (_tmp_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_1)
        }
        // title and notes are bound directly as text with no null branch, matching their non-null
        // types in the entity.
        statement.bindText(15, entity.title)
        statement.bindText(16, entity.notes)
        val _tmp_2: String? = __userTypeConverters.fromStringList(entity.images)
        if (_tmp_2 == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmp_2)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<BoardDiaryEntity>() {
      // Runs only when the insert conflicts: it rewrites every column of the row whose id matches,
      // including id itself with the same value.
      protected override fun createQuery(): String =
          "UPDATE `board_diaries` SET `id` = ?,`startDate` = ?,`endDate` = ?,`modelType` = ?,`vin` = ?,`duration` = ?,`distance` = ?,`avgSpeed` = ?,`maxSpeed` = ?,`imageURL` = ?,`firstDiaryLatitude` = ?,`firstDiaryLongitude` = ?,`isNew` = ?,`tags` = ?,`title` = ?,`notes` = ?,`images` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BoardDiaryEntity) {
        // Bindings 1 to 17 repeat the insert binding exactly; only parameter 18 is extra.
        statement.bindText(1, entity.id)
        val _tmpStartDate: String? = entity.startDate
        if (_tmpStartDate == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpStartDate)
        }
        val _tmpEndDate: String? = entity.endDate
        if (_tmpEndDate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpEndDate)
        }
        val _tmpModelType: String? = entity.modelType
        if (_tmpModelType == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpModelType)
        }
        val _tmpVin: String? = entity.vin
        if (_tmpVin == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpVin)
        }
        val _tmpDuration: Double? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpDuration)
        }
        val _tmpDistance: Double? = entity.distance
        if (_tmpDistance == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpDistance)
        }
        val _tmpAvgSpeed: Double? = entity.avgSpeed
        if (_tmpAvgSpeed == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpAvgSpeed)
        }
        val _tmpMaxSpeed: Double? = entity.maxSpeed
        if (_tmpMaxSpeed == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpMaxSpeed)
        }
        val _tmpImageURL: String? = entity.imageURL
        if (_tmpImageURL == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpImageURL)
        }
        val _tmpFirstDiaryLatitude: Double? = entity.firstDiaryLatitude
        if (_tmpFirstDiaryLatitude == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpFirstDiaryLatitude)
        }
        val _tmpFirstDiaryLongitude: Double? = entity.firstDiaryLongitude
        if (_tmpFirstDiaryLongitude == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpFirstDiaryLongitude)
        }
        val _tmp: Int = if (entity.isNew) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        val _tmp_1: String? = __userTypeConverters.fromStringList(entity.tags)
        if (_tmp_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_1)
        }
        statement.bindText(15, entity.title)
        statement.bindText(16, entity.notes)
        val _tmp_2: String? = __userTypeConverters.fromStringList(entity.images)
        if (_tmp_2 == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmp_2)
        }
        // Parameter 18 fills the WHERE clause, so the update targets the row with this entity's
        // id; binding the same id at 1 and 18 leaves the key unchanged.
        statement.bindText(18, entity.id)
      }
    })
  }

  public override suspend fun upsertBoardDiary(boardDiary: BoardDiaryEntity) {
    // The arguments ask for a writable connection inside a transaction, so the insert-or-update
    // pair for this entity commits together.
    return performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfBoardDiaryEntity.upsert(_connection, boardDiary)
    }
  }

  public override suspend fun upsertBoardDiaries(boardDiaries: List<BoardDiaryEntity>) {
    // The whole list is upserted in one transaction; an exception on any element propagates out of
    // the block, so the transaction does not commit and earlier elements are not kept. An empty
    // list performs no writes.
    return performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfBoardDiaryEntity.upsert(_connection, boardDiaries)
    }
  }

  /**
   * Cold Flow: nothing runs until it is collected. The query then runs once and again each time
   * board_diaries is reported changed, emitting a fresh full list every time.
   */
  public override fun getBoardDiaries(): Flow<List<BoardDiaryEntity>> {
    val _sql: String = "SELECT * FROM board_diaries"
    // false means the query is not wrapped in a transaction; the array names the tables whose
    // invalidation triggers a re-query.
    return createFlow(__db, false, arrayOf("board_diaries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved once per query, before stepping, so the row loop reads by
        // cached index; a missing column throws here rather than during row mapping.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "modelType")
        val _columnIndexOfVin: Int = getColumnIndexOrThrow(_stmt, "vin")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfAvgSpeed: Int = getColumnIndexOrThrow(_stmt, "avgSpeed")
        val _columnIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_stmt, "maxSpeed")
        val _columnIndexOfImageURL: Int = getColumnIndexOrThrow(_stmt, "imageURL")
        val _columnIndexOfFirstDiaryLatitude: Int = getColumnIndexOrThrow(_stmt,
            "firstDiaryLatitude")
        val _columnIndexOfFirstDiaryLongitude: Int = getColumnIndexOrThrow(_stmt,
            "firstDiaryLongitude")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        // Rows keep the order SQLite returns them in, since the query has no ORDER BY; when there
        // are no rows the result is an empty list, not null.
        val _result: MutableList<BoardDiaryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BoardDiaryEntity
          val _tmpId: String
          // id, title and notes are read with getText and no null check, which relies on those
          // columns holding values.
          _tmpId = _stmt.getText(_columnIndexOfId)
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
          val _tmpImageURL: String?
          if (_stmt.isNull(_columnIndexOfImageURL)) {
            _tmpImageURL = null
          } else {
            _tmpImageURL = _stmt.getText(_columnIndexOfImageURL)
          }
          val _tmpFirstDiaryLatitude: Double?
          if (_stmt.isNull(_columnIndexOfFirstDiaryLatitude)) {
            _tmpFirstDiaryLatitude = null
          } else {
            _tmpFirstDiaryLatitude = _stmt.getDouble(_columnIndexOfFirstDiaryLatitude)
          }
          val _tmpFirstDiaryLongitude: Double?
          if (_stmt.isNull(_columnIndexOfFirstDiaryLongitude)) {
            _tmpFirstDiaryLongitude = null
          } else {
            _tmpFirstDiaryLongitude = _stmt.getDouble(_columnIndexOfFirstDiaryLongitude)
          }
          val _tmpIsNew: Boolean
          val _tmp: Int
          // Turns the stored integer back into the flag: 0 gives false, while 1 or any other
          // nonzero value, such as 2, gives true.
          _tmp = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp != 0
          val _tmpTags: List<String>
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfTags)
          }
          val _tmpTagsOrNull: List<String>? = __userTypeConverters.toStringList(_tmp_1)
          if (_tmpTagsOrNull == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpTags = _tmpTagsOrNull
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpImages: List<String>
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfImages)
          }
          // Same rule as for tags: a null result from the converter for the images column aborts
          // the read with IllegalStateException.
          val _tmpImagesOrNull: List<String>? = __userTypeConverters.toStringList(_tmp_2)
          if (_tmpImagesOrNull == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpImages = _tmpImagesOrNull
          }
          // Constructor arguments are positional and must follow the entity's declared parameter
          // order.
          _item = BoardDiaryEntity(_tmpId,_tmpStartDate,_tmpEndDate,_tmpModelType,_tmpVin,_tmpDuration,_tmpDistance,_tmpAvgSpeed,_tmpMaxSpeed,_tmpImageURL,_tmpFirstDiaryLatitude,_tmpFirstDiaryLongitude,_tmpIsNew,_tmpTags,_tmpTitle,_tmpNotes,_tmpImages)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a converter
        // failure throws partway through a row.
        _stmt.close()
      }
    }
  }

  /**
   * Deleting an id that has no row changes nothing and raises no error; a delete that runs
   * invalidates board_diaries, so collectors of getBoardDiaries re-emit.
   */
  public override suspend fun deleteBoardDiary(id: String) {
    val _sql: String = "DELETE FROM board_diaries WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is bound as a parameter rather than concatenated into the SQL, so its characters
        // are not parsed as SQL.
        _stmt.bindText(_argIndex, id)
        // A single step executes the DELETE; there is no row to read, so the result of step is
        // ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in one statement inside a write transaction; collectors of getBoardDiaries
   * then receive an empty list.
   */
  public override suspend fun clearBoardDiaries() {
    val _sql: String = "DELETE FROM board_diaries"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because the only converter used is constructed directly in this class, so the database
     * has nothing to supply.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
