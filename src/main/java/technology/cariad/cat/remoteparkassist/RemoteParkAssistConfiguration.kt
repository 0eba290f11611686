package technology.cariad.cat.remoteparkassist

import android.content.Context
import technology.cariad.cat.remoteparkassist.configuration.DebugSettings
import technology.cariad.cat.remoteparkassist.configuration.DefaultLocalizedStringsAdapter
import technology.cariad.cat.remoteparkassist.configuration.DefaultSceneConfiguration
import technology.cariad.cat.remoteparkassist.configuration.DefaultVehicleConfiguration
import technology.cariad.cat.remoteparkassist.configuration.DisabledDebugSettings
import technology.cariad.cat.remoteparkassist.configuration.LocalizedStringsAdapter
import technology.cariad.cat.remoteparkassist.configuration.SceneConfiguration
import technology.cariad.cat.remoteparkassist.generatedviewmodels.VehicleConfiguration
import technology.cariad.cat.remoteparkassist.screen.DefaultScreenFragmentFactory
import technology.cariad.cat.remoteparkassist.screen.ScreenFragmentFactory

/**
 * Aggregated configuration of RPA, i.e. [SceneConfiguration], [SceneControls], [VehicleConfiguration],
 * [LocalizedStringsAdapter], [ScreenFragmentFactory] and [DebugSettings].
 */
data class RemoteParkAssistConfiguration (
    val sceneConfiguration: SceneConfiguration,
    val sceneControls: SceneControls,
    val vehicleConfiguration: VehicleConfiguration,
    val localizedStringsAdapter: LocalizedStringsAdapter,
    val screenFragmentFactory: ScreenFragmentFactory,
    val debugSettings: DebugSettings,
) {
    /**
     * The companion's init block runs once, when this class is first initialized, so the native
     * libraries are loaded before any default factory below is used.
     */
    companion object {

        init {
            // RemoteParking also calls this. Repeated System.loadLibrary calls with the same name
            // are ignored, so loading from both places does no double work.
            loadNativeLibraries()
        }

        /**
         * Computes a default [SceneConfiguration] for the RPA.
         *
         * @param context The android context used to create the configuration.
         */
        fun defaultSceneConfiguration(context: Context): SceneConfiguration =
            DefaultSceneConfiguration.create(context)

        /**
         * Computes a default [SceneControls] for the RPA scene.
         */
        fun defaultSceneControls(): SceneControls = SceneControls()

        /**
         * Computes a default [VehicleConfiguration] for the RPA.
         */
        fun defaultVehicleConfiguration(): VehicleConfiguration = DefaultVehicleConfiguration.create()

        /**
         * Computes a [LocalizedStringsAdapter] with default strings for the RPA.
         */
        fun defaultLocalizedStringsAdapter(context: Context): LocalizedStringsAdapter =
            DefaultLocalizedStringsAdapter(context)

        /**
         * Computes a [ScreenFragmentFactory] for the RPA.
         */
        fun defaultScreenFragmentFactory(): ScreenFragmentFactory =
            DefaultScreenFragmentFactory()

        /**
         * Returns a disabled set of [DebugSettings].
         */
        fun disabledDebugSettings(): DebugSettings = DisabledDebugSettings()
    }
}
