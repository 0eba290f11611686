package technology.cariad.cat.telemetry.persistence

import kotlinx.coroutines.flow.Flow
import technology.cariad.cat.telemetry.serialization.PersistableLogRecordData

/**
 * Interface to implement persistence of telemetry's log records.
 */
public interface LogRecordPersistence {

    /**
     * Collects a flow of persisted log records.
     */
    public val persistedLogRecordsFlow: Flow<List<PersistableLogRecordData>>

    /**
     * Adds a persisted [PersistableLogRecordData] item to persistent storage.
     * It is up to the persistence implementation to define how many log records to save and how to
     * remove your log records when storage capacity is exceeded.
     */
    public suspend fun addLogRecords(logRecords: PersistableLogRecordData)

    /**
     * Removes the log record stored under this id.
     */
    public suspend fun removeLogRecords(id: String)

    /**
     * Sets the stored retry count of the log record with this id.
     */
    public suspend fun updateRetryCount(id: String, retryCount: Int)

    /**
     * Removes all persisted log records.
     */
    public suspend fun clear()
}
