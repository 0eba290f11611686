package technology.cariad.cat.telemetry.attributes

import io.opentelemetry.api.common.Attributes

/**
 * Information about the user.
 *
 * This will be written to spans with this user ID.
 *
 * @param userId The user ID. Will be written into the
 * "vwg.user.id" attribute.
 * @param userRole The user role. Will be written into the
 * "vwg.user.role" attribute.
 */
data class UserAttributes(
    val userId: String,
    val userRole: String? = null,
) {
    internal fun toAttributes(): Attributes {
        return Attributes.builder().apply {
            // The shared constant keeps this key the same as the bare-ID fallback in
            // AttributesRegistry.
            put(VWG_ATTRIBUTE_USER_ID, userId)
            userRole?.let {
                put("vwg.user.role", it)
            }
        }.build()
    }
}
