package technology.cariad.cat.telemetry.attributes

import io.opentelemetry.api.trace.SpanBuilder

/**
 * An optional [AppAttributes], a [Map] of user IDs to [UserAttributes],
 * and a [Map] of vehicle VINs to [VehicleAttributes].
 */
data class AttributesRegistry(

    val appAttributes: AppAttributes?,

    val userIdToUserAttributes: Map<String, UserAttributes>,

    val vinToVehicleAttributes: Map<String, VehicleAttributes>,
) {

    companion object {

        /**
         * With this registry, app attributes are never written, and user and vehicle lookups fall
         * back to the bare ID.
         */
        val empty: AttributesRegistry = AttributesRegistry(
            appAttributes = null,
            userIdToUserAttributes = emptyMap(),
            vinToVehicleAttributes = emptyMap(),
        )
    }

    /**
     * Writes the [UserAttributes] of [userId] into [spanBuilder]
     * if we have [UserAttributes] for it.
     *
     * If we don't have [UserAttributes], writes the bare minimum
     * [userId] into the "vwg.user.id" attribute.
     */
    internal fun writeUserAttributesTo(
        spanBuilder: SpanBuilder,
        userId: String,
    ) {

        // When an entry is found, the stored userId is what gets written, not the map key passed
        // in here.
        val userAttributes = userIdToUserAttributes[userId]

        if (userAttributes != null) {
            spanBuilder.setAllAttributes(userAttributes.toAttributes())
        } else {
            // Uses the same key constant as UserAttributes, so spans with and without a registered
            // user share one ID key.
            spanBuilder.setAttribute(VWG_ATTRIBUTE_USER_ID, userId)
        }
    }

    /**
     * Writes the [VehicleAttributes] of [vin] into [spanBuilder]
     * if we have [VehicleAttributes] for it.
     *
     * If we don't have [VehicleAttributes], writes the bare min
     * [vin] into the "vwg.vehicle.vin" attribute.
     */
    internal fun writeVehicleAttributesTo(
        spanBuilder: SpanBuilder,
        vin: String,
    ) {

        val vehicleAttributes = vinToVehicleAttributes[vin]

        if (vehicleAttributes != null) {
            spanBuilder.setAllAttributes(vehicleAttributes.toAttributes())
        } else {
            // Keeps at least the VIN on the span when no attributes are registered for it.
            spanBuilder.setAttribute(VWG_ATTRIBUTE_VEHICLE_VIN, vin)
        }
    }

    /**
     * Writes [AppAttributes] into [spanBuilder], if set.
     */
    internal fun writeAppAttributesTo(spanBuilder: SpanBuilder) {

        // When no app attributes are set, the span builder is left unchanged.
        appAttributes?.let { nonNullAppAttributes ->
            spanBuilder.setAllAttributes(nonNullAppAttributes.toAttributes())
        }
    }
}
