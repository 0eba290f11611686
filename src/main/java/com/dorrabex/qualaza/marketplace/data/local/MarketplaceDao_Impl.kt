/*
 * Implements MarketplaceDao directly on Room's SQLite statement API, turning
 * MarketplaceTransactionEntity objects into rows of marketplace_transactions and back. The insert
 * adapter and both read queries must agree on the same eighteen columns. The adapter binds them by
 * position in its INSERT column list, while the reads look them up by name. Two converter
 * instances turn the services list and the related-transactions list into text for storage and
 * back, so writes and reads share one conversion path. Inserts and the delete run as suspending
 * calls inside a write transaction. The two reads return Flows that run their query again whenever
 * Room reports a change to marketplace_transactions, so open collectors see inserts and clears.
 */
package com.dorrabex.qualaza.marketplace.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dorrabex.qualaza.marketplace.data.remote.models.MarketplaceTransactionDTO
import com.dorrabex.qualaza.profile.data.local.UserTypeConverters
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class MarketplaceDao_Impl(
  __db: RoomDatabase,
) : MarketplaceDao {
  /**
   * Shared by every method; each query and write opens its connection through this database.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert call, so the SQL and the binding order live in
   * one place.
   */
  private val __insertAdapterOfMarketplaceTransactionEntity: EntityInsertAdapter<MarketplaceTransactionEntity>

  /**
   * Used on both paths: fromStringList when binding services, and toStringList when reading
   * services back.
   */
  private val __userTypeConverters: UserTypeConverters = UserTypeConverters()

  /**
   * Serialises relatedTransactions on insert and parses it on read; both directions must stay
   * inverse for a row to round-trip.
   */
  private val __marketplaceTypeConverters: MarketplaceTypeConverters = MarketplaceTypeConverters()
  /**
   * The constructor parameter shadows the field, so this.__db must be assigned explicitly before
   * any method can reach the database.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfMarketplaceTransactionEntity = object : EntityInsertAdapter<MarketplaceTransactionEntity>() {
      // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns the next key. For example,
      // an entity built with the default id 0 is stored under a generated key such as 5, while an
      // entity with id 7 keeps 7 and aborts the statement if 7 already exists.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `marketplace_transactions` (`id`,`transactionId`,`productId`,`productName`,`productCode`,`productImg`,`productTitle`,`productSubtitle`,`productDescription`,`status`,`activationDate`,`expirationDate`,`price`,`services`,`isNew`,`currencyCode`,`relatedTransactions`,`validityYears`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indices 1 to 18 follow the column list in createQuery. Adding, removing or
      // reordering a column means changing both the list and these indices together.
      protected override fun bind(statement: SQLiteStatement, entity: MarketplaceTransactionEntity) {
        statement.bindLong(1, entity.id.toLong())
        // Each nullable field binds SQL NULL when null and its value otherwise, so a missing value
        // is stored as NULL and not as an empty string.
        val _tmpTransactionId: String? = entity.transactionId
        if (_tmpTransactionId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpTransactionId)
        }
        val _tmpProductId: String? = entity.productId
        if (_tmpProductId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpProductId)
        }
        val _tmpProductName: String? = entity.productName
        if (_tmpProductName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpProductName)
        }
        val _tmpProductCode: String? = entity.productCode
        if (_tmpProductCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpProductCode)
        }
        val _tmpProductImg: String? = entity.productImg
        if (_tmpProductImg == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpProductImg)
        }
        val _tmpProductTitle: String? = entity.productTitle
        if (_tmpProductTitle == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpProductTitle)
        }
        val _tmpProductSubtitle: String? = entity.productSubtitle
        if (_tmpProductSubtitle == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpProductSubtitle)
        }
        val _tmpProductDescription: String? = entity.productDescription
        if (_tmpProductDescription == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpProductDescription)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpStatus)
        }
        val _tmpActivationDate: String? = entity.activationDate
        if (_tmpActivationDate == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpActivationDate)
        }
        val _tmpExpirationDate: String? = entity.expirationDate
        if (_tmpExpirationDate == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpExpirationDate)
        }
        // Price is stored as a REAL and is read back with getDouble.
        val _tmpPrice: Double? = entity.price
        if (_tmpPrice == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpPrice)
        }
        val _tmpServices: List<String>? = entity.services
        // The list goes through the converter even when it is null, and whatever text the
        // converter returns decides between NULL and a stored string.
        val _tmp: String? = __userTypeConverters.fromStringList(_tmpServices)
        if (_tmp == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp)
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The read path treats
        // any non-zero value as true.
        val _tmp_1: Int = if (entity.isNew) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
        val _tmpCurrencyCode: String? = entity.currencyCode
        if (_tmpCurrencyCode == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpCurrencyCode)
        }
        val _tmpRelatedTransactions: List<MarketplaceTransactionDTO>? = entity.relatedTransactions
        // The DTO list is flattened to a single text column by the marketplace converter; a null
        // result from the converter is stored as NULL.
        val _tmp_2: String? = __marketplaceTypeConverters.fromMarketPlaceTransactions(_tmpRelatedTransactions)
        if (_tmp_2 == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmp_2)
        }
        // Stored as an integer; the reads narrow it back to Int with toInt.
        val _tmpValidityYears: Int? = entity.validityYears
        if (_tmpValidityYears == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpValidityYears.toLong())
        }
      }
    }
  }

  /**
   * Runs inside a write transaction, so if one row aborts on a key clash, rows already inserted in
   * this call are rolled back and the error reaches the caller. An empty list writes nothing.
   */
  public override suspend fun insertMarketplaceTransactions(marketplaceTransactions: List<MarketplaceTransactionEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfMarketplaceTransactionEntity.insert(_connection, marketplaceTransactions)
    }
  }

  /**
   * Returns every row with no ordering clause, so list order is whatever SQLite yields. Each
   * emission is a fresh list built from a new query.
   */
  public override fun getMarketplaceTransactions(): Flow<List<MarketplaceTransactionEntity>> {
    val _sql: String = "SELECT * FROM marketplace_transactions"
    // Watching only marketplace_transactions means the query runs again after any insert or clear
    // through Room and emits the updated list, including an empty list after a clear.
    return createFlow(__db, false, arrayOf("marketplace_transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even if reading a column or building an entity
      // throws.
      try {
        // Indices are looked up by name once per run, before stepping. A missing column throws
        // here instead of producing wrongly mapped entities.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transactionId")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
        val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "productCode")
        val _columnIndexOfProductImg: Int = getColumnIndexOrThrow(_stmt, "productImg")
        val _columnIndexOfProductTitle: Int = getColumnIndexOrThrow(_stmt, "productTitle")
        val _columnIndexOfProductSubtitle: Int = getColumnIndexOrThrow(_stmt, "productSubtitle")
        val _columnIndexOfProductDescription: Int = getColumnIndexOrThrow(_stmt, "productDescription")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfActivationDate: Int = getColumnIndexOrThrow(_stmt, "activationDate")
        val _columnIndexOfExpirationDate: Int = getColumnIndexOrThrow(_stmt, "expirationDate")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfServices: Int = getColumnIndexOrThrow(_stmt, "services")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfCurrencyCode: Int = getColumnIndexOrThrow(_stmt, "currencyCode")
        val _columnIndexOfRelatedTransactions: Int = getColumnIndexOrThrow(_stmt, "relatedTransactions")
        val _columnIndexOfValidityYears: Int = getColumnIndexOrThrow(_stmt, "validityYears")
        val _result: MutableList<MarketplaceTransactionEntity> = mutableListOf()
        // step returns true once per result row; an empty table skips the loop and emits an empty
        // list.
        while (_stmt.step()) {
          val _item: MarketplaceTransactionEntity
          val _tmpId: Int
          // id is declared non-null on the entity, so it is read without a null check.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTransactionId: String?
          if (_stmt.isNull(_columnIndexOfTransactionId)) {
            _tmpTransactionId = null
          } else {
            _tmpTransactionId = _stmt.getText(_columnIndexOfTransactionId)
          }
          val _tmpProductId: String?
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          }
          val _tmpProductName: String?
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmpProductName = null
          } else {
            _tmpProductName = _stmt.getText(_columnIndexOfProductName)
          }
          val _tmpProductCode: String?
          if (_stmt.isNull(_columnIndexOfProductCode)) {
            _tmpProductCode = null
          } else {
            _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
          }
          val _tmpProductImg: String?
          if (_stmt.isNull(_columnIndexOfProductImg)) {
            _tmpProductImg = null
          } else {
            _tmpProductImg = _stmt.getText(_columnIndexOfProductImg)
          }
          val _tmpProductTitle: String?
          if (_stmt.isNull(_columnIndexOfProductTitle)) {
            _tmpProductTitle = null
          } else {
            _tmpProductTitle = _stmt.getText(_columnIndexOfProductTitle)
          }
          val _tmpProductSubtitle: String?
          if (_stmt.isNull(_columnIndexOfProductSubtitle)) {
            _tmpProductSubtitle = null
          } else {
            _tmpProductSubtitle = _stmt.getText(_columnIndexOfProductSubtitle)
          }
          val _tmpProductDescription: String?
          if (_stmt.isNull(_columnIndexOfProductDescription)) {
            _tmpProductDescription = null
          } else {
            _tmpProductDescription = _stmt.getText(_columnIndexOfProductDescription)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpActivationDate: String?
          if (_stmt.isNull(_columnIndexOfActivationDate)) {
            _tmpActivationDate = null
          } else {
            _tmpActivationDate = _stmt.getText(_columnIndexOfActivationDate)
          }
          val _tmpExpirationDate: String?
          if (_stmt.isNull(_columnIndexOfExpirationDate)) {
            _tmpExpirationDate = null
          } else {
            _tmpExpirationDate = _stmt.getText(_columnIndexOfExpirationDate)
          }
          val _tmpPrice: Double?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          }
          val _tmpServices: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfServices)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfServices)
          }
          // A NULL column reaches the converter as null, so the converter, not this code, decides
          // what services becomes for an empty column.
          _tmpServices = __userTypeConverters.toStringList(_tmp)
          val _tmpIsNew: Boolean
          val _tmp_1: Int
          // Reversed from the insert binding: 0 maps to false and any other integer to true.
          _tmp_1 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_1 != 0
          val _tmpCurrencyCode: String?
          if (_stmt.isNull(_columnIndexOfCurrencyCode)) {
            _tmpCurrencyCode = null
          } else {
            _tmpCurrencyCode = _stmt.getText(_columnIndexOfCurrencyCode)
          }
          val _tmpRelatedTransactions: List<MarketplaceTransactionDTO>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfRelatedTransactions)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfRelatedTransactions)
          }
          // As with services, NULL text is handed to the converter unchanged.
          _tmpRelatedTransactions = __marketplaceTypeConverters.toMarketPlaceTransactions(_tmp_2)
          val _tmpValidityYears: Int?
          if (_stmt.isNull(_columnIndexOfValidityYears)) {
            _tmpValidityYears = null
          } else {
            _tmpValidityYears = _stmt.getLong(_columnIndexOfValidityYears).toInt()
          }
          // Arguments are positional and must match the entity constructor's parameter order
          // exactly.
          _item = MarketplaceTransactionEntity(_tmpId,_tmpTransactionId,_tmpProductId,_tmpProductName,_tmpProductCode,_tmpProductImg,_tmpProductTitle,_tmpProductSubtitle,_tmpProductDescription,_tmpStatus,_tmpActivationDate,_tmpExpirationDate,_tmpPrice,_tmpServices,_tmpIsNew,_tmpCurrencyCode,_tmpRelatedTransactions,_tmpValidityYears)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same row mapping as getMarketplaceTransactions but for at most one row. The Flow emits null
   * when no row has this transactionId. It emits again after any change to the table, even one
   * that leaves this row untouched.
   */
  public override fun getMarketplaceTransactionById(transactionId: String): Flow<MarketplaceTransactionEntity?> {
    val _sql: String = "SELECT * FROM marketplace_transactions WHERE transactionId = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("marketplace_transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The query has a single placeholder, so the id always binds at index 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, transactionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transactionId")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
        val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "productCode")
        val _columnIndexOfProductImg: Int = getColumnIndexOrThrow(_stmt, "productImg")
        val _columnIndexOfProductTitle: Int = getColumnIndexOrThrow(_stmt, "productTitle")
        val _columnIndexOfProductSubtitle: Int = getColumnIndexOrThrow(_stmt, "productSubtitle")
        val _columnIndexOfProductDescription: Int = getColumnIndexOrThrow(_stmt, "productDescription")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfActivationDate: Int = getColumnIndexOrThrow(_stmt, "activationDate")
        val _columnIndexOfExpirationDate: Int = getColumnIndexOrThrow(_stmt, "expirationDate")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfServices: Int = getColumnIndexOrThrow(_stmt, "services")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfCurrencyCode: Int = getColumnIndexOrThrow(_stmt, "currencyCode")
        val _columnIndexOfRelatedTransactions: Int = getColumnIndexOrThrow(_stmt, "relatedTransactions")
        val _columnIndexOfValidityYears: Int = getColumnIndexOrThrow(_stmt, "validityYears")
        val _result: MarketplaceTransactionEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTransactionId: String?
          if (_stmt.isNull(_columnIndexOfTransactionId)) {
            _tmpTransactionId = null
          } else {
            _tmpTransactionId = _stmt.getText(_columnIndexOfTransactionId)
          }
          val _tmpProductId: String?
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          }
          val _tmpProductName: String?
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmpProductName = null
          } else {
            _tmpProductName = _stmt.getText(_columnIndexOfProductName)
          }
          val _tmpProductCode: String?
          if (_stmt.isNull(_columnIndexOfProductCode)) {
            _tmpProductCode = null
          } else {
            _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
          }
          val _tmpProductImg: String?
          if (_stmt.isNull(_columnIndexOfProductImg)) {
            _tmpProductImg = null
          } else {
            _tmpProductImg = _stmt.getText(_columnIndexOfProductImg)
          }
          val _tmpProductTitle: String?
          if (_stmt.isNull(_columnIndexOfProductTitle)) {
            _tmpProductTitle = null
          } else {
            _tmpProductTitle = _stmt.getText(_columnIndexOfProductTitle)
          }
          val _tmpProductSubtitle: String?
          if (_stmt.isNull(_columnIndexOfProductSubtitle)) {
            _tmpProductSubtitle = null
          } else {
            _tmpProductSubtitle = _stmt.getText(_columnIndexOfProductSubtitle)
          }
          val _tmpProductDescription: String?
          if (_stmt.isNull(_columnIndexOfProductDescription)) {
            _tmpProductDescription = null
          } else {
            _tmpProductDescription = _stmt.getText(_columnIndexOfProductDescription)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpActivationDate: String?
          if (_stmt.isNull(_columnIndexOfActivationDate)) {
            _tmpActivationDate = null
          } else {
            _tmpActivationDate = _stmt.getText(_columnIndexOfActivationDate)
          }
          val _tmpExpirationDate: String?
          if (_stmt.isNull(_columnIndexOfExpirationDate)) {
            _tmpExpirationDate = null
          } else {
            _tmpExpirationDate = _stmt.getText(_columnIndexOfExpirationDate)
          }
          val _tmpPrice: Double?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          }
          val _tmpServices: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfServices)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfServices)
          }
          _tmpServices = __userTypeConverters.toStringList(_tmp)
          val _tmpIsNew: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_1 != 0
          val _tmpCurrencyCode: String?
          if (_stmt.isNull(_columnIndexOfCurrencyCode)) {
            _tmpCurrencyCode = null
          } else {
            _tmpCurrencyCode = _stmt.getText(_columnIndexOfCurrencyCode)
          }
          val _tmpRelatedTransactions: List<MarketplaceTransactionDTO>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfRelatedTransactions)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfRelatedTransactions)
          }
          _tmpRelatedTransactions = __marketplaceTypeConverters.toMarketPlaceTransactions(_tmp_2)
          val _tmpValidityYears: Int?
          if (_stmt.isNull(_columnIndexOfValidityYears)) {
            _tmpValidityYears = null
          } else {
            _tmpValidityYears = _stmt.getLong(_columnIndexOfValidityYears).toInt()
          }
          _result = MarketplaceTransactionEntity(_tmpId,_tmpTransactionId,_tmpProductId,_tmpProductName,_tmpProductCode,_tmpProductImg,_tmpProductTitle,_tmpProductSubtitle,_tmpProductDescription,_tmpStatus,_tmpActivationDate,_tmpExpirationDate,_tmpPrice,_tmpServices,_tmpIsNew,_tmpCurrencyCode,_tmpRelatedTransactions,_tmpValidityYears)
        } else {
          // No matching row: the Flow emits null instead of throwing, so collectors must handle
          // absence.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row inside a write transaction. Open Flows from both reads re-query afterwards
   * and emit an empty list or null.
   */
  public override suspend fun clearMarketplaceTransactions(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM marketplace_transactions"
    // use closes the prepared statement even if step throws. The single step runs the whole
    // DELETE.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Returns no converter classes; both converters this class uses are created directly by its
     * own fields.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
