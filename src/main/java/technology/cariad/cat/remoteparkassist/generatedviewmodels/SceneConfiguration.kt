/*
 * Exposes a generated scene configuration as plain Kotlin properties, converting the vehicle
 * measurements into this module's VehicleMeasurements type.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedSceneConfiguration

/**
 * As a data class, equals, hashCode and copy use only the wrapped generated object, because the
 * other values are body properties and not constructor parameters.
 */
data class SceneConfiguration internal constructor(
    private val generated: GeneratedSceneConfiguration
) {
    /**
     * These values are read once, during construction, and are not refreshed afterwards.
     */
    val environmentFileName: String = generated.environmentFileName
    val vehicleFileName: String = generated.vehicleFileName
    val assetsBasePath: String = generated.assetsBasePath
    val vehicleMeasurements: VehicleMeasurements = VehicleMeasurements.from(generated.vehicleMeasurements)

    internal fun toGenerated(): GeneratedSceneConfiguration {
        return generated
    }

    companion object {
        internal fun from(generated: GeneratedSceneConfiguration): SceneConfiguration {
            return SceneConfiguration(generated)
        }
    }
}
