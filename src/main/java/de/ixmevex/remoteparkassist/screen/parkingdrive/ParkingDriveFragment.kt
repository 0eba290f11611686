/*
 * Base for parking-drive screens: it fixes the functional-safety area to the drive-control
 * measurements and ties three view-model observers to the fragment's resumed state. Subclasses
 * supply the observers, while the three view models are assigned from inside the module through
 * internal setters. Each observer is added in onResume and removed in onPause, and a pair is
 * skipped whenever either the observer or its view model is null. As a result, a view model
 * assigned after onResume is not observed until the next resume.
 */
package de.ixmevex.remoteparkassist.screen.parkingdrive

import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyMeasurement
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import de.ixmevex.remoteparkassist.screen.FunctionalSafetyFragment
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

abstract class ParkingDriveFragment : FunctionalSafetyFragment() {
    // region Functional Safety Framework Measurements
    override val functionalSafetyAreaHeightInPx = FunctionalSafetyMeasurement.DriveControl.elementHeightInPx
    override val functionalSafetyStartMarginInPx = FunctionalSafetyMeasurement.DriveControl.startMarginInPx
    override val functionalSafetyEndMarginInPx = FunctionalSafetyMeasurement.DriveControl.endMarginInPx
    override val functionalSafetyBottomMarginInPx = FunctionalSafetyMeasurement.DriveControl.bottomMarginInPx
    // endregion

    // region Initializer
    init {
        // Each new fragment instance starts with its own RootViewModel in the inherited viewModel
        // property.
        viewModel = RootViewModel()
    }
    // endregion

    // region View Model(s)
    abstract val driveControlViewModelObserver: DriveControlViewModelObserver?
    abstract val stopEngineViewModelObserver: StopEngineViewModelObserver?
    abstract val statusViewModelObserver: StatusViewModelObserver?

    var driveControlViewModel: DriveControlViewModel? = null
        /**
         * Needs to be assigned before the fragment resumes; a null value leaves that part of the
         * screen unobserved, and for drive control also unlabelled.
         */
        internal set
    var stopEngineViewModel: StopEngineViewModel? = null
        internal set
    var statusViewModel: StatusViewModel? = null
        internal set
    // endregion

    // region Fragment Lifecycle
    override fun onPause() {
        // Removal runs in the reverse of the registration order in onResume and happens before
        // super.onPause, so observers are detached before the base pause logic runs.
        stopEngineViewModelObserver?.let { observer ->
            stopEngineViewModel?.removeObserver(observer)
        }
        driveControlViewModelObserver?.let { observer ->
            driveControlViewModel?.removeObserver(observer)
        }
        statusViewModelObserver?.let { observer ->
            statusViewModel?.removeObserver(observer)
        }

        super.onPause()
    }

    override fun onResume() {
        // Observers are re-added on every resume because onPause removed them, so an observer a
        // subclass replaced since the last pause is the one that gets registered.
        super.onResume()

        statusViewModelObserver?.let { observer ->
            statusViewModel?.addObserver(observer, true)
        }
        driveControlViewModelObserver?.let { observer ->
            driveControlViewModel?.addObserver(observer, true)
        }
        stopEngineViewModelObserver?.let { observer ->
            stopEngineViewModel?.addObserver(observer, true)
        }

    }
    // endregion
}
