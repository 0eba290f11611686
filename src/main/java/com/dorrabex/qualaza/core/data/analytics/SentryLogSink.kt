/*
 * Forwards logger messages to SentryLog: it drops sensitive ones, picks a category from the class
 * name and passes on only ERROR and WARN.
 */
package com.dorrabex.qualaza.core.data.analytics

import technology.cariad.cat.logger.LogLevel
import technology.cariad.cat.logger.LogMessage
import technology.cariad.cat.logger.LogSink

class SentryLogSink : LogSink {
    override fun print(message: LogMessage) {
        if (message.containsSensitiveInformation) { return }

        val formattedMessage = message.logMessage
        // Checks run top-down, so "PilopaConnectivity" maps to PILOPA; unmatched names fall back
        // to UTILS.
        val logCategory = when {
            message.className.contains("pilopa", ignoreCase = true) -> SentryLogCategory.PILOPA
            message.className.contains("connectivity", ignoreCase = true) -> SentryLogCategory.QUARTETT
            message.className.contains("CatInterceptor", ignoreCase = true) -> SentryLogCategory.QUARTETT
            else -> SentryLogCategory.UTILS
        }

        // Other levels are dropped here and never reach SentryLog.
        when (message.logLevel) {
            LogLevel.ERROR -> SentryLog.error(arrayOf(logCategory), formattedMessage)
            LogLevel.WARN -> SentryLog.warn(arrayOf(logCategory), formattedMessage)
            else -> { }
        }
    }

    override fun stop() { }
}
