/*
 * Reads a successful GetSmsTemplate response into its model, and passes any non-success status to
 * throwGetSmsTemplateError before parsing.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetSmsTemplateResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetSmsTemplateOperationDeserializer : HttpDeserialize<GetSmsTemplateResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): GetSmsTemplateResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwGetSmsTemplateError(context, call)

        val builder = GetSmsTemplateResponse.Builder()
        // The whole body is parsed as the smsTemplateResponse payload. If readAll yields null, the
        // field stays unset on the builder.
        response.body.readAll()?.let { builder.apply { smsTemplateResponse = deserializeSmsTemplateResponsePayload(it) } }

        return builder.apply { correctErrors() }.build()
    }
}
