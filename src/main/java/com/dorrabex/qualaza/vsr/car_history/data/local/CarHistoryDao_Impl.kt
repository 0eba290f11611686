/*
 * Implements the DAO over a RoomDatabase. Inserts go through a prepared INSERT OR REPLACE adapter.
 * Lookups go through a Flow that re-runs its query whenever car_history changes. The delete runs
 * as a single statement. The history column holds JSON text, and one CarHistoryTypeConverters
 * instance, shared by the insert adapter and the lookup, converts it in both directions.
 */
package com.dorrabex.qualaza.vsr.car_history.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dorrabex.qualaza.vsr.car_history.data.local.model.CarHistoryEntity
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

public class CarHistoryDao_Impl(
  __db: RoomDatabase,
) : CarHistoryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCarHistoryEntity: EntityInsertAdapter<CarHistoryEntity>

  private val __carHistoryTypeConverters: CarHistoryTypeConverters = CarHistoryTypeConverters()
  init {
    this.__db = __db
    this.__insertAdapterOfCarHistoryEntity = object : EntityInsertAdapter<CarHistoryEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `car_history` (`vin`,`history`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CarHistoryEntity) {
        // Parameter indexes start at 1 and follow the column order in createQuery, so vin binds to
        // 1 and the JSON text of history binds to 2.
        statement.bindText(1, entity.vin)
        val _tmp: String = __carHistoryTypeConverters.fromCarHistory(entity.history)
        statement.bindText(2, _tmp)
      }
    }
  }

  /**
   * The flags ask performSuspending for a writable connection (not read-only) and wrap the insert
   * in a transaction.
   */
  public override suspend fun insertCarHistory(carHistory: CarHistoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCarHistoryEntity.insert(_connection, carHistory)
  }

  public override fun getCarHistory(vin: String): Flow<CarHistoryEntity?> {
    val _sql: String = "SELECT * FROM car_history WHERE vin = ? LIMIT 1"
    // The table array ties this Flow to car_history: any write to that table makes Room run the
    // block again and emit the fresh result.
    return createFlow(__db, false, arrayOf("car_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, vin)
        val _columnIndexOfVin: Int = getColumnIndexOrThrow(_stmt, "vin")
        val _columnIndexOfHistory: Int = getColumnIndexOrThrow(_stmt, "history")
        val _result: CarHistoryEntity?
        if (_stmt.step()) {
          val _tmpVin: String
          _tmpVin = _stmt.getText(_columnIndexOfVin)
          val _tmpHistory: CarHistory
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfHistory)
          // If the stored history text is not valid JSON for CarHistory, decoding throws here,
          // during Flow collection.
          _tmpHistory = __carHistoryTypeConverters.toCarHistory(_tmp)
          _result = CarHistoryEntity(
            vin = _tmpVin,
            history = _tmpHistory,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading or converting a column
        // throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun clearCarHistory(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM car_history")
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
