/*
 * Builds the HTTP GET request for GetSmsChannel, placing the application id in the URL path; no
 * body or query parameters are set.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetSmsChannelRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.http.util.encodeLabel
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetSmsChannelOperationSerializer: HttpSerialize<GetSmsChannelRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GetSmsChannelRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        builder.url {
            val segments = mutableListOf<String>()
            segments.add("v1")
            segments.add("apps")
            // The id is a required path label, so null fails fast with IllegalArgumentException
            // rather than producing a malformed path.
            if(input.applicationId == null) throw kotlin.IllegalArgumentException("applicationId is bound to the URI and must not be null")
            segments.add(input.applicationId.toString().encodeLabel())
            segments.add("channels")
            segments.add("sms")
            // For example, applicationId abc yields /v1/apps/abc/channels/sms, where encodeLabel
            // escapes any characters in the id that would break the path.
            path = segments.joinToString(separator = "/", prefix = "/")
        }
        return builder
    }
}
