/*
 * Shared helpers that map a Body to and from its text-only serializable form.
 */
package technology.cariad.cat.telemetry.serialization

import io.opentelemetry.sdk.logs.data.Body

internal val delegateSerializer = InternalSerializableBody.serializer()

internal fun Body.toSerializableBody(): InternalSerializableBody {
    return InternalSerializableBody(
        bodyString = asString()
    )
}

internal fun InternalSerializableBody.toBody(): Body {
    // Null or empty text decodes as Body.empty(), not as a string body.
    return if(this.bodyString.isNullOrEmpty()) {
        Body.empty()
    } else {
        Body.string(this.bodyString)
    }
}
