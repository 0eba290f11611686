/*
 * Declares storage for telemetry spans: a flow of stored span lists, plus suspend calls to add
 * spans, remove them or update retry counts by id, and clear them.
 */
package technology.cariad.cat.telemetry.persistence

import kotlinx.coroutines.flow.Flow
import technology.cariad.cat.telemetry.serialization.PersistableSpanData

public interface SpanPersistence {

    public val persistedSpansFlow: Flow<List<PersistableSpanData>>

    public suspend fun addSpans(spans: PersistableSpanData)

    public suspend fun removeSpans(id: String)

    public suspend fun updateRetryCount(id: String, retryCount: Int)

    public suspend fun clear()
}
