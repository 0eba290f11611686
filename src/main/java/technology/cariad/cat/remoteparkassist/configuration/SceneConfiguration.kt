package technology.cariad.cat.remoteparkassist.configuration

import technology.cariad.cat.remoteparkassist.generated.GeneratedSceneConfiguration
import technology.cariad.cat.remoteparkassist.generated.GeneratedVehicleMeasurements

/**
 * Provides configuration options for the RPA scene and vehicle
 *
 * @param environmentFileName The file name of the environment asset used by the RPA scene
 * @param vehicleFileName The file name of the vehicle asset used by the RPA scene
 * @param assetsBasePath Used for specifying the base path of the asset files, if something other than the default
 */
data class SceneConfiguration(
    val environmentFileName: String,
    val vehicleFileName: String,
    val assetsBasePath: String = "", // Allow custom path for assets.

    // Vehicle measurements passed to the scene; set these when using a custom environment file.
    val frontOverhang: Float = 1.006f,
    val rearOverhang: Float = 1.171f,
    val wheelbase: Float = 2.997f,
    val width: Float = 1.944f
) {
    /**
     * Copies each field unchanged into the generated type, with no validation, so the defaults
     * (for example a wheelbase of 2.997) pass through as they are.
     */
    internal fun toGenerated(): GeneratedSceneConfiguration {
        // The four measurement floats travel as one grouped object, so a new measurement must be
        // added both to the constructor and here.
        val generatedMeasurements = GeneratedVehicleMeasurements(
            frontOverhang = this.frontOverhang,
            rearOverhang = this.rearOverhang,
            wheelbase = this.wheelbase,
            width = this.width
        )

        return GeneratedSceneConfiguration(
            environmentFileName = this.environmentFileName,
            vehicleFileName = this.vehicleFileName,
            assetsBasePath = this.assetsBasePath,
            vehicleMeasurements = generatedMeasurements
        )
    }
}
