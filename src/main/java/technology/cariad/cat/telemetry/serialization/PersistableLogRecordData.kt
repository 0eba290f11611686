/*
 * Holds a serializable batch of log records with an id, a creation time in epoch milliseconds, and
 * a retry counter that can be changed.
 */
package technology.cariad.cat.telemetry.serialization

import io.opentelemetry.sdk.logs.data.LogRecordData
import kotlinx.serialization.Serializable

@Serializable
data class PersistableLogRecordData(
    val id: String,
    val logRecords: List<@Serializable(LogRecordDataSerializer::class) LogRecordData>,
    val creationTimeStamp: Long = System.currentTimeMillis(),
    var retryCount: Int = 0,
)
