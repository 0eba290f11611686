/*
 * Entry point that turns an app's vehicle link into the park-assist screen. Each instance keeps
 * one configuration and one lifecycle callback, and every startWithVehicle call builds a new
 * fragment from them. The companion turns on logging and loads the native libraries the first time
 * it is touched.
 */
package de.ixmevex.remoteparkassist

import technology.cariad.cat.remoteparkassist.*

import androidx.fragment.app.Fragment
import technology.cariad.cat.remoteparkassist.RemoteVehicleConforming
import technology.cariad.cat.remoteparkassist.RemoteParkAssistConfiguration

import technology.cariad.cat.remoteparkassist.configuration.RemoteParkAssistLifecycleCallback

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

class RemoteParking(
    private val remoteParkAssistConfiguration: RemoteParkAssistConfiguration,
    private val remoteParkAssistLifecycleCallback: RemoteParkAssistLifecycleCallback
) {
    /**
     * Builds a new fragment on every call. vehicleCoroutineContext defaults to Dispatchers.Main
     * and is passed to the fragment unchanged.
     */
    fun startWithVehicle(
        vehicle: RemoteVehicleConforming,
        vehicleCoroutineContext: CoroutineContext = Dispatchers.Main
    ): Fragment =
        RPAFragment.newInstance(
            vehicle,
            vehicleCoroutineContext,
            remoteParkAssistConfiguration,
            remoteParkAssistLifecycleCallback
        )

    companion object {
        // shortFunctionDeclaration defaults to true and is passed straight to Logging.activate.
        fun activateRPALogging(rpaLogging: RPALogging, shortFunctionDeclaration: Boolean = true) =
            Logging.activate(rpaLogging, shortFunctionDeclaration)

        init {
            de.ixmevex.remoteparkassist.loadLibraries()
        }
    }
}
