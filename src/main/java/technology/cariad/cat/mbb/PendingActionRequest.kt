/*
 * Turns a pending-action response into its parsed action plus the remaining-request count read
 * from the rate-limit header. createResult is final, so subclasses supply only parseAction.
 */
package technology.cariad.cat.mbb

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.mbb.rolesandrights.OperationList

val xRateLimitRemainingHeaderNormalCased = Header("X-RateLimit-Remaining")
val xRateLimitRemainingHeaderLowerCased = Header("x-ratelimit-remaining")

abstract class PendingActionRequest<Action>(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<PendingActionRequest.ActionResult<Action>>(mbbConnector, operationList) {

    // For example, a header value of "3" gives remainingActionCount 3. A missing or non-numeric
    // value such as "3.5" gives null without failing the request.
    final override fun createResult(httpResponse: HttpResponse): ActionResult<Action> {
        val action = parseAction(httpResponse)

        val xRateLimit = httpResponse.getXRateLimitRemaining()

        return ActionResult(
            action,
            xRateLimit
        )
    }

    // Tries the lower-cased header first, then the normal-cased one.
    private fun HttpResponse.getXRateLimitRemaining(): Int? {
        return headers[xRateLimitRemainingHeaderLowerCased]?.toIntOrNull()
            ?: headers[xRateLimitRemainingHeaderNormalCased]?.toIntOrNull()
    }

    data class ActionResult<Action>(
        val action: Action,
        val remainingActionCount: Int?
    )

    abstract fun parseAction(httpResponse: HttpResponse): Action
}
