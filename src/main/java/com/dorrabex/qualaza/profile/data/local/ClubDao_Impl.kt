/*
 * Implements club cache storage on a Room database. The constructor builds one upsert adapter from
 * an insert statement and an update-by-key statement, which bind the same entity fields in the
 * same column order. Writes run through performSuspending as write transactions. The read runs
 * inside a Flow that queries the table again whenever club_entity changes.
 */
package com.dorrabex.qualaza.profile.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class ClubDao_Impl(
  __db: RoomDatabase,
) : ClubDao {
  /**
   * Single handle shared by every query and transaction in this class.
   */
  private val __db: RoomDatabase

  private val __upsertAdapterOfClubEntity: EntityUpsertAdapter<ClubEntity>

  init {
    this.__db = __db
    // The upsert adapter tries the insert first and, on a primary-key conflict, runs the update
    // statement for that entity instead.
    this.__upsertAdapterOfClubEntity = EntityUpsertAdapter<ClubEntity>(object : EntityInsertAdapter<ClubEntity>() {
      // nullif turns a key of 0 into NULL so SQLite assigns a fresh row id; for example a new
      // ClubEntity() is stored under the next key, while one with primaryKey 3 keeps 3.
      protected override fun createQuery(): String =
          "INSERT INTO `club_entity` (`primaryKey`,`id`,`name`,`cardMember`,`memberSince`,`president`,`cardImg`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Slot numbers follow the column list above; each nullable text field is bound as SQL NULL
      // when absent, because bindText only takes a String.
      protected override fun bind(statement: SQLiteStatement, entity: ClubEntity) {
        statement.bindLong(1, entity.primaryKey.toLong())
        if (entity.id == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.id)
        }
        if (entity.name == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.name)
        }
        if (entity.cardMember == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.cardMember)
        }
        if (entity.memberSince == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.memberSince)
        }
        if (entity.president == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.president)
        }
        if (entity.cardImg == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.cardImg)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ClubEntity>() {
      // The key appears in both SET and WHERE, so the matched row keeps its own key while every
      // other column is overwritten.
      protected override fun createQuery(): String =
          "UPDATE `club_entity` SET `primaryKey` = ?,`id` = ?,`name` = ?,`cardMember` = ?,`memberSince` = ?,`president` = ?,`cardImg` = ? WHERE `primaryKey` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ClubEntity) {
        statement.bindLong(1, entity.primaryKey.toLong())
        if (entity.id == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.id)
        }
        if (entity.name == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.name)
        }
        if (entity.cardMember == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.cardMember)
        }
        if (entity.memberSince == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.memberSince)
        }
        if (entity.president == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.president)
        }
        if (entity.cardImg == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.cardImg)
        }
        // Slot 8 feeds the WHERE clause and must carry the same key as slot 1.
        statement.bindLong(8, entity.primaryKey.toLong())
      }
    })
  }

  /**
   * The flags request a read-write connection inside a transaction, so the list is written as a
   * whole or, if any row throws, not at all.
   */
  public override suspend fun upsertClubs(clubsEntity: List<ClubEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfClubEntity.upsert(_connection, clubsEntity)
  }

  public override fun getCachedClubs(): Flow<List<ClubEntity>> {
    val _sql: String = "SELECT * FROM club_entity"
    // Naming club_entity as the observed table makes the flow run the query again after any write
    // to it, including upserts and clearClubs.
    return createFlow(__db, false, arrayOf("club_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per query, not once per row; a missing
        // column throws before any row is read.
        val _columnIndexOfPrimaryKey: Int = getColumnIndexOrThrow(_stmt, "primaryKey")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCardMember: Int = getColumnIndexOrThrow(_stmt, "cardMember")
        val _columnIndexOfMemberSince: Int = getColumnIndexOrThrow(_stmt, "memberSince")
        val _columnIndexOfPresident: Int = getColumnIndexOrThrow(_stmt, "president")
        val _columnIndexOfCardImg: Int = getColumnIndexOrThrow(_stmt, "cardImg")
        val _result: MutableList<ClubEntity> = mutableListOf()
        // Each step advances to the next row; an empty table ends the loop at once and yields an
        // empty list.
        while (_stmt.step()) {
          val _item: ClubEntity
          val _tmpPrimaryKey: Int
          // SQLite integers come back as Long and are narrowed to match the entity's Int key.
          _tmpPrimaryKey = _stmt.getLong(_columnIndexOfPrimaryKey).toInt()
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpCardMember: String?
          if (_stmt.isNull(_columnIndexOfCardMember)) {
            _tmpCardMember = null
          } else {
            _tmpCardMember = _stmt.getText(_columnIndexOfCardMember)
          }
          val _tmpMemberSince: String?
          if (_stmt.isNull(_columnIndexOfMemberSince)) {
            _tmpMemberSince = null
          } else {
            _tmpMemberSince = _stmt.getText(_columnIndexOfMemberSince)
          }
          val _tmpPresident: String?
          if (_stmt.isNull(_columnIndexOfPresident)) {
            _tmpPresident = null
          } else {
            _tmpPresident = _stmt.getText(_columnIndexOfPresident)
          }
          val _tmpCardImg: String?
          if (_stmt.isNull(_columnIndexOfCardImg)) {
            _tmpCardImg = null
          } else {
            _tmpCardImg = _stmt.getText(_columnIndexOfCardImg)
          }
          _item = ClubEntity(_tmpPrimaryKey, _tmpId, _tmpName, _tmpCardMember, _tmpMemberSince, _tmpPresident, _tmpCardImg)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row in a write transaction; collectors of getCachedClubs then receive an empty
   * list.
   */
  public override suspend fun clearClubs(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM club_entity"
    // A single step runs the DELETE; use closes the statement afterwards, even on failure.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Empty because every column maps directly to an Int or a String, so no type converters are
     * needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
