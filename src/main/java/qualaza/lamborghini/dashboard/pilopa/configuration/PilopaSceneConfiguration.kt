/*
 * Builds the SceneConfiguration for the park assist scene from two glTF asset names, one base
 * path, and a wheelbase and width that are the same for every call. The private constructor leaves
 * the companion's create as the only entry point.
 */
package qualaza.lamborghini.dashboard.pilopa.configuration

import android.content.Context
import technology.cariad.cat.remoteparkassist.configuration.SceneConfiguration
import java.io.IOException
import technology.cariad.cat.logger.L

class PilopaSceneConfiguration private constructor() {

    companion object {

        fun create(context : Context): SceneConfiguration {
            val relativeAssetsPath = ""
            val environmentAssetName = "Environment.gltf"
            val defaultVehicleAssetName = "defaultCar.gltf"

            // These checks only report problems; create continues and returns the configuration
            // even when an asset is missing.
            checkAssetsPath(context = context, relativeAssetPath = relativeAssetsPath, assetFileName = environmentAssetName)
            checkAssetsPath(context = context, relativeAssetPath = relativeAssetsPath, assetFileName = defaultVehicleAssetName)

            // The scene takes the file names, their base path and the vehicle's measurements; it has no
            // animation speed or parking-area resolution setting.
            return SceneConfiguration(
                    environmentFileName = environmentAssetName,
                    vehicleFileName = defaultVehicleAssetName,
                    assetsBasePath = relativeAssetsPath,
                    wheelbase = 2.997f,
                    width = 1.6f
            )
        }

        /**
         * Only logs. An IOException from listing is caught, and a null listing logs nothing.
         */
        private fun checkAssetsPath(context : Context, relativeAssetPath : String, assetFileName: String) {
            try {
                val assets = context.assets.list(relativeAssetPath)
                // contains is an exact name match against the entries listed at that path.
                if (assets != null && !assets.contains(assetFileName)) {
                    L.e { "asset $assetFileName does not exists in androids assets/$relativeAssetPath!" }
                }
            } catch (ex : IOException) {
                L.e { "asset $assetFileName does not exists in androids assets/$relativeAssetPath!\n${ex.message}" }
            }
        }
    }
}
