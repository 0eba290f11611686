/*
 * Builds a SceneConfiguration from two asset file names, an asset path and four fixed numbers,
 * after checking that each file is listed in the assets. A missing file or a failed listing is
 * only logged and never thrown, so create always returns.
 */
package de.ixmevex.remoteparkassist.configuration

import android.content.Context

import java.io.IOException

import technology.cariad.cat.remoteparkassist.Logging

/**
 * The stock scene of this package's configuration: the environment and default car files at the
 * root of the app's assets, with the default vehicle measurements.
 */
class DefaultSceneConfiguration private constructor() {

    companion object {
        fun create(context: Context): SceneConfiguration {
            val environmentFile = "Environment.gltf"
            val carFile = "defaultCar.gltf"

            checkAssetsPath(context, "", environmentFile)
            checkAssetsPath(context, "", carFile)

            // The arguments are positional, so their order must match the SceneConfiguration
            // constructor.
            return SceneConfiguration(
                environmentFile, carFile, "", 1.006f, 1.171f, 2.997f, 1.944f
            )
        }

        private fun checkAssetsPath(context: Context, relativeAssetPath: String, assetFileName: String) {
            try {
                val fileNamesList = context.assets.list(relativeAssetPath)
                // A null listing passes without any log.
                if (fileNamesList != null && !fileNamesList.contains(assetFileName)) {
                    Logging.e("asset $assetFileName does not exists in androids assets/${relativeAssetPath}!")
                }
            } catch (exception: IOException) {
                // The IOException's message is appended so that its cause reaches the log.
                Logging.e("asset $assetFileName does not exists in androids assets/${relativeAssetPath}!\n${exception.message}")
            }
        }
    }
}
