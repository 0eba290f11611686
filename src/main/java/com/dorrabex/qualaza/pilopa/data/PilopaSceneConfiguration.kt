/*
 * Builds the park-assist scene configuration from two asset names and one relative path, after
 * checking that each asset is listed under that path. The check only logs: a missing or unreadable
 * asset never stops create, which returns the configuration either way.
 */
package com.dorrabex.qualaza.pilopa.data

import android.content.Context
import java.io.IOException
import technology.cariad.cat.logger.L
import technology.cariad.cat.remoteparkassist.configuration.SceneConfiguration

/**
 * The park-assist scene: the environment and default car assets at the root of the app's assets.
 * Not instantiable; use create.
 */
class PilopaSceneConfiguration private constructor() {

    companion object {

        fun create(context: Context): SceneConfiguration {
            val relativeAssetsPath = ""
            val environmentAssetName = "Environment.gltf"
            val defaultVehicleAssetName = "defaultCar.gltf"

            // Both checks take the same path that is later passed as assetsBasePath, so the files
            // checked are exactly the ones the configuration names.
            checkAssetsPath(context, relativeAssetsPath, environmentAssetName)
            checkAssetsPath(context, relativeAssetsPath, defaultVehicleAssetName)

            return SceneConfiguration(
                environmentFileName = environmentAssetName,
                vehicleFileName = defaultVehicleAssetName,
                assetsBasePath = relativeAssetsPath
            )
        }

        private fun checkAssetsPath(context: Context, relativeAssetPath: String, assetFileName: String) {
            try {
                val assets = context.assets.list(relativeAssetPath)
                // A null listing logs nothing; only a listing that lacks the name logs an error.
                if (assets != null && !assets.contains(assetFileName)) {
                    L.e { "asset $assetFileName does not exists in androids assets/$relativeAssetPath!" }
                }
            } catch (ex: IOException) {
                L.e { "asset $assetFileName does not exists in androids assets/$relativeAssetPath!\n${ex.message}" }
            }
        }
    }
}
