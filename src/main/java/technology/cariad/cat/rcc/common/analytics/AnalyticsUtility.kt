/*
 * Runs the caller's block, logs its result at info level under the given tag, and returns that
 * same result unchanged.
 */
package technology.cariad.cat.rcc.common.analytics

import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.rcc.common.annotations.InternalApi

@InternalApi
object AnalyticsUtility {

    @InternalApi
    fun <T> trackAndLog(tag: String, block: () -> T ): T {
        return block().also { data ->
            Logger.i(tag) { "Tracked data: $data" }
        }
    }
}
