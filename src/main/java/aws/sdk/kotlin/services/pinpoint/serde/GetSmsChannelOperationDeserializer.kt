/*
 * Turns a failed GetSmsChannel HTTP response into a thrown exception. The body is read once and
 * attached to a copied call, so both the error-code parser and the per-code deserializers can read
 * the same bytes. The parsed error code picks a specific exception deserializer. Any unmatched
 * code falls back to a generic PinpointException carrying the parsed message.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal suspend fun throwGetSmsChannelError(context: ExecutionContext, call: HttpCall): Nothing {
    val payloadBytes = call.response.body.readAll()
    // The original body stream is consumed by readAll, so the deserializers below must be given
    // payloadCall, not call.
    val payloadCall = call.copy(response = call.response.withPayload(payloadBytes))
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payloadBytes)
    } catch (ex: Exception) {
        // A parse failure still ends in a throw, wrapping the cause and attaching response
        // metadata with no error details.
        val err = PinpointException("Failed to parse response as 'restJson1' error", ex)
        err.setAseErrorMetadata(payloadCall.response, null)
        throw err
    }

    val baseException = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, payloadCall)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, payloadCall)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, payloadCall)
        "PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, payloadCall)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, payloadCall)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, payloadCall)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, payloadCall)
        else -> PinpointException(errorDetails.message)
    }
    // Response metadata and the parsed details are attached on every branch before throwing.
    baseException.setAseErrorMetadata(payloadCall.response, errorDetails)
    throw baseException
}
