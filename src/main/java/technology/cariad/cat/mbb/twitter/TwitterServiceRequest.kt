/*
 * Base for this package's requests: it targets the connector's fal base URL and TWITTER_ENDPOINT
 * under a "twitter" service id. When the connector uses invocation URLs, it takes the target from
 * the operation list instead.
 */
package technology.cariad.cat.mbb.twitter

import android.net.Uri
import technology.cariad.cat.mbb.InvocationUrlInvalidException
import technology.cariad.cat.mbb.InvocationUrlMissingException
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.RequestWithServiceId
import technology.cariad.cat.mbb.extractBaseUriAndEndpoint
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

abstract class TwitterServiceRequest<ResultType>(
    mbbConnector: MBBConnector,
    operationList: OperationList,
) : RequestWithServiceId<ResultType>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = TWITTER_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId("twitter")

    /**
     * Lookup order starts with twitterV1, unlike TwitterService, which prefers twitterV3.
     */
    val serviceIds: List<ServiceId>
        get() = listOf(ServiceId.twitterV1, ServiceId.twitterV3, ServiceId.carAppNews)

    @Throws(InvocationUrlInvalidException::class, InvocationUrlMissingException::class)
    override fun baseUriAndEndpointToUse(): Pair<Uri, MBBEndpoint> {
        return if (mbbConnector.useInvocationUrls) {
            // The first id whose operation list entry has an invocation URL wins; if none has one,
            // InvocationUrlMissingException is thrown, and extractBaseUriAndEndpoint may throw
            // InvocationUrlInvalidException.
            serviceIds.firstNotNullOfOrNull {
                operationList.service(it)?.invocationUrl
            }?.let { extractBaseUriAndEndpoint(it) } ?: throw InvocationUrlMissingException()
        } else {
            Pair(baseUri, endpoint)
        }
    }

}
