package technology.cariad.cat.remoteparkassist

import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import technology.cariad.cat.remoteparkassist.configuration.RemoteParkAssistLifecycleCallback

/**
 * RemoteParking starts Remote Parking with the help of a [RemoteVehicleConforming] instance and a [CoroutineContext],
 * and returns a [Fragment] for the Remote Parking experience.
 *
 * @param remoteParkAssistConfiguration User defined configuration for both RPA and Scene.
 * @param remoteParkAssistLifecycleCallback User defined lifecycle callback.
 */
class RemoteParking(
    private val remoteParkAssistConfiguration: RemoteParkAssistConfiguration,
    private val remoteParkAssistLifecycleCallback: RemoteParkAssistLifecycleCallback
) {
    /**
     * Companion init runs during RemoteParking's static initialization. Constructing an instance
     * or calling activateRPALogging therefore loads the native libraries first.
     */
    companion object {
        init {
            // startWithVehicle defaults vehicleCoroutineContext to Dispatchers.Main, so vehicle
            // calls run on the main thread unless another context is passed.
            loadNativeLibraries()
        }

        /**
         * Activates logging output for Remote Parking.
         * @param rpaLogging The [RPALogging] options which you want to enable
         * @param shortFunctionDeclaration Whether function declarations are logged in short form
         */
        fun activateRPALogging(rpaLogging: RPALogging, shortFunctionDeclaration: Boolean = true) =
            Logging.activate(rpaLogging = rpaLogging, shortFunctionDeclaration = shortFunctionDeclaration)
    }

    /**
     * Initializes RPA with a remote-vehicle and returns a fragment which can be added as child fragment.
     *
     * @param vehicle A vehicle conforming to the RPA specific [RemoteVehicleConforming] interface
     * @param vehicleCoroutineContext Context in which calls to the vehicle are made.
     * @return Returns a [RPAFragment] configured with all necessary dependencies.
     */
    fun startWithVehicle(
        vehicle: RemoteVehicleConforming,
        vehicleCoroutineContext: CoroutineContext = Dispatchers.Main
    ): Fragment =
        RPAFragment.newInstance(
            vehicle = vehicle,
            vehicleCoroutineContext = vehicleCoroutineContext,
            remoteParkAssistConfiguration = remoteParkAssistConfiguration,
            remoteParkAssistLifecycleCallback = remoteParkAssistLifecycleCallback
        )
}
