/*
 * Builds the default scene configuration from two glTF files in the assets root. It first checks
 * that each file is listed there and logs an error if one is absent, but a missing file never
 * stops creation. The file names and numeric values are fixed.
 */
package technology.cariad.cat.remoteparkassist.configuration

import android.content.Context

import java.io.IOException

import technology.cariad.cat.remoteparkassist.Logging

class DefaultSceneConfiguration private constructor() {

    // TODO: Find a way to use AppmoduleParamters without class
    companion object {
        fun create(context: Context): SceneConfiguration {

            val environmentFile = "Environment.gltf"
            val carFile = "defaultCar.gltf"

            // An empty relative path makes assets.list look in the assets root.
            checkAssetsPath(context, "", environmentFile)
            checkAssetsPath(context, "", carFile)

            return SceneConfiguration(
                environmentFile, carFile, "", 1.006f, 1.171f, 2.997f, 1.944f
            )
        }

        private fun checkAssetsPath(context: Context, relativeAssetPath: String, assetFileName: String) {
            try {
                val fileNamesList = context.assets.list(relativeAssetPath)
                // A null listing is not reported; only a listing that lacks the file is logged.
                if (fileNamesList != null && !fileNamesList.contains(assetFileName)) {
                    Logging.e("asset $assetFileName does not exists in androids assets/${relativeAssetPath}!")
                }
            } catch (exception: IOException) {
                // An IO failure while listing is logged with the same message plus its cause and
                // is then swallowed.
                Logging.e("asset $assetFileName does not exists in androids assets/${relativeAssetPath}!\n${exception.message}")
            }
        }
    }
}
