/*
 * Bundles the six objects that configure a park-assist session into one value whose fields are all
 * read-only, and offers companion factories that build the default or disabled version of each.
 * Callers can fill every field themselves or take these factories. The companion's init loads the
 * native libraries the first time the companion is touched, so they are in place before any
 * factory runs.
 */
package de.ixmevex.remoteparkassist

import technology.cariad.cat.remoteparkassist.*

import android.content.Context

import technology.cariad.cat.remoteparkassist.configuration.DebugSettings
import technology.cariad.cat.remoteparkassist.configuration.DefaultLocalizedStringsAdapter
import de.ixmevex.remoteparkassist.configuration.DefaultSceneConfiguration
import technology.cariad.cat.remoteparkassist.configuration.DefaultVehicleConfiguration
import technology.cariad.cat.remoteparkassist.configuration.DisabledDebugSettings
import technology.cariad.cat.remoteparkassist.configuration.LocalizedStringsAdapter
import de.ixmevex.remoteparkassist.configuration.SceneConfiguration
import technology.cariad.cat.remoteparkassist.generatedviewmodels.VehicleConfiguration
import de.ixmevex.remoteparkassist.screen.DefaultScreenFragmentFactory
import de.ixmevex.remoteparkassist.screen.ScreenFragmentFactory

data class RemoteParkAssistConfiguration(
    val sceneConfiguration: SceneConfiguration,
    val sceneControls: SceneControls,
    val vehicleConfiguration: VehicleConfiguration,
    val localizedStringsAdapter: LocalizedStringsAdapter,
    val screenFragmentFactory: ScreenFragmentFactory,
    val debugSettings: DebugSettings
) {
    companion object {
        fun defaultSceneConfiguration(context: Context): SceneConfiguration = DefaultSceneConfiguration.create(context)

        fun defaultSceneControls() = SceneControls()

        fun defaultVehicleConfiguration(): VehicleConfiguration = DefaultVehicleConfiguration.create()

        fun defaultLocalizedStringsAdapter(context: Context): LocalizedStringsAdapter =
            DefaultLocalizedStringsAdapter(context)

        fun disabledDebugSettings(): DebugSettings = DisabledDebugSettings()

        fun defaultScreenFragmentFactory(): ScreenFragmentFactory = DefaultScreenFragmentFactory()

        /**
         * Runs once, on first use of the companion. RemoteParking's companion calls the same
         * loader, and System.loadLibrary does nothing for a library that this class loader has
         * already loaded.
         */
        init {
            de.ixmevex.remoteparkassist.loadLibraries()
        }
    }
}
