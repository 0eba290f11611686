/*
 * Maps a vehicle's descriptive fields to an OpenTelemetry Attributes set under vwg.vehicle keys,
 * with brand, country and organization always written.
 */
package technology.cariad.cat.telemetry.attributes

import io.opentelemetry.api.common.Attributes

/**
 * Key for the VIN; internal, so other code in this module can refer to it.
 */
internal const val VWG_ATTRIBUTE_VEHICLE_VIN = "vwg.vehicle.vin"

data class VehicleAttributes(
    val brand: String,
    val country: String,
    val identifier: String? = null,
    val modularAssemblyMatrix: String? = null,
    val modelCode: String? = null,
    val mobileOnlineGeneration: String? = null,
    val organization: String,
    val region: String? = null,
    val vin: String? = null
) {
    // Optional attributes are only added when they are set.
    internal fun toAttributes(): Attributes =
        Attributes.builder()
            .put("vwg.vehicle.brand", brand)
            .put("vwg.vehicle.country", country)
            .apply {
                // Inside apply the receiver is the builder, so each put adds to the same builder;
                // a null field leaves its key absent rather than empty.
                if (null != identifier) put("vwg.vehicle.id", identifier)
                if (null != modularAssemblyMatrix) put("vwg.vehicle.mam", modularAssemblyMatrix)
                if (null != modelCode) put("vwg.vehicle.model", modelCode)
                if (null != mobileOnlineGeneration) put("vwg.vehicle.mos", mobileOnlineGeneration)
                // Organization is non-null, so it is put unconditionally despite sitting among the
                // optional keys.
                put("vwg.vehicle.org", organization)
                if (null != region) put("vwg.vehicle.region", region)
                // For example, vin = null with region = "EU" yields vwg.vehicle.region but no
                // vwg.vehicle.vin key.
                if (null != vin) put(VWG_ATTRIBUTE_VEHICLE_VIN, vin)
            }
            .build()
}
