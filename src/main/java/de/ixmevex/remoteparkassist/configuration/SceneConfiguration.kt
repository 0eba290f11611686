/*
 * Holds the scene's file names, asset base path and vehicle dimensions, and converts them into the
 * generated configuration type, which nests the four dimensions in a generated measurements
 * object.
 */
package de.ixmevex.remoteparkassist.configuration

import technology.cariad.cat.remoteparkassist.generated.GeneratedSceneConfiguration
import technology.cariad.cat.remoteparkassist.generated.GeneratedVehicleMeasurements

data class SceneConfiguration(
    val environmentFileName: String,
    val vehicleFileName: String,
    val assetsBasePath: String = "",
    val frontOverhang: Float = 1.006f,
    val rearOverhang: Float = 1.171f,
    val wheelbase: Float = 2.997f,
    val width: Float = 1.944f
) {
    /**
     * The four dimensions are passed by position, so their order here must match the generated
     * measurements constructor.
     */
    internal fun toGenerated(): GeneratedSceneConfiguration =
        GeneratedSceneConfiguration(
            environmentFileName,
            vehicleFileName,
            assetsBasePath,
            GeneratedVehicleMeasurements(
                frontOverhang,
                rearOverhang,
                wheelbase,
                width
            )
        )
}
