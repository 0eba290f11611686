/*
 * Sends one Sentry message per reported outcome of a named operation, at ERROR for failures and
 * INFO for successes, tagged with flow and outcome. The typed overload turns a DataError.Network
 * into code, message and status, then calls the string-based captureFailure. Each capture runs
 * inside runCatching, so reporting never throws to callers.
 */
package com.dorrabex.qualaza.core.data.analytics

import com.dorrabex.qualaza.core.domain.utils.DataError
import io.sentry.Sentry
import io.sentry.SentryLevel

object SentryReporter {

    /**
     * Flat form of a network error: the code is always set, while message and status may be null.
     */
    private data class ErrorReport(val code: String, val message: String?, val status: Int?)

    fun captureFailure(
        operation: String,
        code: String,
        message: String? = null,
        statusCode: Int? = null,
        extraContext: Map<String, String> = emptyMap()
    ) {
        // Failures while reporting are ignored
        runCatching {
            Sentry.captureMessage("$operation failed [$code]") { scope ->
                scope.level = SentryLevel.ERROR
                // Events are grouped by operation and code only, so the same code with different
                // messages or statuses lands in one issue.
                scope.fingerprint = listOf(operation, code)
                scope.setTag("flow", operation)
                scope.setTag("outcome", "failure")
                scope.setTag("error_code", code)
                statusCode?.let { scope.setTag("http_status", it.toString()) }
                // Extra tags are set after the built-in ones, so a key such as "flow" would
                // overwrite them.
                extraContext.forEach { (k, v) -> scope.setTag(k, v) }
                message?.let { scope.setExtra("payload_message", it) }
            }
        }
    }

    fun captureSuccess(
        operation: String,
        extraContext: Map<String, String> = emptyMap()
    ) {
        // Failures while reporting are ignored
        runCatching {
            Sentry.captureMessage("$operation success") { scope ->
                scope.level = SentryLevel.INFO
                scope.fingerprint = listOf(operation, "success")
                scope.setTag("flow", operation)
                scope.setTag("outcome", "success")
                extraContext.forEach { (k, v) -> scope.setTag(k, v) }
            }
        }
    }

    fun captureFailure(
        operation: String,
        error: DataError.Network,
        extraContext: Map<String, String> = emptyMap()
    ) {
        val report = error.toReport()
        captureFailure(operation, report.code, report.message, report.status, extraContext)
    }

    /**
     * ApiError falls back to "api_error" when errorCode is null; for example, a 429 with no code
     * reports api_error and status 429. Custom reuses its message as the code, so each distinct
     * text gets its own fingerprint.
     */
    private fun DataError.Network.toReport(): ErrorReport = when (this) {
        is DataError.Network.ApiError -> ErrorReport(errorResponse.errorCode ?: "api_error", errorResponse.message, errorResponse.status)
        is DataError.Network.Custom -> ErrorReport(message, message, null)
        DataError.Network.NoInternet -> ErrorReport("no_internet", null, null)
        DataError.Network.Serialization -> ErrorReport("serialization", null, null)
        // Fixed cases carry a constant code, and only those with a status here get an http_status
        // tag.
        DataError.Network.Unauthorized -> ErrorReport("unauthorized", null, 401)
        DataError.Network.RequestTimeout -> ErrorReport("request_timeout", null, 408)
        DataError.Network.Conflict -> ErrorReport("conflict", null, 409)
        DataError.Network.PayloadTooLarge -> ErrorReport("payload_too_large", null, 413)
        DataError.Network.TooManyRequests -> ErrorReport("too_many_requests", null, 429)
        DataError.Network.ServerError -> ErrorReport("server_error", null, 500)
        DataError.Network.TokenNotAvailable -> ErrorReport("token_not_available", null, null)
        DataError.Network.Unknown -> ErrorReport("unknown", null, null)
    }
}
