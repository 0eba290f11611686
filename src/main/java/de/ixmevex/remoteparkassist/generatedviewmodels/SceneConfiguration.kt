/*
 * Exposes a generated scene configuration as plain properties, converting the vehicle measurements
 * with VehicleMeasurements.from.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.generated.GeneratedSceneConfiguration

public data class SceneConfiguration(
    private val generated: GeneratedSceneConfiguration,
) {

    /**
     * These values are read once, when the object is built. Equals and hashCode use only the
     * wrapped generated object, the sole constructor property.
     */
    public val assetsBasePath: String = generated.assetsBasePath

    public val environmentFileName: String = generated.environmentFileName

    public val vehicleFileName: String = generated.vehicleFileName

    public val vehicleMeasurements: VehicleMeasurements = VehicleMeasurements.from(generated.vehicleMeasurements)

    internal fun toGenerated(): GeneratedSceneConfiguration {
        return generated
    }

    public companion object {

        internal fun from(generated: GeneratedSceneConfiguration): SceneConfiguration {
            return SceneConfiguration(generated)
        }
    }
}
