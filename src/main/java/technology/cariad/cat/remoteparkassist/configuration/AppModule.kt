/*
 * Builds the native app module from a vehicle, its configuration and a module delegate, then
 * exposes a content view model and two controllers wrapped around it. The internal constructor
 * first runs the private one, which stores the vehicle's thread context and builds the parameters.
 * Its body then creates the native module and the wrappers in order. Connecting and disconnecting
 * do not call the native module directly: they are queued on the input dispatcher. forceCrash is
 * static and needs no instance.
 */
package technology.cariad.cat.remoteparkassist.configuration

import android.content.Context

import technology.cariad.cat.remoteparkassist.RemoteVehicleConformingWrapper
import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedAppModule
import technology.cariad.cat.remoteparkassist.generated.GeneratedPulloutDriveFlow
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AppStateController
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ContentViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.CrashType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.RemoteParkAssistModuleDelegate
import technology.cariad.cat.remoteparkassist.generatedviewmodels.TouchDiagnosisController
import technology.cariad.cat.remoteparkassist.generatedviewmodels.VehicleConfiguration

class AppModule private constructor(
    context: Context,
    private val threadContext: ThreadContext,
    localizedStringsAdapter: LocalizedStringsAdapter
) {

    /**
     * Assigned only in the internal constructor, which is the only way to get an instance because
     * the primary constructor is private, so these are set before any caller can read them.
     */
    lateinit var contentViewModel: ContentViewModel
        private set
    lateinit var touchDiagnosisController: TouchDiagnosisController
        private set

    lateinit var appStateController: AppStateController
        private set

    internal constructor(
        context: Context,
        vehicle: RemoteVehicleConformingWrapper,
        vehicleConfiguration: VehicleConfiguration,
        localizedStringsAdapter: LocalizedStringsAdapter,
        moduleDelegate: RemoteParkAssistModuleDelegate
    ) : this(
        context, vehicle.threadContext, localizedStringsAdapter
    ) {
        // appModuleParameters is already built here because property initializers run inside the
        // private constructor, before this body.
        cppAppModule =
            GeneratedAppModule.create(
                vehicle,
                appModuleParameters,
                vehicleConfiguration.toGenerated(),
                moduleDelegate.toGenerated(),
                GeneratedPulloutDriveFlow.COMBINED_DRIVE_SCENARIO_SELECTION
            )
        // All three wrappers get the vehicle's thread context, the same one the private
        // constructor stored for connectToCar and disconnectFromCar.
        contentViewModel = ContentViewModel(cppAppModule, vehicle.threadContext)
        touchDiagnosisController = TouchDiagnosisController.from(
            cppAppModule.touchDiagnosisController(),
            vehicle.threadContext
        )

        appStateController = AppStateController.from(
            cppAppModule.appStateController(), vehicle.threadContext
        )
    }


    private lateinit var cppAppModule: GeneratedAppModule
    private val appModuleParameters: AppModuleParameters = AppModuleParameters(context, localizedStringsAdapter)

    // TODO: Discuss another solution to start car connection
    fun connectToCar(){
        // Queued rather than run inline, so this returns before the native connect runs and the
        // native module is driven from the input dispatcher.
        threadContext.inputDispatcher.dispatch {
            cppAppModule.connectToCar()
        }
    }

    fun disconnectFromCar(){
        threadContext.inputDispatcher.dispatch {
            cppAppModule.disconnectFromCar()
        }
    }

    companion object {
        /**
         * Static, so DebugSettings can trigger a crash without holding an AppModule.
         */
        internal fun forceCrash(type: CrashType){
            GeneratedAppModule.forceCrash(type.toGenerated())
        }
    }
}
