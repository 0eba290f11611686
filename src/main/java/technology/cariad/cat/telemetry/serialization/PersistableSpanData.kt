/*
 * Serializable batch of spans under an ID, with creation time in epoch milliseconds and a mutable
 * retry count.
 */
package technology.cariad.cat.telemetry.serialization

import io.opentelemetry.sdk.trace.data.SpanData
import kotlinx.serialization.Serializable

@Serializable
data class PersistableSpanData(
    val id: String,
    val spans: List<@Serializable(with = SpanDataSerializer::class) SpanData>,
    val creationTimeStamp:Long = System.currentTimeMillis(),
    var retryCount:Int = 0
)
