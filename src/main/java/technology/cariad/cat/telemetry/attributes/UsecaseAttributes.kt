package technology.cariad.cat.telemetry.attributes

import io.opentelemetry.api.common.Attributes

/**
 * These attributes describe a higher-order use-case being
 * wrapped by this span.
 *
 * @param function The user-facing function that these child spans
 * contribute to (i.e. "Unlock Car"). Will be sent in the
 * "vwg.usecase.func" attribute.
 * @param scope The use-case scope for this operation: one of the in-app
 * services (i.e. "Security Access"). Will be sent in the
 * "vwg.usecase.scope" attribute.
 */
data class UsecaseAttributes(
    val function: String? = null,
    val scope: String? = null,
) {
    internal fun toAttributes(): Attributes {

        // Both fields are optional; with both null this returns empty Attributes, so nothing is
        // added to the span.
        return Attributes.builder().apply {
            function?.let {
                put("vwg.usecase.func", it)
            }
            scope?.let {
                put("vwg.usecase.scope", it)
            }
        }.build()
    }
}
